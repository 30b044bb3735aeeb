/*
 * Holds Gson-mapped settings for when tracking starts and ends; every parameter has a default, so
 * Kotlin adds a no-argument constructor and absent JSON keys keep these defaults, such as 60
 * minutes.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class StartConditions (

    @Expose
    @SerializedName("regionActive")
    val regionActive: RegionActive? = null,

    @Expose
    @SerializedName("regionStart")
    val regionStart: RegionStart? = null,

    @Expose
    @SerializedName("trackingBegin")
    val trackingBegin: String? = null,

    @Expose
    @SerializedName("trackingEnd")
    val trackingEnd: String? = null,

    @Expose
    @SerializedName("stopTrackingAfterMinutes")
    val stopTrackingAfterMinutes: Int = 60

) : Serializable
