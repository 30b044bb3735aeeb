/*
 * Routes a view click to one of five handlers by kind; each handler receives the two stored
 * objects plus the clicked view. The roles of first and second depend on kind, and both are cast
 * on every click.
 */
package de.cyverix.app.common;

import android.view.View;

import de.cyverix.app.common.dom.SearchFilterItem;
import de.cyverix.app.favorites.FavoritesFragment;
import de.cyverix.app.home.HomeFragment;
import de.cyverix.app.tracking.dom.MyRaceInfoSection;
import de.cyverix.app.tracking.dom.MyRaceTutorialScreen;
import de.cyverix.app.tracking.fragment.TrackingInfoFragment;
import de.cyverix.app.tracking.tutorial.TutorialPagerFragment;

public final class StaticUrlClickListener implements View.OnClickListener {
   public final int kind;
   /**
    * For kinds 0 to 2 this is the handler's screen and second is its payload, a String or a
    * SearchFilterItem; for kind 3 and above the order flips, with the data item first and the
    * fragment second.
    */
   public final Object first;
   public final Object second;

   public StaticUrlClickListener(int kind, Object first, Object second) {
      super();
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   @Override
   public final void onClick(View view) {
      switch(this.kind) {
      case 0:
         MeetingActivity.handleStaticUrlClick((MeetingActivity)this.first, (String)this.second, view);
         return;
      case 1:
         FavoritesFragment.onSearchFilterChipClick((FavoritesFragment)this.first, (SearchFilterItem)this.second, view);
         return;
      case 2:
         HomeFragment.onModuleTileClick((HomeFragment)this.first, (String)this.second, view);
         return;
      case 3:
         TrackingInfoFragment.handleSectionClick((MyRaceInfoSection)this.first, (TrackingInfoFragment)this.second, view);
         return;
      default:
         TutorialPagerFragment.onScreenButtonClick((MyRaceTutorialScreen)this.first, (TutorialPagerFragment)this.second, view);
      }
   }
}
