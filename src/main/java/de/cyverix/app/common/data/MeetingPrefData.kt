/*
 * Per-meeting user preferences such as the tutorial flag, last visit, login details, push and map
 * settings, and privacy records.
 */
package de.cyverix.app.common.data

import org.joda.time.DateTime

data class MeetingPrefData(

    val meetingId: String = "",
    var showTutorial: Boolean = true,
    var lastVisited: DateTime? = DateTime(),
    var loginId: String? = null,
    var recordLocator: String? = null,
    var personId: String? = null,
    var audioFeedbackEnabled: Boolean? = null,
    var audioExperienceEnabled: Boolean? = null,
    var favoritesPush: Boolean? = null,
    val newsPushes: MutableMap<String, Boolean>? = mutableMapOf(),
    val mapPreferences: MutableMap<String, Any> = mutableMapOf(),
    var roleProfile: String? = null,
    val privacyData: MutableList<PrivacyData> = mutableListOf(),
    var loginTimeout: DateTime? = null
) {
    /**
     * A null, empty or whitespace-only loginId counts as logged out.
     */
    fun isLoggedIn(): Boolean {
        return !loginId.isNullOrBlank()
    }

    companion object {
        const val MAP_TYPE_PREFIX = "_mapstyle"
    }
}
