/*
 * Declares the Room queries over the meeting_prefs table, which holds one row per meeting id and
 * is used by MeetingPrefsRepository to read and change per-meeting settings. insert replaces a
 * whole row on conflict. The UPDATE queries change single columns and do nothing when no row has
 * that id, so the repository often calls getByMeetingId first and inserts when it gets null. Every
 * method here except getTimingPushFlow runs synchronously on its calling thread.
 */
package de.cyverix.app.common.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery
import kotlinx.coroutines.flow.Flow
import org.joda.time.DateTime

/**
 * Room generates the implementation; none of the methods are suspend, so the repository moves most
 * writes onto Dispatchers.IO coroutines.
 */
@Dao
interface MeetingPrefsDao {

    // insert and get
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(meetingPrefData: MeetingPrefData): Long

    /**
     * Returns null when no row has this id; the repository uses that null to choose between
     * inserting a new row and updating a column.
     */
    @Query("SELECT * FROM meeting_prefs WHERE id = :meetingId")
    fun getByMeetingId(meetingId: String): MeetingPrefData?

    @RawQuery
    fun getByRawQuery(query: SupportSQLiteQuery): Any

    @RawQuery
    fun setByRawQuery(query: SupportSQLiteQuery): Any

    // login
    @Query("UPDATE meeting_prefs SET loginId = :loginId, loginToken = :token, loginSecret = :secret, loginDateTime = :dateTime WHERE id = :meetingId")
    fun setLogin(meetingId: String, loginId: String?, recordLocator: String?, personId: String?, loginTimeout: DateTime?)

    @Query("SELECT loginId FROM meeting_prefs WHERE id = :meetingId")
    fun getLoginId(meetingId: String): String?

    @Query("SELECT id FROM meeting_prefs WHERE loginId IS NOT NULL")
    fun getAllMeetingIdsWithLogin(): List<String>

    /**
     * Clears all four login columns of every row whose loginDateTime is earlier than dateTime;
     * rows whose loginDateTime is NULL are left alone, because a SQL comparison with NULL is never
     * true.
     */
    @Query("UPDATE meeting_prefs SET loginId = null, loginToken = null, loginSecret = null, loginDateTime = null WHERE loginDateTime < :dateTime")
    fun performLoginTimeouts(dateTime: DateTime)

    // tracking
    @Query("UPDATE meeting_prefs SET roleProfile = :key WHERE id = :meetingId")
    fun setRoleProfile(meetingId: String, key: String?)
    @Query("UPDATE meeting_prefs SET trackingPrivacyData = :privacyDataList WHERE id = :meetingId")
    fun setTrackingPrivacyData(meetingId: String, privacyDataList: List<PrivacyData>?)

    // timing push
    @Query("SELECT timingPush FROM meeting_prefs WHERE id = :meetingId")
    fun getTimingPush(meetingId: String): Boolean?

    @Query("SELECT timingPush FROM meeting_prefs WHERE id = :meetingId")
    fun getTimingPushFlow(meetingId: String): Flow<Boolean>

    @Query("UPDATE meeting_prefs SET timingPush = :value WHERE id = :meetingId")
    fun setTimingPush(meetingId: String, value: Boolean)

    // last visited
    @Query("UPDATE meeting_prefs SET lastVisited = :dateTime WHERE id = :meetingId")
    fun setLastVisited(meetingId: String, dateTime: String)

    // news categories
    @Query("UPDATE meeting_prefs SET newsCategories = :value WHERE id = :meetingId")
    fun setNewsPushes(meetingId: String, value: Map<String, Boolean>)

    /**
     * LIMIT 0, :amount means offset 0 and at most amount rows; for amount 3 it returns the three
     * ids with the greatest lastVisited values, newest first.
     */
    @Query("SELECT id FROM meeting_prefs ORDER BY lastVisited DESC LIMIT 0, :amount")
    fun getMostRecentMeetingIds(amount: Int): List<String>

    /**
     * Room stores Boolean columns as 0 or 1, so rows whose timingPush is 0 or NULL are left out.
     */
    @Query("SELECT id FROM meeting_prefs WHERE timingPush = 1")
    fun getAllMeetingIdsWithFavPush(): List<String>

    @Query("DELETE FROM meeting_prefs WHERE id = :meetingId")
    fun delete(meetingId: String)

    /**
     * Removes every row; the repository reaches this through delete(null).
     */
    @Query("DELETE FROM meeting_prefs")
    fun deleteAll()

    /**
     * Affects only an existing row; with no row, nothing is stored.
     */
    @Query("UPDATE meeting_prefs SET tutorial = 1 WHERE id = :meetingId")
    fun enableTutorial(meetingId: String)

    @Query("UPDATE meeting_prefs SET tutorial = 0 WHERE id = :meetingId")
    fun disableTutorial(meetingId: String)

    @Query("UPDATE meeting_prefs SET audioFeedback = :value WHERE id = :meetingId")
    fun setAudioFeedback(meetingId: String, value: Boolean)

    @Query("UPDATE meeting_prefs SET audioExperience = :value WHERE id = :meetingId")
    fun setAudioExperience(meetingId: String, value: Boolean)

}
