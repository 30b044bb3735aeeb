package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * data class representing a category of news
 */
data class NewsCategory(

        /**
         * URL, to get the list of news items
         */
        @SerializedName("url")
        @Expose
        var url: String,

        /**
         * flag, if a header line should displayed or not
         */
        @SerializedName("showHeader")
        @Expose
        var showHeader: Boolean? = true,

        /**
         * flag, if a detail screen should displayed or not
         */
        @SerializedName("showDetailScreen")
        @Expose
        val showDetailScreen: Boolean? = null,

        /**
         * flag, if the date and time of news items should displayed or not
         */
        @SerializedName("showDateTime")
        @Expose
        val showDateTime: Boolean? = null,

        /**
         * flag, if the news items should grouped by date or not
         */
        @SerializedName("groupDateTime")
        @Expose
        val groupDateTime: Boolean? = null,

        /**
         * flag, if the link of news items should be followed or not
         */
        @SerializedName("followLink")
        @Expose
        val followLink: Boolean? = null,

        /**
         * title
         */
        @SerializedName("title")
        @Expose
        var title: String? = null,
        /**
         * publication date
         */
        @SerializedName("pubDate")
        @Expose
        var pubDate: String? = null
): Serializable
