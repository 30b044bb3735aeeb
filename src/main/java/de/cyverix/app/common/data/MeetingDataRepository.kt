/*
 * Repository that hands meeting data lookups and inserts straight to the MeetingDataDao on the
 * caller's thread, except deleteAll, which runs on the IO dispatcher; one shared instance is
 * created lazily through getInstance.
 */
package de.cyverix.app.common.data

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MeetingDataRepository private constructor(private val meetingDataDao: MeetingDataDao) {
    /**
     * Returns the Job right away without waiting for the delete to finish.
     */
    fun deleteAll() = CoroutineScope(Dispatchers.IO).launch {
        meetingDataDao.deleteAll()
    }
    fun getByIdMeeting(apiKey: String, idMeeting: String): MeetingData? {
        return meetingDataDao.getByIdMeeting(apiKey, idMeeting)
    }

    fun getNextRequest(apiKey: String, idMeeting: String): Long {
        return meetingDataDao.getNextRequest(apiKey, idMeeting)
    }

    fun insert(meetingData: MeetingData) : Long {
        return meetingDataDao.insert(meetingData)
    }

    companion object {
        // For Singleton instantiation
        @Volatile private var instance: MeetingDataRepository? = null

        fun getInstance(meetingDataDao: MeetingDataDao): MeetingDataRepository {
            // Once an instance exists, any dao passed in later is ignored.
            return instance ?: synchronized(this) {
                instance ?: MeetingDataRepository(meetingDataDao).also { instance = it }
            }
        }
    }
}
