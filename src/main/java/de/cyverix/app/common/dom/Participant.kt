/*
 * Holds one person's entry in a meeting, race and event as Gson reads it from JSON, along with
 * personal data, start number, club and chip. Each field is nullable and defaults to null, so JSON
 * that leaves out any key still parses and the field stays null. @SerializedName maps JSON keys to
 * Kotlin names, for example "idParticipant" to participantId. @Expose marks fields for a Gson
 * instance built to exclude fields without the annotation. Serializable lets the object go through
 * Java serialization.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Since all 27 parameters have defaults, Kotlin also emits a no-argument constructor. equals,
 * hashCode and copy cover all 27 fields, including nulls.
 */
data class Participant(
    @Expose
    @SerializedName("idParticipant")
    val participantId: String? = null,
    @Expose
    @SerializedName("idMeeting")
    val meetingId: String? = null,
    @Expose
    @SerializedName("meetingTitle")
    val meetingTitle: String? = null,
    @Expose
    @SerializedName("meetingDate")
    val meetingDate: Long? = null,
    @Expose
    @SerializedName("idRace")
    val raceId: String? = null,
    @Expose
    @SerializedName("raceTitle")
    val raceTitle: String? = null,
    @Expose
    @SerializedName("idEvent")
    val eventId: String? = null,
    @Expose
    @SerializedName("eventKey")
    val eventKey: String? = null,
    @Expose
    @SerializedName("eventTitle")
    val eventTitle: String? = null,
    @Expose
    @SerializedName("firstname")
    val firstname: String? = null,
    @Expose
    @SerializedName("lastname")
    val lastname: String? = null,
    @Expose
    @SerializedName("birthYear")
    val birthYear: Long? = null,
    @Expose
    @SerializedName("birthDate")
    val birthDate: Long? = null,
    @Expose
    @SerializedName("ageOnRaceDay")
    val ageOnRaceDay: Long? = null,
    @Expose
    @SerializedName("ageGroup")
    val ageGroup: String? = null,
    @Expose
    @SerializedName("nationality")
    val nationality: String? = null,
    @Expose
    @SerializedName("startNo")
    val startNo: String? = null,
    @Expose
    @SerializedName("club")
    val club: String? = null,
    @Expose
    @SerializedName("company")
    val company: String? = null,
    @Expose
    @SerializedName("sex")
    val sex: String? = null,
    @Expose
    @SerializedName("recordNo")
    val recordNo: String? = null,
    @Expose
    @SerializedName("startGroup")
    val startGroup: String? = null,
    @Expose
    @SerializedName("idTrack")
    val trackId: String? = null,
    @Expose
    @SerializedName("idPerson")
    val personId: String? = null,
    @Expose
    @SerializedName("chip")
    val chip: String? = null,
    @Expose
    @SerializedName("displayName")
    val displayName: String? = null,
    @Expose
    @SerializedName("displayNameShort")
    val displayNameShort: String? = null
) : Serializable
