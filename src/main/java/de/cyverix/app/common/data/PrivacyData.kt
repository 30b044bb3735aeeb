package de.cyverix.app.common.data

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * Stores the privacy key of a participant in a meeting.
 */
@Entity(tableName = "privacyData", primaryKeys = ["meetingId", "participantId"])
data class PrivacyData(
    @ColumnInfo(name = "meetingId") val meetingId: String,
    @ColumnInfo(name = "participantId") val participantId: String,
    @ColumnInfo(name = "privacyKey") val privacyKey: String,
    @ColumnInfo(name = "timestamp") var timestamp: Long = System.currentTimeMillis()
)
