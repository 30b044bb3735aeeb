/*
 * Room row of one favourite participant, holding the display data shown in lists and an optional
 * push topic name.
 */
package de.cyverix.app.common.data

import androidx.room.Entity

/**
 * The composite key allows one row per participant per meeting.
 */
@Entity(
    tableName = "favorites",
    primaryKeys = ["meetingId", "participantId"]
)
data class FavoriteData(
    val participantId: String,
    val meetingId: String,
    val displayName: String?,
    val displayNameShort: String?,
    val club: String?,
    val eventKey: String?,
    var pushNotificationTopicName: String? = null
)
