/*
 * Describes the settings screen as Gson parses it from JSON: a caption, the status bar style and
 * two collection switches for analytics and crash reporting, each false unless the JSON sets it to
 * true. Its assets and colors default to empty collections rather than null, so a missing key
 * yields an empty map or list.
 */
package de.cyverix.app.common.dom.modules

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import de.cyverix.app.common.dom.AssetGetter
import de.cyverix.app.common.dom.ColorGetter
import java.io.Serializable

data class ScreenSettings(

    // *****************
    // Public settings
    // *****************

    @SerializedName("captionTile")
    @Expose
    val captionTile: String = "",

    @SerializedName("lightStatusbar")
    @Expose
    val lightStatusBar: Boolean = false,

    @SerializedName("optionGAAnalyticsCollection")
    @Expose
    val optionGAAnalyticsCollection: Boolean = false,

    @SerializedName("optionGACrashlyticsCollection")
    @Expose
    val optionGACrashlyticsCollection: Boolean = false,


    // *****************
    // framework data
    // *****************

    @SerializedName("assets")
    @Expose
    override val assets: Map<String, String> = emptyMap(),

    @SerializedName("colors")
    @Expose
    override val colors: List<String> = emptyList(),

) : Serializable, AssetGetter, ColorGetter {

    /**
     * Nine colour positions, 0 to 8, and one asset key.
     */
    companion object {

        // colors
        const val COLOR_BACKGROUND = 0
        const val COLOR_BACKGROUND_ITEM = 1
        const val COLOR_TEXT_PRIMARY = 2
        const val COLOR_TEXT_SECONDARY = 3
        const val COLOR_CELL_SEPARATOR_LINE = 4
        const val COLOR_TOOLBAR_ITEMS = 5
        const val COLOR_TITLE_FONT_COLOR = 6
        const val COLOR_TOOLBAR_BACKGROUND = 7
        const val COLOR_TOOLBAR_SHADOW = 8

        // assets
        const val ASSET_IMG_MENU_ICON = "imgMenuIcon"
    }
}
