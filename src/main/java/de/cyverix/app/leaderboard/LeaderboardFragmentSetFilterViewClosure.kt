package de.cyverix.app.leaderboard

import de.cyverix.app.common.dom.Filter

import kotlinx.coroutines.CoroutineScope

// Shows the filter either as a dropdown menu or as a bar, depending on its style.
internal class LeaderboardFragmentSetFilterViewClosure(
    private val filter: Filter,
    private val fragment: LeaderboardFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Any style other than "menu" or "bar" leaves the filter unshown. The scope argument is
        // not used.
        when (filter.style) {
            "menu" -> fragment.setDropdownFilter(filter)
            "bar" -> fragment.setBarFilter(filter)
            else -> Unit
        }
    }
}
