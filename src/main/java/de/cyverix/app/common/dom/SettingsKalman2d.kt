package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Erforderliche Daten um einen 2D Kalman Filter zu initialisieren.
 */
data class SettingsKalman2d(
    @SerializedName("accNoise") @Expose val accNoise: Double? = 0.063,
    @SerializedName("sensorNoise") @Expose val sensorNoise: Double? = 30.0,
    @SerializedName("initDelay") @Expose val initDelay: Int? = 10,
    @SerializedName("reinitTime") @Expose val reInitTime: Int? = 30,
    @SerializedName("rejectDistance") @Expose val rejectDistance: Int? = 1000,
    @SerializedName("maxHAccuracy") @Expose val maxHAccuracy: Int? = 80
) : Serializable
