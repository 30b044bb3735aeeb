/*
 * Maps each emitted map type name to a GoogleMap constant, treating unknown names as normal, and
 * sets it only when it differs from the current type.
 */
package de.cyverix.app.map.fragments

import android.util.Log
import com.google.android.gms.maps.GoogleMap
import kotlinx.coroutines.flow.FlowCollector

internal class MapTypeCollector(
    private val fragment: GoogleMapsFragment,
    private val googleMap: GoogleMap
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        Log.d(fragment.tag, "switching map type to: $value")
        val type = when (value) {
            "satellite" -> GoogleMap.MAP_TYPE_SATELLITE
            "hybrid" -> GoogleMap.MAP_TYPE_HYBRID
            else -> GoogleMap.MAP_TYPE_NORMAL // "normal" and everything unknown
        }

        // Skips the setter when the type is already applied.
        if(type != googleMap.mapType) googleMap.mapType = type
    }
}
