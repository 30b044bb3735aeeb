/*
 * Holds the whole content bundle that Gson reads from JSON. Each top-level key maps to a nullable
 * list or object, so a missing key leaves that field null instead of failing.
 */
package de.cyverix.app.tracking.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * All parameters have defaults, so Kotlin emits a no-arg constructor that Gson can call, and
 * absent keys keep these defaults.
 */
data class MyRaceContent(
        @Expose
        @SerializedName("tutorialScreens")
        val tutorialScreens: List<MyRaceTutorialScreen>? = null,
        @Expose
        @SerializedName("tutorial")
        val tutorial: List<MyRaceTutorial>? = null,
        @Expose
        @SerializedName("myrace")
        val myRaces: List<MyRace>? = null,
        @Expose
        @SerializedName("loginfaq")
        val loginFaq: LoginFaq? = null,
        @Expose
        @SerializedName("myraceFeedback")
        val myRaceFeedback: MyRaceFeedback? = null,
        @Expose
        @SerializedName("audioExperience")
        val audioExperience: List<AudioExperience>? = null,
        @Expose
        @SerializedName("audioFeedback")
        val audioFeedback: List<AudioFeedback>? = null) : Serializable
