/*
 * Room access to the globalconfig table, which holds one row per apiKey: read a row or its
 * nextRequest, insert with replacement, or clear the table.
 */
package de.cyverix.app.common.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface GlobalConfigDao {
    @Query("SELECT * FROM globalconfig WHERE apiKey = :apiKey")
    fun getByApiKey(apiKey: String): GlobalConfigData?

    @Query("SELECT nextRequest FROM globalconfig WHERE apiKey = :apiKey")
    fun getNextRequest(apiKey: String): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(globalConfigData: GlobalConfigData): Long

    @Query("DELETE FROM globalconfig")
    fun deleteAll()
}
