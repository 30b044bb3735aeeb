/*
 * Highlights a participant's event marker when run as a coroutine: the fragment draws it as the
 * selected favourite using the split data. When there is no marker, only the participant id is
 * logged.
 */
package de.cyverix.app.map.fragments

import android.util.Log
import com.google.android.gms.maps.model.Marker
import de.cyverix.app.common.dom.SplitResultData
import kotlinx.coroutines.CoroutineScope

internal class GoogleMapsFragmentUpdateFavoriteSelectionClosure1x2x1(
    private val eventMarker: Marker?,
    private val fragment: GoogleMapsFragment,
    private val idParticipant: String,
    private val splitResultData: SplitResultData
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (eventMarker != null) {
            // draw the selected favorite event marker
            fragment.drawSelectedFavoriteMarker(eventMarker, splitResultData)
            // Full opacity is set after drawing, undoing any earlier 0.1 dimming of this marker.
            eventMarker.alpha = 1.0f
        } else {
            Log.d(fragment.tag, "No event Marker for participant: $idParticipant")
        }
    }
}
