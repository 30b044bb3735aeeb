/*
 * Holds a Gson-mapped track list and turns it into TrackData entries that all carry the given
 * meeting id.
 */
package de.cyverix.app.map.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import de.cyverix.app.common.data.TrackData
import java.io.Serializable

data class Tracks(
    @SerializedName("tracks")
    @Expose
    val tracks: List<Track>? = null
) : Serializable {
    fun toTrackDataList(meetingId: String): List<TrackData> {
        // A null list gives an empty result, and null track fields become empty strings.
        return tracks?.map {
            TrackData(
                it.idTrack.orEmpty(),
                it.colorCss.orEmpty(),
                it.encodedPath.orEmpty(),
                meetingId
            )
        }.orEmpty()
    }
}
