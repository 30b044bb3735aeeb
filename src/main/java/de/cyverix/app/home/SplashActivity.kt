/*
 * Acts as the launch screen that gets the app's configuration loaded and then routes to the right
 * screen. If the launch intent already names a meeting whose config is in memory, it opens that
 * meeting at once; otherwise it checks for Google Play services and starts the init work. Progress
 * is followed by a chain of WorkInfo observers: global config, then meeting list, then the default
 * meeting's config. Each observer attaches the next only after its own request succeeds, and a
 * failure shows a retry dialog with an error code. The last step picks a meeting from a deep link,
 * push extras or saved preferences, or else shows the meeting list.
 */
package de.cyverix.app.home

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl

import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.crashlytics.FirebaseCrashlytics

import de.cyverix.app.MikaApplication
import de.cyverix.app.R
import de.cyverix.app.common.AppConstants
import de.cyverix.app.common.SharedPrefsManager
import de.cyverix.app.common.task.AppInitWorker
import de.cyverix.app.map.MapHolderActivity
import de.cyverix.app.meetings.MeetingListActivity
import de.cyverix.app.news.NewsActivity
import de.cyverix.app.push.AWSUtils
import de.cyverix.app.selfie.SelfieActivity
import de.cyverix.app.tracking.LoginActivity
import de.cyverix.app.tracking.TrackingActivity

/**
 * Suppresses the lint check for custom splash screens; the class is a plain AppCompatActivity that
 * finishes itself once it has started the next screen.
 */
@SuppressLint("CustomSplashScreen")
class SplashActivity : AppCompatActivity() {

    private val tag: String = "RACEAPP-CITY-1790-SplashActivity"
    /**
     * Set first in onCreate; every later method reaches the shared application state (configs,
     * meeting list, workers) through it, so nothing may use it before that assignment.
     */
    private lateinit var mikaApplication: MikaApplication

    /**
     * Read from the launch intent on first access and then cached; null or blank means no meeting
     * was named, so the fast path in onCreate is skipped.
     */
    private val targetMeetingId: String? by lazy {
        intent.getStringExtra(AppConstants.INTENT_KEY_MEETING_ID)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mikaApplication = application as MikaApplication

        Log.v(tag, "-- CREATED -- SplashActivity (TASK ID: $taskId) --")

        // Fast path: a named meeting whose config is already in allMeetingConfigs needs no Play
        // services check and no config workers, and the return keeps the init chain below from
        // also starting.
        if (!targetMeetingId.isNullOrBlank()) {
            // if meetingId is found in allMeetingConfigs
            // we can load the target activity right-away
            if (mikaApplication.allMeetingConfigs.containsKey(targetMeetingId)) {
                Log.d(tag, "found meetingId: $targetMeetingId - skipping config reload")
                showSingleMeetingActivity(targetMeetingId!!)
                return
            }
        }

        // On success startAppInit starts the workers; on failure a centred toast is shown and the
        // activity closes without running any init.
        GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(this)
            .addOnSuccessListener {
                // great, PlayServices are available
                startAppInit()
            }
            .addOnFailureListener { e ->
                Log.e(tag, "Google PlayServices are not available: ${e.message}", e)
                Toast.makeText(this, getString(R.string.missing_google_play_services), Toast.LENGTH_LONG).apply {
                    setGravity(Gravity.CENTER, 0, 0)
                    show()
                }
                finish()
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.v(tag, "-- DESTROYED -- SplashActivity (TASK ID: $taskId) --")
    }

    /**
     * Builds and starts the screen for one meeting once the application reports it initialized;
     * reached from the fast path in onCreate and from the end of the observer chain.
     */
    private fun showSingleMeetingActivity(selectedMeetingId: String) {

        // True when switching to a meeting other than the one currently loaded; it later selects
        // flags that clear the whole task instead of only the activities above the target.
        val hasToSendLanguageChangeSignal = (selectedMeetingId != mikaApplication.meetingId)

        // reset the isMeetingInitialized LiveData and wait until the meeting is initialized
        mikaApplication.isMeetingInitialized().k(false)

        // Registered before initMeetingId is called at the end, so the activity is already
        // listening when the meeting id is set; false values are ignored.
        mikaApplication.isMeetingInitialized().observe(this) { isMeetingInitialized ->

            if (isMeetingInitialized) {
                val action: String? = intent.action
                val actionExtras: Bundle? = intent.extras
                val actionExtraMessage = "actionExtra (push body) is null"

                val targetIntent: Intent
                var deepLinkElement: String? = null

                // Missing extras are only logged to Crashlytics and routing still continues; the
                // push branches below then find no element and keep HomeActivity.
                if (actionExtras != null) {
                    Log.d(tag, "EXTRAS: $actionExtras")
                    Log.d(tag, "ACTION: $action")
                    Log.d(tag, "PATH_SEGMENTS: ${intent.data?.pathSegments}")
                } else {
                    // let's record the error and get some hints
                    val firebaseCrashlytics = FirebaseCrashlytics.getInstance()
                    firebaseCrashlytics.log(actionExtraMessage)

                    firebaseCrashlytics.log("action is $action")
                }

                // HomeActivity is the default target; each branch below changes the class only
                // when its required element is present.
                targetIntent = Intent(this, HomeActivity::class.java)

                when {
                    action == AppConstants.INTENT_ACTION_SHOW_NEWS -> {
                        // this typically comes from a PUSH notification
                        deepLinkElement = actionExtras?.getString(AppConstants.INTENT_KEY_NEWS_MODULE)

                        if (!deepLinkElement.isNullOrBlank()) {
                            // show specific news module
                            targetIntent.apply {
                                setClass(this@SplashActivity, NewsActivity::class.java)
                                putExtra(AppConstants.INTENT_KEY_MODULE_NAME, deepLinkElement)
                            }
                        } else {
                            Log.w(tag, "On INTENT_ACTION_SHOW_NEWS the INTENT_KEY_NEWS_MODULE is missing")
                        }
                    }
                    action == AppConstants.INTENT_ACTION_SHOW_ATHLETE_DETAILS -> {
                        // this typically comes from a PUSH notification
                        deepLinkElement = actionExtras?.getString(AppConstants.INTENT_KEY_PARTICIPANT_ID)

                        if (!deepLinkElement.isNullOrBlank()) {
                            targetIntent.apply {
                                setClass(this@SplashActivity, MapHolderActivity::class.java)
                                putExtra(AppConstants.INTENT_KEY_PARTICIPANT_ID, deepLinkElement)
                            }
                        } else {
                            Log.w(tag, "On INTENT_ACTION_SHOW_ATHLETE_DETAILS the INTENT_KEY_PARTICIPANT_ID is missing")
                        }
                    }
                    // The segment count treats missing data as 0; with fewer than two segments the
                    // module is empty, neither branch below matches, and HomeActivity is kept.
                    Intent.ACTION_VIEW == action -> {
                        // deep link URL
                        val module: String? =
                            if (this.intent.data?.pathSegments?.size ?: 0 > 1) {
                                this.intent.data?.pathSegments?.get(1)
                            } else {
                                ""
                            }

                        // Example: a path /x/myrace/login has segments [x, myrace, login], so the
                        // module is "myrace" and the third segment selects LoginActivity;
                        // /x/myrace alone opens TrackingActivity when logged in.
                        if (module == "myrace") {
                            // tracking deeplink with GET parameters - Check if we need to do a login...
                            // myrace?lastname="Nachname"&registrationId="4270"
                            if (this.intent.data?.pathSegments?.size ?: 0 > 2 && this.intent.data?.pathSegments?.get(2) == "login") {
                                targetIntent.apply {
                                    setClass(this@SplashActivity, LoginActivity::class.java)

                                    try {
                                        // getQueryParameter returns null for an absent parameter,
                                        // and toString on that nullable value gives the text
                                        // "null", which is what ends up in the extra.
                                        putExtra(AppConstants.INTENT_KEY_LOGIN_LASTNAME, this@SplashActivity.intent.data?.getQueryParameter("lastname").toString())
                                        putExtra(AppConstants.INTENT_KEY_LOGIN_ID, this@SplashActivity.intent.data?.getQueryParameter("registrationId").toString())
                                    } catch (e: NullPointerException) {
                                        Log.w(tag, "On Intent 'myrace' a query parameter is missing")
                                    }

                                    putExtra(AppConstants.INTENT_KEY_MODULE_NAME, "tracking")

                                    // These flags are replaced by the assignment after the when
                                    // block, since that assignment uses = rather than or.
                                    flags =
                                        Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or
                                        Intent.FLAG_ACTIVITY_SINGLE_TOP or
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                        Intent.FLAG_ACTIVITY_NEW_TASK
                                }
                            } else {
                                // ...or skip login if login already has been made
                                if (mikaApplication.meetingPrefs?.isLoggedIn() == true) {
                                    targetIntent.setClass(this@SplashActivity, TrackingActivity::class.java)
                                }
                            }
                        } else if (module == "photosharing") {
                            // Selfie...
                            targetIntent.apply {
                                setClass(this@SplashActivity, SelfieActivity::class.java)

                                // Like the login branch, these flags are overwritten by the final
                                // flag assignment below.
                                flags =
                                    Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or
                                        Intent.FLAG_ACTIVITY_SINGLE_TOP or
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                        Intent.FLAG_ACTIVITY_NEW_TASK

                                putExtra(AppConstants.INTENT_KEY_MODULE_NAME, "selfie")
                            }
                        }
                    }
                }

                // Plain assignment replaces any flags set in the branches above. A different
                // meeting starts a fresh task with an empty back stack; the same meeting only
                // clears activities above the target and suppresses the animation.
                if (hasToSendLanguageChangeSignal) {
                    targetIntent.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_TASK
                } else {
                    targetIntent.flags =
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_NO_ANIMATION
                }

                // finish removes the splash, so pressing back from the target does not return to
                // it.
                startActivity(targetIntent)
                finish()
            }
        }

        // Called last, so the reset to false and the observer are both in place before the meeting
        // id is set.
        mikaApplication.initMeetingId(selectedMeetingId)
    }

    /**
     * Used when several meetings exist but none could be resolved; finishing keeps the splash off
     * the back stack.
     */
    private fun showMeetingListActivity() {
        val nextIntent = Intent(this, MeetingListActivity::class.java)
        startActivity(nextIntent)
        finish()
    }

    /**
     * Shows a retry dialog for a failed work step, with errorCode naming the step (GC01, ML01,
     * MC00, MC01). Retry and dismissing the dialog both rerun startAppInit from the beginning, and
     * only the negative button closes the activity. It is skipped while the activity is finishing.
     */
    private fun notifyAndExit(errorCode: String) {
        if (isFinishing.not()) {
            AlertDialog.Builder(this)
                .setTitle(R.string.title_alert_network_error)
                .setMessage("2131820669\nErrorCode: $errorCode")
                .setPositiveButton(R.string.message_alert_retry) { _, _ ->
                    startAppInit()
                }
                .setNegativeButton(android.R.string.cancel) { _, _ ->
                    finish()
                }
                .setOnCancelListener {
                    startAppInit()
                }
                .show()
        }
    }

    /**
     * Entry point of the init chain, reached once Play services are available and again from each
     * retry. It starts the global config and meeting list workers and uploads pending positions
     * before attaching the first observer.
     */
    private fun startAppInit() {
        mikaApplication.sendFirebaseEvent("open_app")

        val instanceId = WorkManagerImpl.getInstance(this)

        // run the work runnable on the WorkManager's background executor
        val networkRequest = r2.c_2(instanceId)
        (instanceId.d as t2.b_2).a(networkRequest)

        // Both workers start together, but their results are still handled in order, because the
        // meeting list observer is attached only after global config succeeds.
        mikaApplication.startGlobalConfigWorker()
        mikaApplication.startMeetingListWorker()

        // for devices without internet connection if there are pending position reports
        mikaApplication.uploadPositions()
        // Only the first observer is attached here, and it registers the next one itself. Each
        // retry attaches it again.
        instanceId.d("globalConfigRequest").observe(this, globalConfigWorkObserver)
    }

    /**
     * Resolves the meeting to open: the deep link id wins, otherwise the saved selection is used,
     * and either counts only if the loaded meeting list contains it. Example: no deep link, saved
     * "m7", list holds m7 gives "m7"; if the list is null or lacks m7 the result is null.
     */
    private fun getSelectedMeetingId(deepLinkMeetingId: String?): String? {

        var selectedMeetingId = deepLinkMeetingId

        if (selectedMeetingId.isNullOrBlank()) {
            // if deepLinkMeetingId is not defined use the one from shared prefs
            Log.d(tag, "Skipping deepLinkMeetingId...")
            selectedMeetingId =
                SharedPrefsManager.get(this, SharedPrefsManager.Key.SELECTED_MEETING, null)
        }

        val meetingListForVersionCode =
            mikaApplication.meetingList?.meetings

        return if (meetingListForVersionCode?.any { it.idMeeting == selectedMeetingId } == true) {
            Log.d(tag, "Found meetingId = $selectedMeetingId")
            selectedMeetingId
        } else {
            Log.e(tag, "MeetingId not found in meetingList!")
            null
        }
    }

    /**
     * Reads a meeting id from the launch intent: the last URL path segment for ACTION_VIEW, the
     * meeting id extra for the news and athlete push actions, else null. Example: path /x/news/m7
     * yields "m7".
     */
    private fun getDeepLinkMeetingId(): String? {

        val action: String? = intent.action
        val actionExtras: Bundle? = intent.extras
        val deepLinkMeetingId: String?

        Log.d(tag, "intent.action: $action / intent.actionExtras: $actionExtras")

        when {
            Intent.ACTION_VIEW == action -> {
                // ACTION_VIEW => deepLink URLs
                deepLinkMeetingId = intent.data?.lastPathSegment
            }
            AppConstants.INTENT_ACTION_SHOW_NEWS == action ||
                AppConstants.INTENT_ACTION_SHOW_ATHLETE_DETAILS == action -> {
                // this typically comes from a PUSH notification
                deepLinkMeetingId = actionExtras?.getString(AppConstants.INTENT_KEY_MEETING_ID)
            }
            else -> {
                // no deep link
                deepLinkMeetingId = null
            }
        }

        return deepLinkMeetingId
    }

    /**
     * First observer in the chain. States other than SUCCEEDED and FAILED, such as enqueued or
     * running, are ignored, so it just waits for the next update. On success it enqueues app init,
     * starts the default meeting's config worker, sets up billing and push when enabled, then
     * attaches the meeting list observer.
     */
    private val globalConfigWorkObserver = Observer<List<WorkInfo>> { workInfoList ->
        if (workInfoList.firstOrNull()?.state == WorkInfo.State.SUCCEEDED) {
            Log.d(tag, "GlobalConfig work request succeeded")

            val instanceId = WorkManager.getInstance(this)

            val appInitWorkRequest = OneTimeWorkRequest.Builder(AppInitWorker::class.java)

            // enqueue the app init worker unless it is already queued
            instanceId.enqueueUniqueWork("appInit", ExistingWorkPolicy.KEEP, appInitWorkRequest.build())

            // Started before the meeting list is done, so the default meeting's config work is
            // already under way when meetingConfigDefaultWorkObserver is attached.
            mikaApplication.startMeetingConfigWorker(mikaApplication.defaultMeetingId)

            // Comparing with true treats a missing global config or a missing flag as disabled;
            // the same holds for the push check below.
            if (mikaApplication.globalConfig?.global?.iapEnabled == true) {
                mikaApplication.initBillingClient()
            }

            if (mikaApplication.globalConfig?.global?.pushEnabled == true) {
                AWSUtils.init(this)
            }

            // now let's wait for the MeetingList
            instanceId
                .d("meetingListRequest")
                .observe(this, meetingListWorkObserver)
        } else if (workInfoList.firstOrNull()?.state == WorkInfo.State.FAILED) {
            Log.d(tag, "GlobalConfig work request failed")
            notifyAndExit("GC01")
        }
    }

    /**
     * Second step: on success it watches the default meeting's config work, whose name is the
     * prefix plus defaultMeetingId, matching the worker started by the previous observer.
     */
    private val meetingListWorkObserver = Observer<List<WorkInfo>> { workInfoList ->
        if (workInfoList[0].state == WorkInfo.State.SUCCEEDED) {
            Log.d(tag, "MeetingList work request succeeded")

            val instanceId = WorkManager.getInstance(this)

            // wait for the MeetingConfig of the default meeting
            instanceId
                .d("meetingConfigRequest" + mikaApplication.defaultMeetingId)
                .observe(this, meetingConfigDefaultWorkObserver)
        } else if (workInfoList[0].state == WorkInfo.State.FAILED) {
            Log.d(tag, "MeetingList work request failed")
            notifyAndExit("ML01")
        }
    }

    /**
     * Last step for the default config. With several meetings it resolves a selection and, if one
     * is found, starts and watches that meeting's config work before opening it; with no selection
     * it shows the meeting list, and with a single meeting it opens the default one directly.
     */
    private val meetingConfigDefaultWorkObserver = Observer<List<WorkInfo>> { workInfoList ->
        if (workInfoList[0].state == WorkInfo.State.SUCCEEDED) {
            Log.d(tag, "MeetingConfig (default) work request succeeded")

            if (mikaApplication.hasMultipleMeetings) {

                val deepLinkMeetingId = getDeepLinkMeetingId()
                val tempSelectedMeetingId = getSelectedMeetingId(deepLinkMeetingId)

                if (tempSelectedMeetingId.isNullOrBlank()) {
                    // ...no known meeting is selected so we show the MeetingListActivity
                    showMeetingListActivity()
                } else {
                    // load the MeetingConfig of the selected meeting
                    mikaApplication.startMeetingConfigWorker(tempSelectedMeetingId)

                    val instanceId = WorkManager.getInstance(this)

                    // The inline observer follows the same rule as the others: SUCCEEDED opens the
                    // selected meeting, FAILED shows the retry dialog with MC01, and other states
                    // keep waiting.
                    instanceId
                        .d("meetingConfigRequest" + tempSelectedMeetingId)
                        .observe(this) {
                            if (it[0].state == WorkInfo.State.SUCCEEDED) {
                                Log.d(tag, "MeetingConfig (selected) work request succeeded")

                                showSingleMeetingActivity(tempSelectedMeetingId)
                            } else if (it[0].state == WorkInfo.State.FAILED) {
                                Log.d(tag, "MeetingConfig (selected) work request failed")
                                notifyAndExit("MC01")
                            }
                        }
                }
            } else {
                // ...we have ONLY 1 meeting so we skip the MeetingListActivity and go directly to the HomeActivity
                showSingleMeetingActivity(mikaApplication.defaultMeetingId)
            }
        } else if (workInfoList[0].state == WorkInfo.State.FAILED) {
            Log.d(tag, "MeetingConfig (default) work request failed")
            notifyAndExit("MC00")
        }
    }
}
