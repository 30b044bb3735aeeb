/*
 * Holds the menu screen's configuration as Gson maps it from JSON, with each property bound to the
 * key named in its SerializedName. Every parameter has a default, so a key missing from the JSON
 * keeps that default. The companion constants give positions in colors and keys in assets.
 */
package de.cyverix.app.common.dom.modules

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import de.cyverix.app.common.dom.AssetGetter
import de.cyverix.app.common.dom.ColorGetter
import java.io.Serializable

data class ScreenMenu(

    // *****************
    // Attributes
    // *****************

    @SerializedName("captionTile")
    @Expose
    val captionTile: String = "",

    @SerializedName("title")
    @Expose
    val title: String = SHOW_MEETING_NAME_FLAG,

    // *****************
    // framework data
    // *****************

    @SerializedName("assets")
    @Expose
    override val assets: Map<String, String>? = null,

    @SerializedName("colors")
    @Expose
    override val colors: List<String>? = null


) : Serializable, AssetGetter, ColorGetter {

    companion object {

        /**
         * Default for title, so a config without a title key carries this marker instead of real
         * text.
         */
        const val SHOW_MEETING_NAME_FLAG = "_meetingname"

        // colors
        const val COLOR_BACKGROUND = 0
        const val COLOR_BACKGROUND_ITEM = 1
        const val COLOR_TEXT = 2
        const val COLOR_CELL_SEPARATOR_LINE = 3
        const val COLOR_FONT_SELECTION_HEADLINE = 4

        // assets
        const val ASSET_IMG_MENU_ICON_TRASH = "imgMenuIconTrash"
        const val ASSET_IMG_MENU_ICON_EARTH = "imgMenuIconEarth"
    }
}
