/*
 * Serializable body for a splits request; only idParticipants must be given, and lang falls back
 * to BaseConstants.PARAM_USER_LANG when the caller omits it.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import de.cyverix.app.common.BaseConstants
import java.io.Serializable

data class SplitsRequestBody(
        @Expose
        @SerializedName("idParticipants")
        val idParticipants: String,


        @Expose
        @SerializedName("trackingPrivacyKeys")
        val trackingPrivacyKeys: String? = null,

        @Expose
        @SerializedName("lang")
        val lang: String? = BaseConstants.PARAM_USER_LANG
) : Serializable
