/*
 * Holds the optional countdown read from the JSON key "countdown"; it stays null when that key is
 * absent.
 */
package de.cyverix.app.tracking.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import de.cyverix.app.common.dom.Countdown

import java.io.Serializable

data class MyRaceFeedback(@Expose @SerializedName("countdown") val countdown: Countdown? = null) : Serializable
