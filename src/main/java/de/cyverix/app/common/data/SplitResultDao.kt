/*
 * Room DAO over splitResults. It offers a bulk insert that replaces conflicting rows and deletes
 * scoped to all rows, one participant or one meeting. A meeting's results can be read ordered by
 * eventOrder as a Flow, as LiveData or as a blocking list. Non-suspend queries block the calling
 * thread.
 */
package de.cyverix.app.common.data

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import de.cyverix.app.common.dom.SplitResultData
import kotlinx.coroutines.flow.Flow

@Dao
interface SplitResultDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(splitResultDtos: List<SplitResultData>)

    @Query("DELETE FROM splitResults")
    fun deleteAll()

    @Query("DELETE FROM splitResults WHERE idParticipant = :idParticipant")
    fun deleteByIdParticipant(idParticipant: String)

    @Query("DELETE FROM splitResults WHERE idMeeting = :meetingId")
    fun deleteByMeetingId(meetingId: String)

    /**
     * Compares participantId with the bib column, not idParticipant; if several rows match, only
     * one idEvent comes back.
     */
    @Query("select idEvent from splitResults where idMeeting = :meetingId and bib = :participantId")
    fun getEventKey(meetingId:String, participantId:String): String

    @Query("SELECT * FROM splitResults WHERE idMeeting = :meetingId ORDER BY eventOrder ASC")
    fun getSplitResultsFlow(meetingId: String): Flow<List<SplitResultData>>

    @Query("SELECT * FROM splitResults WHERE idMeeting = :meetingId ORDER BY eventOrder ASC")
    fun getSplitResultsStatic(meetingId: String): MutableList<SplitResultData>

    @Query("SELECT * FROM splitResults WHERE idMeeting = :meetingId AND idParticipant = :idParticipant")
    fun getSplitResultFlow(meetingId: String, idParticipant: String): Flow<SplitResultData>

    /**
     * Filters by participant alone, across all meetings, and returns a single row even when
     * several match.
     */
    @Query("SELECT * FROM splitResults WHERE idParticipant = :idParticipant")
    fun getSplitResultStatic(idParticipant: String): SplitResultData

    @Query("SELECT * FROM splitResults WHERE idMeeting = :meetingId ORDER BY eventOrder ASC")
    fun getSplitResultsLiveData(meetingId: String): LiveData<MutableList<SplitResultData>>

    /**
     * LIMIT 1 makes the single-row choice explicit for the LiveData form.
     */
    @Query("SELECT * FROM splitResults WHERE idParticipant = :idParticipant LIMIT 1")
    fun getSplitResultLiveData(idParticipant: String): LiveData<SplitResultData>
}
