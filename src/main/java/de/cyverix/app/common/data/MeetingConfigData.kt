/*
 * Stores one meeting's config and translated strings as raw JSON text in a Room row keyed by API
 * key plus meeting id, and parses them on demand with a shared Gson instance.
 */
package de.cyverix.app.common.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.common.dom.MeetingConfig
import de.cyverix.app.common.util.DateTimeTypeConverter
import org.joda.time.DateTime

@Entity(
    tableName = "meeting_config_table",
    primaryKeys = ["api_key", "id_meeting"]
)
data class MeetingConfigData(
    @ColumnInfo(name = "api_key")
    val apiKey: String,
    @ColumnInfo(name = "id_meeting")
    val idMeeting: String,
    @ColumnInfo(name = "next_request")
    val nextRequest: Long,
    val config: String,
    val strings: String
) {
    companion object {
        /**
         * Only fields marked with Expose are read, and JSON keys use underscores, so a field
         * fooBar is filled from foo_bar.
         */
        val gson: Gson =
            GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .registerTypeAdapter(DateTime::class.java, DateTimeTypeConverter())
                .excludeFieldsWithoutExposeAnnotation()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create()
    }

    /**
     * Parsed again on each access; a blank strings column yields I18N.NULL_OBJECT without calling
     * Gson.
     */
    val i18nStrings: I18N
        get() = if (strings.isBlank()) I18N.NULL_OBJECT else gson.fromJson(strings, I18N::class.java)

    val meetingConfig: MeetingConfig
        get() = gson.fromJson(config, MeetingConfig::class.java)

}
