/*
 * Abstract base for meeting modules. Gson maps the shared fields: type, tile caption, status bar,
 * menu and home screen flags, link, assets and colors. Assets are found by string key and colors
 * by integer index. Through ColorGetter, callers can resolve any module's colors the same way.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import de.cyverix.app.common.AppUtils

import java.io.Serializable

abstract class MeetingModule(
    @Expose @SerializedName("type") var type: String = "",
    @Expose @SerializedName("captionTile") var captionTile: String = "",
    @Expose @SerializedName("lightStatusbar") val lightStatusBar: Boolean = false,
    @Expose @SerializedName("inMenu") var inMenu: Boolean = true,
    @Expose @SerializedName("onHomescreen") var onHomeScreen: Boolean = true,
    @Expose @SerializedName("linkStr") var linkStr: String? = null,
    @Expose @SerializedName("assets") var assets: Map<String, String> = emptyMap(),
    @Expose @SerializedName("colors") override var colors: List<String> = emptyList()
) : Serializable, ColorGetter {
    /**
     * Returns null for a key that is not in assets. The !! cannot throw here because the key was
     * checked first and the map holds non-null values.
     */
    fun getAssetUrl(key: String): String? {
        return if (assets.containsKey(key)) assets[key]!! else null
    }

    /**
     * Resolves colorIndex against this module's own colors list through AppUtils.extractColor,
     * passing defaultValue along.
     */
    override fun getColor(colorIndex: Int, defaultValue: Int): Int {
        return AppUtils.extractColor(colors, colorIndex, defaultValue)
    }

    companion object {
        const val ASSET_IMG_ARROW_RIGHT = "imgArrowRight"

        const val ASSET_IMG_BG_EVENT_DETAIL_TILE = "imgBgEventdetailTile"

        const val ASSET_IMG_BG_EVENT_DETAIL_TILE_LOGGED_IN = "imgBgEventdetailTileLoggedIn"

        const val ASSET_IMG_BG_EVENT_DETAIL_TILE_ACTIVE = "imgBgEventdetailTileActive"
    }
}
