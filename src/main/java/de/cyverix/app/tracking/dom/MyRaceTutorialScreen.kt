/*
 * Holds one tutorial screen's texts, argument lists and optional action strings, each mapped by
 * Gson to the JSON key of the same name.
 */
package de.cyverix.app.tracking.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every property is nullable and defaults to null, so a key missing from the JSON stays null;
 * since all parameters have defaults, Kotlin also emits a no-argument constructor.
 */
data class MyRaceTutorialScreen(
    @Expose @SerializedName("textHeader") val textHeader: String? = null,
    @Expose @SerializedName("textContent") val textContent: String? = null,
    @Expose @SerializedName("argsFromApiHeader") val argsFromApiHeader: List<String>? = null,
    @Expose @SerializedName("argsFromApiContent") val argsFromApiContent: List<String>? = null,
    @Expose @SerializedName("filterAndroid") val filterAndroid: String? = null,
    @Expose @SerializedName("actionEnergySettings") val actionEnergySettings: String? = null,
    @Expose @SerializedName("actionLink") val actionLink: String? = null,
    @Expose @SerializedName("actionLinkUrl") val actionLinkUrl: String? = null,
    @Expose @SerializedName("actionDownloadAudioExperience") val actionDownloadAudioExperience: String? = null,
    @Expose @SerializedName("actionPushSettings") val actionPushSettings: String? = null,
) : Serializable
