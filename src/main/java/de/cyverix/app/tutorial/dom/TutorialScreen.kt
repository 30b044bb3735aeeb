/*
 * Gson-mapped tutorial screen: header text and its API args, an optional Android filter, a
 * skip-button flag, content items and colours through ColorGetter.
 */
package de.cyverix.app.tutorial.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import de.cyverix.app.common.dom.ColorGetter
import java.io.Serializable

data class TutorialScreen(
        @Expose
        @SerializedName("textHeader")
        val textHeader: String? = null,
        @Expose
        @SerializedName("argsFromApiHeader")
        val argsFromApiHeader: List<String>? = null,
        // optional filter
        @Expose
        @SerializedName("filterAndroid")
        val filterAndroid: String? = null,
        @Expose
        @SerializedName("skipButton")
        val skipButton: Boolean = false,
        @Expose
        @SerializedName("content")
        val content: List<TutorialContent>? = null,
        override
        @Expose
        @SerializedName("colors")
        val colors: List<String>? = null
) : Serializable, ColorGetter
