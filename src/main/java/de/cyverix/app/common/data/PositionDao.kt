/*
 * Room queries over the position table, where rows are grouped into files by fileStartTime and
 * ordered and addressed by creationTime. The upload column holds each row's state: null,
 * 'notUploaded', 'newFile' or '' before sending, 'pending' after setFileMarkerOnLatest and
 * 'success' after setToUploaded.
 */
package de.cyverix.app.common.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import de.cyverix.app.common.dom.PositionData

@Dao
interface PositionDao {

    /**
     * Takes the oldest row by creationTime whose upload is null or equals uploadFlag, and gives
     * null when no row matches.
     */
    @Query("SELECT * FROM position WHERE upload IS null OR upload = :uploadFlag ORDER BY creationTime LIMIT 1")
    fun getNextFileStartTime(uploadFlag: String): String?

    @Query("SELECT * FROM position WHERE fileStartTime = :fileStartTime ORDER BY creationTime")
    fun getFile(fileStartTime: String): List<PositionData>

    /**
     * The result keeps the first amount rows in creation order. In SQLite, a negative amount
     * removes the limit.
     */
    @Query("SELECT * FROM position WHERE fileStartTime = :fileStartTime ORDER BY creationTime LIMIT :amount")
    fun getFile(fileStartTime: String, amount: Int): List<PositionData>

    /**
     * Marks every row of the file as 'pending', including rows with a null upload, but only for
     * meetings and participants that have at least one row in that file flagged 'notUploaded',
     * 'newFile' or ''.
     */
    @Query(
        "UPDATE position SET upload = 'pending' WHERE idMeeting IN (" +
                "SELECT idMeeting FROM position WHERE fileStartTime = :string AND (upload = 'notUploaded' OR upload = 'newFile' OR upload = '')) " +
                "AND idParticipant IN (" +
                "SELECT idParticipant FROM position WHERE fileStartTime = :string AND (upload = 'notUploaded' OR upload = 'newFile' OR upload = '')) " +
                "AND fileStartTime = :string"
    )
    fun setFileMarkerOnLatest(string: String, uploadFlag: String)

    /**
     * Deletes rows whose upload is set and differs from currentTime. Rows with a null upload stay,
     * because NULL <> x is not true.
     */
    @Query(
        "DELETE FROM position WHERE creationTime IN (" +
                "SELECT p.creationTime FROM position p WHERE p.upload NOT NULL AND p.upload <> :currentTime)"
    )
    fun deleteInvalid(currentTime: String)

    /**
     * REPLACE deletes any row with the same key and inserts the new one, and the call returns the
     * new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(position: PositionData): Long

    @Query("SELECT COUNT(*) FROM position WHERE upload IS NULL")
    fun countDataNotUploaded(): Int

    /**
     * An empty list matches no rows.
     */
    @Query("UPDATE position SET upload = 'success' WHERE creationTime IN (:creationTimeList)")
    fun setToUploaded(creationTimeList: List<Long>)

    @Query("DELETE FROM position WHERE creationTime IN (:creationTimeList)")
    fun delete(creationTimeList: List<Long>)

    /**
     * Rows with a null upload also stay, because NULL <> 'pending' is not true.
     */
    @Query("DELETE FROM position WHERE idMeeting = :meetingId AND idParticipant = :participantId AND upload <> 'pending'")
    fun deleteParticipantData(meetingId: String, participantId: String)

    @Query("DELETE FROM position WHERE idParticipant = :participantId AND time IS NULL AND (upload IS NULL OR upload = 'newFile') AND upload <> 'pending'")
    fun deleteUntilDNS(participantId: String)

}
