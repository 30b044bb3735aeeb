/*
 * Holds one location sample tied to a meeting, participant and person, with optional coordinates,
 * accuracy, device, activity, distance and file-marker fields, and converts it into the GeoData,
 * GeoPoint, Distance and FileMarker models. Each converter returns null when its gating field is
 * missing, so a caller can take whichever models the sample supports. New samples are flagged for
 * the movement API unless another upload flag is given.
 */
package de.cyverix.app.common.dom

import de.cyverix.app.tracking.dom.GeoData
import de.cyverix.results.movement.client.kotlin.models.Distance
import de.cyverix.results.movement.client.kotlin.models.FileMarker
import de.cyverix.results.movement.client.kotlin.models.GeoPoint
import java.math.BigDecimal

data class PositionData(
    val creationTimeMillis: Long,
    val fileStartTime: String,
    val meetingId: String,
    val participantId: String,
    val personId: String,
    val timestamp: String,

    val lat: String? = null,
    val lng: String? = null,
    val altitude: String? = null,
    val hAccuracy: Int? = null,
    val vAccuracy: Int? = null,

    val connectionType: String? = null,
    val carrierName: String? = null,
    val deviceBatteryLevel: Int? = null,
    val detectedActivity: Int? = null,
    val detectedActivityConfidence: Int? = null,
    val distance: Float? = null,
    val fileMarker: String? = null,

    val uploadFlag: String = UPLOAD_FLAG_MOVEMENT_API,
    val uploadDataMode: String = "location",
    val storeUserLocationMode: String = "never",
    val interval: Int = 60

) {
    /**
     * Gated only on hAccuracy; every other nullable field is passed through unchanged, so the
     * result may still lack coordinates.
     */
    fun asGeoData(): GeoData? = if (hAccuracy == null) null else GeoData(
        meetingId,
        participantId,
        personId,
        timestamp,
        lat,
        lng,
        altitude,
        hAccuracy,
        vAccuracy,
        connectionType,
        carrierName,
        deviceBatteryLevel,
        detectedActivity,
        detectedActivityConfidence
    )

    /**
     * Gated only on altitude, so whenever altitude is set, lat and lng must be non-null numeric
     * strings, or the non-null assertion or BigDecimal parsing throws. Integer accuracies pass
     * through Long, so 12 becomes BigDecimal 12.
     */
    fun asGeoPoint(): GeoPoint? = if (altitude == null) null else GeoPoint(
        timestamp = timestamp,
        latitude = BigDecimal(lat!!),
        longitude = BigDecimal(lng!!),
        altitude = BigDecimal(altitude),
        hAccuracy = hAccuracy?.let { BigDecimal.valueOf(it.toLong()) },
        vAccuracy = vAccuracy?.let { BigDecimal.valueOf(it.toLong()) }
    )

    /**
     * Going through toString keeps the float's short decimal form, so 0.1f becomes 0.1 instead of
     * the long binary expansion a Double-based BigDecimal would carry.
     */
    fun asDistance(): Distance? = distance?.let { Distance(timestamp, BigDecimal(distance.toString())) }

    /**
     * Empty and whitespace-only markers both count as absent and give null.
     */
    fun asFileMarker(): FileMarker? =
        if (fileMarker.isNullOrBlank()) null
        else FileMarker(timestamp, fileMarker)

    /**
     * Prints one field per line; the identity, file, distance and marker fields are left out, and
     * uploadFlag appears under the label "uploaded".
     */
    override fun toString(): String =
        "Position(" +
                "\ncreationTimeMillis=$creationTimeMillis," +
                "\ntimestamp=$timestamp," +
                "\nlat=$lat," +
                "\nlng=$lng," +
                "\naltitude=$altitude," +
                "\nhAccuracy=$hAccuracy," +
                "\nvAccuracy=$vAccuracy," +
                "\ndeviceBatteryLevel=$deviceBatteryLevel," +
                "\ncarrierName=$carrierName," +
                "\nconnectionType=$connectionType," +
                "\ndetectedActivity=$detectedActivity," +
                "\ndetectedActivityConfidence=$detectedActivityConfidence," +
                "\nuploaded=$uploadFlag" +
                "\n)"

    /**
     * The two values the code defines for uploadFlag.
     */
    companion object {
        const val UPLOAD_FLAG_API_HUB = "api_hub"
        const val UPLOAD_FLAG_MOVEMENT_API = "movement"
    }
}
