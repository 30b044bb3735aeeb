/*
 * A process-wide singleton that passes reads and inserts straight to MeetingConfigDao on the
 * caller's thread, while deleteAll runs in a new coroutine on the IO dispatcher.
 */
package de.cyverix.app.common.data

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MeetingConfigRepository private constructor(private val meetingConfigDao: MeetingConfigDao) {

    /**
     * Each call builds its own CoroutineScope, so no caller lifecycle cancels the delete; join the
     * returned Job to wait for it.
     */
    fun deleteAll(): Job = CoroutineScope(Dispatchers.IO).launch {
        meetingConfigDao.deleteAll()
    }

    /**
     * This call and the next two block the calling thread until the DAO returns.
     */
    fun getByIdMeeting(apiKey: String, idMeeting: String): MeetingConfigData? {
        return meetingConfigDao.getByIdMeeting(apiKey, idMeeting)
    }

    fun getNextRequest(apiKey: String, idMeeting: String): Long {
        return meetingConfigDao.getNextRequest(apiKey, idMeeting)
    }

    fun insert(meetingConfigData: MeetingConfigData): Long {
        return meetingConfigDao.insert(meetingConfigData)
    }

    companion object {
        @Volatile
        private var instance: MeetingConfigRepository? = null

        /**
         * Double-checked locking: the DAO passed on the first call is kept, and later arguments
         * are ignored.
         */
        fun getInstance(meetingConfigDao: MeetingConfigDao) =
            instance ?: synchronized(this) {
                instance ?: MeetingConfigRepository(meetingConfigDao).also { instance = it }
            }
    }

}
