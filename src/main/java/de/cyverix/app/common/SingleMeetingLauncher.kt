package de.cyverix.app.common

import android.content.Intent
import android.util.Log
import de.cyverix.app.common.data.TutorialsRepository
import de.cyverix.app.tutorial.TutorialActivity

/**
 * Starts the first-launch tutorial or the [MeetingActivity] for a single meeting.
 *
 * The action of the launching intent (and, for deep links, its path and query parameters) is forwarded
 * as extras, so the started activity can open the matching module.
 */
internal fun SplashActivity.launchSingleMeeting(tutorialsRepository: TutorialsRepository, meetingId: String) {
    val tutorialConfig = mikaApplication.meetingConfig?.global?.tutorials
    val shouldShowTutorial = tutorialConfig?.containsKey("_firstlaunch") == true
            && !tutorialsRepository.isCompleted(meetingId, "_firstlaunch")

    // launch TutorialActivity or MeetingActivity
    var parentIntent = if (shouldShowTutorial) {
        Intent(this, TutorialActivity::class.java).apply {
            putExtra("tutorialKey", "_firstlaunch")
        }
    } else {
        Intent(this, MeetingActivity::class.java)
    }

    when (intent.action) {
        "intent_action_news" -> {
            val newsId = intent?.extras?.getString("intent_extra_news")
            if (!newsId.isNullOrBlank()) {
                parentIntent.putExtra("intent_key_module_type", "news")
            }
            parentIntent.putExtra("intent_key_module_name", newsId)
        }
        "intent_action_athlete_details" -> {
            parentIntent.putExtra("intent_key_module_type", "map")
            val athleteId = intent?.extras?.getString("intent_key_participant_id")
            if (!athleteId.isNullOrBlank()) {
                parentIntent.putExtra("intent_key_participant_id", athleteId)
            }
        }
        "intent_action_my_race" -> parentIntent.putExtra("intent_key_module_type", "tracking")
        Intent.ACTION_VIEW -> {
            if ((intent.data?.pathSegments?.size ?: 0) > 1) {
                when (intent.data!!.pathSegments[1]) {
                    "myrace" -> {
                        parentIntent.putExtra("intent_key_module_type", "tracking")
                        if ((intent.data!!.pathSegments.size > 2) && (intent.data!!.pathSegments[2] == "login")) {
                            try {
                                intent.data!!.getQueryParameter("registrationId")?.let {
                                    parentIntent.putExtra("login_id", it)
                                }
                                intent.data!!.getQueryParameter("validation")?.let {
                                    parentIntent.putExtra("lastname", it)
                                } ?: run {
                                    intent.data!!.getQueryParameter("lastname")?.let {
                                        parentIntent.putExtra("lastname", it)
                                    }
                                }
                            } catch (e: NullPointerException) {
                                Log.w(tag, "On Intent 'myrace' a query parameter is missing")
                            }
                            Log.d(tag, "Login deep link parameters: input1=${parentIntent.extras?.getString("login_id")}, input2=${parentIntent.extras?.getString("lastname")}")
                        }
                    }
                    "photosharing" -> {
                        parentIntent.putExtra("intent_key_module_type", "photosharing")
                    }
                }
            }
        }
    }
    startActivity(parentIntent)
    finish()
}
