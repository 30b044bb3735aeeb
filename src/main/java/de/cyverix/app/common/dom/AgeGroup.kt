/*
 * Holds one age group with ids that tie it to an event, race and meeting; every field defaults to
 * null, so JSON keys that are missing stay null.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The id fields are val, while eventKey, name, sex and key are var and can be changed after
 * parsing.
 */
data class AgeGroup(
    @Expose @SerializedName("idAgeGroup") val idAgeGroup: String? = null,
    @Expose @SerializedName("idEvent") val idEvent: String? = null,
    @Expose @SerializedName("eventKey") var eventKey: String? = null,
    @Expose @SerializedName("idRace") val idRace: String? = null,
    @Expose @SerializedName("idMeeting") val idMeeting: String? = null,
    @Expose @SerializedName("name") var name: String? = null,
    @Expose @SerializedName("sex") var sex: String? = null,
    @Expose @SerializedName("key") var key: String? = null,
) : Serializable
