/*
 * Suspending callback that redraws one participant's route on the map and records it in the view
 * model's polyline cache. It removes any earlier polyline, logs the point count to Crashlytics and
 * logcat, draws the prepared options, and stores the new polyline together with the hash it was
 * given.
 */
package de.cyverix.app.map.fragments

import android.util.Log

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.firebase.crashlytics.FirebaseCrashlytics

import de.cyverix.app.common.data.GeoPositionDataTuple

import kotlinx.coroutines.CoroutineScope

internal class GoogleMapsFragmentGenerateAndCachePolylineClosure2(
    private val polyline: Polyline?,
    private val line: List<LatLng>,
    private val tuple: GeoPositionDataTuple,
    private val fragment: GoogleMapsFragment,
    private val polyHash: Int,
    private val lineOptions: PolylineOptions
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Removing first keeps the outdated line from staying on the map beside the new one.
        polyline?.remove()

        FirebaseCrashlytics.getInstance()
            .log("Adding # points for fileStartTime: ${line.size} for ${tuple.fileStartTime}")

        Log.d(
            fragment.tag,
            "Adding # points for fileStartTime: ${line.size} for ${tuple.fileStartTime}"
        )

        // This is the same key the display loop checks, so its next hash comparison finds this
        // entry; googleMap must be non-null or this throws.
        fragment.mapViewModel.polylineMap[tuple.idParticipant + tuple.fileStartTime] =
            Pair(polyHash, fragment.googleMap!!.addPolyline(lineOptions))

        Log.d(fragment.tag, "Cached: $polyHash")
    }
}
