/*
 * Holds app-wide settings that Gson reads from JSON: each property takes its value from the key
 * named in @SerializedName, and @Expose keeps it when Gson is built to skip fields without that
 * annotation. Because every constructor parameter has a default, Kotlin also generates a
 * no-argument constructor, so Gson can start from these defaults and overwrite only the keys
 * present. Serializable lets a parsed instance be passed through Java serialization.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import de.cyverix.app.common.dom.modules.NewsModule
import de.cyverix.app.common.dom.modules.ScreenMenu
import de.cyverix.app.common.dom.modules.ScreenSettings
import de.cyverix.app.home.dom.ScreenHome
import java.io.Serializable

/**
 * The JSON key numberRecentMeetings fills amountRecentMeetings, so renaming either side breaks the
 * mapping. DistanceUnit values are read from "km" or "mi" through the annotations on its
 * constants. assets and colors implement properties declared by AssetGetter and ColorGetter.
 */
data class GlobalConfigGlobal(
    @SerializedName("useGA") @Expose val useGA: Boolean = true,
    @SerializedName("numberRecentMeetings") @Expose val amountRecentMeetings: Int = 2,
    @SerializedName("pushEnabled") @Expose val pushEnabled: Boolean = false,
    @SerializedName("iapEnabled") @Expose val iapEnabled: Boolean = false,
    @SerializedName("updateIntervalFavorites") @Expose val updateIntervalFavorites: Int = 30,
    @SerializedName("updateInterval") @Expose val updateInterval: Int = 1800,
    @SerializedName("defaultDistanceUnit") @Expose val defaultDistanceUnit: DistanceUnit = DistanceUnit.KM,
    @SerializedName("defaultPageMaxCount") @Expose val defaultPageMaxCount: Int = 20,
    @SerializedName("referenceMeeting") @Expose val referenceMeeting: String? = null,
    @SerializedName("languagesAvailable") @Expose val languagesAvailable: List<String> = listOf("en"),

    @SerializedName("meetingContent") @Expose val meetingContent: Map<String, MeetingContent> = emptyMap(),
    @SerializedName("iapContent") @Expose val iapContent: List<IAPContent>? = null,

    @SerializedName("screenAbout") @Expose val screenAbout: NewsModule? = null,
    @SerializedName("screenSettings") @Expose val screenSettings: ScreenSettings? = null,
    @SerializedName("screenMenu") @Expose val screenMenu: ScreenMenu? = null,
    @SerializedName("screenHome") @Expose val screenHome: ScreenHome? = null,

    @SerializedName("lightStatusbar") @Expose val lightStatusBar: Boolean = false,

    @SerializedName("assets") @Expose override val assets: Map<String, String>? = null,
    @SerializedName("colors") @Expose override val colors: List<String>? = null
) : AssetGetter, ColorGetter, Serializable {

    /**
     * @param KM Kilometers
     * @param MI Miles
     */
    enum class DistanceUnit { @Expose @SerializedName("km") KM, @Expose @SerializedName("mi") MI }

    // Name constants so callers use one spelling when looking up configured values.
    companion object {
        //Assets
        const val ASSET_IMG_FORWARD_ARROW = "imgForwardArrow"
        /**
         * ASSET_ constants are Strings, the same type as the keys of the assets map.
         */
        const val ASSET_IMG_ICON_PUSH = "imgIconPush"

        //Colors
        const val COLOR_BACKGROUND: Int = 0
        /**
         * COLOR_ constants are consecutive Ints counting up from 0, the form of positions in a
         * List such as colors.
         */
        const val COLOR_HEADLINE_FONT: Int = 1
        const val COLOR_PRIMARY_FONT: Int = 2
        const val COLOR_SECONDARY_FONT: Int = 3
        const val COLOR_BACKGROUND_SECTION_HEADLINE_AND_SEPARATOR_LINE: Int = 4
        const val COLOR_SECTION_HEADLINE_FONT: Int = 5
        const val COLOR_TAG_RECENTLY_VIEWED_BACKGROUND: Int = 6
        const val COLOR_TAG_RECENTLY_VIEWED_FONT: Int = 7
        const val COLOR_TAG_N_FAVORITES_BACKGROUND: Int = 8
        const val COLOR_TAG_N_FAVORITES_FONT: Int = 9
        const val COLOR_TAG_MY_RACE_BACKGROUND: Int = 10
        const val COLOR_TAG_MY_RACE_FONT: Int = 11
        const val COLOR_BACKGROUND_SEARCH_FIELD: Int = 12
        const val COLOR_PLACEHOLDER_TEXT_SEARCH_FIELD_FONT: Int = 13
        const val COLOR_SEARCH_FIELD_FONT_AND_LINE_BELOW_SEARCH_FIELD: Int = 14
        const val COLOR_BACKGROUND_SEARCH_FILTER: Int = 15
        const val COLOR_SEARCH_FILTER_FONT: Int = 16
        const val COLOR_TOOLBAR_BACKGROUND: Int = 17
        const val COLOR_TOOLBAR_TEXT: Int = 18
        /**
         * Highest value is 19, so a position-based lookup needs twenty entries to reach it.
         */
        const val COLOR_NAVIGATION_BAR_BACKGROUND: Int = 19
    }
}
