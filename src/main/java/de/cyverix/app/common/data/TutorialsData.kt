/*
 * Room row recording how often a tutorial was completed and when, either per meeting or globally.
 */
package de.cyverix.app.common.data

import androidx.annotation.NonNull
import androidx.room.Entity
import org.joda.time.DateTime

@Entity(
    tableName = "tutorials_data",
    primaryKeys = ["meetingId", "tutorialKey"]
)
data class TutorialsData(
    @NonNull
    val meetingId: String = MEETING_ID_KEY_GLOBAL,
    @NonNull
    val tutorialKey: String = "",
    var lastCompleted: DateTime = DateTime(),
    var amountCompleted: Int = 1
) {
    companion object {
        /**
         * The literal text "null" marks completions tied to no meeting.
         */
        const val MEETING_ID_KEY_GLOBAL = "null"
    }
}
