/*
 * Holds one meeting as read by Gson: an id that defaults to an empty string, plus a title, start
 * and end dates, city, state, country and description that stay null when absent.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.Date

/**
 * How dateStart and dateEnd are parsed from JSON depends on the date settings of the Gson instance
 * in use.
 */
data class Meeting(
        @Expose
        @SerializedName("idMeeting")
        val idMeeting: String = "",

        @Expose
        @SerializedName("titleText")
        val titleText: String? = null,

        @Expose
        @SerializedName("dateStart")
        val dateStart: Date? = null,

        @Expose
        @SerializedName("dateEnd")
        val dateEnd: Date? = null,

        @Expose
        @SerializedName("addressCity")
        val addressCity: String? = null,

        @Expose
        @SerializedName("addressState")
        val addressState: String? = null,

        @Expose
        @SerializedName("addressCountry")
        val addressCountry: String? = null,

        @Expose
        @SerializedName("descriptionText")
        val descriptionText: String? = null

) : Serializable {}
