/*
 * Row holding a meeting's API key, id, next-request value and two raw JSON strings, which the
 * getters turn into I18N and MeetingConfig objects through a shared Gson setup.
 */
package de.cyverix.app.common.data

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.common.dom.MeetingConfig
import de.cyverix.app.common.util.DateTimeTypeConverter
import org.joda.time.DateTime

data class MeetingData (
        val apiKey: String,
        val idMeeting: String,
        val nextRequest: Long,
        val config: String,
        val strings: String
) {

    /**
     * Parsed again on every read; when parsing yields null, it falls back to an I18N built from an
     * empty JSON object.
     */
    val i18nStrings: I18N get() = gson.fromJson(strings, I18N::class.java) ?: gson.fromJson("{}", I18N::class.java)
    val meetingConfig: MeetingConfig get() = gson.fromJson(config, MeetingConfig::class.java)

    companion object {
        // Only fields marked with Expose are read, and JSON keys are matched in lower case with
        // underscores, so idMeeting reads from "id_meeting".
        val gson: Gson =
                GsonBuilder()
                        .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                        .registerTypeAdapter(
                                DateTime::class.java,
                                DateTimeTypeConverter()
                        )
                        .excludeFieldsWithoutExposeAnnotation()
                        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                        .create()
    }
}
