/*
 * Holds one track with an id, a CSS color string and an encoded path; every field is nullable and
 * defaults to null.
 */
package de.cyverix.app.map.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Track(
        @Expose @SerializedName("idTrack") val idTrack: String? = null,
        @Expose @SerializedName("colorCss") val colorCss: String? = null,
        @Expose @SerializedName("encodedPath") val encodedPath: String? = null
): Serializable
