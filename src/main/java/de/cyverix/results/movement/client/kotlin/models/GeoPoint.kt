/*
 * Gson model of one located point: timestamp, latitude, longitude and altitude are required; the
 * horizontal and vertical accuracies are optional. All numbers are BigDecimal.
 */
package de.cyverix.results.movement.client.kotlin.models

import com.google.gson.annotations.SerializedName

data class GeoPoint (

    @SerializedName("timestamp")
    val timestamp: kotlin.String,

    @SerializedName("latitude")
    val latitude: java.math.BigDecimal,

    @SerializedName("longitude")
    val longitude: java.math.BigDecimal,

    @SerializedName("altitude")
    val altitude: java.math.BigDecimal,

    @SerializedName("hAccuracy")
    val hAccuracy: java.math.BigDecimal? = null,

    @SerializedName("vAccuracy")
    val vAccuracy: java.math.BigDecimal? = null
)
