package de.cyverix.app.common.data

/**
 * The columns of [PolylineData] that the map draws: one GPS polyline of a participant's tracking file.
 */
data class GeoPositionDataTuple(
    val idParticipant: String,
    val idMeeting: String,
    val fileStartTime: String,
    val encodedPolyline: String
)
