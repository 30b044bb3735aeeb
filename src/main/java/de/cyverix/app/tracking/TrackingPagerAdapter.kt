/*
 * Supplies ViewPager2 pages for the tracking screen, one per MyRace entry, and picks each page's
 * fragment class from that entry's type.
 */
package de.cyverix.app.tracking

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import de.cyverix.app.tracking.dom.MyRace
import de.cyverix.app.tracking.dom.MyRaceType
import de.cyverix.app.tracking.fragment.TrackingBaseFragment
import de.cyverix.app.tracking.fragment.TrackingDiffFragment
import de.cyverix.app.tracking.fragment.TrackingInfoFragment
import de.cyverix.app.tracking.fragment.TrackingPredictedFragment
import de.cyverix.app.tracking.fragment.TrackingSplitsFragment

/**
 * The fragment must be non-null; the !! throws a NullPointerException otherwise.
 */
class TrackingPagerAdapter(
    fragment: Fragment?,
    private val myRaceList: List<MyRace>
) : FragmentStateAdapter(fragment!!)
    {
    override fun getItemCount(): Int {
        return myRaceList.size
    }

    /**
     * Each page receives its position as its argument. A position outside the list or an unmatched
     * type falls back to the info fragment, so a page is always created.
     */
    override fun createFragment(position: Int): TrackingBaseFragment {
        return when (myRaceList.getOrNull(position)?.type) {
            MyRaceType.INFO -> TrackingInfoFragment.newInstance(position)
            MyRaceType.SPLITS -> TrackingSplitsFragment.newInstance(position)
            MyRaceType.DIFFS -> TrackingDiffFragment.newInstance(position)
            MyRaceType.PREDICTED -> TrackingPredictedFragment.newInstance(position)
            else -> TrackingInfoFragment.newInstance(position)
        }
    }
}
