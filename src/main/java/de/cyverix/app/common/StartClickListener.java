/*
 * Dispatches a dialog button press to a splash cancel, news cancel or tracking start handler
 * picked by kind, passing along the dialog and the button index.
 */
package de.cyverix.app.common;

import android.content.DialogInterface;

import de.cyverix.app.news.NewsBaseFragment;
import de.cyverix.app.tracking.TrackingFragment;

public final class StartClickListener implements DialogInterface.OnClickListener {
   public final int kind;
   public final Object target;

   public StartClickListener(int kind, Object target) {
      super();
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      switch(this.kind) {
      case 0:
         SplashActivity.onCancelClicked((SplashActivity)this.target, dialog, which);
         return;
      case 1:
         NewsBaseFragment.onDialogCancel((NewsBaseFragment)this.target, dialog, which);
         return;
      // Kinds other than 0 and 1, such as 2, confirm starting tracking from the session dialog.
      default:
         TrackingFragment.onStartDialogConfirmedFromSession((TrackingFragment)this.target, dialog, which);
      }
   }
}
