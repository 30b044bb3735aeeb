/*
 * Sends a dialog button press either to the base activity's permission dialog handler or to the
 * news fragment's message dialog handler, depending on kind.
 */
package de.cyverix.app.common;

import android.content.DialogInterface;

import de.cyverix.app.news.NewsBaseFragment;

public final class MikaDialogClickListener implements DialogInterface.OnClickListener {
   public final int kind;
   public final Object target;

   public MikaDialogClickListener(int kind, Object target) {
      super();
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      switch(this.kind) {
      case 0:
         BaseActivity.onPermissionDialogClicked((BaseActivity)this.target, dialog, which);
         return;
      // Every kind other than 0 ends here, so target must then be a NewsBaseFragment.
      default:
         NewsBaseFragment.onMessageDialogClick((NewsBaseFragment)this.target, dialog, which);
      }
   }
}
