/*
 * For each given meeting, every plain FAVORITE entry gets a matching PAID_FAVORITE subscription.
 * AWSUtils derives the topic name from the meeting id and the favorite's participant id, and a new
 * NotificationData with that topic, the meeting id and the participant id goes to
 * repository.subscribe. The existing FAVORITE entries are not changed here.
 */
package de.cyverix.app.common.data

import de.cyverix.app.push.AWSUtils
import de.cyverix.app.push.MessageTypeEnum

import kotlinx.coroutines.CoroutineScope

internal class NotificationsRepositoryEnablePaidFavoritesClosure(
    private val meetingIds: List<String>,
    private val repository: NotificationsRepository,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        meetingIds.toList().forEach { meetingId ->
            repository.getFavoritesByMeetingId(meetingId)
                .filter { it.messageType == MessageTypeEnum.FAVORITE }
                .forEach { notificationData ->
                    val paidFavoriteTopicName = AWSUtils.getTopicNameForPaidFavorite(
                        meetingId,
                        notificationData.participantId!!
                    )

                    // subscribe to paid favorite topic of current meeting
                    repository.subscribe(
                        NotificationData(
                            paidFavoriteTopicName,
                            MessageTypeEnum.PAID_FAVORITE,
                            meetingId,
                            null,
                            notificationData.participantId
                        )
                    )
                }
        }
    }
}
