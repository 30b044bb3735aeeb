/*
 * Collects intent extra keys, intent actions, the user language parameter and filter-button pixel
 * sizes in one object; the first three keys and the language parameter alias constants of
 * MeetingActivity and BaseConstants, so both names always hold the same value.
 */
package de.cyverix.app.common

import android.content.res.Resources

/**
 * Intent keys/actions and UI values of the app
 */
object AppConstants {

    const val INTENT_KEY_MEETING_ID = MeetingActivity.INTENT_KEY_MEETING_ID
    const val INTENT_KEY_PARTICIPANT_ID = MeetingActivity.INTENT_KEY_PARTICIPANT_ID
    const val INTENT_KEY_MODULE_NAME = MeetingActivity.INTENT_KEY_MODULE_NAME
    const val INTENT_KEY_NEWS_MODULE = "intent_extra_news"
    const val INTENT_KEY_LOGIN_ID = "login_id"
    const val INTENT_KEY_LOGIN_LASTNAME = "lastname"

    const val INTENT_ACTION_SHOW_NEWS = "intent_action_news"
    const val INTENT_ACTION_SHOW_ATHLETE_DETAILS = "intent_action_athlete_details"

    @JvmField
    val PARAM_USER_LANG: String = BaseConstants.PARAM_USER_LANG

    /**
     * Converts dp to whole pixels with the system display density, truncating toward zero: at
     * density 2.625, 12 dp gives 31.5 and becomes 31, 6 dp becomes 15 and 8 dp becomes 21.
     */
    object UI {
        private val density = Resources.getSystem().displayMetrics.density

        @JvmField
        val FILTER_BUTTON_PADDING_HORIZONTAL: Int = (12 * density).toInt()

        @JvmField
        val FILTER_BUTTON_PADDING_VERTICAL: Int = (6 * density).toInt()

        @JvmField
        val FILTER_FLOW_LAYOUT_ITEM_SPACING: Int = (8 * density).toInt()
    }
}
