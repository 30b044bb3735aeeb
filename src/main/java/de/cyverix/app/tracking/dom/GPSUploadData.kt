/*
 * Gson-mapped JSON payload that bundles a list of GeoData with meeting, participant and person
 * ids, app and device details, and file timing fields. Only dateTime, geoData and fileMarker are
 * var, so those three can be reassigned on an existing instance while the rest stay fixed once
 * built.
 */
package de.cyverix.app.tracking.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GPSUploadData (
    @Expose
    @SerializedName("idMeeting")
    val idMeeting: String? = null,

    @Expose
    @SerializedName("idParticipant")
    val idParticipant: String? = null,

    @Expose
    @SerializedName("idPerson")
    val idPerson: String? = null,

    @Expose
    @SerializedName("dateTime")
    var dateTime: String? = null,

    @Expose
    @SerializedName("geoData")
    var geoData: List<GeoData>? = null,

    @Expose
    @SerializedName("appName")
    val appName: String? = null,

    @Expose
    @SerializedName("appVersion")
    val appVersion: String? = null,

    @Expose
    @SerializedName("countryCode")
    val countryCode: String? = null,

    @Expose
    @SerializedName("language")
    val language: String? = null,

    @Expose
    @SerializedName("deviceInfoDeviceModel")
    val deviceInfoDeviceModel: String? = null,

    @Expose
    @SerializedName("deviceInfoName")
    val deviceInfoName: String? = null,

    @Expose
    @SerializedName("deviceInfoSystemName")
    val deviceInfoSystemName: String? = null,

    @Expose
    @SerializedName("deviceInfoSystemVersion")
    val deviceInfoSystemVersion: String? = null,

    @Expose
    @SerializedName("fileStartTime")
    val fileStartTime: String? = null,

    @Expose
    @SerializedName("fileMarker")
    var fileMarker: String? = null,

    @Expose
    @SerializedName("sharingHash")
    val sharingHash: String? = null
): Serializable
