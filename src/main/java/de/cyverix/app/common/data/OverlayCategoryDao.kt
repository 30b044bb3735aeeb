/*
 * Room data access for overlay categories kept per meeting, covering lookup by meeting id, a bulk
 * insert that skips rows whose key already exists, and deletes by id or of all rows.
 */
package de.cyverix.app.common.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface OverlayCategoryDao {
    /**
     * This query is not suspending, so Room rejects it on the main thread unless main-thread
     * queries are allowed.
     */
    @Query("SELECT * FROM overlay_categories WHERE id_meeting = :idMeeting")
    fun findByIdMeeting(idMeeting: String): List<OverlayCategoryData>?

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertAll(categories: List<OverlayCategoryData>)

    @Query("DELETE FROM overlay_categories where id=:id")
    suspend fun delete(id: String)

    @Query("DELETE FROM overlay_categories")
    suspend fun deleteAll()
}
