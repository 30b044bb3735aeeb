/*
 * Dispatches a dialog button press, with the dialog and the pressed button index, to a splash
 * retry, news confirm or tracking logout handler chosen by kind.
 */
package de.cyverix.app.common;

import android.content.DialogInterface;

import de.cyverix.app.news.NewsBaseFragment;
import de.cyverix.app.tracking.TrackingFragment;

public final class LogoutClickListener implements DialogInterface.OnClickListener {
   public final int kind;
   public final Object target;

   public LogoutClickListener(int kind, Object target) {
      super();
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      switch(this.kind) {
      case 0:
         SplashActivity.onRetryClicked((SplashActivity)this.target, dialog, which);
         return;
      case 1:
         NewsBaseFragment.onDialogConfirm((NewsBaseFragment)this.target, dialog, which);
         return;
      // Any kind besides 0 and 1 is handled as the tracking logout confirmation.
      default:
         TrackingFragment.onLogoutConfirmed((TrackingFragment)this.target, dialog, which);
      }
   }
}
