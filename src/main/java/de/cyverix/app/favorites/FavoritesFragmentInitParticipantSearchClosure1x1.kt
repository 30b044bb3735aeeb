/*
 * Pushes participant search results into the search list adapter. Duplicates are removed first,
 * and nothing happens when the binding or adapter is gone.
 */
package de.cyverix.app.favorites

import de.cyverix.app.common.data.FavoriteData
import kotlinx.coroutines.CoroutineScope

internal class FavoritesFragmentInitParticipantSearchClosure1x1(
    private val fragment: FavoritesFragment,
    private val result: List<FavoriteData>
) : suspend (CoroutineScope) -> Unit {
    /**
     * toSet relies on FavoriteData equality and keeps the first occurrence of each entry in its
     * original order.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // duplicates are dropped before the search results are shown
        (fragment._binding?.participantSearchRecyclerView?.adapter as FavoritesSearchAdapter?)?.updateList(result.toSet().toList())
    }
}
