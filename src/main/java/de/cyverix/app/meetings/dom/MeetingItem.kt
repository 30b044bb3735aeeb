/*
 * Holds one row of the meetings list, which is either a headline (when categoryName is set) or a
 * meeting with flags showing the user's ties to it.
 */
package de.cyverix.app.meetings.dom

import de.cyverix.app.common.dom.Meeting
import java.io.Serializable

/** Holds the list data.  */
data class MeetingItem(
    var isRecentlyViewed: Boolean = false,
    var isLoggedIn: Boolean = false,
    var isNotificationEnabled: Boolean = false,
    var favoritesCount: Int = 0,
    val categoryName: String? = null, // set for items used as headline
    val meeting: Meeting? = null
) : Serializable {

    val meetingId: String? get() {
        return meeting?.idMeeting
    }

    fun isCategoryNameItem(): Boolean {
        return !categoryName.isNullOrBlank()
    }

    /**
     * True if any flag is set or favoritesCount is positive.
     */
    fun isMyMeeting(): Boolean {
        return isRecentlyViewed || isLoggedIn || isNotificationEnabled || favoritesCount > 0
    }
}
