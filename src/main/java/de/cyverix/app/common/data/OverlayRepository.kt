/*
 * Keeps one shared repository over the overlay DAO. The read runs on the caller's thread, while
 * delete and replace each start a new IO coroutine and return its Job, which callers can join or
 * cancel.
 */
package de.cyverix.app.common.data

import de.cyverix.app.map.dom.OverlayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class OverlayRepository private constructor(private val overlayDao: OverlayDao) {

    fun getOverlayList(idCategory: String): OverlayList = OverlayList(overlayDao.findByIdMeeting(idCategory))

    fun deleteAll(): Job = CoroutineScope(Dispatchers.IO).launch { overlayDao.deleteAll() }

    // Replaces all stored overlays with the given list
    fun insertAll(list: List<OverlayData>): Job = CoroutineScope(Dispatchers.IO).launch {
        // Both steps run in order inside one coroutine, so the new rows are written only after the
        // delete has returned.
        overlayDao.deleteAll()
        overlayDao.insertAll(list)
    }

    companion object {
        @Volatile
        private var instance: OverlayRepository? = null

        /**
         * Double-checked locking: the volatile read skips the lock once an instance exists, and
         * the second check stops two threads from each building one. Later calls keep the first
         * DAO.
         */
        fun getInstance(overlayDao: OverlayDao) =
            instance ?: synchronized(this) {
                instance ?: OverlayRepository(overlayDao).also { instance = it }
            }
    }
}
