/*
 * Name and value string pair for Gson; both are non-null in Kotlin.
 */
package de.cyverix.results.movement.client.kotlin.models

import com.google.gson.annotations.SerializedName

data class Tag (

    @SerializedName("name")
    val name: kotlin.String,

    @SerializedName("value")
    val value: kotlin.String
)
