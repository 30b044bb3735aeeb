/*
 * Holds refresh intervals read from JSON, with defaults kept for missing keys. Only
 * updateUserLocationMs names its unit, milliseconds, so 5 * 1000 is five seconds.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Intervals(

    @SerializedName("updateLeaderboard")
    @Expose
    val updateLeaderboard: Int = 30,

    @SerializedName("updateRacemapAndroid")
    @Expose
    val updateRaceMapAndroid: Int = 500,

    @SerializedName("updateNews")
    @Expose
    val updateNews: Int = 300,

    @SerializedName("updateUserLocationMs")
    @Expose
    val updateUserLocationMs: Int = 5 * 1000
) : Serializable
