/*
 * Wraps SplitResultDao in a process-wide singleton. Writes and deletes are launched on the IO
 * dispatcher without returning a Job, so callers cannot wait for them, while lookups run on the
 * caller's thread or are exposed as LiveData.
 */
package de.cyverix.app.common.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import de.cyverix.app.common.dom.SplitResult
import de.cyverix.app.common.dom.SplitResultData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SplitResultRepository private constructor(private val splitResultDao: SplitResultDao) {

    /**
     * Conversion to SplitResultData happens on the caller's thread; only the insert is moved to
     * IO.
     */
    fun createSplitResultsData(splitResults: List<SplitResult>) {
        val splitResultsData = splitResults.map { it.toSplitResultData() }.toList()

        CoroutineScope(Dispatchers.IO).launch {
            splitResultDao.insertAll(splitResultsData)
        }
    }

    /**
     * A null meetingId clears every split result; otherwise only rows of that meeting are removed.
     */
    fun deleteAll(meetingId: String?) {
        CoroutineScope(Dispatchers.IO).launch {
            if (meetingId == null) {
                splitResultDao.deleteAll()
            } else {
                splitResultDao.deleteByMeetingId(meetingId)
            }
        }
    }

    fun deleteSplitResult(participantId: String) {
        // A blank id returns before any coroutine is launched.
        if(participantId.isBlank()) return
        CoroutineScope(Dispatchers.IO).launch {
            splitResultDao.deleteByIdParticipant(participantId)
        }
    }

    fun getEventKey(meetingId: String, participantId: String): String = splitResultDao.getEventKey(meetingId, participantId)

    fun getSplitResult(participantId: String): LiveData<SplitResultData> = splitResultDao.getSplitResultLiveData(participantId)

    fun getSplitResultStatic(participantId: String): SplitResultData? {
        return splitResultDao.getSplitResultStatic(participantId)
    }

    /**
     * asLiveData collects the DAO flow only while observed, so updates to the meeting's rows reach
     * active observers.
     */
    fun getSplitResultsLiveData(meetingId: String): LiveData<List<SplitResultData>> = splitResultDao.getSplitResultsFlow(meetingId).asLiveData()

    companion object {
        @Volatile
        private var instance: SplitResultRepository? = null

        fun getInstance(splitResultDao: SplitResultDao) =
            instance ?: synchronized(this) {
                instance ?: SplitResultRepository(splitResultDao).also { instance = it }
            }
    }

}
