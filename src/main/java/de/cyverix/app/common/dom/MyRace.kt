/*
 * Holds one race entry read by Gson: subtitle, race type, action string and optional info
 * sections. Both flags, default and defaultTrackingActive, are declared false by default.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MyRace(
    @Expose @SerializedName("subtitle") val subtitle: String? = null,
    @Expose @SerializedName("default") val default: Boolean = false,
    @Expose @SerializedName("defaultTrackingActive") val defaultTrackingActive: Boolean = false,
    @Expose @SerializedName("type") val type: MyRaceType? = null,
    @Expose @SerializedName("action") val action: String? = null,
    @Expose @SerializedName("infoSection") val infoSection: List<MyRaceInfoSection>? = null
) : Serializable
