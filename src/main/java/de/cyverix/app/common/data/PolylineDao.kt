/*
 * Room access to the polyline table, keyed by participant, meeting and file start time, plus one
 * read over the position table. Suspend insert and update are run off the caller's thread by Room,
 * while the plain count, lookup and clear must be called from a background thread.
 */
package de.cyverix.app.common.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface PolylineDao {

    /**
     * The subquery finds the latest dateTime of each pending file for this participant and
     * meeting. The join returns the position rows that have that dateTime, in dateTime order, and
     * the Flow emits again when the table changes.
     */
    @Query("SELECT p.latitude, p.longitude, p.time, p.heartRate, p.dateTime FROM position p INNER JOIN (SELECT MAX(dateTime) as dateTime from position WHERE upload = 'pending' AND idParticipant = :idParticipant AND idMeeting = :idMeeting GROUP BY idMeeting, idParticipant, fileStartTime) p2 ON p2.dateTime = p.dateTime ORDER BY dateTime")
    fun findBy(idParticipant: String, idMeeting: String): Flow<List<GeoPositionDataTuple>>

    /**
     * With IGNORE, a row whose key already exists stays unchanged, so changes go through update.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(polylineData: PolylineData)

    @Query("SELECT COUNT(*) FROM polyline WHERE idParticipant = :idParticipant AND idMeeting = :idMeeting AND fileStartTime = :fileStartTime")
    fun countBy(idParticipant: String, idMeeting: String, fileStartTime: String): Int

    @Query("SELECT * FROM polyline WHERE idParticipant = :idParticipant AND idMeeting = :idMeeting AND fileStartTime = :fileStartTime")
    fun findByBlocked(idParticipant: String, idMeeting: String, fileStartTime: String): PolylineData

    /**
     * Finds the row to change by its three key columns.
     */
    @Update
    suspend fun update(polylineData: PolylineData)

    @Query("DELETE FROM polyline")
    fun clearData()

}
