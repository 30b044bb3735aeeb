package de.cyverix.app.common.data

import androidx.room.Entity
import de.cyverix.app.push.MessageTypeEnum
import de.cyverix.app.push.PushNotificationConfigStatusEnum

/**
 * SNS Notification data
 */
@Entity(tableName = "notifications", primaryKeys = ["topicName"])
data class NotificationData(
    val topicName: String,
    val messageType: MessageTypeEnum = MessageTypeEnum.UNDEFINED,
    val meetingId: String,
    val moduleName: String? = null,
    val participantId: String? = null,
    val topicArn: String? = null,
    val subscriptionArn: String? = null,
    var status: PushNotificationConfigStatusEnum = PushNotificationConfigStatusEnum.Undefined
)
