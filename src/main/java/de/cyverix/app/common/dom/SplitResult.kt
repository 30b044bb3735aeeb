/*
 * Holds one participant's result for an event: meeting, race and person details, finish and start
 * times, placings, splits and position-estimate figures, each property carrying its Gson
 * serialized name. Callers can read any property as text by its Kotlin name through the reflection
 * lookup, or turn the record into SplitResultData, which carries the same values but holds the two
 * scheduled race times as strings. Every property is a read-only val and nullable except status,
 * which defaults to "S", and estimatedKm, which defaults to 0.0.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime
import java.io.Serializable
import kotlin.reflect.full.memberProperties

/**
 * The Kotlin property names here are also the keys accepted by extractStringByReflection, so
 * renaming a property changes which field paths resolve, regardless of its SerializedName value.
 */
data class SplitResult(
    @Expose @SerializedName("idMeeting") val idMeeting: String? = null,
    @Expose @SerializedName("meetingTitle") val meetingTitle: String? = null,
    @Expose @SerializedName("meetingDate") val meetingDate: Long? = null,

    @Expose @SerializedName("idRace") val idRace: String? = null,
    @Expose @SerializedName("raceTitle") val raceTitle: String? = null,

    @Expose @SerializedName("idEvent") val idEvent: String? = null,

    @Expose @SerializedName("eventKey") val eventKey: String? = null,
    @Expose @SerializedName("eventTitle") val eventTitle: String? = null,
    @Expose @SerializedName("startNo") val startNo: String? = null,
    @Expose @SerializedName("gimmick02") val gimmick02: String? = null,
    @Expose @SerializedName("firstname") val firstname: String? = null,
    @Expose @SerializedName("lastname") val lastname: String? = null,
    @Expose @SerializedName("title") val title: String? = null,
    @Expose @SerializedName("addressCity") val addressCity: String? = null,
    @Expose @SerializedName("addressState") val addressState: String? = null,
    @Expose @SerializedName("addressCountry") val addressCountry: String? = null,
    @Expose @SerializedName("birthYear") val birthYear: Int? = null,
    @Expose @SerializedName("birthDate") val birthDate: Long? = null,
    @Expose @SerializedName("ageGroup") val ageGroup: String? = null,

    @Expose @SerializedName("finishTimeNetSeconds") val finishTimeNetSeconds: Double? = null,
    @Expose @SerializedName("finishTimeNet") val finishTimeNet: String? = null,
    @Expose @SerializedName("finishTimeGrossSeconds") val finishTimeGrossSeconds: Double? = null,
    @Expose @SerializedName("finishTimeGross") val finishTimeGross: String? = null,

    @Expose @SerializedName("placeNoSex") val placeNoSex: Int? = null,
    @Expose @SerializedName("place") val place: Int? = null,
    @Expose @SerializedName("placeAgeGroup") val placeAgeGroup: Int? = null,

    @Expose @SerializedName("nationality") val nationality: String? = null,
    @Expose @SerializedName("idParticipant") val idParticipant: String? = null,
    @Expose @SerializedName("sex") val sex: String? = null,
    @Expose @SerializedName("club") val club: String? = null,
    @Expose @SerializedName("company") val company: String? = null,

    @Expose @SerializedName("splits") val splits: List<Split>? = null,

    @Expose @SerializedName("status") val status: String = "S",
    @Expose @SerializedName("disqual") val disqual: String? = null,
    @Expose @SerializedName("startTime") val startTime: String? = null,
    @Expose @SerializedName("startTimeSeconds") val startTimeSeconds: Double? = null,
    @Expose @SerializedName("startTimeNet") val startTimeNet: String? = null,
    @Expose @SerializedName("startTimeNetSeconds") val startTimeNetSeconds: Double? = null,
    @Expose @SerializedName("startTimeGross") val startTimeGross: String? = null,
    @Expose @SerializedName("startTimeGrossSeconds") val startTimeGrossSeconds: Double? = null,

    // position estimation data
    @Expose @SerializedName("estimatedFinishTime") val estimatedFinishTime: String? = null,
    @Expose @SerializedName("estimatedKm") val estimatedKm: Double = 0.0,
    @Expose @SerializedName("estimatedValidUntilKm") val estimatedValidUntilKm: Double? = null,
    @Expose @SerializedName("estimatedMetersH") val estimatedMetersH: Double? = null,
    @Expose @SerializedName("estimatedPosDateTimeLastChange") val estimatedPosDateTimeLastChange: String? = null,
    @Expose @SerializedName("estimatedPosSource") val estimatedPosSource: String? = null,
    @Expose @SerializedName("totalKmPerHour") val totalKmPerHour: Double? = null,

    // additional fields
    @Expose @SerializedName("additionalFields") val additionalFields: List<String>? = null,

    // misc
    @Expose @SerializedName("idTrack") val idTrack: String? = null,
    @Expose @SerializedName("idPerson") val idPerson: String? = null,
    @Expose @SerializedName("rounds") val rounds: Double? = null,
    @Expose @SerializedName("displayName") val displayName: String? = null,
    @Expose @SerializedName("displayNameShort") val displayNameShort: String? = null,
    @Expose @SerializedName("startGroup") val startGroup: String? = null,
    @Expose @SerializedName("team") val team: String? = null,
    @Expose @SerializedName("startDateTime") val startDateTime: String? = null,
    @Expose @SerializedName("raceScheduledStartDateTime") val raceScheduledStartDateTime: DateTime? = null,
    @Expose @SerializedName("raceScheduledEndDateTime") val raceScheduledEndDateTime: DateTime? = null
) : Serializable {
    // "name" reads a property, "name.index" reads an element of a list property
    fun extractStringByReflection(fieldPath: String, defaultValue: String? = null): String? {
        // The property is matched by comparing its Kotlin name with the text before the first dot,
        // and property names are unique, so at most one property matches. An unknown name matches
        // nothing, and the method then falls through to defaultValue.
        val value = SplitResult::class.memberProperties.filter { it.name == fieldPath.substringBefore(".") }.firstNotNullOfOrNull {
            // With a dot, the text after the first dot must parse as an integer index into a list
            // property. For additionalFields = ["a", "b"], "additionalFields.1" gives "b" and
            // "additionalFields.2" gives null because it is out of range. "additionalFields.x" or
            // "additionalFields.1.2" makes the whole method return defaultValue at once through
            // the non-local return.
            if (fieldPath.contains("."))  {
                (it.get(this) as List<*>?)?.getOrNull(fieldPath.substringAfter(".",fieldPath).toIntOrNull() ?: return defaultValue)?.toString()
            } else {
                // A null property value becomes the text "null" here rather than null. For place =
                // 3 the path "place" yields "3", while an unset place yields "null", which the
                // check below catches.
                it.get(this).toString()
            }
        }
        // Maps both a missing result and the text "null" to defaultValue, so a String property
        // that literally holds "null" is also reported as defaultValue.
        return if (value == null || value == "null") defaultValue else value
    }

    // Requires idParticipant to be set, because it is forced non-null with !! and the conversion
    // fails with a NullPointerException otherwise. Every other value is handed over as it is,
    // except the two scheduled race times, which become their DateTime string form or stay null.
    fun toSplitResultData(): SplitResultData {
        // Arguments are passed by name, so their order need not follow SplitResultData's parameter
        // order. A field added to both classes must also be added to this call to be carried over.
        return SplitResultData(
            idParticipant = idParticipant!!,
            idMeeting = this.idMeeting,
            meetingTitle = this.meetingTitle,
            meetingDate = this.meetingDate,
            idRace = this.idRace,
            raceTitle = this.raceTitle,
            idEvent = this.idEvent,
            eventKey = this.eventKey,
            eventTitle = this.eventTitle,
            startNo = this.startNo,
            gimmick02 = this.gimmick02,
            firstname = this.firstname,
            lastname = this.lastname,
            title = this.title,
            addressCity = this.addressCity,
            addressState = this.addressState,
            addressCountry = this.addressCountry,
            birthYear = this.birthYear,
            birthDate = this.birthDate,
            ageGroup = this.ageGroup,
            finishTimeNetSeconds = this.finishTimeNetSeconds,
            finishTimeNet = this.finishTimeNet,
            finishTimeGrossSeconds = this.finishTimeGrossSeconds,
            finishTimeGross = this.finishTimeGross,
            placeNoSex = this.placeNoSex,
            place = this.place,
            placeAgeGroup = this.placeAgeGroup,
            nationality = this.nationality,
            sex = this.sex,
            club = this.club,
            company = this.company,
            splits = this.splits,
            status = this.status,
            disqual = this.disqual,
            startTime = this.startTime,
            startTimeSeconds = this.startTimeSeconds,
            startTimeNet = this.startTimeNet,
            startTimeNetSeconds = this.startTimeNetSeconds,
            startTimeGross = this.startTimeGross,
            startTimeGrossSeconds = this.startTimeGrossSeconds,

            // position estimation data
            estimatedFinishTime = this.estimatedFinishTime,
            estimatedKm = this.estimatedKm,
            estimatedValidUntilKm = this.estimatedValidUntilKm,
            estimatedMetersH = this.estimatedMetersH,
            estimatedPosDateTimeLastChange = this.estimatedPosDateTimeLastChange,
            estimatedPosSource = this.estimatedPosSource,
            totalKmPerHour = this.totalKmPerHour,

            additionalFields = this.additionalFields,

            idTrack = this.idTrack,
            idPerson = this.idPerson,
            rounds = this.rounds,
            displayName = this.displayName,
            displayNameShort = this.displayNameShort,
            startGroup = this.startGroup,
            team = this.team,
            startDateTime = this.startDateTime,

            // scheduled race times as formatted strings
            raceScheduledStartDateTime = this.raceScheduledStartDateTime?.toString(),
            raceScheduledEndDateTime = this.raceScheduledEndDateTime?.toString(),
            )
    }
}
