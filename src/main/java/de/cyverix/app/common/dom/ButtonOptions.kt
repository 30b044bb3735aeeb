/*
 * Holds button styling that Gson reads from JSON: a corner radius and border width, plus an assets
 * map and a colors list that AssetGetter and ColorGetter look up by key or index.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ButtonOptions(
        @SerializedName("cornerRadius") @Expose val cornerRadius: Int = 0,
        @SerializedName("borderWidth") @Expose val borderWidth: Int = 0,
        @SerializedName("assets") @Expose override val assets: Map<String, String>? = null,
        @SerializedName("colors") @Expose override val colors: List<String>? = null) : Serializable, AssetGetter, ColorGetter {

    companion object {
        const val ASSET_IMG_BUTTON_ICON_LEFT = "imgButtonIconLeft"

        /**
         * Indices 0 to 5 into colors are passed to getColor; the first three are for the active
         * state and the last three for the inactive state.
         */
        const val COLOR_BUTTON_BACKGROUND_ACTIVE = 0
        const val COLOR_BUTTON_BORDER_ACTIVE = 1
        const val COLOR_BUTTON_TEXT_ACTIVE   = 2
        const val COLOR_BUTTON_BACKGROUND_INACTIVE = 3
        const val COLOR_BUTTON_BORDER_INACTIVE = 4
        const val COLOR_BUTTON_TEXT_INACTIVE = 5
    }

}
