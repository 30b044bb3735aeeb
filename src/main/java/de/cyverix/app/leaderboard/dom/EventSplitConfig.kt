/*
 * Gson model for one split point: a required key plus name, km value and a hasData flag,
 * defaulting to empty, zero or false.
 */
package de.cyverix.app.leaderboard.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class EventSplitConfig(
    @Expose @SerializedName("key") val key: String,
    @Expose @SerializedName("name") val name: String = "",
    @Expose @SerializedName("km") val km: Double = 0.0,
    @Expose @SerializedName("hasData") val hasData: Boolean = false
) : Serializable
