/*
 * Carries one audio experience entry read from JSON: a link, size and length, a start given as a
 * marker or in meters, and a string filter map.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * All properties default to null, so any key missing from the JSON stays null.
 */
data class AudioExperience(
        @SerializedName("link")
        @Expose
        val link: String? = null,
        @SerializedName("size")
        @Expose
        val size: Long? = null,
        @SerializedName("length")
        @Expose
        val length: Long? = null,
        @SerializedName("startMarker")
        @Expose
        val startMarker: String? = null,
        @SerializedName("startMeters")
        @Expose
        val startMeters: Int? = null,
        @SerializedName("filter")
        @Expose
        val filter: Map<String, String>? = null
) : Serializable
