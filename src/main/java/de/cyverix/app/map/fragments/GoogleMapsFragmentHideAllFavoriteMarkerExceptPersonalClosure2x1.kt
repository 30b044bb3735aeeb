/*
 * Suspending callback that hides both markers of one map entry, skipping whichever is null; the
 * entry's key is never read.
 */
package de.cyverix.app.map.fragments

import com.google.android.gms.maps.model.Marker

import kotlinx.coroutines.CoroutineScope

internal class GoogleMapsFragmentHideAllFavoriteMarkerExceptPersonalClosure2x1(
    private val entry: Map.Entry<String, Pair<Marker?, Marker?>>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        entry.value.first?.isVisible = false

        entry.value.second?.isVisible = false
    }
}
