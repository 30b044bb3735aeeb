package de.cyverix.app.news.dom

import java.io.Serializable
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Objects

/**
 * Represents a news item.
 */
data class NewsItem(
        var title: String? = null,
        var description: String? = null,
        var shortDescription: String? = null,
        var fullDescription: String? = null,
        var link: String? = null,
        var imageUrl: String? = null,
        var pubdate: String? = null,
        var isCategoryHeaderItem: Boolean = false,
        var categoryIndex: Int? = null,
        var categoryTitle: String? = null,
        var guId: String? = null) : Serializable {
    /**
     * Equality is identity only, so two items with identical fields are still different objects;
     * this overrides the data-class equals.
     */
    override fun equals(other: Any?): Boolean = this === other

    /**
     * Builds a category header row with only its title set; every other field keeps its default.
     */
    constructor(isCategoryName: Boolean, categoryName: String?) : this() {
        this.isCategoryHeaderItem = isCategoryName
        this.categoryTitle = categoryName
    }

    companion object {

        private val RSS_PUB_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ"
        private val RSS_PUB_DATE_FORMAT_ALT = "EEE, dd MMM yyyy HH:mm:ss ZZZZ"
    }

    /**
     * Returns the publication date of this item formatted as a date.
     *
     * @return  A date object
     */
    fun getPubDateAsDate(): Date? {
        if (pubdate == null || pubdate!!.isBlank()) {
            return null
        }
        // Tries the ISO-style pattern first, then the RFC 822 style; returns null when neither
        // parses. Locale.US lets English day and month names parse on any device locale.
        try {
            val dateFormat = SimpleDateFormat(RSS_PUB_DATE_FORMAT, Locale.US)
            return dateFormat.parse(pubdate!!)
        } catch (e: ParseException) {
            try {
                val dateFormat = SimpleDateFormat(RSS_PUB_DATE_FORMAT_ALT, Locale.US)
                return dateFormat.parse(pubdate!!)
            } catch (e: ParseException) {
                return null
            }
        }
    }

    /**
     * Returns the publication date of this item formatted as a string.
     *
     * The string will contain no time information if the date has a 00:00 time stamp.
     *
     * @return  A date as localized string
     */
    fun getPubDateFormatted(): String {

        val dateFormat: DateFormat
        if (this.showDateOnly()) {
            dateFormat = DateFormat.getDateInstance(
                    DateFormat.SHORT, Locale.getDefault())
        } else {
            dateFormat = DateFormat.getDateTimeInstance(
                    DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault())
        }
        // An unparseable or blank pubdate formats as an empty string.
        val pubDateAsDate = this.getPubDateAsDate() ?: return ""
        return dateFormat.format(pubDateAsDate)
    }

    override fun hashCode(): Int {
        return Objects.hash(title, guId, pubdate)
    }

    /**
     * Indicates whether the pubDate of this item should only be displayed as date but not as time.
     *
     * The pubDate will only be displayed as date if its time part is 00:00.
     *
     * @return  true, if only date; false, if both date and time.
     */
    fun showDateOnly(): Boolean {
        // Cuts HH:mm out of the raw string by fixed offsets. For example, "Mon, 01 Jan 2020
        // 00:00:00 +0100" has 31 characters, and substring(17, 22) gives "00:00".
        val pubdateTime = when (this.pubdate?.length) {
            25 /* yyyy-MM-dd'T'HH:mm:ssZ */ -> this.pubdate?.substring(11, 16)
            31 -> this.pubdate?.substring(17, 22)
            else -> null
        }
        // Null pubdate or any other length yields false, so the time is shown.
        return pubdateTime?.let { pubdateTime == "00:00" } ?: false
    }

    override fun toString(): String {
        val builder = StringBuilder("NewsItem(\n")
        builder.append("\ttitle='$title',\n")
        // Descriptions longer than 50 characters print their first 51 characters plus "[..]".
        builder.append("\tdescription='${if (description?.length ?: 0 > 50) description?.slice(0..50) + "[..]" else description}',\n")
        builder.append("\t[obsolete] shortDescription='${if (shortDescription?.length ?: 0 > 50) shortDescription?.slice(0..50) + "[..]" else shortDescription}',\n")
        builder.append("\t[obsolete] fullDescription='${if (fullDescription?.length ?: 0 > 50) fullDescription?.slice(0..50) + "[..]" else fullDescription}',\n")
        builder.append("\tlink=$link,\n")
        builder.append("\timageUrl=$imageUrl,\n")
        builder.append("\tpubdate=$pubdate,\n")
        builder.append("\tisCategoryHeaderItem=$isCategoryHeaderItem,\n")
        builder.append("\t[obsolete] categoryTitle=$categoryTitle,\n")
        builder.append("\tguId=$guId,\n")
        builder.append("\tcategoryIndex=$categoryIndex,\n")
        builder.append(")")
        return builder.toString()
    }
}
