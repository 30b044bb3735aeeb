/*
 * Models one information section read by Gson, with caption, text, image, button and link fields.
 * It also defines string constants for section kinds and actions. Every field has a default, so
 * absent JSON keys leave a null, an empty string or an empty list.
 */
package de.cyverix.app.tracking.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import de.cyverix.app.common.dom.ButtonOptions

import java.io.Serializable

data class MyRaceInfoSection(
        @Expose
        @SerializedName("key")
        val key: String = "",
        @Expose
        @SerializedName("caption")
        val caption: String? = null,
        @Expose
        @SerializedName("raceStatus")
        val raceStatus: String? = null,
        @Expose
        @SerializedName("action")
        val action: String? = null,
        @Expose
        @SerializedName("text")
        val text: String? = null,
        @Expose
        @SerializedName("buttonText")
        val buttonText: String? = null,
        @Expose
        @SerializedName("img")
        val img: String = "",
        @Expose
        @SerializedName("buttonOptions")
        val buttonOptions: ButtonOptions? = null,
        @Expose
        @SerializedName("linkTemplates")
        val linkTemplates: List<String> = emptyList()) : Serializable {

    /**
     * Button values are grouped in a nested object and read as
     * MyRaceInfoSection.ButtonAction.RESULTS_LINK. Const values are inlined at compile time, so
     * changing one means recompiling the code that uses it.
     */
    object ButtonAction : Serializable {
        const val RESULTS_LINK = "_resultslink"
        const val AUDIO_EXPERIENCE = "_audioExperience"
        const val PHOTO_SHARING = "_photosharing"
    }

    object SwitchAction : Serializable {
        const val AUDIO_FEEDBACK = "_audioFeedback"
    }

    /**
     * These constants are reached directly, as in MyRaceInfoSection.TEXT. Like the nested ones,
     * each begins with an underscore.
     */
    companion object {
        const val RACE_TIME = "_raceTime"
        const val TEXT = "_text"
        const val SWITCH = "_switch"
        const val BUTTON = "_button"
        const val SPEED = "_speed"
        const val PACE = "_pace"
        const val DISTANCE = "_distance"
        const val LAST_SPOTTED = "_lastspotted"
        const val IMAGE = "_image"
        const val RACE_COUNTDOWN = "_raceCountdown"
    }

}
