/*
 * Holds an event's display configuration read from JSON through Gson: its name, label styling,
 * feature flags, sponsor links, an event definition, and the assets map and colors list it exposes
 * as AssetGetter and ColorGetter. The companion object names the asset keys and the color
 * positions callers use to look into those collections. clone builds a second instance from the
 * same field values, and eventName picks the name to show.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The JSON keys in SerializedName differ in case from the property names, for example
 * "eventlabelBorderWidth" and "myraceStartStopRacetime", so renaming a property is safe but
 * editing a key string breaks parsing.
 */
data class Event(
        @Expose @SerializedName("name") var name: String? = null,
        @Expose @SerializedName("eventlabelBorderWidth") var eventLabelBorderWidth: Int? = null,
        @Expose @SerializedName("eventlabelCornerRadius") var eventLabelCornerRadius: Float = 8f,
        @Expose @SerializedName("userLocationEnabled") var userLocationEnabled: Boolean? = null,
        @Expose @SerializedName("myraceFeedbackCountdownSec") var myRaceFeedbackCountdownSec: Int? = null,
        @Expose @SerializedName("myraceStartStopRacetime") var myRaceStartStopRaceTime: Boolean = true,
        @Expose @SerializedName("sponsorLinks") var sponsorLinks: MutableList<SponsorLink>? = null,
        @Expose @SerializedName("iapEnabled") var iapEnabled: Boolean? = null,
        @Expose @SerializedName("gpsTrackingStartEnabled") var gpsTrackingStartEnabled: Boolean? = null,
        @Expose @SerializedName("eventDefinition") var eventDefinition: EventDefinition? = null,
        @Expose @SerializedName("assets") override var assets: MutableMap<String, String>? = null,
        @Expose @SerializedName("colors") override var colors: MutableList<String>? = null
) : Serializable, ColorGetter, AssetGetter {

    /**
     * These strings are the keys expected in the assets map.
     */
    companion object {
        const val ASSET_IMG_SWITCH_MAP_USER = "imgSwitchMapUser"
        const val ASSET_IMG_SWITCH_MAP_EVENT = "imgSwitchMapEvent"

        const val ASSET_IMG_LABEL_MAP = "imgLabelMap"

        const val ASSET_IMG_FAVORITE = "imgFavorite"
        const val ASSET_IMG_FAVORITE_ACTIVE = "imgFavoriteActive"

        const val ASSET_IMG_CIRCLE_LIST = "imgCircleList"
        const val ASSET_IMG_CIRCLE_LIST_MUTED = "imgCircleListMuted"

        const val ASSET_IMG_CIRCLE_MAP = "imgCircleMap"
        const val ASSET_IMG_CIRCLE_MAP_ACTIVE = "imgCircleMapActive"
        const val ASSET_IMG_CIRCLE_MAP_ACTIVE_MUTED = "imgCircleMapActiveMuted"


        const val KEY_DEFAULT  = "_default"

        // Color indices into the colors list
        const val COLOR_MAIN_FILTER_BUTTON = 0
        const val COLOR_MAIN_FILTER_BUTTON_BORDER = 1
        const val COLOR_MAIN_FILTER_BUTTON_TEXT = 2
        const val COLOR_MAIN_FILTER_BUTTON_HIGHLIGHTED = 3
        const val COLOR_MAIN_FILTER_BUTTON_BORDER_HIGHLIGHTED = 4
        const val COLOR_MAIN_FILTER_BUTTON_TEXT_HIGHLIGHTED = 5
        const val COLOR_MAIN_BACKGROUND = 6
        const val COLOR_MAIN_TEXT = 7
        const val COLOR_MAIN_SECONDARY_TEXT = 8
        const val COLOR_EVENT_LABEL_BACKGROUND = 9
        const val COLOR_EVENT_LABEL_BORDER = 10
        const val COLOR_EVENT_LABEL_TEXT = 11
        const val COLOR_EVENT_LABEL_DETAIL_SCREEN_BACKGROUND = 12
        const val COLOR_EVENT_LABEL_DETAIL_SCREEN_BORDER = 13
        const val COLOR_EVENT_LABEL_DETAIL_SCREEN_TEXT = 14
        const val COLOR_TEXT_CIRCLE_LIST = 15
        /**
         * Positions 16 to 21 have no named constant here, so a colors list must still hold entries
         * at those positions for indices 22 to 27 to line up.
         */
        const val COLOR_TOP_RIGHT_LABEL_BACKGROUND = 22
        const val COLOR_TOP_RIGHT_LABEL_BORDER = 23
        const val COLOR_TOP_RIGHT_LABEL_TEXT = 24
        const val COLOR_TEXT_CIRCLE_MAP = 25
        const val COLOR_INFO_SECTION_TOP_BACKGROUND = 26
        const val COLOR_INFO_SECTION_TOP_TEXT_NAME = 27
    }

    /**
     * Only references are copied, so the clone shares the same colors list, assets map,
     * sponsorLinks list and eventDefinition object with this instance, and changing their contents
     * through one is seen through the other.
     */
    fun clone() : Event {
        return Event(
            colors = colors,
            assets = assets,
            name = name,
            eventLabelBorderWidth = eventLabelBorderWidth,
            eventLabelCornerRadius = eventLabelCornerRadius,
            userLocationEnabled = userLocationEnabled,
            myRaceFeedbackCountdownSec = myRaceFeedbackCountdownSec,
            myRaceStartStopRaceTime = myRaceStartStopRaceTime,
            sponsorLinks = sponsorLinks,
            iapEnabled = iapEnabled,
            gpsTrackingStartEnabled = gpsTrackingStartEnabled,
            eventDefinition = eventDefinition
        )
    }

    /**
     * Uses name when it is non-null, otherwise eventDefinition's nameText, and yields null when
     * name is null and either eventDefinition or its nameText is null.
     */
    val eventName get() = name ?: eventDefinition?.nameText
}
