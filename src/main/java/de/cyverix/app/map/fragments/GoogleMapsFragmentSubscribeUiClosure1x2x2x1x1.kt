/*
 * Collects maps of split results keyed by participant id, updates or creates the event marker for
 * each known participant, and then sets the marker click listener on the given map again.
 */
package de.cyverix.app.map.fragments

import android.util.Log

import com.google.android.gms.maps.GoogleMap

import de.cyverix.app.common.dom.SplitResultData

import kotlinx.coroutines.flow.FlowCollector

internal class GoogleMapsFragmentSubscribeUiClosure1x2x2x1x1(
    private val fragment: GoogleMapsFragment,
    private val googleMap: GoogleMap
) : FlowCollector<Map<String, SplitResultData>> {
    override suspend fun emit(value: Map<String, SplitResultData>) {
        Log.d(fragment.tag, "new splitResults: updating or generating event markers")

        // Ids with no result in the emitted map are skipped, and results for ids outside
        // participantIds are ignored.
        fragment.mapViewModel.participantIds.forEach {
            value[it]?.let { splitResults ->
                fragment.updateOrGenerateEventMarker(splitResults)
            }
        }

        fragment.setOnMarkerClickListener(googleMap)
    }
}
