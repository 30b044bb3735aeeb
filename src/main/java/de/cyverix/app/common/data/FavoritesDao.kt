/*
 * Room queries on the favorites table; the Flow variants emit again whenever the table changes,
 * while the others block the calling thread and return once.
 */
package de.cyverix.app.common.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface FavoritesDao {
    /**
     * REPLACE turns a second insert for the same meeting and participant into an overwrite, so
     * storing a favourite again updates its data.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(favoriteData: FavoriteData): Long

    @Query("SELECT * FROM favorites WHERE meetingId = :meetingId")
    fun getAll(meetingId: String): Flow<List<FavoriteData>>

    @Query("SELECT participantId FROM favorites WHERE meetingId = :meetingId")
    fun getAllIds(meetingId: String): Flow<List<String>>

    /**
     * Same query as getAllIds, but read once on the calling thread, for callers that cannot
     * collect a Flow.
     */
    @Query("SELECT participantId FROM favorites WHERE meetingId = :meetingId")
    fun getAllIdsStatic(meetingId: String): List<String>

    @Query("SELECT DISTINCT meetingId FROM favorites")
    fun getAllMeetingIds(): List<String>

    @Query("SELECT COUNT(*) FROM favorites WHERE meetingId = :meetingId")
    fun countByMeeting(meetingId: String): Int

    @Query("DELETE FROM favorites WHERE meetingId = :meetingId AND participantId = :participantId")
    fun delete(meetingId: String, participantId: String)
}
