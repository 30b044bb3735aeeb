/*
 * Room queries for tutorial completion counts keyed by meeting id and tutorial key; repeat
 * completions go through setCompletions, because insert leaves existing rows alone.
 */
package de.cyverix.app.common.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface TutorialsDao {
    @Query(
        value = "SELECT amountCompleted FROM tutorials_data " +
                "WHERE meetingId = :meetingId AND tutorialKey = :tutorialKey")
    fun getCompletions(meetingId: String, tutorialKey: String): Int

    /**
     * With IGNORE, an already present key pair keeps its row and the call returns -1.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(tutorialsData: TutorialsData): Long

    @Query(
        value = "UPDATE tutorials_data " +
                "SET amountCompleted = :amount, lastCompleted = (SELECT datetime('now')) " +
                "WHERE meetingId = :meetingId AND tutorialKey = :tutorialKey")
    fun setCompletions(meetingId: String, tutorialKey: String, amount: Int)
}
