/*
 * Repository that hands global config lookups and inserts for an API key straight to the
 * GlobalConfigDao on the caller's thread, except deleteAll, which runs on the IO dispatcher; one
 * shared instance is created lazily through getInstance.
 */
package de.cyverix.app.common.data

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GlobalConfigRepository private constructor(private val globalConfigDao: GlobalConfigDao) {
    /**
     * Returns the Job right away without waiting, so a caller must join it before relying on the
     * table being empty.
     */
    fun deleteAll() = CoroutineScope(Dispatchers.IO).launch {
        globalConfigDao.deleteAll()
    }
    fun getByApiKey(apiKey: String): GlobalConfigData? {
        return globalConfigDao.getByApiKey(apiKey)
    }

    fun getNextRequest(apiKey: String): Long {
        return globalConfigDao.getNextRequest(apiKey)
    }

    fun insert(globalConfigData: GlobalConfigData) : Long {
        return globalConfigDao.insert(globalConfigData)
    }

    companion object {
        // For Singleton instantiation
        @Volatile private var instance: GlobalConfigRepository? = null

        fun getInstance(globalConfigDao: GlobalConfigDao): GlobalConfigRepository {
            // Double-checked locking: the volatile read skips the lock once set, and the second
            // check stops two threads both building one; a dao passed on later calls is ignored.
            return instance ?: synchronized(this) {
                instance ?: GlobalConfigRepository(globalConfigDao).also { instance = it }
            }
        }
    }
}
