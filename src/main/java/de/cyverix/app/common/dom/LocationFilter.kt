/*
 * Pairs a filter type with optional Kalman settings, and both stay null when the JSON omits them.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LocationFilter(
    @Expose
    @SerializedName("type")
    val type: String? = null,

    @Expose
    @SerializedName("settingsKalman2d_android")
    val settingsKalman2d: SettingsKalman2d? = null
) : Serializable
