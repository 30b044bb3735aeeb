/*
 * Carries one help entry made of headline, body text, close-image and link strings, each nullable
 * and read by Gson from the JSON key of the same name.
 */
package de.cyverix.app.tracking.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class LoginFaq(
        @SerializedName("textHeadline")
        @Expose
        val textHeadline: String? = null,

        @SerializedName("textContent")
        @Expose
        val textContent: String? = null,

        @SerializedName("imgClose")
        @Expose
        val imgClose: String? = null,

        @SerializedName("link")
        @Expose
        val link: String? = null

): Serializable
