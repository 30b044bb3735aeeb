/*
 * Gson-mapped JSON record for an audio text item, with the same start marker, meter and filter
 * keys as AudioExperience plus text and languages.
 */
package de.cyverix.app.tracking.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * All five properties are read-only and default to null.
 */
data class AudioFeedback(
    @Expose
    @SerializedName("text")
    val text: String? = null,

    @Expose
    @SerializedName("startMarker")
    val startMarker: String? = null,

    @Expose
    @SerializedName("startMeters")
    val startMeters: Int? = null,

    @Expose
    @SerializedName("filter")
    val filter: Map<String, String>? = null,

    @Expose
    @SerializedName("languages")
    val languages: String? = null
): Serializable
