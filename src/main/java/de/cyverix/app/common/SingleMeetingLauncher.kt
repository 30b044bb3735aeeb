/*
 * Builds the intent that leaves the splash screen for one meeting and starts it. The target is the
 * tutorial keyed "_firstlaunch" when the meeting config lists that key and the repository has not
 * marked it completed, otherwise the meeting screen. The launching intent's action decides which
 * module-type and id extras are added, with view links read from their second and third path
 * segments.
 */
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
    // If meetingConfig, global or tutorials is null, the comparison with true is false, so the
    // tutorial is skipped and, by short-circuit, the repository is never queried.
    val shouldShowTutorial = tutorialConfig?.containsKey("_firstlaunch") == true
            && !tutorialsRepository.isCompleted(meetingId, "_firstlaunch")

    // launch TutorialActivity or MeetingActivity
    var parentIntent = if (shouldShowTutorial) {
        Intent(this, TutorialActivity::class.java).apply {
            putExtra(TutorialActivity.TUTORIAL_KEY, "_firstlaunch")
        }
    } else {
        Intent(this, MeetingActivity::class.java)
    }

    // Any other action, including null, adds no extras and just launches the chosen screen.
    when (intent.action) {
        AppConstants.INTENT_ACTION_SHOW_NEWS -> {
            // Only the module type depends on a non-blank id; the module name below is put even
            // when newsId is null or blank.
            val newsId = intent?.extras?.getString(AppConstants.INTENT_KEY_NEWS_MODULE)
            if (!newsId.isNullOrBlank()) {
                parentIntent.putExtra(MeetingActivity.INTENT_KEY_MODULE_TYPE, "news")
            }
            parentIntent.putExtra(AppConstants.INTENT_KEY_MODULE_NAME, newsId)
        }
        AppConstants.INTENT_ACTION_SHOW_ATHLETE_DETAILS -> {
            parentIntent.putExtra(MeetingActivity.INTENT_KEY_MODULE_TYPE, "map")
            val athleteId = intent?.extras?.getString(AppConstants.INTENT_KEY_PARTICIPANT_ID)
            if (!athleteId.isNullOrBlank()) {
                parentIntent.putExtra(AppConstants.INTENT_KEY_PARTICIPANT_ID, athleteId)
            }
        }
        "intent_action_my_race" -> parentIntent.putExtra(MeetingActivity.INTENT_KEY_MODULE_TYPE, "tracking")
        Intent.ACTION_VIEW -> {
            // Example: a path /x/myrace/login gives segments [x, myrace, login], so index 1
            // selects "myrace" and index 2 is checked for "login"; a one-segment path adds
            // nothing.
            if ((intent.data?.pathSegments?.size ?: 0) > 1) {
                when (intent.data!!.pathSegments[1]) {
                    "myrace" -> {
                        parentIntent.putExtra(MeetingActivity.INTENT_KEY_MODULE_TYPE, "tracking")
                        if ((intent.data!!.pathSegments.size > 2) && (intent.data!!.pathSegments[2] == "login")) {
                            try {
                                intent.data!!.getQueryParameter("registrationId")?.let {
                                    parentIntent.putExtra(AppConstants.INTENT_KEY_LOGIN_ID, it)
                                }
                                // "validation" wins over "lastname": the latter is read only when
                                // validation is absent, and both fill the same extra.
                                intent.data!!.getQueryParameter("validation")?.let {
                                    parentIntent.putExtra(AppConstants.INTENT_KEY_LOGIN_LASTNAME, it)
                                } ?: run {
                                    intent.data!!.getQueryParameter("lastname")?.let {
                                        parentIntent.putExtra(AppConstants.INTENT_KEY_LOGIN_LASTNAME, it)
                                    }
                                }
                            } catch (e: NullPointerException) {
                                Log.w(tag, "On Intent 'myrace' a query parameter is missing")
                            }
                            // Reads the values back from the built intent, so either shows null
                            // when its query parameter was missing.
                            Log.d(tag, "Login deep link parameters: input1=${parentIntent.extras?.getString(AppConstants.INTENT_KEY_LOGIN_ID)}, input2=${parentIntent.extras?.getString(AppConstants.INTENT_KEY_LOGIN_LASTNAME)}")
                        }
                    }
                    "photosharing" -> {
                        parentIntent.putExtra(MeetingActivity.INTENT_KEY_MODULE_TYPE, "photosharing")
                    }
                }
            }
        }
    }
    // Finishing right after starting keeps the splash screen off the back stack, so Back does not
    // return to it.
    startActivity(parentIntent)
    finish()
}
