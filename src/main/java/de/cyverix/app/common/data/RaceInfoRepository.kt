/*
 * Singleton front for RaceInfoDao. Insert and update are launched on Dispatchers.IO and return
 * before the write completes. Reads hand back the DAO's LiveData directly, so observers see each
 * write once Room applies it.
 */
package de.cyverix.app.common.data

import androidx.lifecycle.LiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RaceInfoRepository private constructor(private val raceInfoDao: RaceInfoDao) {

    fun insert(raceInfoData: RaceInfoData) {
        CoroutineScope(Dispatchers.IO).launch {
            raceInfoDao.insert(raceInfoData)
        }
    }

    fun update(raceInfoData: RaceInfoData) {
        CoroutineScope(Dispatchers.IO).launch {
            raceInfoDao.update(raceInfoData)
        }
    }

    fun getRaceInfoData(idParticipant: String): LiveData<RaceInfoData> {
        return raceInfoDao.getRaceInfoData(idParticipant)
    }

    companion object {

        @Volatile
        private var instance: RaceInfoRepository? = null

        /**
         * The first DAO passed builds the single instance under the lock, and the argument of
         * every later call is ignored.
         */
        fun getInstance(raceInfoDao: RaceInfoDao) =
            instance ?: synchronized(this) {
                instance ?: RaceInfoRepository(raceInfoDao)
                    .also { instance = it }
            }
    }

}
