/*
 * Builds the favorites list, appending an entry for the logged-in participant whenever a login id
 * is set, and passes it to the recycler view's adapter on the activity's lifecycle scope. Outside
 * search mode it then shows either the list or the two 'nothing selected' texts.
 */
package de.cyverix.app.favorites

import android.view.View
import androidx.lifecycle.lifecycleScope
import de.cyverix.app.common.data.FavoriteData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Appends the logged-in participant to the favorites and refreshes the list on the activity's scope.
internal class FavoritesActivitySubscribeUiClosure2x1(
        private val activity: FavoritesActivity,
        private val favorites: List<FavoriteData>
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope parameter is not used; the UI work is launched on the activity's lifecycleScope
     * instead.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val participantList: List<FavoriteData>
        if (activity.loginId.isNullOrBlank()) {
            participantList = favorites
        } else {
            // A null split result leaves the participant's names, club and event key null, and a
            // missing meeting id becomes an empty string.
            val splitResult = activity.splitResultRepository.getSplitResultStatic(activity.loginId!!)
            participantList = favorites.plus(listOf(
                    FavoriteData(
                            activity.loginId!!, activity.meetingId ?: "",
                            splitResult?.displayName,
                            splitResult?.displayNameShort,
                            splitResult?.club,
                            splitResult?.eventKey,
                    )
            ))
        }
        activity.lifecycleScope.launch {
            val favoritesListAdapter: FavoritesListAdapter =
                    activity.binding.favListRecyclerView.adapter as FavoritesListAdapter
            favoritesListAdapter.updateList(participantList)
            if (!activity.viewModel.searchModeActive) {
                // The empty check looks at the favorites passed in, not participantList. So with
                // no favorites but a login id, the list is still shown, holding only the
                // participant's own entry.
                if (favorites.isNullOrEmpty()) {
                    if (activity.loginId.isNullOrBlank()) {
                        activity.binding.favoritesNoSelectedHeadlineTextView.visibility = View.VISIBLE
                        activity.binding.favoritesNoSelectedContentTextView.visibility = View.VISIBLE
                        activity.binding.favListRecyclerView.visibility = View.GONE
                    } else {
                        activity.binding.favListRecyclerView.visibility = View.VISIBLE
                        activity.binding.favoritesNoSelectedHeadlineTextView.visibility = View.GONE
                        activity.binding.favoritesNoSelectedContentTextView.visibility = View.GONE
                    }
                } else {
                    activity.binding.favListRecyclerView.visibility = View.VISIBLE
                    activity.binding.favoritesNoSelectedHeadlineTextView.visibility = View.GONE
                    activity.binding.favoritesNoSelectedContentTextView.visibility = View.GONE
                }
            }
        }
    }
}
