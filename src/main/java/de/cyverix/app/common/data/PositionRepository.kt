/*
 * Wraps a PositionDao in a process-wide singleton that runs writes and deletes as fire-and-forget
 * coroutines on Dispatchers.IO, while reads run on the calling thread. An upload caller first
 * fetches a batch from one of the getUploadList methods, each keyed by an upload flag ("api_hub"
 * or "movement"). It then passes the uploaded row ids to processUploaded. Launched jobs are never
 * awaited, so a read made right after a store or delete may not yet see its effect.
 */
package de.cyverix.app.common.data

import de.cyverix.app.common.dom.PositionData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.joda.time.DateTime

class PositionRepository private constructor(private val positionDao: PositionDao) {

    /**
     * Purges rows first so that invalid data is not counted as pending, then counts what is left;
     * both DAO calls run on the caller's thread.
     */
    fun containsDataNotUploaded(): Boolean {
        // The current instant as Joda's default string form, which deleteInvalid receives as its
        // cutoff.
        val now = DateTime().toString()
        positionDao.deleteInvalid(now)
        return positionDao.countDataNotUploaded() > 0
    }

    /**
     * Returns at once; the discarded job means callers cannot know when, or whether, the insert
     * finished.
     */
    fun store(position: PositionData) {
        CoroutineScope(Dispatchers.IO).launch {
            positionDao.insert(position)
        }
    }

    fun deleteAllForParticipant(meetingId: String, participantId: String) {
        CoroutineScope(Dispatchers.IO).launch {
            positionDao.deleteParticipantData(meetingId, participantId)
        }
    }

    /**
     * Queued like the other writes, so its order relative to an earlier store is not guaranteed.
     */
    fun deleteUntilDNS(participantId: String) {
        CoroutineScope(Dispatchers.IO).launch {
            positionDao.deleteUntilDNS(participantId)
        }
    }

    /**
     * Returns the data to be used for uploading to API HUB. If [amount] is given, only the
     * given number of data points will be returned.
     */
    fun getUploadListForApiHub(amount: Int = -1): List<PositionData>? {

        // A negative amount (the default -1) means no limit, while any value from 0 up is passed
        // to the DAO as a count. The elvis return exits with null before getFile when no next file
        // start exists for "api_hub".
        val uploadList = if (amount < 0) {
            positionDao.getFile(positionDao.getNextFileStartTime("api_hub") ?: return null)
        } else {
            positionDao.getFile(positionDao.getNextFileStartTime("api_hub") ?: return null, amount)
        }

        // An empty batch becomes null, so callers need only one check for "nothing to upload".
        return if (uploadList.isNotEmpty()) uploadList else null

    }

    /**
     *  Returns the data to be used for uploading to Movement API.
     * */
    fun getUploadListForMovementApi(): List<PositionData>? {

        val uploadList = positionDao.getFile(positionDao.getNextFileStartTime("movement") ?: return null)

        return if (uploadList.isNotEmpty()) uploadList else null
    }

    /**
     * With delete true the rows with these ids are removed, and with false they are only marked
     * uploaded; either way the change happens later on the IO dispatcher.
     */
    fun processUploaded(list: List<Long>, delete: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {
            if (delete) {
                positionDao.delete(list)
            } else {
                positionDao.setToUploaded(list)
            }
        }
    }

    /**
     * Marks the most recent row with FILE_MARKER_STOP for the given upload flag, closing the
     * current file.
     */
    fun setFileMarkerStop(uploadFlag: String) {
        CoroutineScope(Dispatchers.IO).launch {
            positionDao.setFileMarkerOnLatest(FILE_MARKER_STOP, uploadFlag)
        }
    }

    companion object {

        const val FILE_MARKER_START = "tracking_start"
        const val FILE_MARKER_STOP = "tracking_stop"

        @Volatile
        private var instance: PositionRepository? = null

        /**
         * Double-checked locking: the first DAO passed creates the instance, and later calls
         * ignore their argument.
         */
        fun getInstance(positionDao: PositionDao) =
            instance ?: synchronized(this) {
                instance ?: PositionRepository(positionDao)
                    .also { instance = it }
            }
    }

}
