package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Top section of the athlete detail
 *
 * @property key Key of the section
 */
data class AthleteDetailInfoSectionTop(
    @Expose @SerializedName("key") val key: String,
) : Serializable
