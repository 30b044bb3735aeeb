/*
 * Carries the Android fields that Gson reads for the not-supported notice: a minimum build string,
 * plus the headline, body, close-button text, link-button text and link. Any key missing from the
 * JSON stays null.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Compatibility(
        @SerializedName("minSupportedBuild_android") @Expose val minSupportedBuild : String? = null,
        @SerializedName("notSupportedHeadline_android") @Expose val titleText : String? = null,
        @SerializedName("notSupportedText_android") @Expose val descriptionText : String? = null,
        @SerializedName("notSupportedCloseButtonText_android") @Expose val closeButtonText : String? = null,
        @SerializedName("notSupportedLinkButtonText_android") @Expose val linkButtonText : String? = null,
        @SerializedName("notSupportedLink_android") @Expose val linkUrl : String? = null        ) : Serializable
