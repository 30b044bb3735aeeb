/*
 * Holds one participant's result and live-tracking data, with each constructor field mapped to a
 * JSON key through Gson's @Expose and @SerializedName. The methods and getters in the class body
 * derive values from these fields. They extrapolate the current distance from the last tracked
 * position and speed, read any property by name through Kotlin reflection, and pick predicted or
 * timed splits from the split list. Start time and status can be overridden by
 * TrackingGpsService's shared values, but only when the caller's tracking meeting id equals
 * idMeeting. Speed and pace conversions delegate to AppUtils.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import de.cyverix.app.common.AppUtils
import de.cyverix.app.tracking.TrackingGpsService
import org.joda.time.DateTime
import java.io.Serializable
import java.util.Date
import kotlin.reflect.full.declaredMemberProperties

/**
 * Being a data class, equals, hashCode and copy cover only these constructor fields, not the
 * computed getters in the body. The Kotlin defaults give status "S", estimatedKm 0.0,
 * trackingPrivacy "PUBLIC" and a valid privacy key.
 */
data class SplitResultData(
        @Expose @SerializedName("idParticipant") val idParticipant: String = "",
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
        @Expose @SerializedName("sex") val sex: String? = null,
        @Expose @SerializedName("club") val club: String? = null,
        @Expose @SerializedName("company") val company: String? = null,
        @Expose @SerializedName("splits") val splits: List<Split>? = null,
        @Expose @SerializedName("status") val status: String = STATUS_S,
        @Expose @SerializedName("disqual") val disqual: String? = null,
        @Expose @SerializedName("startTime") val startTime: String? = null,
        @Expose @SerializedName("startTimeSeconds") val startTimeSeconds: Double? = null,
        @Expose @SerializedName("startTimeNet") val startTimeNet: String? = null,
        @Expose @SerializedName("startTimeNetSeconds") val startTimeNetSeconds: Double? = null,
        @Expose @SerializedName("startTimeGross") val startTimeGross: String? = null,
        @Expose @SerializedName("startTimeGrossSeconds") val startTimeGrossSeconds: Double? = null,
        @Expose @SerializedName("estimatedFinishTime") val estimatedFinishTime: String? = null,
        @Expose @SerializedName("estimatedKm") val estimatedKm: Double = 0.0,
        @Expose @SerializedName("estimatedValidUntilKm") val estimatedValidUntilKm: Double? = null,
        @Expose @SerializedName("estimatedMetersH") val estimatedMetersH: Double? = null,
        @Expose @SerializedName("estimatedPosDateTimeLastChange") val estimatedPosDateTimeLastChange: String? = null,
        @Expose @SerializedName("estimatedPosSource") val estimatedPosSource: String? = null,
        @Expose @SerializedName("totalKmPerHour") val totalKmPerHour: Double? = null,
        @Expose @SerializedName("additionalFields") val additionalFields: List<String>? = null,
        @Expose @SerializedName("idTrack") val idTrack: String? = null,
        @Expose @SerializedName("idPerson") val idPerson: String? = null,
        @Expose @SerializedName("rounds") val rounds: Double? = null,
        @Expose @SerializedName("displayName") val displayName: String? = null,
        @Expose @SerializedName("displayNameShort") val displayNameShort: String? = null,
        @Expose @SerializedName("startGroup") val startGroup: String? = null,
        @Expose @SerializedName("team") val team: String? = null,
        @Expose @SerializedName("startDateTime") val startDateTime: String? = null,
        @Expose @SerializedName("raceScheduledStartDateTime") val raceScheduledStartDateTime: String? = null,
        @Expose @SerializedName("raceScheduledEndDateTime") val raceScheduledEndDateTime: String? = null,
        @Expose @SerializedName("trackingPrivacy") val trackingPrivacy: String? = PRIVACY_KEY_PUBLIC, //"PUBLIC" | "PRIVATE" | "SHARED"
        @Expose @SerializedName("trackingPrivacyKeyValid") val trackingPrivacyKeyValid: Boolean = true
) : Serializable {
    // Status codes differ only by letter case, so "A" and "a" are distinct values and the code
    // compares them exactly.
    companion object {
        const val STATUS_s = "s"
        const val STATUS_S = "S"
        const val STATUS_F = "F"
        const val STATUS_A = "A"
        const val STATUS_a = "a"
        const val PRIVACY_KEY_PUBLIC = "PUBLIC"
        const val PRIVACY_KEY_PRIVATE = "PRIVATE"
        const val PRIVACY_KEY_SHARED = "SHARED"
    }


    // Extrapolates the last tracked km with the estimated speed while the status is active,
    // capped at estimatedValidUntilKm
    fun calculateCurrentEstimatedKm(): Double{

        // Stays 0.0, rather than falling back to estimatedKm, when parseDate gives null for the
        // last change time.
        var calculatedCurrentEstimatedKm = 0.0

        val lastTrackingTime = AppUtils.parseDate(this.estimatedPosDateTimeLastChange)

        if(lastTrackingTime != null){

            // A missing cap means no cap.
            val estimatedValidUntilKm = estimatedValidUntilKm ?: Double.MAX_VALUE

            // Only an exact "A" status extrapolates; any other status, including lowercase "a",
            // reports estimatedKm unchanged.
            val extraKmSinceLastTracking = if(status == STATUS_A){
                val now = Date()
                // Long division truncates the elapsed time to whole seconds.
                val diffInSeconds = ((now.time - lastTrackingTime.time) / 1000)
                // Example: estimatedMetersH 10800 gives 3 m/s, and 600 s elapsed then adds 1800 m,
                // that is 1.8 km.
                val metersPerSecond = (estimatedMetersH ?: 0.0) / 60.0 / 60.0
                diffInSeconds * metersPerSecond / 1000.0
            }
            else{
                0.0
            }

            calculatedCurrentEstimatedKm = this.estimatedKm + extraKmSinceLastTracking

            // Example: an estimatedKm of 41.5 plus 1.8 gives 43.3, which a cap of 42.195 clamps to
            // 42.195.
            if(calculatedCurrentEstimatedKm > estimatedValidUntilKm){
                calculatedCurrentEstimatedKm = estimatedValidUntilKm
            }
        }
        return calculatedCurrentEstimatedKm
    }

    // Reads a property by its name; "name.index" reads an element of a list property
    fun extractStringByReflection(fieldPath: String, defaultValue: String? = null): String?{
        // The default survives when no property matches the name or when the matched value is
        // null.
        var returnValue: String? = defaultValue
        // Matches on the text before the first dot. declaredMemberProperties also lists the
        // computed getters, so paths like "estimatedKmh" resolve too.
        val classFields = SplitResultData::class.declaredMemberProperties.filter { it.name == fieldPath.substringBefore(".") }
        for(classField in classFields){

            // A dotted path is read as list access.
            val value: Any? = if(fieldPath.contains(".")){
                try{
                    val collection: List<Any>? = classField.get(this) as List<Any>?
                    val collectionIndex = fieldPath.substringAfter(".", fieldPath).toIntOrNull() ?: return defaultValue
                    // A null list yields null here, which keeps the default.
                    collection?.get(collectionIndex)
                }
                catch(ex: IndexOutOfBoundsException){
                    return defaultValue
                }
            }
            else{
                classField.get(this)
            }
            if(value != null){
                // Non-string values, such as a Split element, are turned into text with their own
                // toString.
                returnValue = value.toString()
            }
        }

        return returnValue
    }


    // Each access recomputes from estimatedMetersH; the same holds for the three getters below.
    val estimatedKmh: Double? get() {
        return AppUtils.metersHToKmh(estimatedMetersH)
    }

    val estimatedKmPace: String? get() {
        return AppUtils.metersHToKmPace(estimatedMetersH)
    }

    val estimatedMph: Double? get() {
        return AppUtils.metersHToMph(estimatedMetersH)
    }

    val estimatedMilesPace: String? get() {
        return AppUtils.metersHToMilesPace(estimatedMetersH)
    }

    // Walks backwards from the end. It takes the first split that is flagged estimated and also
    // has a positive time.
    val lastPredictedSplit: Split? get() {

        var lastPredicted: Split? = null

        // Returns null when splits is null or empty, before any iteration.
        if(splits.isNullOrEmpty()) return null

        splits?.listIterator(splits?.size ?: 0)?.let { iterator ->
            while (iterator.hasPrevious()){
                val split = iterator.previous()
                val splitTime = split.time

                if(split.estimated == true && splitTime != null && splitTime > 0.0){
                    lastPredicted = split
                    break
                }
            }
        }
        return lastPredicted

    }

    // Unlike lastPredictedSplit, this accepts an estimated split whatever its time, scanning
    // forward from the start.
    val firstPredictedSplit: Split? get() {

        var firstPredicted: Split? = null

        if(splits.isNullOrEmpty()) return null

        splits?.let { splits ->
            for(split in splits){
                if(split.estimated == true){
                    firstPredicted = split
                    break
                }
            }
        }
        return firstPredicted
    }

    // Requires estimated to be explicitly false, so splits with a null flag are skipped. A null
    // time counts as 0.0 and is skipped as well.
    val lastTimedSplit: Split? get() {
        var lastTimedSplit: Split? = null
        splits?.listIterator(splits?.size ?: 0)?.let { iterator ->
            while (iterator.hasPrevious()){
                val split = iterator.previous()

                if(split.estimated == false && (split.time ?: 0.0) > 0.0){
                    lastTimedSplit = split
                    break
                }
            }
        }
        return lastTimedSplit
    }

    // The meeting ids are compared by value, so two nulls also count as a match and let the
    // override apply.
    fun getStartTimeConsideringTracking(trackingMeetingId: String?): DateTime?{

        var consideredStartTime: DateTime? = null

        val startTime = this.startDateTime

        if(startTime != null)
            // Joda parses the string, typically ISO 8601, and throws for text it cannot parse.
            consideredStartTime = DateTime(startTime)

        if(trackingMeetingId == idMeeting){
            // A non-null shared override wins over the parsed startDateTime.
            val overwriteStartTime = TrackingGpsService.overwriteStartTime
            if(overwriteStartTime != null)
                consideredStartTime = overwriteStartTime
        }
        return consideredStartTime
    }

    // Uses the same meeting-id match as getStartTimeConsideringTracking. Without a match, or when
    // the shared override is null, the stored status is returned.
    fun getStatusConsideringTracking(trackingMeetingId: String?): String{
        if(trackingMeetingId == idMeeting){
            val overwriteRaceStatus = TrackingGpsService.overwriteRaceStatus
            if(overwriteRaceStatus != null)
                return overwriteRaceStatus
        }
        return status
    }

    val isMarkerMuted: Boolean get() {
        // Muted for "PRIVATE", or for "SHARED" without a valid key. "PUBLIC", null and any other
        // value leave the marker shown.
        return trackingPrivacy == PRIVACY_KEY_PRIVATE || (trackingPrivacy == PRIVACY_KEY_SHARED && trackingPrivacyKeyValid == false)
    }

}
