/*
 * Holds an overlay position as lat and lng doubles, both required, with no defaults.
 */
package de.cyverix.app.map.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class OverlayLocation(
        @Expose @SerializedName("lat") val lat: Double,
        @Expose @SerializedName("lng") val lng: Double
) : Serializable
