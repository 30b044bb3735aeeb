/*
 * Gson model of the sending device in a movement upload; every field is optional and null when not
 * set.
 */
package de.cyverix.results.movement.client.kotlin.models

import com.google.gson.annotations.SerializedName

data class Device (

    @SerializedName("model")
    val model: kotlin.String? = null,

    @SerializedName("name")
    val name: kotlin.String? = null,

    @SerializedName("systemName")
    val systemName: kotlin.String? = null,

    @SerializedName("systemVersion")
    val systemVersion: kotlin.String? = null
)
