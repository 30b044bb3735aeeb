/*
 * Holds one participant's record as read from or written to JSON with Gson, covering the meeting,
 * race and event it belongs to and the person's name, birth data, address, contact and status
 * fields. Every property is an optional, immutable value with a null default, so a missing JSON
 * key simply leaves that property null and nothing is validated here.
 */
package de.cyverix.app.tracking.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import de.cyverix.app.common.dom.ReflectiveClass
import java.io.Serializable

data class RecordLocator(
    @SerializedName("recordLocator")
    @Expose
    val recordLocatorId: String? = null,

    @SerializedName("idParticipant")
    @Expose
    val participantId: String? = null,

    @SerializedName("idPerson")
    @Expose
    val personId: String? = null,

    @SerializedName("idMeeting")
    @Expose
    val meetingId: String? = null,

    @SerializedName("meetingTitle")
    @Expose
    val meetingTitle: String? = null,

    @SerializedName("meetingDate")
    @Expose
    val meetingDate: String? = null,

    @SerializedName("idRace")
    @Expose
    val idRace: String? = null,

    @SerializedName("raceTitle")
    @Expose
    val raceTitle: String? = null,

    @SerializedName("idEvent")
    @Expose
    val idEvent: String? = null,

    @SerializedName("eventKey")
    @Expose
    val eventKey: String? = null,

    @SerializedName("firstname")
    @Expose
    val firstname: String? = null,

    @SerializedName("lastname")
    @Expose
    val lastname: String? = null,

    @SerializedName("birthYear")
    @Expose
    val birthYear: Int? = null,

    @SerializedName("ageGroup")
    @Expose
    val ageGroup: String? = null,

    @SerializedName("addressStreetName")
    @Expose
    val addressStreetName: String? = null,

    @SerializedName("addressPostcode")
    @Expose
    val addressPostcode: String? = null,

    @SerializedName("addressCity")
    @Expose
    val addressCity: String? = null,

    @SerializedName("addressState")
    @Expose
    val addressState: String? = null,

    @SerializedName("addressCountry")
    @Expose
    val addressCountry: String? = null,

    @SerializedName("nationality")
    @Expose
    val nationality: String? = null,

    @SerializedName("sex")
    @Expose
    val sex: String? = null,

    @SerializedName("active")
    @Expose
    val active: String? = null,

    @SerializedName("comEmail")
    @Expose
    val comEmail: String? = null,

    @SerializedName("comPhonePrivate")
    @Expose
    val comPhonePrivate: String? = null,

    @SerializedName("relay")
    @Expose
    val relay: Boolean? = null,

    @SerializedName("birthDate")
    @Expose
    val birthDate: Long? = null,

    @SerializedName("dateOfBirth")
    @Expose
    val dateOfBirth: String? = null,

): Serializable, ReflectiveClass
