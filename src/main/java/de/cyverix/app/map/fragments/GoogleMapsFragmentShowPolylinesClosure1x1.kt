/*
 * Suspending callback that keeps each position tuple's map polyline in step with the view model
 * cache. For each tuple it builds a key and a content hash, and redraws when the key is missing or
 * the cached hash differs. After the last tuple it moves that participant's location marker on the
 * main thread. A null or empty list does nothing.
 */
package de.cyverix.app.map.fragments

import android.util.Log

import androidx.lifecycle.lifecycleScope

import com.google.android.gms.maps.model.Polyline

import de.cyverix.app.common.data.GeoPositionDataTuple

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class GoogleMapsFragmentShowPolylinesClosure1x1(private val fragment: GoogleMapsFragment) :
    suspend (List<GeoPositionDataTuple>?) -> Unit {
    override suspend fun invoke(list: List<GeoPositionDataTuple>?) {
        val iterator = list?.iterator()
        while (iterator != null && iterator.hasNext()) {
            val tuple = iterator.next()
            // The encoded polyline is part of the hash, so a changed route under the same key
            // gives a new hash and forces a redraw.
            val polyHash =
                (tuple.idParticipant + tuple.fileStartTime + tuple.encodedPolyline).hashCode()
            val uniqueKey = tuple.idParticipant + tuple.fileStartTime

            var cachedHash: Int?
            var line: Polyline?

            if (fragment.mapViewModel.polylineMap.containsKey(uniqueKey)) {
                fragment.mapViewModel.polylineMap[uniqueKey].let { mapEntry ->
                    cachedHash = mapEntry?.first
                    line = mapEntry?.second

                    // A stored entry that is null also yields a null hash here, which never equals
                    // polyHash, so it is redrawn too; the old line is passed along for removal.
                    if (cachedHash != polyHash) {
                        // update:
                        Log.d(fragment.tag, "Hash not equals, redoing polyline")

                        fragment.generateAndCachePolyline(tuple, polyHash, line)
                    }
                }
            } else {
                Log.d(fragment.tag, "No cache of polyline available: $polyHash")
                fragment.generateAndCachePolyline(tuple, polyHash)
            }

            // Once the last polyline is cached, the user location marker can be placed
            if (!iterator.hasNext()) {
                Log.d(fragment.tag, "GeoPosition update")
                // If nothing is cached under the last key, no marker update is launched.
                fragment.mapViewModel.polylineMap[uniqueKey]?.second?.let { polyline ->
                    fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                        // points.first() throws on an empty polyline; the catch reports that and
                        // logs it instead of crashing.
                        try {
                            fragment.updateOrGenerateUserLocationMarker(
                                tuple.idParticipant,
                                // TODO this should be precalculated somewhere, so it won't happen heavily in the Main loop
                                polyline.points.first()
                            )
                        } catch (e: Exception) {
                            fragment.viewModel.sendFirebaseEventForException("GoogleMapsFragment.showPolyline", e)
                            Log.e(fragment.tag, e.stackTraceToString())
                        }
                    }
                }
            }
        }
    }
}
