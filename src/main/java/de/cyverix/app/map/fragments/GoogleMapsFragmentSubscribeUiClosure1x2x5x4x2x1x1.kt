/*
 * Removes one marker from its map when run as a coroutine block, and does not use the scope
 * argument.
 */
package de.cyverix.app.map.fragments

import com.google.android.gms.maps.model.Marker
import kotlinx.coroutines.CoroutineScope

internal class GoogleMapsFragmentSubscribeUiClosure1x2x5x4x2x1x1(
    private val marker: Marker
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        marker.remove()
    }
}
