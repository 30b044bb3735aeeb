/*
 * Routes a view click to one of twelve screen handlers, chosen by an integer kind that is fixed at
 * construction, and passes the clicked view along with the target object. One class serves many
 * screens, so each caller must pair a kind with a target of the matching type.
 */
package de.cyverix.app.audioexperience;

import android.view.View;

import de.cyverix.app.common.dialogfragments.PushSettingsDialogFragment;
import de.cyverix.app.map.widget.AthleteDetailFragment;
import de.cyverix.app.selfie.SelfieActivity;
import de.cyverix.app.selfie.SelfiePreviewActivity;
import de.cyverix.app.selfie.SelfieShareActivity;
import de.cyverix.app.selfie.SliderAdapter;
import de.cyverix.app.settings.DebugGeneralFragment;
import de.cyverix.app.settings.DebugIAPFragment;
import de.cyverix.app.settings.SettingsFragment;
import de.cyverix.app.tracking.tutorial.TutorialPagerFragment;
import de.cyverix.app.tutorial.TutorialScreenFragment;

public final class DoneClickListener implements View.OnClickListener {
   public final int kind;
   public final Object target;

   /**
    * Stores the pair without checking it, so a kind that does not match its target only shows up
    * on the first click, as a ClassCastException from the cast in onClick.
    */
   public DoneClickListener(int kind, Object target) {
      super();
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      // kind selects which handler receives the click
      switch(this.kind) {
      case 0:
         AudioExperienceDialogFragment.onDoneClick((AudioExperienceDialogFragment)this.target, view);
         return;
      case 1:
         PushSettingsDialogFragment.onButtonClick((PushSettingsDialogFragment)this.target, view);
         return;
      case 2:
         AthleteDetailFragment.onButtonClick((AthleteDetailFragment)this.target, view);
         return;
      case 3:
         SelfieActivity.onButtonClick((SelfieActivity)this.target, view);
         return;
      case 4:
         SelfiePreviewActivity.onButtonClick((SelfiePreviewActivity)this.target, view);
         return;
      case 5:
         SelfieShareActivity.onButtonClick((SelfieShareActivity)this.target, view);
         return;
      case 6:
         SliderAdapter.onItemClick((SliderAdapter)this.target, view);
         return;
      case 7:
         DebugGeneralFragment.onButtonClick((DebugGeneralFragment)this.target, view);
         return;
      case 8:
         DebugIAPFragment.onButtonClick((DebugIAPFragment)this.target, view);
         return;
      case 9:
         SettingsFragment.onButtonClick((SettingsFragment)this.target, view);
         return;
      case 10:
         TutorialPagerFragment.onButtonClick((TutorialPagerFragment)this.target, view);
         return;
      // The default catches every kind outside 0 to 10, for example 11 or -1; an unknown kind is
      // not rejected but is handled as a tutorial screen click.
      default:
         TutorialScreenFragment.onButtonClick((TutorialScreenFragment)this.target, view);
      }
   }
}
