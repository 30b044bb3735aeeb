/*
 * Gson-mapped content item on a tutorial screen: a type string naming its kind, optional content
 * text and argument list, and button options that default to a new ButtonOptions. The companion
 * holds the accepted type strings plus a matching enum.
 */
package de.cyverix.app.tutorial.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import de.cyverix.app.common.dom.ButtonOptions
import java.io.Serializable

data class TutorialContent(
        @Expose
        @SerializedName("type")
        val type: String = EMPTY,
        @Expose
        @SerializedName("content")
        val content: String? = null,
        @Expose
        @SerializedName("args")
        val args: List<String>? = null,
        @Expose
        @SerializedName("buttonOptions")
        val buttonOptions: ButtonOptions = ButtonOptions()
) : Serializable {

    companion object {
        const val EMPTY = "empty"
        const val TEXT = "text"
        const val IMAGE = "image"
        /**
         * attributedText and actionAnalyticsSelection exist only as strings here; Type has no
         * entries for them.
         */
        const val ATTRIBUTED_TEXT = "attributedText"
        const val ACTION_PUSH_SETTINGS = "actionPushSettings"
        const val ACTION_PUSH_SETTINGS_DETAILED = "actionPushSettingsDetailed"
        const val ACTION_ANALYTICS_SELECTION = "actionAnalyticsSelection"
        const val ACTION_LINK = "actionLink"
        const val ACTION_PROFILE_SELECTION = "actionProfileSelection"

        /**
         * Each entry's serialized name equals the string constant of the same name, so JSON text
         * maps to the same value either way.
         */
        enum class Type {
            @Expose
            @SerializedName("empty")
            EMPTY,
            @Expose
            @SerializedName("text")
            TEXT,
            @Expose
            @SerializedName("image")
            IMAGE,
            @Expose
            @SerializedName("actionPushSettings")
            ACTION_PUSH_SETTINGS,
            @Expose
            @SerializedName("actionPushSettingsDetailed")
            ACTION_PUSH_SETTINGS_DETAILED,
            @Expose
            @SerializedName("actionLink")
            ACTION_LINK,
            @Expose
            @SerializedName("actionProfileSelection")
            ACTION_PROFILE_SELECTION
        }
    }

}
