/*
 * Models one screen's configuration as Gson-mapped fields: text, flags, info sections, map
 * settings, a colour list and an asset map. The @Expose and @SerializedName annotations tie each
 * property to its JSON key. Callers read colours through getColor with the COLOR_ indices from the
 * companion and look up asset URLs through getAssetUrl with the ASSET_ keys.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import de.cyverix.app.common.AppUtils
import java.io.Serializable

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor.
 * Gson can build through it, which keeps these defaults for keys absent from the JSON; for
 * example, a missing "mapVisibility" stays PUBLIC.
 */
data class ScreenAthleteDetail(
    @Expose @SerializedName("captionTile") val captionTile: String = "",
    @Expose @SerializedName("lightStatusbar") val lightStatusBar: Boolean = false,
    @Expose @SerializedName("infoSection") val infoSection: List<AthleteDetailInfoSection> = emptyList(),
    @Expose @SerializedName("infoSectionTop") val infoSectionTop: List<AthleteDetailInfoSectionTop> = emptyList(),
    @Expose @SerializedName("enableAddFavorites") val enableAddFavorites: Boolean = true,
    @Expose @SerializedName("setFinishMarkerToTrackLength") val setFinishMarkerToTrackLength: Boolean = true,
    @Expose @SerializedName("mapVisibility") val mapVisibility: MapVisibilityState = MapVisibilityState.PUBLIC,
    @Expose @SerializedName("intervals") val intervals: Intervals = Intervals(),
    @Expose @SerializedName("eventLocation") val eventLocation: EventLocation = EventLocation(),
    @Expose @SerializedName("userLocation") val userLocation: UserLocation = UserLocation(),
    @Expose @SerializedName("mapOptions") val mapOptions: List<MapOptionsSection> = emptyList(),
    @Expose @SerializedName("colors") override val colors: List<String> = emptyList(),
    @Expose @SerializedName("assets") val assets: Map<String, String> = emptyMap(),
) : Serializable, ColorGetter {

    /**
     * Plain map lookup that returns null when the key is absent, so callers must handle a missing
     * asset.
     */
    fun getAssetUrl(key: String) = assets[key]

    /**
     * Satisfies ColorGetter by passing the colors list, the requested index and the caller's
     * fallback unchanged to AppUtils.extractColor.
     */
    override fun getColor(colorIndex: Int, defaultValue: Int) =
        AppUtils.extractColor(colors, colorIndex, defaultValue)

    enum class MapVisibilityState {
        @Expose @SerializedName("public") PUBLIC,
        @Expose @SerializedName("loggedIn") LOGGED_IN,
        @Expose @SerializedName("never") NEVER
    }

    companion object {
        /**
         * Positions 0 to 23 meant as colorIndex for getColor; COLOR_PRIMARY_TEXT, for example,
         * requests entry 1 of colors.
         */
        const val COLOR_BACKGROUND = 0
        const val COLOR_PRIMARY_TEXT = 1
        const val COLOR_SECONDARY_TEXT = 2
        const val COLOR_ADD_FAVORITES_BUTTON_BACKGROUND = 3
        const val COLOR_ADD_FAVORITES_BUTTON_BORDER = 4
        const val COLOR_ADD_FAVORITES_BUTTON_TEXT = 5
        const val COLOR_FAVORITES_BAR_BACKGROUND = 6
        const val COLOR_POI_BAR_BACKGROUND = 7
        const val COLOR_POI_BAR_TEXT = 8
        const val COLOR_TEXT_EMPTY_VALUE = 9
        const val COLOR_TOOLBAR_SHADOW = 10
        const val COLOR_TOOLBAR_BACKGROUND = 11
        const val COLOR_TOOLBAR_ITEMS = 12
        const val COLOR_TITLE_FONT_COLOR = 13
        const val COLOR_INFO_SECTION_POPOVER_BACKGROUND = 14
        const val COLOR_INFO_SECTION_POPOVER_TEXT = 15
        const val COLOR_MAP_PURCHASE_VIEW_BACKGROUND = 16
        const val COLOR_MAP_PURCHASE_MESSAGE_BACKGROUND = 17
        const val COLOR_MAP_PURCHASE_MESSAGE_HEADLINE_TEXT = 18
        const val COLOR_MAP_PURCHASE_MESSAGE_CONTENT_TEXT = 19
        const val COLOR_MAP_PURCHASE_MESSAGE_BUTTON_BACKGROUND = 20
        const val COLOR_MAP_PURCHASE_MESSAGE_BUTTON_TEXT = 21
        const val COLOR_MAP_DRAG_HANDLE = 22
        const val COLOR_MAP_PURCHASE_MESSAGE_SUBTITLE = 23

        /**
         * Keys meant for getAssetUrl to look up in assets.
         */
        const val ASSET_IMG_MAP_BUTTON_CENTER_ALL = "imgMapButtonCenterAll"
        const val ASSET_IMG_MAP_BUTTON_OVERLAYS = "imgMapButtonOverlays"
        const val ASSET_IMG_MAP_BUTTON_ADD_FAVORITE = "imgMapButtonAddFavorite"
        const val ASSET_IMG_MAP_BUTTON_CENTER_ME = "imgMapButtonCenterMe"
    }
}
