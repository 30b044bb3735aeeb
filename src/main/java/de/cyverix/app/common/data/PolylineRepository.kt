/*
 * Keeps one shared repository over the polyline DAO. Reads pass straight through and run on the
 * caller's thread, and the caller collects the Flow. Insert, update and clear each launch a new IO
 * coroutine and return nothing, so callers cannot wait for the write, and a read made right after
 * may not see it yet.
 */
package de.cyverix.app.common.data

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class PolylineRepository private constructor(private val polylineDao: PolylineDao) {

    fun getBy(idParticipant: String, idMeeting: String): Flow<List<GeoPositionDataTuple>> =
        polylineDao.findBy(idParticipant, idMeeting)

    /**
     * The nullable return type lets callers check for a missing row.
     */
    fun getByBlocked(idParticipant: String, idMeeting: String, fileStartTime: String): PolylineData? =
        polylineDao.findByBlocked(idParticipant, idMeeting, fileStartTime)

    /**
     * The three arguments form the primary key, so the count is 0 or 1.
     */
    fun countBy(idParticipant: String, idMeeting: String, fileStartTime: String): Int =
        polylineDao.countBy(idParticipant, idMeeting, fileStartTime)

    fun insert(polylineData: PolylineData) {
        CoroutineScope(Dispatchers.IO).launch {
            polylineDao.insert(polylineData)
        }
    }

    fun update(polylineData: PolylineData) {
        CoroutineScope(Dispatchers.IO).launch {
            polylineDao.update(polylineData)
        }
    }

    fun clearData() {
        CoroutineScope(Dispatchers.IO).launch {
            polylineDao.clearData()
        }
    }

    companion object {
        @Volatile
        private var instance: PolylineRepository? = null

        /**
         * The first call fixes the DAO, and later calls get that instance whatever DAO they pass.
         */
        fun getInstance(polylineDao: PolylineDao) =
            instance ?: synchronized(this) {
                instance ?: PolylineRepository(polylineDao).also { instance = it }
            }
    }
}
