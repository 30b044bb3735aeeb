/*
 * Sets one marker's alpha to 0.1 when run as a coroutine block, leaving it on the map but faint.
 */
package de.cyverix.app.map.fragments

import com.google.android.gms.maps.model.Marker
import kotlinx.coroutines.CoroutineScope

internal class GoogleMapsFragmentUpdateFavoriteSelectionClosure1x1x1x2(
    private val marker: Marker
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // dim the marker
        marker.alpha = 0.1f
    }
}
