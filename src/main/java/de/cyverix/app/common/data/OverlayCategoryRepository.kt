/*
 * Wraps OverlayCategoryDao behind a single shared instance. Reads run on the caller's thread.
 * Writes are launched on a fresh IO coroutine each time and return its Job, so callers that need
 * the rows to be settled must join that Job before they read.
 */
package de.cyverix.app.common.data

import de.cyverix.app.map.dom.OverlayCategoryList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class OverlayCategoryRepository private constructor(
        private val overlayCategoryDao: OverlayCategoryDao) {

    /**
     * A null result from the DAO becomes an empty list, so callers always receive a list object.
     */
    fun getOverlayCategoryList(idMeeting: String): OverlayCategoryList = OverlayCategoryList(
            overlayCategoryDao.findByIdMeeting(idMeeting) ?: emptyList()
    )

    /**
     * Clears every meeting's categories before inserting, so after the Job completes the table
     * holds exactly this list.
     */
    fun insertAll(list: List<OverlayCategoryData>): Job =
            CoroutineScope(Dispatchers.IO).launch {
                overlayCategoryDao.deleteAll()
                overlayCategoryDao.insertAll(list)
            }

    /**
     * A null idMeeting wipes the whole table. Otherwise only that meeting's rows are removed.
     */
    fun delete(idMeeting: String?): Job =
            CoroutineScope(Dispatchers.IO).launch {
                if (idMeeting == null) {
                    overlayCategoryDao.deleteAll()
                } else {
                    overlayCategoryDao.delete(idMeeting)
                }
            }

    companion object {
        @Volatile
        private var instance: OverlayCategoryRepository? = null

        /**
         * Uses double-checked locking on the volatile field. Once an instance exists, any DAO
         * passed in later calls is ignored.
         */
        fun getInstance(overlayCategoryDao: OverlayCategoryDao) =
                instance
                        ?: synchronized(this) {
                    instance
                            ?: OverlayCategoryRepository(overlayCategoryDao).also { instance = it }
                }

    }
}
