/*
 * Does the database and push-subscription work for MeetingPrefsRepository.setTimingPush as a
 * suspend lambda on an IO coroutine. It acts only when the id is non-empty, the stored timingPush
 * differs from value and global push is enabled; it then updates timingPush or inserts a row with
 * favoritesPush set, and subscribes or unsubscribes the timing push.
 */
package de.cyverix.app.common.data

import android.util.Log
import de.cyverix.app.common.util.InjectorUtils
import kotlinx.coroutines.CoroutineScope

internal class MeetingPrefsRepositorySetTimingPushClosure(
    private val meetingId: String?,
    private val repository: MeetingPrefsRepository,
    private val value: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A missing row reads as null, which differs from both true and false, so the first call
        // for a new meeting passes this check when push is enabled.
        if (
            !meetingId.isNullOrEmpty()
            && repository.meetingPrefsDao.getTimingPush(meetingId) != value
            && repository.mikaApplication.globalConfig?.global?.pushEnabled == true
        ) {
            val notificationsRepository = InjectorUtils.getNotificationsRepository(repository.mikaApplication)
            if (repository.getPrefsByMeetingId(meetingId) == null) {
                // create empty prefs object
                repository.meetingPrefsDao.insert(MeetingPrefData(meetingId = meetingId, favoritesPush = value))
            } else {
                // only set status

                repository.meetingPrefsDao.setTimingPush(meetingId, value)
            }
            if (value)
                notificationsRepository.subscribeTimingPush(meetingId)
            else
                notificationsRepository.unsubscribeTimingPush(meetingId)

            // Builds "enabled" or "disabled" by putting "en" or "dis" before "abled".
            Log.d(repository.tag, "Favorite push ${if (value) "en" else "dis"}abled")
        }


    }
}
