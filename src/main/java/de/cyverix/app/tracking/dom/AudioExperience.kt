/*
 * Gson-mapped JSON record for an audio item, where each @SerializedName key matches its property
 * name.
 */
package de.cyverix.app.tracking.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every property is nullable and defaults to null, so keys missing from the JSON leave null, and
 * Serializable permits Java object serialization.
 */
data class AudioExperience(
    @Expose
    @SerializedName("link")
    val link: String? = null,

    @Expose
    @SerializedName("size")
    val size: Long? = null,

    @Expose
    @SerializedName("length")
    val length: Long? = null,

    @Expose
    @SerializedName("startMarker")
    val startMarker: String? = null,

    @Expose
    @SerializedName("startMeters")
    val startMeters: Int? = null,

    @Expose
    @SerializedName("filter")
    val filter: Map<String, String>? = null
): Serializable
