/*
 * Holds a screen's styling as Gson-mapped, serializable data: a caption, a status bar flag, asset
 * URLs looked up by key, and a list of color strings. Callers read single colors through getColor
 * with one of the COLOR_* indices below and a fallback value, which is passed on to
 * AppUtils.extractColor.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import de.cyverix.app.common.AppUtils
import java.io.Serializable

data class ScreenSettings(
    /**
     * Ueberschrift des Tabs (genauer gesagt die Werbung oder der Event-Name)
     */
    @SerializedName("captionTile")
    @Expose
    val captionTile: String = "" ,

    //sorgt fuer dunkle oder helle Textkurven oben in der Anzeige
    @SerializedName("lightStatusbar")
    @Expose
    val lightStatusBar: Boolean = false,

    @SerializedName("assets")
    @Expose
    val assets: Map<String,String> = emptyMap(),

    @SerializedName("colors")
    @Expose
    override val colors: List<String> = emptyList()
): Serializable, ColorGetter {

    companion object{

        /**
         * Positions in the colors list, read as getColor(COLOR_TEXT_PRIMARY, fallback) for the
         * entry at index 2.
         */
        const val COLOR_BACKGROUND = 0
        const val COLOR_BACKGROUND_ITEM  = 1
        const val COLOR_TEXT_PRIMARY = 2
        const val COLOR_TEXT_SECONDARY = 3
        const val COLOR_CELL_SEPARATOR_LINE = 4
        const val COLOR_TOOLBAR_ITEMS  = 5
        const val COLOR_TITLE_FONT_COLOR = 6
        const val COLOR_TOOLBAR_BACKGROUND = 7
        const val COLOR_TOOLBAR_SHADOW = 8

        const val ASSET_IMG_MENU_ICON = "imgMenuIcon"

    }


    /**
     * Gives the URL stored under the key, for example ASSET_IMG_MENU_ICON, or null when the key is
     * absent.
     */
    fun getAssetUrl(key: String): String? {
        return if (assets.containsKey(key)) assets[key]!! else null
    }

    override fun getColor(colorIndex: Int, defaultValue: Int): Int {
        return AppUtils.extractColor(colors,colorIndex,defaultValue)
    }
}
