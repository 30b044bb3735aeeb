/*
 * Gives the tutorial pager a fixed number of pages and creates a TutorialPagerFragment for each
 * position; only the visible page is resumed.
 */
package de.cyverix.app.tracking

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import de.cyverix.app.tracking.tutorial.TutorialPagerFragment

class TutorialPagerAdapter(
    fragmentManager: FragmentManager,
    private val count: Int
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        return count
    }

    /**
     * Positions run from 0 to count - 1, matching the order of the filtered screen list.
     */
    override fun getItem(position: Int): Fragment {
        return TutorialPagerFragment.newInstance(position)
    }

    /**
     * Empty titles leave the linked tabs without text.
     */
    override fun getPageTitle(position: Int): CharSequence {
        return ""
    }
}
