/*
 * Room entity holding one row of race figures per participant. The primary key and the unique
 * index both keep idParticipant unique, so a REPLACE insert overwrites a participant's earlier
 * row.
 */
package de.cyverix.app.common.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "raceInfoData", indices = [Index(value = ["idParticipant"], unique = true)])
data class RaceInfoData(
    @PrimaryKey @ColumnInfo(name = "idParticipant") val idParticipant: String,
    @ColumnInfo(name = "fileId") val fileId: String,
    @ColumnInfo(name = "totalDistance") val totalDistance: Float,
    @ColumnInfo(name = "speed") val speed: Float,
    @ColumnInfo(name = "pace") val pace: Float
)
