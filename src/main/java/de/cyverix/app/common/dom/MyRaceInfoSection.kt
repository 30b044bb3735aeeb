package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * `MyRaceInfoSection`s are containers that belong to the general myRace information and have further configuration for
 * individual parts.
 */

data class MyRaceInfoSection(
    /* identifies the actual information to be shown in a section, see the constants in the companion object */
    @Expose @SerializedName("key") val key: String = "",
    /* optional caption (title) of section - NOT identical to title or text
         that can be contained (& rendered) in the respective value source,i.e. MyRaceInfoDetail */
    @Expose @SerializedName("caption") val caption : String? = null,
    /* optional status  - indicates active, pausing, etc... */
    @Expose @SerializedName("raceStatus") val raceStatus : String? = null,
    /* identification of a certain action (like "photo sharing") */
    @Expose @SerializedName("action") val action : String? = null,
    /* optional value, "painted" into component */
    @Expose @SerializedName("text") val text : String? = null,
    /* additional text for buttons situated on a section */
    @Expose @SerializedName("buttonText") val buttonText : String? = null,
    /* optional image */
    @Expose @SerializedName("img") val img: String = "",
    /* defines basic options for the button situated on component (in general), i.e. width, orientation, margins */
    @Expose @SerializedName("buttonOptions") val buttonOptions : ButtonOptions? = null,
    /* collection of (configurable) links to app-external places, given as URL templates */
    @Expose @SerializedName("linkTemplates") val linkTemplates: List<String> = emptyList()
) : Serializable {
    /**
     * These values identify a section by its `key` string, and case counts: `LAST_SPOTTED` is
     * spelled all lowercase while `RACE_COUNTDOWN` uses camel case. If a value here changes,
     * sections that carry the old spelling no longer match it.
     */
    companion object {
        /** constants for the values of the `key` property that can be used
        to identify the actual information to be shown in a section */
        const val RACE_COUNTDOWN = "_raceCountdown"
        const val RACE_TIME = "_raceTime"
        const val LAST_SPOTTED = "_lastspotted"                   /* text field showing last time or location of athlete at one of the spots */
        const val IMAGE = "_image"                                /* general image */
        const val SWITCH = "_switch"                               /* an on/off switch */
        const val TEXT = "_text"                                 /* text */
        const val DISTANCE = "_distance"                            /* e.g. to next aid station */
        const val BUTTON = "_button"                               /* e.g. link to additional info */
        const val SPEED = "_speed"
        const val PACE = "_pace"
    }
    /**
     * Holds only compile-time constants and no state. Its value has to stay different from any
     * other switch action that can share a section.
     */
    object SwitchAction : Serializable {
        /* optional action identifier, so that 2 or more switches at one section can be distinguished */
        const val AUDIO_FEEDBACK = "_audioFeedback"
    }
    /**
     * Each value has to stay distinct within this object, because it is what tells the buttons of
     * one section apart. Like some of the keys, the photo sharing and results values are all
     * lowercase.
     */
    object ButtonAction : Serializable {
        /* optional action identifier, so that 2 or more buttons at one section can be distinguished */
        const val AUDIO_EXPERIENCE = "_audioExperience"
        /* optional action identifier for uploading photos during the race */
        const val PHOTO_SHARING = "_photosharing"
        /* optional action identifier for checking results */
        const val RESULTS_LINK = "_resultslink"
    }
}
