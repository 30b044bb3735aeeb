/*
 * Describes one countdown tile read by Gson. It holds an optional target date, optional left and
 * right image strings, and an optional list of color strings exposed through ColorGetter.
 */
package de.cyverix.app.home.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import de.cyverix.app.common.dom.ColorGetter

import java.io.Serializable
import java.util.Date

data class HomeScreenCountDown(
    @SerializedName("targetDate")
    @Expose
    val targetDate: Date? = null,
    @SerializedName("imgLeft") @Expose
    val imgLeft: String? = null,
    @SerializedName("imgRight") @Expose
    val imgRight: String? = null,
    @SerializedName("colors") @Expose
    override val colors: List<String>? = null
) : Serializable, ColorGetter {
    /**
     * Positions in the colors list: index 0 is the background, 1 the digits' font and 2 the units'
     * font.
     */
    companion object {
        const val COLOR_BACKGROUND = 0
        const val COLOR_FONT_DIGITS = 1
        const val COLOR_FONT_UNITS = 2
    }
}
