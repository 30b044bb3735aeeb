/*
 * Carries one audio feedback entry from JSON: its text, a start given as a marker or in meters, a
 * string filter map and a languages string.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Each key absent from the JSON leaves its property null.
 */
data class AudioFeedback(
        @SerializedName("text")
        @Expose
        val text: String? = null,
        @SerializedName("startMarker")
        @Expose
        val startMarker: String? = null,
        @SerializedName("startMeters")
        @Expose
        val startMeters: Int? = null,
        @SerializedName("filter")
        @Expose
        val filter: Map<String, String>? = null,
        @SerializedName("languages")
        @Expose
        val languages: String? = null
) : Serializable
