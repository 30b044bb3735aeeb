/*
 * Subscriptions are marked DisabledPending in the DAO, each one is logged, and then a sync runs.
 * With a null meetingId this covers all subscriptions and calls sync(null). Otherwise it covers
 * only that meeting's subscriptions and calls syncMeetingSubscriptions for it.
 */
package de.cyverix.app.common.data

import android.util.Log

import de.cyverix.app.push.PushNotificationConfigStatusEnum

import kotlinx.coroutines.CoroutineScope

internal class NotificationsRepositoryUnsubscribeAllClosure(
    private val meetingId: String?,
    private val repository: NotificationsRepository,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        var subscriptions: Collection<NotificationData>
        if(meetingId == null)
            subscriptions = repository.getAllSubscriptions()
        else
            subscriptions = repository.getSubscriptionsByMeetingId(meetingId)

        // Every status update is issued before the sync call below, and an empty collection still
        // leads to that sync.
        subscriptions.forEach { notificationData ->
            repository.notificationsDao.updateStatus(
                notificationData.topicName,
                PushNotificationConfigStatusEnum.DisabledPending
            );
            Log.d(repository.tag, "set topic ${notificationData.topicName} status to 'disabled pending'");
        }

        // refresh status of the subscriptions
        if(meetingId == null)
            repository.sync(null)
        else
            repository.syncMeetingSubscriptions(meetingId);
    }
}
