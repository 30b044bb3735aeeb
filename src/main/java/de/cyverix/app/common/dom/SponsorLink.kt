/*
 * Serializable sponsor entry with an optional link, an image name for the detail screen and a
 * durationMs value that defaults to 5000 milliseconds.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SponsorLink(

        @Expose
        @SerializedName("link")
        val link: String? = null,

        @Expose
        @SerializedName("imgDetailScreen")
        val imgDetailScreen: String = "",

        @Expose
        @SerializedName("durationMs")
        val durationMs: Long = 5000
) : Serializable
