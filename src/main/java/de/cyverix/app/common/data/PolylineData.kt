/*
 * A Room row holding one encoded polyline per participant, meeting and file start time, which
 * together form its key.
 */
package de.cyverix.app.common.data

import androidx.room.Entity

@Entity(tableName = "polyline", primaryKeys = ["idParticipant", "idMeeting", "fileStartTime"])
data class PolylineData(
    val idParticipant: String,
    val idMeeting: String,
    val fileStartTime: String,
    var nextDateTime: String,
    var nextDateTimeUrlEncoded: String,
    var lastDateTime: String,
    var encodedPolyline: String,
)
