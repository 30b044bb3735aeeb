/*
 * Gson model of one marker string with its timestamp; both are required.
 */
package de.cyverix.results.movement.client.kotlin.models

import com.google.gson.annotations.SerializedName

data class FileMarker (

    @SerializedName("timestamp")
    val timestamp: kotlin.String,

    @SerializedName("marker")
    val marker: kotlin.String
)
