/*
 * Holds an optional radius and latitude and longitude strings for an active region, mapped to JSON
 * keys for Gson and Java-serializable.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RegionActive(
    @SerializedName("radiusM") @Expose val radiusM: Double? = null, // Double
    @SerializedName("lng") @Expose val lng: String? = null, // String
    @SerializedName("lat") @Expose val lat: String? = null // String
) : Serializable
