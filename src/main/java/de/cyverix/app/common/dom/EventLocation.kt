/*
 * Carries a location's enabled and default flags, both true unless the JSON sets them, and a color
 * list exposed through ColorGetter.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class EventLocation(
    @Expose @SerializedName(value = "enabled") val enabled: Boolean = true,
    @Expose @SerializedName(value = "default") val default: Boolean = true,
    @Expose @SerializedName(value = "colors") override val colors: List<String>? = null
) : Serializable, ColorGetter {
    /**
     * The companion is named Color, so its constants can be reached as EventLocation.COLOR_TRACK
     * or EventLocation.Color.COLOR_TRACK.
     */
    companion object Color {
        const val COLOR_OVERLAY = 0
        const val COLOR_TRACK = 1
    }
}
