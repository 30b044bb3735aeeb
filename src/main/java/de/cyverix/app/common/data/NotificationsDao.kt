/*
 * Declares Room access to the notifications table, whose rows are keyed by topicName. insert
 * replaces a row with the same topic, and update and delete match rows by that key. updateStatus
 * changes only the status column. The two Flow queries emit again whenever the table changes,
 * while the others block their calling thread. The count queries return 0 for an unknown topic or
 * meeting.
 */
package de.cyverix.app.common.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import de.cyverix.app.push.PushNotificationConfigStatusEnum
import kotlinx.coroutines.flow.Flow

@Dao
interface NotificationsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(notificationData: NotificationData): Long

    @Query("SELECT * FROM notifications")
    fun getAll(): List<NotificationData>

    @Update
    fun update(data: NotificationData)

    @Query("SELECT * FROM notifications WHERE topicName = :topicName")
    fun getByTopicName(topicName: String): NotificationData?

    @Query("SELECT * FROM notifications WHERE topicName = :topicName")
    fun getByTopicNameAsFlow(topicName: String): Flow<NotificationData>

    /**
     * Convenience function that updates status of a registered topic
     */
    @Query("UPDATE notifications SET status = :status WHERE topicName = :topicName")
    fun updateStatus(topicName: String, status: PushNotificationConfigStatusEnum)

    @Query("SELECT * FROM notifications")
    fun getFlow(): Flow<List<NotificationData>>

    /**
     * Because topicName is the primary key, this returns only 0 or 1.
     */
    @Query("SELECT COUNT(*) FROM notifications WHERE topicName = :topicName")
    fun countByTopic(topicName: String): Int

    @Query("SELECT COUNT(*) FROM notifications WHERE meetingId = :meetingId")
    fun countByMeeting(meetingId: String): Int

    @Delete
    fun delete(data: NotificationData)

    /**
     * DISTINCT reduces a meeting's many topic rows to one id.
     */
    @Query("SELECT DISTINCT meetingId FROM notifications")
    fun getAllMeetingIds(): List<String>

    @Query("SELECT * FROM notifications WHERE meetingId = :meetingId")
    fun getByMeetingId(meetingId: String): List<NotificationData>

}
