/*
 * Holds the settings for an athlete detail screen, read from JSON by Gson through the key named in
 * each @SerializedName. Every constructor parameter has a default, so missing keys keep those
 * values. The map, location, info section and split table settings are plain values. Assets and
 * colors come from the AssetGetter and ColorGetter interfaces, with the companion constants naming
 * asset keys and color positions. getCellProfile and getDefaultCellProfile resolve split table
 * cell styling from splitsTableRowProfiles, and a reserved key stands for "default" at each level.
 */
package de.cyverix.app.common.dom.modules

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import de.cyverix.app.common.dom.AssetGetter
import de.cyverix.app.common.dom.AthleteDetailInfoSection
import de.cyverix.app.common.dom.AthleteDetailInfoSectionTop
import de.cyverix.app.common.dom.CellProfile
import de.cyverix.app.common.dom.ColorGetter
import de.cyverix.app.common.dom.EventLocation
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.common.dom.Intervals
import de.cyverix.app.common.dom.MapOptionsSection
import de.cyverix.app.common.dom.SplitsTableColumn
import de.cyverix.app.common.dom.UserLocation
import java.io.Serializable

/**
 * The JSON key for lightStatusBar is "lightStatusbar", with a lower-case b, so renaming either
 * side breaks the mapping. Because the class is Serializable, Java serialization of an instance
 * also needs every nested type here to be Serializable. If no splitsTableColumns key is present,
 * three columns are used, keyed "name", "diffStr" and "timeStr", with the first aligned START and
 * the other two END.
 */
data class ScreenAthleteDetail(
        @SerializedName("captionTile") @Expose
        val captionTile: String = "",
        @SerializedName("lightStatusbar") @Expose
        val lightStatusBar: Boolean = false,
        @SerializedName("infoSection") @Expose
        val infoSection: List<AthleteDetailInfoSection> = emptyList(),
        @SerializedName("infoSectionTop") @Expose
        val infoSectionTop: List<AthleteDetailInfoSectionTop> = emptyList(),
        @SerializedName("enableAddFavorites") @Expose
        val enableAddFavorites: Boolean = true,
        @SerializedName("setFinishMarkerToTrackLength") @Expose
        val setFinishMarkerToTrackLength: Boolean = true,
        @SerializedName("mapVisibility") @Expose
        val mapVisibility: MapVisibilityState = MapVisibilityState.PUBLIC,
        @SerializedName("intervals") @Expose
        val intervals: Intervals = Intervals(),
        @SerializedName("eventLocation") @Expose
        val eventLocation: EventLocation = EventLocation(),
        @SerializedName("userLocation") @Expose
        val userLocation: UserLocation = UserLocation(),
        @SerializedName("mapOptions") @Expose
        val mapOptions: List<MapOptionsSection> = emptyList(),
        @SerializedName("splitsTableColumns") @Expose
        val splitsTableColumns: List<SplitsTableColumn> = listOf(
                SplitsTableColumn("name", I18N.Key.SCREENATHLETEDETAIL_SPLIT.key, SplitsTableColumn.TextAlignment.START, false),
                SplitsTableColumn("diffStr", I18N.Key.SCREENATHLETEDETAIL_DIFF.key, SplitsTableColumn.TextAlignment.END, true, "00:00"),
                SplitsTableColumn("timeStr", I18N.Key.SCREENATHLETEDETAIL_TIME.key, SplitsTableColumn.TextAlignment.END, true, "00:00:00")),
        @SerializedName("splitsTableRowProfiles") @Expose
        val splitsTableRowProfiles: Map<String, Map<String, CellProfile>> = emptyMap(),
        @SerializedName("assets") @Expose
        override val assets: Map<String, String>? = null,
        @SerializedName("colors") @Expose
        override val colors: List<String>? = null
) : Serializable, AssetGetter, ColorGetter {

    // The JSON strings "public", "loggedIn" and "never" map to these constants, and PUBLIC is the
    // default when mapVisibility is absent.
    enum class MapVisibilityState {

        @SerializedName("public")
        @Expose
        PUBLIC,
        @SerializedName("loggedIn")
        @Expose
        LOGGED_IN,
        @SerializedName("never")
        @Expose
        NEVER

    }

    companion object {
        const val TYPE = "map"

        /**
         * Keys looked up in the assets map, which is null by default.
         */
        const val ASSET_IMG_MAP_BUTTON_CENTER_ME = "imgMapButtonCenterMe"
        const val ASSET_IMG_MAP_BUTTON_CENTER_ALL = "imgMapButtonCenterAll"
        const val ASSET_IMG_MAP_BUTTON_ADD_FAVORITE = "imgMapButtonAddFavorite"
        const val ASSET_IMG_MAP_BUTTON_OVERLAYS = "imgMapButtonOverlays"
        const val ASSET_IMG_MAP_BUTTON_BACK = "imgIconBack"

        /**
         * Positions in the colors list, 0 through 30, so a full list has 31 entries in exactly
         * this order, and inserting a new color in the middle shifts every later index.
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
        const val COLOR_SEPARATOR_NAME_TOP = 24
        const val COLOR_SEPARATOR_NAME_BOTTOM = 25
        const val COLOR_SPLIT_LIST_HIGHLIGHT_BACKGROUND = 26
        const val COLOR_SPLIT_LIST_HIGHLIGHT_TEXT = 27
        const val COLOR_TRACKING_PRIVACY_LOCK_BACKGROUND = 28
        const val COLOR_TRACKING_PRIVACY_LOCK_TEXT = 29
        const val COLOR_TRACKING_PRIVACY_LOCK_ERROR_TEXT = 30

        /**
         * Reserved map keys. KEY_DEFAULT_ROW names the row used by getDefaultCellProfile, and
         * KEY_DEFAULT_CELL is the fallback column inside any row.
         */
        const val KEY_DEFAULT_ROW = "_defaultRow"
        const val KEY_DEFAULT_CELL = "_defaultCell"
    }

    // Falls back to the row's default cell when the column has no own profile.
    fun getCellProfile(splitTag: String, columnKey: String): CellProfile? {
        // If splitTag has no row, the result is null at once. Neither the default row nor any
        // other row is consulted.
        splitsTableRowProfiles[splitTag]?.let {
            // An exact column match wins over the row's default cell.
            it[columnKey]?.let {
                return it
            }
            // Example: with profiles {"s1": {"_defaultCell": A}}, getCellProfile("s1", "timeStr")
            // returns A, while getCellProfile("s2", "timeStr") returns null.
            splitsTableRowProfiles[splitTag]?.get(KEY_DEFAULT_CELL)?.let {
                return it
            }
        }
        return null
    }

    // Resolves within the "_defaultRow" row only, including its own "_defaultCell" fallback, so a
    // caller wanting split-then-default behaviour must call getCellProfile first and then this
    // method.
    fun getDefaultCellProfile(columnKey: String): CellProfile? {
        return getCellProfile(KEY_DEFAULT_ROW, columnKey)
    }
}
