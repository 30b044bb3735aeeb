/*
 * Room entity storing one track's CSS color and encoded polyline; Gson maps JSON keys idTrack and
 * encodedPath onto these properties.
 */
package de.cyverix.app.common.data

import androidx.room.Entity
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The composite key lets the same trackId appear once in each meeting.
 */
@Entity(primaryKeys = ["meetingId", "trackId"])
data class TrackData(
    @Expose @SerializedName("meetingId") var meetingId: String,
    @Expose @SerializedName("idTrack") val trackId: String,
    @Expose @SerializedName("colorCss") val colorCss: String,
    @Expose @SerializedName("encodedPath") val encodedPolyline: String
)
