/*
 * This subscribes to participant news for one module of a meeting. It does so only when the user
 * is logged in for that meeting and the module is a NewsModule with participant push switched on.
 * The subscription is a PARTICIPANT_NEWS entry built from an AWSUtils topic name, the meeting id
 * and the module name, and it is passed to repository.subscribe.
 */
package de.cyverix.app.common.data

import de.cyverix.app.common.dom.MeetingConfig
import de.cyverix.app.common.dom.modules.MeetingModule
import de.cyverix.app.common.dom.modules.NewsModule
import de.cyverix.app.push.AWSUtils
import de.cyverix.app.push.MessageTypeEnum

import kotlinx.coroutines.CoroutineScope

internal class NotificationsRepositorySubscribeNewsPushClosure(
    private val meetingConfig: MeetingConfig?,
    private val moduleName: String,
    private val repository: NotificationsRepository,
    private val meetingId: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // subscribe to participant news of the module if the user is logged in for the current meeting
        val newsModule: MeetingModule? = meetingConfig?.getModuleByName(moduleName)
        // A null meetingConfig yields a null module, which fails the NewsModule check.
        // participantPushEnabled must be exactly true, so a null value counts as off.
        if (repository.meetingPrefsRepository.isLoggedIn(meetingId) && newsModule is NewsModule
            && newsModule.participantPushEnabled == true
        ) {
            val topicName = AWSUtils.getTopicNameForParticipantNews(meetingId, moduleName)
            repository.subscribe(
                NotificationData(
                    topicName,
                    MessageTypeEnum.PARTICIPANT_NEWS,
                    meetingId,
                    moduleName
                )
            )
        }
    }
}
