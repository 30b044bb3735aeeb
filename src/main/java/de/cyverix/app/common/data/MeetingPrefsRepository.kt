package de.cyverix.app.common.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MeetingPrefsRepository {
    internal val tag = "MeetingPrefsRep"

    internal val mikaApplication: MikaApplication = appContext as MikaApplication
    internal val meetingPrefsDao: MeetingPrefsDao = mikaApplication.meetingPrefDatabase.meetingPrefsDao()


    /**
     * Delete meeting prefs with given meeting id
     * If meeting id is null, all prefs will be deleted
     * @param meetingId identifier of meeting that should be removed from the prefs data
     */
    suspend fun delete(meetingId: String?) {
        withContext(Dispatchers.IO, MeetingPrefsRepositoryDeleteClosure(meetingId, this))
    }

    /**
     * Enable or disable timing push for this meeting.
     */
    suspend fun setTimingPush(meetingId: String?, value: Boolean) {
        withContext(Dispatchers.IO, MeetingPrefsRepositorySetTimingPushClosure(meetingId, this, value))
    }
}
