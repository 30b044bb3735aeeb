/*
 * Serializable Gson model holding one event definition, read from the JSON key "event".
 */
package de.cyverix.app.leaderboard.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import de.cyverix.app.common.dom.EventDefinition

import java.io.Serializable

data class AgeGroups(
    @Expose @SerializedName("event") val eventDefinition: EventDefinition? = null
) : Serializable
