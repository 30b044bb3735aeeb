/*
 * For each given meeting, every PAID_FAVORITE entry among its favorites is marked DisabledPending
 * in the DAO, and then syncMeetingSubscriptions runs for that meeting. Entries of other message
 * types are left untouched.
 */
package de.cyverix.app.common.data

import de.cyverix.app.push.MessageTypeEnum
import de.cyverix.app.push.PushNotificationConfigStatusEnum

import kotlinx.coroutines.CoroutineScope

internal class NotificationsRepositoryDisablePaidFavoritesClosure(
    private val meetingIds: List<String>,
    private val repository: NotificationsRepository,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The loop runs over a copy made with toList(). Each meeting is synced once, after all of
        // its status updates, even when none of its favorites were paid ones.
        meetingIds.toList().forEach { meetingId ->
            repository.getFavoritesByMeetingId(meetingId)
                .filter { notificationData -> notificationData.messageType == MessageTypeEnum.PAID_FAVORITE }
                .forEach { notificationData ->
                    repository.notificationsDao.updateStatus(
                        notificationData.topicName,
                        PushNotificationConfigStatusEnum.DisabledPending
                    );
                };

            // refresh status of the meeting's subscriptions
            repository.syncMeetingSubscriptions(meetingId);
        }
    }
}
