/*
 * Holds one event definition read from JSON, with Gson mapping each constructor property to the
 * key named in its SerializedName annotation. Every parameter has a default, so Kotlin also builds
 * a no-argument constructor, and keys missing from the JSON keep their defaults.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class EventDefinition(
    @Expose @SerializedName(value = "idEvent") val idEvent: String? = null,
    @Expose @SerializedName(value = "idRace") val idRace: String? = null,
    @Expose @SerializedName(value = "idMeeting") val idMeeting: String? = null,

    @Expose @SerializedName(value = "meetingTitleText") val meetingTitleText: String? = null,
    @Expose @SerializedName(value = "meetingDateStart") val meetingDateStart: Long? = null,
    @Expose @SerializedName(value = "raceScheduleStart") val raceScheduleStart: Long? = null,
    @Expose @SerializedName(value = "raceDescriptionText") val raceDescriptionText: String? = null,

    @Expose @SerializedName(value = "key") val key: String = "",
    @Expose @SerializedName(value = "nameText") val nameText: String? = null,
    @Expose @SerializedName(value = "ageGroups") var ageGroups: List<AgeGroup>? = null,

    @Expose @SerializedName(value = "mainEvent") val mainEvent: Boolean? = null,
    @Expose @SerializedName(value = "relay") val relay: Boolean? = null,
    @Expose @SerializedName(value = "idRaceType") val idRaceType: String? = null
) : Serializable
