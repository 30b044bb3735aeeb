package de.cyverix.app.common.data

import androidx.annotation.NonNull
import androidx.room.Entity
import we.b_2

@Entity(
    tableName = "tutorials_data",
    primaryKeys = ["meetingId", "tutorialKey"]
)
data class TutorialsData(
    @NonNull
    val meetingId: String = MEETING_ID_KEY_GLOBAL,
    @NonNull
    val tutorialKey: String = "",
    var lastCompleted: b_2 = b_2(),
    var amountCompleted: Int = 1
) {
    companion object {
        const val MEETING_ID_KEY_GLOBAL = "null"
    }
}
