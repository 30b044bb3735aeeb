/*
 * Room DAO for tracks. The bulk insert replaces rows that conflict on the key, findAllByMeetingId
 * returns every track of a meeting on the calling thread, and the combined lookup yields null when
 * no track matches.
 */
package de.cyverix.app.common.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface TrackDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(trackDto: List<TrackData>)

    @Query("SELECT * FROM tracks WHERE idMeeting = :meetingId")
    fun findAllByMeetingId(meetingId: String): List<TrackData>

    @Query("SELECT * FROM tracks WHERE idMeeting = :idMeeting AND idTrack = :idTrack LIMIT 1")
    fun findByMeetingIdAndTrackId(idMeeting: String, idTrack: String): TrackData?

}
