/*
 * Room data access for meeting_config_table rows, which are keyed by api_key and id_meeting. It
 * inserts with replacement, deletes one row or all rows, and reads either a whole row or only its
 * next_request column.
 */
package de.cyverix.app.common.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface MeetingConfigDao {
    /**
     * With REPLACE, a row with a conflicting key is replaced by the new one, and the returned Long
     * is the inserted row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(meetingConfigData: MeetingConfigData): Long

    @Delete
    fun deleteByObject(meetingConfigData: MeetingConfigData)

    @Query("DELETE FROM meeting_config_table")
    fun deleteAll()

    @Query("SELECT next_request FROM meeting_config_table WHERE api_key=:apiKey AND id_meeting=:idMeeting")
    fun getNextRequest(apiKey: String, idMeeting: String): Long

    @Query("SELECT * FROM meeting_config_table WHERE api_key=:apiKey AND id_meeting=:idMeeting")
    fun getByIdMeeting(apiKey: String, idMeeting: String): MeetingConfigData?
}
