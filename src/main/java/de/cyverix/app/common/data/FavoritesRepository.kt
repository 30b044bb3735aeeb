/*
 * Process-wide wrapper over FavoritesDao. Reads pass straight through, while storing and removing
 * run on Dispatchers.IO in a fresh scope and return before the write happens; collectors of getAll
 * or getAllIds see the change once it commits.
 */
package de.cyverix.app.common.data

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class FavoritesRepository private constructor(private val favoritesDao: FavoritesDao) {

    companion object {
        @Volatile
        private var instance: FavoritesRepository? = null

        /**
         * Double-checked locking on the volatile instance; the first DAO passed is kept and later
         * arguments are ignored.
         */
        fun getInstance(favoritesDao: FavoritesDao) =
            instance ?: synchronized(this) {
                instance ?: FavoritesRepository(favoritesDao).also { instance = it }
            }
    }

    /**
     * Runs a blocking query on every access.
     */
    val allMeetingsWithFavorites: Set<String>
        get() = favoritesDao.getAllMeetingIds().toSet()

    fun getAll(meetingId: String): Flow<List<FavoriteData>> = favoritesDao.getAll(meetingId)

    fun getAllIds(meetingId: String): Flow<List<String>> = favoritesDao.getAllIds(meetingId)

    fun getAllIdsStatic(meetingId: String): List<String> = favoritesDao.getAllIdsStatic(meetingId)

    fun countForMeetingId(meetingId: String): Int = favoritesDao.countByMeeting(meetingId)

    /**
     * Returns at once, so getAllIdsStatic or countForMeetingId called right afterwards may not see
     * this row yet.
     */
    fun storeFavorite(favoriteData: FavoriteData) {
        CoroutineScope(Dispatchers.IO).launch {
            favoritesDao.insert(favoriteData)
        }
    }

    fun removeFavorite(meetingId: String, participantId: String) {
        CoroutineScope(Dispatchers.IO).launch {
            favoritesDao.delete(meetingId, participantId)
        }
    }
}
