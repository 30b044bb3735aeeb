/*
 * Holds one tutorial entry's header and content text, each paired with an optional list of
 * strings. Every field is nullable and stays null when its JSON key is absent.
 */
package de.cyverix.app.tracking.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MyRaceTutorial(
        @Expose
        @SerializedName("textHeader")
        val textHeader: String? = null,
        @Expose
        @SerializedName("textContent")
        val textContent: String? = null,
        @Expose
        @SerializedName("argsFromApiHeader")
        val argsFromApiHeader: List<String>? = null,
        @Expose
        @SerializedName("argsFromApiContent")
        val argsFromApiContent: List<String>? = null) : Serializable
