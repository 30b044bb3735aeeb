/*
 * Holds one location sample with meeting, participant and person ids plus position, accuracy,
 * network, battery and activity readings, each read and written by Gson under the JSON key named
 * in its @SerializedName. Time and position values are strings, while accuracies, battery level
 * and activity fields are nullable ints. Only the three id fields are var, so they can be filled
 * in after the sample is built. Every field defaults to null.
 */
package de.cyverix.app.tracking.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Geodaten gesammelt von Location Tracking
 */
data class GeoData(

        @SerializedName("idMeeting")
        @Expose
        var meetingId: String? = null,

        @SerializedName("idParticipant")
        @Expose
        var participantId: String? = null,

        @SerializedName("idPerson")
        @Expose
        var personId: String? = null,

        @SerializedName("timestamp")
        @Expose
        val timestamp: String? = null,

        @SerializedName("lat")
        @Expose
        val lat: String? = null,

        @SerializedName("lng")
        @Expose
        val lng: String? = null,

        @SerializedName("altitude")
        @Expose
        val altitude: String? = null,

        @SerializedName("hAccuracy")
        @Expose
        val hAccuracy: Int? = null,

        @SerializedName("vAccuracy")
        @Expose
        val vAccuracy: Int? = null,

        @SerializedName("connectionType")
        @Expose
        val connectionType: String? = null,

        @SerializedName("carrierName")
        @Expose
        val carrierName: String? = null,

        @SerializedName("deviceBatteryLevel")
        @Expose
        val deviceBatteryLevel: Int? = null,

        @SerializedName("activityType")
        @Expose
        val activityType: Int? = null,

        @SerializedName("activityConfidence")
        @Expose
        val activityConfidence: Int? = null

): Serializable {


    /**
     * Prints only timestamp, lat, lng, activityType and activityConfidence under the label
     * GPSRecord, so ids, accuracy, network and battery values never show up in this text.
     */
    override fun toString(): String {
        // Each value is wrapped in single quotes, and a null field prints as the word null, e.g.
        // lat='null'.
        return "GPSRecord {" +
                "timestamp='" + timestamp + '\''.toString() +
                ", lat='" + lat + '\''.toString() +
                ", lng='" + lng + '\''.toString() +
                ", activityType='" + activityType + '\''.toString()  +
                ", activityConfidence='" + activityConfidence + '\''.toString()  +
                '}'.toString()
    }
}
