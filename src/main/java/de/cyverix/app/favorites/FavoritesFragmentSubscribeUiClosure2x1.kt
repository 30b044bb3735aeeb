/*
 * Builds the list for the favorites RecyclerView. When someone is logged in, an entry for that
 * participant, built from the latest split result, is appended. On the view's lifecycle scope it
 * then updates the adapter and switches between the empty-state container and the list.
 */
package de.cyverix.app.favorites

import android.view.View
import androidx.lifecycle.lifecycleScope
import de.cyverix.app.common.data.FavoriteData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class FavoritesFragmentSubscribeUiClosure2x1(
    private val fragment: FavoritesFragment,
    private val favorites: List<FavoriteData>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // the logged-in participant is listed together with the favorites
        val loginId = fragment.viewModel.loginId
        // A null or blank login id leaves the favorites unchanged.
        val list = if (!loginId.isNullOrBlank()) {
            // A null split result still yields an entry, with name, club and event left null.
            val latestSplitResult = fragment.viewModel.getLatestSplitResult(fragment.viewModel.loginId)
            val meetingId = fragment.viewModel.meetingId ?: ""
            val favorite = FavoriteData(
                fragment.viewModel.loginId!!,
                meetingId,
                latestSplitResult?.displayName,
                latestSplitResult?.displayNameShort,
                latestSplitResult?.club,
                latestSplitResult?.eventKey
            )
            favorites + listOf(favorite)
        } else favorites
        // Work on this scope is cancelled when the view is destroyed. Reading viewLifecycleOwner
        // throws when the fragment has no view.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            (fragment._binding?.favListRecyclerView?.adapter as FavoritesListAdapter?)?.updateList(list)
            // In search mode the visibility of both views is left unchanged.
            if (!fragment.viewModel.searchModeActive) {
                // The empty state appears only when there are no favorites and no login, because a
                // login always adds its own row.
                if (favorites.isNullOrEmpty() && (fragment.viewModel.loginId.isNullOrBlank())) {
                    fragment._binding?.favoritesNoneSelectedContainer?.visibility = View.VISIBLE
                    fragment._binding?.favListRecyclerView?.visibility = View.GONE
                } else {
                    fragment._binding?.favoritesNoneSelectedContainer?.visibility = View.GONE
                    fragment._binding?.favListRecyclerView?.visibility = View.VISIBLE
                }
            }
        }
    }
}
