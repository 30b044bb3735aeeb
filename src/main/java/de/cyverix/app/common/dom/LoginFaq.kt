/*
 * Holds one login FAQ entry read by Gson: headline, body text, close image and link. Every field
 * is nullable and the class is Serializable.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class LoginFaq(
    @Expose @SerializedName("textHeadline") val textHeadline: String? = null,
    @Expose @SerializedName("textContent") val textContent: String? = null,
    @Expose @SerializedName("imgClose") val imgClose: String? = null,
    @Expose @SerializedName("link") val link: String? = null
) : Serializable
