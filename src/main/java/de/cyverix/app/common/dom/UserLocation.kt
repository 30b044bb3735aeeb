/*
 * Gson-mapped user-location settings; by default enabled and default are false, loggedInOnly is
 * true and colors is null.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class UserLocation (

    @Expose
    @SerializedName("enabled")
    val enabled: Boolean = false,

    @Expose
    @SerializedName("loggedInOnly")
    val loggedInOnly: Boolean = true,

    @Expose
    @SerializedName("default")
    val default: Boolean = false,

    @Expose
    @SerializedName("colors")
    override val colors: List<String>? = null,

    ) : Serializable, ColorGetter {

    /**
     * Reachable as UserLocation.COLOR_TRACK or UserLocation.Color.COLOR_TRACK; static, so Gson
     * never serializes them.
     */
    companion object Color {
        const val COLOR_OVERLAY = 0
        const val COLOR_TRACK = 1
    }
}
