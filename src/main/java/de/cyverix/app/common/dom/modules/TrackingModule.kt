/*
 * Holds a tracking module's settings as read from JSON through Gson, where each @Expose and
 * @SerializedName pair ties a constructor property to a JSON key. It also answers whether tracking
 * is open at this moment. Raw schedule strings enter through the public isTrackingTimeFrameOpen
 * and are parsed into Joda DateTime values. A private overload then merges them with
 * startConditions and compares the result against the system clock. The companion object supplies
 * the string codes that several properties default to, plus numbered color slots and asset keys.
 */
package de.cyverix.app.common.dom.modules

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import de.cyverix.app.common.dom.LocationFilter
import de.cyverix.app.common.dom.StartConditions
import de.cyverix.app.tracking.dom.MyRaceContent
import java.io.Serializable
import org.joda.time.DateTime

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor. The
 * string defaults come from the companion constants: loginValidationField starts as
 * VALIDATION_LASTNAME, uploadDataMode as UPLOAD_DATA_MODE_LOCATION and storeUserLocationMode as
 * STORE_LOCATION_MODE_NEVER. forceLogoutDateTime is filled from the JSON key forceLogout, not from
 * a key matching its own name.
 */
data class TrackingModule(
    @Expose @SerializedName("intervals") val intervals: Intervals = Intervals(),
    @Expose @SerializedName("catNavBarStyle") val catNavBarStyle: String? = null,
    @Expose @SerializedName("startConditions") val startConditions: StartConditions? = null,
    @Expose @SerializedName("content") val content: MyRaceContent? = null,
    @Expose @SerializedName("prefixRecordLocator") val prefixRecordLocator: String? = null,
    @Expose @SerializedName("forcePrefixRecordLocator") val forcePrefixRecordLocator: Boolean = false,
    @Expose @SerializedName("loginValidationField") val loginValidationField: String = VALIDATION_LASTNAME,
    @Expose @SerializedName("locationFilter") val locationFilter: LocationFilter? = null,
    @Expose @SerializedName("confirmStart") val confirmStart: Boolean = false,
    @Expose @SerializedName("confirmStopNotFinished") val confirmStopNotFinished: Boolean = false,
    @Expose @SerializedName("confirmStopIfAudioPlaying") val confirmStopIfAudioPlaying: Boolean = false,
    @Expose @SerializedName("raceSessionsEnabled") val raceSessionsEnabled: Boolean = false,
    @Expose @SerializedName("askForFavoritePush") val askForFavoritePush: Boolean = false,
    @Expose @SerializedName("allowRestartTrackingAfterLastPosChange") val allowRestartTrackingAfterLastPosChange: Int = 60,
    @Expose @SerializedName("uploadDataMode") val uploadDataMode: String = UPLOAD_DATA_MODE_LOCATION,
    @Expose @SerializedName("storeUserLocationMode") val storeUserLocationMode: String = STORE_LOCATION_MODE_NEVER,
    @Expose @SerializedName("forceLogout") val forceLogoutDateTime: DateTime? = null
) : MeetingModule() {

    // Three interval settings nested under the JSON key intervals, defaulting to 10, 60 and 10.
    // Implementing Serializable lets this value travel through Java serialization.
    data class Intervals(
        @Expose @SerializedName("updateRaceinfo") val updateRaceInfo: Int = 10,
        @Expose @SerializedName("uploadGPSData") val uploadGPSData: Int = 60,
        @Expose @SerializedName("updateGPSData") val updateGPSData: Int = 10
    ) : Serializable

    // Parses each schedule string in its own try block, so an unparsable start does not throw away
    // a valid end. A string that Joda rejects with IllegalArgumentException leaves that side null.
    // That null only matters when startConditions has no value for the same side.
    fun isTrackingTimeFrameOpen(raceScheduledStartDateTime: String?, raceScheduledEndDateTime: String?): Boolean {

        var dateTimeStart: DateTime? = null
        var dateTimeEnd: DateTime? = null

        try {
            dateTimeStart = DateTime(raceScheduledStartDateTime)
        } catch (e: IllegalArgumentException) {
            // no valid dateTime
        }
        try {
            dateTimeEnd = DateTime(raceScheduledEndDateTime)
        } catch (e: IllegalArgumentException) {
            // no valid dateTime
        }
        return isTrackingTimeFrameOpen(dateTimeStart, dateTimeEnd)
    }

    // the start conditions' tracking window takes precedence over the race's scheduled times
    private fun isTrackingTimeFrameOpen(dateTimeStart: DateTime?, dateTimeEnd: DateTime?): Boolean {
        // Each bound is rebuilt as a DateTime from whichever source the elvis operator picked, so
        // both sides compare as epoch milliseconds.
        val _trackingBegin = DateTime(startConditions?.trackingBegin ?: dateTimeStart)
        val _trackingEnd = DateTime(startConditions?.trackingEnd ?: dateTimeEnd)
        // Both bounds are exclusive. With begin 10:00 and end 12:00, a clock reading of 11:00
        // gives true, while exactly 10:00 or exactly 12:00 gives false. The system clock is read
        // separately for each of the two comparisons.
        return (_trackingBegin.millis < System.currentTimeMillis() && _trackingEnd.millis > System.currentTimeMillis())
    }

    companion object {
        /**
         * Fixed type string for this module kind.
         */
        const val TYPE = "tracking"

        /**
         * Color slots are numbered consecutively from 0 to 49 with no gaps or repeats. A new slot
         * would take 50, and reusing a number would make two names point to the same slot.
         */
        const val COLOR_EVENT_DETAIL_TILE_BACKGROUND = 0
        const val COLOR_EVENT_DETAIL_TILE_FONT = 1
        const val COLOR_EVENT_DETAIL_TILE_SHADOW = 2
        const val COLOR_LOGIN_BACKGROUND = 3
        const val COLOR_LOGIN_TEXT = 4
        const val COLOR_LOGIN_TEXT_FIELD_BACKGROUND = 5
        const val COLOR_LOGIN_TEXT_FIELD_BORDER = 6
        const val COLOR_LOGIN_TEXT_TEXT_FIELD = 7
        const val COLOR_LOGIN_PLACEHOLDER_TEXT_TEXT_FIELD = 8
        const val COLOR_MY_TRACKING_TOP_BACKGROUND = 9
        const val COLOR_MY_TRACKING_TOP_TEXT_PRIMARY = 10
        const val COLOR_MY_TRACKING_TOP_TEXT_SECONDARY = 11
        const val COLOR_MY_TRACKING_BOTTOM_BACKGROUND = 12
        const val COLOR_MY_TRACKING_BOTTOM_TEXT_PRIMARY = 13
        const val COLOR_MY_TRACKING_BOTTOM_TEXT_SECONDARY = 14
        const val COLOR_MY_TRACKING_SWIPE_DOT_ACTIVE = 15
        const val COLOR_MY_TRACKING_SWIPE_DOTS_INACTIVE = 16
        const val COLOR_MY_TRACKING_TRACKING_STATUS_BACKGROUND_ACTIVE = 17
        const val COLOR_MY_TRACKING_TRACKING_STATUS_TEXT_ACTIVE = 18
        const val COLOR_MY_TRACKING_TRACKING_STATUS_BACKGROUND_INACTIVE = 19
        const val COLOR_MY_TRACKING_TRACKING_STATUS_TEXT_INACTIVE = 20
        const val COLOR_TUTORIAL_BACKGROUND = 21
        const val COLOR_TUTORIAL_TOP_TEXT = 22
        const val COLOR_TUTORIAL_BOTTOM_TEXT = 23
        const val COLOR_TUTORIAL_SWIPE_DOT_ACTIVE = 24
        const val COLOR_TUTORIAL_SWIPE_DOTS_INACTIVE = 25
        const val COLOR_TUTORIAL_TOP_BACKGROUND = 26
        const val COLOR_TOOLBAR_SHADOW = 27
        const val COLOR_TOOLBAR_BACKGROUND = 28
        const val COLOR_TOOLBAR_ITEMS = 29
        const val COLOR_TITLE_FONT_COLOR = 30
        const val COLOR_CATEGORY_TOOLBAR_BACKGROUND = 31
        const val COLOR_CATEGORY_TOOLBAR_ITEM_BACKGROUND_ACTIVE = 32
        const val COLOR_CATEGORY_TOOLBAR_ITEM_BACKGROUND_INACTIVE = 33
        const val COLOR_CATEGORY_TOOLBAR_ITEM_BORDER_ACTIVE = 34
        const val COLOR_CATEGORY_TOOLBAR_ITEM_BORDER_INACTIVE = 35
        const val COLOR_CATEGORY_TOOLBAR_ITEM_TEXT_ACTIVE = 36
        const val COLOR_CATEGORY_TOOLBAR_ITEM_TEXT_INACTIVE = 37
        const val COLOR_LOGIN_BUTTON_BACKGROUND = 38
        const val COLOR_LOGIN_BUTTON_BORDER = 39
        const val COLOR_LOGIN_BUTTON_TEXT = 40
        const val COLOR_MY_RACE_TOOLBAR_SHADOW = 41
        const val COLOR_MY_RACE_TOOLBAR_BACKGROUND = 42
        const val COLOR_MY_RACE_TOOLBAR_ICON = 43
        const val COLOR_MY_RACE_TOOLBAR_TITLE = 44
        const val COLOR_MY_RACE_TRACKING_STATUS_LABEL_BACKGROUND = 45
        const val COLOR_MY_RACE_TRACKING_STATUS_LABEL_TEXT = 46
        const val COLOR_MY_TRACKING_BUTTON_BACKGROUND = 47
        const val COLOR_MY_TRACKING_BUTTON_BORDER = 48
        const val COLOR_MY_TRACKING_BUTTON_TEXT = 49

        /**
         * Asset keys; each value is the camel-case form of its constant's name.
         */
        const val ASSET_IMG_BUTTON_LOGOUT = "imgButtonLogout"
        const val ASSET_IMG_BUTTON_LOGOUT_ACTIVE = "imgButtonLogoutActive"
        const val ASSET_IMG_BUTTON_MAP = "imgButtonMap"
        const val ASSET_IMG_BUTTON_MAP_ACTIVE = "imgButtonMapActive"
        const val ASSET_IMG_BUTTON_TRACKING = "imgButtonTracking"
        const val ASSET_IMG_BUTTON_TRACKING_ACTIVE = "imgButtonTrackingActive"
        const val ASSET_IMG_CHECKMARK = "imgCheckmark"
        const val ASSET_IMG_HEADER_TUTORIAL = "imgHeaderTutorial"
        const val ASSET_IMG_MENU_LABEL_DEFAULT = "imgMenuLabelDefault"
        const val ASSET_IMG_MENU_LABEL_GPS_ACTIVE = "imgMenuLabelGPSActive"
        const val ASSET_IMG_MENU_LABEL_LOGGED_IN = "imgMenuLabelLoggedIn"

        /**
         * Codes for loginValidationField, with lastname as the default. The field is a plain
         * String, so nothing here rejects other values.
         */
        const val VALIDATION_LASTNAME = "lastname"
        const val VALIDATION_EMAIL = "email"
        const val VALIDATION_BIRTHDAY = "dateOfBirth"

        /**
         * Codes for uploadDataMode, with location as the default. As with the other mode fields,
         * any string from the JSON is kept unchanged.
         */
        const val UPLOAD_DATA_MODE_ALL = "all"
        const val UPLOAD_DATA_MODE_DISTANCE = "distance"
        const val UPLOAD_DATA_MODE_LOCATION = "location"
        const val UPLOAD_DATA_MODE_NONE = "none"

        /**
         * Codes for storeUserLocationMode, with never as the default.
         */
        const val STORE_LOCATION_MODE_FOREVER = "forever"
        const val STORE_LOCATION_MODE_UNTIL_DNS = "untildns"
        const val STORE_LOCATION_MODE_NEVER = "never"
    }
}
