/*
 * Wraps an optional Countdown read from the JSON countdown field; the class is Serializable.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MyRaceFeedback(
    @Expose @SerializedName("countdown") val countdown: Countdown? = null
) : Serializable
