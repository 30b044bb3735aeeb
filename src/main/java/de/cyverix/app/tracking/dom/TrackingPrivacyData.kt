/*
 * Wraps a single optional tracking privacy key for Gson JSON mapping and Java serialization.
 */
package de.cyverix.app.tracking.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TrackingPrivacyData(
    @SerializedName("trackingPrivacyKey")
    @Expose
    val trackingPrivacyKey: String?
): Serializable
