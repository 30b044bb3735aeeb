package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Represents one section in the athlete detail
 *
 * @property key Key of the section
 * @property caption Caption of the section
 * @property type Type of the section, e.g. [BUTTON], [API_DATA], [VIDEO] or [LINK]
 * @property visibilityIfEmpty Visibility rule of the section when it is empty, e.g. [NOT_NULL]
 * @property icons Icons of the section
 * @property values Values of the section
 * @property callOutImg Image of the call-out
 * @property callOutHeadline Headline of the call-out
 * @property callOutContent Content of the call-out
 * @property buttonOptions Options for the button
 */
data class AthleteDetailInfoSection(
    @Expose @SerializedName("key") val key: String = "",
    @Expose @SerializedName("caption") val caption: String = "",
    @Expose @SerializedName("type") val type: String? = null,
    @Expose @SerializedName("visibilityIfEmpty") val visibilityIfEmpty: String? = null,
    @Expose @SerializedName("icons") val icons: Map<String, String> = mapOf(),
    @Expose @SerializedName("values") val values: Map<String, String> = mapOf(),
    @Expose @SerializedName("calloutImg") val callOutImg: String? = null,
    @Expose @SerializedName("calloutHeadline") val callOutHeadline: Map<String, String> = mapOf(),
    @Expose @SerializedName("calloutContent") val callOutContent: Map<String, String> = mapOf(),
    @Expose @SerializedName("buttonOptions") val buttonOptions: ButtonOptions? = null,
) : Serializable {
    /**
     * These are plain string values for the type and visibilityIfEmpty fields. Because those
     * fields are String rather than an enum, an unknown value from the JSON still deserializes.
     */
    companion object {
        const val LINK = "link"
        const val API_DATA = "apidata"
        const val VIDEO = "video"
        const val BUTTON = "button"
        /**
         * The leading underscore is part of the value, so it must match the JSON string exactly.
         */
        const val NOT_NULL = "_notnull"
        const val CALL_OUT_DEFAULT_KEY = "_default"
        const val TYPE_DISTANCE = "estimatedKm"
    }
}
