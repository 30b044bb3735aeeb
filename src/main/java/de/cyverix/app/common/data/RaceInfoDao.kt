/*
 * Room DAO for raceInfoData. Inserting replaces any row with the same idParticipant, update
 * changes an existing row, and the LiveData query re-emits whenever Room sees the table change.
 */
package de.cyverix.app.common.data

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface RaceInfoDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(raceInfoData: RaceInfoData)

    @Update
    suspend fun update(raceInfoData: RaceInfoData)

    @Query("SELECT * FROM raceInfoData WHERE idParticipant = :idParticipant")
    fun getRaceInfoData(idParticipant: String): LiveData<RaceInfoData>

}
