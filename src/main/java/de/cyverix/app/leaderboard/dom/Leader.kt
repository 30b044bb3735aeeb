package de.cyverix.app.leaderboard.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** data model **/
data class Leader(
        @Expose
        @SerializedName("idMeeting")
        val meetingId: String? = null,
        @Expose
        @SerializedName("idRace")
        val raceId: String? = null,
        @Expose
        @SerializedName("idEvent")
        val eventId: String? = null,
        @Expose
        @SerializedName("eventKey")
        val eventKey: String? = null,
        @Expose
        @SerializedName("startNo")
        val startNo: String? = null,
        @Expose
        @SerializedName("firstname")
        val firstname: String? = null,
        @Expose
        @SerializedName("lastname")
        val lastname: String? = null,
        @Expose
        @SerializedName("title")
        val title: String? = null,

        @Expose
        @SerializedName("addressCity")
        val addressCity: String? = null,
        @Expose
        @SerializedName("addressState")
        val addressState: String? = null,
        @Expose
        @SerializedName("addressCountry")
        val addressCountry: String? = null,
        @Expose
        @SerializedName("birthYear")
        val birthYear: Int? = null,
        @Expose
        @SerializedName("birthDate")
        val birthDate: Long? = null,
        @Expose
        @SerializedName("ageOnRaceDay")
        val ageOnRaceDay: Int? = null,
        @Expose
        @SerializedName("ageGroup")
        val ageGroup: String? = null,


        @Expose
        @SerializedName("finishTimeNetSeconds")
        val finishTimeNetSeconds: Double? = null,
        @Expose
        @SerializedName("finishTimeNet")
        val finishTimeNet: String? = null,
        @Expose
        @SerializedName("finishTimeGrossSeconds")
        val finishTimeGrossSeconds: Double? = null,
        @Expose
        @SerializedName("finishTimeGross")
        val finishTimeGross: String? = null,

        @Expose
        @SerializedName("placeNoSex")
        val placeNoSex: Int? = null,
        @Expose
        @SerializedName("place")
        val place: Int? = null,
        @Expose
        @SerializedName("placeAgeGroup")
        val placeAgeGroup: Int? = null,

        @Expose
        @SerializedName("nationality")
        val nationality: String? = null,
        @Expose
        @SerializedName("idParticipant")
        val participantId: String? = null,
        @Expose
        @SerializedName("sex")
        val sex: String? = null,
        @Expose
        @SerializedName("club")
        val club: String? = null,
        @Expose
        @SerializedName("company")
        val company: String? = null,

        @Expose
        @SerializedName("status")
        val status: String? = null,
        @Expose
        @SerializedName("disqual")
        val dq: String? = null,

        @Expose
        @SerializedName("startTime")
        val startTime: String? = null,
        @Expose
        @SerializedName("startTimeSeconds")
        val startTimeSeconds: Double? = null,
        @Expose
        @SerializedName("startTimeNet")
        val startTimeNet: String? = null,
        @Expose
        @SerializedName("startTimeNetSeconds")
        val startTimeNetSeconds: Double? = null,
        @Expose
        @SerializedName("startTimeGross")
        val startTimeGross: String? = null,
        @Expose
        @SerializedName("startTimeGrossSeconds")
        val startTimeGrossSeconds: Double? = null,

        @Expose
        @SerializedName("estimatedFinishTime")
        val estimatedFinishTime: String? = null,

        @Expose
        @SerializedName("splitKey")
        val splitKey: String? = null,
        @Expose
        @SerializedName("splitName")
        val splitName: String? = null,
        @Expose
        @SerializedName("splitPos")
        val splitPos: Int? = null,
        @Expose
        @SerializedName("splitTimeSeconds")
        val splitTimeSeconds: Double? = null,
        @Expose
        @SerializedName("splitTime")
        val splitTime: String? = null,
        @Expose
        @SerializedName("splitDiffSeconds")
        val splitDiffSeconds: Double? = null,
        @Expose
        @SerializedName("splitDiff")
        val splitDiff: String? = null,
        @Expose
        @SerializedName("splitDiffToPreviousSplitSeconds")
        val splitDiffToPreviousSplitSeconds: Double? = null,
        @Expose
        @SerializedName("splitDiffToPreviousSplit")
        val splitDiffToPreviousSplit: String? = null,
        @Expose
        @SerializedName("totalKmPerHour")
        val totalKmPerHour: Double? = null,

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
        @SerializedName("rounds")
        val rounds: Double? = null,
        @Expose
        @SerializedName("recordNo")
        val recordNo: String? = null,

        @Expose
        @SerializedName("displayName")
        val displayName: String? = null,
        @Expose
        @SerializedName("displayNameShort")
        val displayNameShort: String? = null
): Serializable
