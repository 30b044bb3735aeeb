/*
 * Forwards a compound button's checked change, with the button and its new state, to one of three
 * handlers picked by kind, casting target to that handler's type.
 */
package de.cyverix.app.audioexperience;

import android.widget.CompoundButton;

import de.cyverix.app.common.MikaFragment;
import de.cyverix.app.common.dialogfragments.PushSettingsDialogFragment;

public final class IndexedCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
   public final int kind;
   public final Object target;

   public IndexedCheckedChangeListener(int kind, Object target) {
      super();
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      // kind selects which handler receives the change
      switch(this.kind) {
      case 0:
         AudioExperienceDialogFragment.onAudioExperienceToggled((AudioExperienceDialogFragment)this.target, button, isChecked);
         return;
      case 1:
         MikaFragment.onCrashlyticsToggled((MikaFragment)this.target, button, isChecked);
         return;
      // Every kind other than 0 and 1, for example 2 or 5, lands here and needs target to be a
      // SelectionItem.
      default:
         PushSettingsDialogFragment.SelectionItem.onItemCheckedChanged((PushSettingsDialogFragment.SelectionItem)this.target, button, isChecked);
      }
   }
}
