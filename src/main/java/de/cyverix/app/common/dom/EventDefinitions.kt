/*
 * Wraps the JSON events list of EventDefinition; the list stays null when the key is absent.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class EventDefinitions(
        @SerializedName("events")
        @Expose
        val events: List<EventDefinition>? = null
) : Serializable
