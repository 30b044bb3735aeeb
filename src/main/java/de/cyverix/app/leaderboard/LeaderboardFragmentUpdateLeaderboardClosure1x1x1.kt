/*
 * Switches the leaderboard between its empty-state view and its results list, reading leaders from
 * the fragment's view model and handing them to the list adapter before showing the list.
 */
package de.cyverix.app.leaderboard

import android.view.View

import kotlinx.coroutines.CoroutineScope

// Shows either the "no results" view or the list filled with the current leaders.
internal class LeaderboardFragmentUpdateLeaderboardClosure1x1x1(
    private val fragment: LeaderboardFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (fragment.viewModel.leaders.isEmpty()) {
            fragment.binding.leaderboardNoResults.visibility = View.VISIBLE
            fragment.binding.leaderboardResultsList.visibility = View.GONE
        } else {
            fragment.binding.leaderboardNoResults.visibility = View.GONE
            // The cast assumes the list's adapter was already set to a LeaderboardListAdapter; any
            // other adapter makes it throw ClassCastException.
            val adapter: LeaderboardListAdapter =
                fragment.binding.leaderboardResultsList.adapter as LeaderboardListAdapter
            adapter.updateData(fragment.viewModel.leaders)
            fragment.binding.leaderboardResultsList.visibility = View.VISIBLE
        }
    }
}
