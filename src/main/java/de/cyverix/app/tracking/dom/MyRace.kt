/*
 * Describes one race entry with a subtitle, a type, an action string, optional info sections and
 * two Boolean flags, mapped to JSON by Gson.
 */
package de.cyverix.app.tracking.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor, and keys missing from
 * the JSON leave both flags false and the other fields null.
 */
data class MyRace(
        @SerializedName("subtitle")
        @Expose
        val subtitle: String? = null,

        @SerializedName("default")
        @Expose
        val default: Boolean = false,

        @SerializedName("defaultTrackingActive")
        @Expose
        val defaultTrackingActive: Boolean = false,

        @SerializedName("type")
        @Expose
        val type: MyRaceType? = null,

        @SerializedName("action")
        @Expose
        val action: String? = null,

        @SerializedName("infoSection")
        @Expose
        val infoSection: List<MyRaceInfoSection>? = null

): Serializable
