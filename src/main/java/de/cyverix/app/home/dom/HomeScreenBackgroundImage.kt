/*
 * Holds one background image read by Gson: its URL and a duration from the "durationMs" key, which
 * is 30 if the key is absent.
 */
package de.cyverix.app.home.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class HomeScreenBackgroundImage(
    @SerializedName("imgURL") @Expose
    val imageUrl: String = "",
    @SerializedName("durationMs") @Expose
    val duration: Long = 30
) : Serializable
