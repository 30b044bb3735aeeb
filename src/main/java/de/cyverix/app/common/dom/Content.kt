/*
 * Groups the content lists and records that Gson reads from one JSON object, such as tutorial
 * screens, races, login FAQ, race feedback and audio entries, each matched by its @SerializedName
 * key.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Content(
        @SerializedName("tutorialScreens")
        @Expose
        val tutorialScreens: List<TutorialScreen>? = null,
        @SerializedName("tutorial")
        @Expose
        val tutorial: List<Tutorial>? = null,
        @SerializedName("myrace")
        @Expose
        val myRaces: List<MyRace>? = null,
        @SerializedName("loginfaq")
        @Expose
        val loginFaq: LoginFaq? = null,
        @SerializedName("myraceFeedback")
        @Expose
        val myRaceFeedback: MyRaceFeedback? = null,
        @SerializedName("audioExperience")
        @Expose
        val audioExperience: List<AudioExperience>? = null,
        @SerializedName("audioFeedback")
        @Expose
        val audioFeedback: List<AudioFeedback>? = null
) : Serializable
