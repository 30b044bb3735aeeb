/*
 * Holds one map-options section read from JSON by Gson: type, caption, default value, optional
 * items and optional colour list, with corner radius and border width falling back to 10 and 3.
 * Colours reach callers through ColorGetter, whose colors property this class overrides.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MapOptionsSection(
        @Expose
        @SerializedName("type")
        val type: String = "",

        @Expose
        @SerializedName("caption")
        val caption: String = "",

        @Expose
        @SerializedName("cornerRadius")
        val cornerRadius: Float = 10f,

        @Expose
        @SerializedName("borderWidth")
        val borderWidth: Float = 3f,

        @Expose
        @SerializedName("default")
        val default: String = "",

        @Expose
        @SerializedName("items")
        val items: List<MapOptionsItem>? = null,

        @Expose
        @SerializedName("colors")
        override val colors: List<String>? = null

) : Serializable, ColorGetter {

    /**
     * Colour slot numbers, each inactive value followed by its active one, for item background,
     * item text, item border and subtitle text.
     */
    companion object {
        const val COLOR_ITEM_BG_INACTIVE = 0
        const val COLOR_ITEM_BG_ACTIVE = 1
        const val COLOR_TEXT_ITEM_INACTIVE = 2
        const val COLOR_TEXT_ITEM_ACTIVE = 3
        const val COLOR_BORDER_ITEM_INACTIVE = 4
        const val COLOR_BORDER_ITEM_ACTIVE = 5
        const val COLOR_TEXT_SUBTITLE_INACTIVE = 6
        const val COLOR_TEXT_SUBTITLE_ACTIVE = 7
    }
}
