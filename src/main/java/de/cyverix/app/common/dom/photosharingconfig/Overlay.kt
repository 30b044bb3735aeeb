/*
 * Photo sharing overlay entry read by Gson and serializable: a required overlay image string, an
 * optional Android-specific one, and an optional string-to-string filter map.
 */
package de.cyverix.app.common.dom.photosharingconfig

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Part of the photo sharing config.
 */
data class Overlay(
    @SerializedName("imgOverlay") @Expose var imgOverlay: String,
    @SerializedName("imgOverlay_android") @Expose var imgOverlayAndroid: String?,
    @SerializedName("filter") @Expose var filter: Map<String, String>? = null
) : Serializable {

    /**
     * Returns imgOverlay as is and never consults imgOverlayAndroid.
     */
    fun getOverlay(): String = imgOverlay

}
