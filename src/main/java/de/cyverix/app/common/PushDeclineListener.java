/*
 * Forwards a dialog button press from a meeting-based activity to a meeting, selfie preview or
 * tutorial handler chosen by kind. The stored activity is cast to that handler's class.
 */
package de.cyverix.app.common;

import android.content.DialogInterface;

import de.cyverix.app.selfie.SelfiePreviewActivity;
import de.cyverix.app.tutorial.TutorialActivity;

public final class PushDeclineListener implements DialogInterface.OnClickListener {
   public final MeetingBaseActivity activity;
   public final int kind;

   /**
    * Takes the activity first and kind second, the reverse of the other kind-based listeners here.
    */
   public PushDeclineListener(MeetingBaseActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      switch(this.kind) {
      case 0:
         MeetingActivity.declineParticipantPush((MeetingActivity)this.activity, dialog, which);
         return;
      case 1:
         SelfiePreviewActivity.onPermissionDialogClick((SelfiePreviewActivity)this.activity, dialog, which);
         return;
      default:
         TutorialActivity.onPushMissingDialogClick((TutorialActivity)this.activity, dialog, which);
      }
   }
}
