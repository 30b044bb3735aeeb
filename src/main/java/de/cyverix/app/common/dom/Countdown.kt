/*
 * Holds a countdown's message, button text, changeable start seconds and a private color list read
 * by Gson; getColor resolves a color index through AppUtils.extractColor.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import de.cyverix.app.common.AppUtils

import java.io.Serializable

data class Countdown (
        @SerializedName("message") @Expose val message: String? = null,
        @SerializedName("button") @Expose val button: String? = null,
        @SerializedName("startSeconds") @Expose var startSeconds: Int? = null,
        @SerializedName("colors") @Expose private val colors: List<String>? = null) : Serializable {

    /**
     * Indices into colors for getColor: background, dimmed background, text, and the button's
     * background, border and text.
     */
    companion object Color {
        const val COLOR_BACKGROUND = 0
        const val COLOR_DIMMED_BACKGROUND = 1
        const val COLOR_TEXT = 2
        const val COLOR_BUTTON_BACKGROUND = 3
        const val COLOR_BUTTON_BORDER = 4
        const val COLOR_BUTTON_TEXT = 5
    }

    fun getColor(colorIndex: Int, defaultValue: Int): Int {
        return AppUtils.extractColor(colors, colorIndex, defaultValue)
    }
}
