/*
 * Room access for the overlays table, with lookup by meeting, bulk replace-on-conflict insert and
 * a full clear.
 */
package de.cyverix.app.common.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface OverlayDao {
    @Query("SELECT *  FROM overlays WHERE meetingId = :idCategory")
    fun findByIdMeeting(idCategory : String) : List<OverlayData>

    /**
     * A row whose meetingId and categoryId match an existing row replaces that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(overlays: List<OverlayData>)

    @Query("DELETE FROM overlays")
    suspend fun deleteAll()
}
