/*
 * Holds one map overlay's texts, contact details, position and icons, read and written by Gson
 * under the listed JSON keys.
 */
package de.cyverix.app.map.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * All parameters have defaults, so Kotlin adds a no-argument constructor and Gson leaves any
 * absent keys at these defaults.
 */
data class Overlay(
        @Expose @SerializedName("title") val title: String = "",
        @Expose @SerializedName("titleShort") val titleShort: String = "",
        @Expose @SerializedName("description") val description: String = "",
        @Expose @SerializedName("descriptionHtml") val descriptionHtml: String = "",
        @Expose @SerializedName("contactUrl") val contactUrl: String = "",
        @Expose @SerializedName("contactPhone") val contactPhone: String = "",
        @Expose @SerializedName("location") val location: OverlayLocation = OverlayLocation(0.0, 0.0),
        @Expose @SerializedName("icons") val icons: List<Icon> = emptyList()
) : Serializable
