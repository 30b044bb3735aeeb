/*
 * Carries the "more" screen's settings from JSON through Gson, with defaults standing in for
 * absent keys: no caption, lightStatusBar false and a navigation shadow radius of zero. Unlike the
 * settings screen, assets and colors stay null when the JSON omits them, so readers must allow for
 * null.
 */
package de.cyverix.app.common.dom.modules

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import de.cyverix.app.common.dom.AssetGetter
import de.cyverix.app.common.dom.ColorGetter
import java.io.Serializable

data class ScreenMore(

    // *****************
    // Public settings
    // *****************

    @SerializedName("captionTile")
    @Expose
    val captionTile: String? = null,

    @SerializedName("lightStatusbar")
    @Expose
    val lightStatusBar: Boolean = false,

    @SerializedName("navShadowRadius")
    @Expose
    val navShadowRadius: Float = 0.0f,


    // *****************
    // framework data
    // *****************

    @SerializedName("assets")
    @Expose
    override val assets: Map<String, String>? = null,

    @SerializedName("colors")
    @Expose
    override val colors: List<String>? = null,

) : Serializable, AssetGetter, ColorGetter {

    /**
     * Seven colour positions, 0 through 6, read against the colors list.
     */
    companion object {

        // colors
        const val COLOR_TOOLBAR_BACKGROUND = 0
        const val COLOR_TOOLBAR_SHADOW = 1
        const val COLOR_TITLE_FONT_COLOR = 2
        const val COLOR_TOOLBAR_ITEMS = 3
        const val COLOR_BACKGROUND = 4
        const val COLOR_ITEM_BACKGROUND = 5
        const val COLOR_ITEM_TEXT = 6
    }
}
