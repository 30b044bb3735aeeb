/*
 * Moves a given marker to a precomputed position when run as a coroutine block. A null position
 * throws IllegalArgumentException, and the marker stays where it was.
 */
package de.cyverix.app.map.fragments

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import kotlinx.coroutines.CoroutineScope

internal class GoogleMapsFragmentUpdateEventLocationMarkerClosure1x1(
    private val marker: Marker,
    private val calculateFavoriteEventLocation: LatLng?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val latlng = calculateFavoriteEventLocation
        if (latlng == null) {
            throw IllegalArgumentException("latlng cannot be null - a position is required.")
        }
        marker.position = latlng
    }
}
