/*
 * Gson model pairing a timestamp string with a distance; both are required.
 */
package de.cyverix.results.movement.client.kotlin.models

import com.google.gson.annotations.SerializedName

data class Distance (

    @SerializedName("timestamp")
    val timestamp: kotlin.String,

    @SerializedName("distance")
    val distance: java.math.BigDecimal
)
