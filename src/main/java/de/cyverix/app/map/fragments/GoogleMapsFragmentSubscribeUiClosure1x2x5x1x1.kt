/*
 * Replaces the polyline stored for one track: any previous line is removed from the map, then a
 * new line is drawn from the options and stored under the track id, paired with that id's hash
 * code.
 */
package de.cyverix.app.map.fragments

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.PolylineOptions
import de.cyverix.app.common.data.TrackData
import kotlinx.coroutines.CoroutineScope

internal class GoogleMapsFragmentSubscribeUiClosure1x2x5x1x1(
    private val mapsFragment: GoogleMapsFragment,
    private val trackData: TrackData,
    private val googleMap: GoogleMap,
    private val polylineOptions: PolylineOptions
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Removing first keeps the old line from staying on the map once its entry is overwritten.
        mapsFragment.mapViewModel.polylineMap[trackData.trackId]?.second?.remove()

        mapsFragment.mapViewModel.polylineMap
            .put(
                trackData.trackId,
                Pair(
                    trackData.trackId.hashCode(),
                    googleMap.addPolyline(
                        polylineOptions
                    )
                )
            )
    }
}
