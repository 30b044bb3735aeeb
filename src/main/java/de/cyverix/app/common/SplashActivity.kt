package de.cyverix.app.common

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.widget.Toast
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.crashlytics.FirebaseCrashlytics
import de.cyverix.app.MikaApplication
import de.cyverix.app.R
import de.cyverix.app.billing.MikaBillingClient
import de.cyverix.app.common.util.InjectorUtils
import de.cyverix.app.meetings.MeetingListActivity
import de.cyverix.app.push.AWSUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Suppress("unused")
@SuppressLint("CustomSplashScreen")
class SplashActivity : AppCompatActivity() {

    internal val tag = "EVENTAPP-2095-SplashActivity"
    internal lateinit var mikaApplication: MikaApplication
    private var dialog: AlertDialog? = null

    /*
        DATA ENTITIES
     */

    private val targetMeetingId: String? by lazy { intent.getStringExtra(AppConstants.INTENT_KEY_MEETING_ID) }

    companion object {
        const val INTENT_ACTION_PHOTO_SHARING = "photosharing"
        const val INTENT_ACTION_MY_RACE = "myrace"
    }

    /*
        LIFECYCLE FUNCTIONS
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mikaApplication = application as MikaApplication

        Log.v(tag, "-- CREATED -- SplashActivity (TASK ID: $taskId) --")

        InjectorUtils.getMeetingPrefsRepository(this).performLoginTimeouts()

        // The shortcut is taken only when the meeting's config is already loaded. Otherwise the
        // full init runs and the id stays unused here.
        if (!targetMeetingId.isNullOrBlank()) {
            // short-circuit here and (re)open targeted meeting
            if (mikaApplication.allMeetingConfigs.containsKey(targetMeetingId)) {
                Log.d(tag, "found meetingId: $targetMeetingId - skipping config reload")
                showSingleMeetingActivity(targetMeetingId!!)
                return
            }
        }

        // Init starts only once Play Services are available. If they are not, the app shows a
        // message and closes.
        GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(this).run {
            addOnSuccessListener { startAppInit() }
            // When the play services are not available, we show a toast and finish the activity.
            addOnFailureListener { e ->
                Log.e(tag, "Google PlayServices are not available: ${e.message}", e)
                Toast.makeText(
                    this@SplashActivity,
                    getString(R.string.missing_google_play_services),
                    Toast.LENGTH_LONG
                ).apply {
                    setGravity(Gravity.CENTER, 0, 0)
                    show()
                }
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.v(tag, "-- DESTROYED -- SplashActivity (TASK ID: $taskId) --")
    }

    /*
        MAIN FUNCTIONALITY
     */

    /**
     * If the app was opened via deep link or push notification, the intent carries a meetingId,
     * either as the last path segment of its data or as an extra String. This function parses
     * any such intent and returns the {@code meetingId} as a {@link String} on success.
     *
     * @return meetingId or null.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    internal fun getDeepLinkMeetingId(): String? {
        val intentAction = intent.action
        Log.d(tag, "intent.action: $intentAction / intent.actionExtras: ${intent.extras}")
        return when (intentAction) {
            // Gives null when the intent has no data URI.
            Intent.ACTION_VIEW -> intent.data?.lastPathSegment // extract id from known deep path
            AppConstants.INTENT_ACTION_SHOW_NEWS ->
                intent.getStringExtra(AppConstants.INTENT_KEY_MEETING_ID) // extract id from push
            AppConstants.INTENT_ACTION_SHOW_ATHLETE_DETAILS ->
                intent.getStringExtra(AppConstants.INTENT_KEY_MEETING_ID) // extract id from push
            else -> null
        }
    }

    /**
     * Returns the deep-linked meetingId, or else the last selected one, if it is contained
     * in the meeting list.
     *
     * @param deepLinkMeetingId A meetingId retrieved through deep linking.
     * @return A valid meetingId or null.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    internal fun getSelectedMeetingId(deepLinkMeetingId: String?): String? {
        var meetingId = deepLinkMeetingId
        if (meetingId.isNullOrBlank()) {
            Log.d(tag, "Skipping deepLinkMeetingId...")
            // Falls back to the last saved selection. Either id must still be in the loaded
            // meeting list.
            meetingId = SharedPrefsManager.get(this, SharedPrefsManager.Key.SELECTED_MEETING, null)
        }
        // If the meeting list is not loaded yet, this finds nothing and returns null.
        mikaApplication.meetingList?.meetings?.run {
            if (any { it.idMeeting == meetingId }) {
                Log.d(tag, "Found meetingId = $meetingId")
                return meetingId
            }
        }
        Log.e(tag, "MeetingId not found in meetingList!")
        return null
    }

    internal fun notifyAndExit(errorCode: String) {
        // Keeps a second failure report from stacking another dialog, and keeps a dialog from
        // opening on an activity that is already finishing.
        if (!isFinishing && dialog?.isShowing != true) {
            val builder = AlertDialog.Builder(this, R.style.AlertDialogTheme)
            builder.setTitle(getString(R.string.title_alert_network_error))
            builder.setMessage(String.format(getString(R.string.message_alert_network_error), errorCode))
            builder.setPositiveButton(R.string.message_alert_retry) { _, _ ->
                startAppInit()
            }
            builder.setNegativeButton(android.R.string.cancel) { _, _ ->
                finish()
            }

            builder.setOnDismissListener {
                // Dismissal also fires after button clicks and after startAppInit dismisses the
                // dialog. A Cancel click sets isFinishing, and startAppInit clears or replaces
                // dialog, so only a back press or outside touch on the dialog still held retries
                // here.
                if (!isFinishing && dialog === it) {
                    startAppInit()
                }
            }
            dialog = builder.show().apply {
                // Buttons exist only once the dialog is shown, so the colours are set after
                // show().
                getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(Color.BLACK)
            }
            dialog?.run {
                getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(Color.BLACK)
            }
        }
    }

    internal fun showMeetingListActivity() {
        startActivity(Intent(this, MeetingListActivity::class.java))
        finish()
    }

    internal fun showSingleMeetingActivity(meetingId: String) {
        // Resets the flag before observing, so a true left over from an earlier meeting does not
        // fire the observer at once.
        mikaApplication.isMeetingInitialized().value = false

        mikaApplication.isMeetingInitialized().observe(this) { isMeetingInitialized ->
            if (isMeetingInitialized) {
                if (intent.extras != null) {
                    Log.d(tag, "EXTRAS: ${intent.extras}\nACTION: ${intent.action}" +
                    "\nPATH_SEGMENTS: ${intent.data?.pathSegments}")
                } else {
                    FirebaseCrashlytics.getInstance().log("intentExtra (push body) is null")
                    FirebaseCrashlytics.getInstance().log("action is " + intent.action)
                }
                val athleteRepository = InjectorUtils.getTutorialsRepository(this@SplashActivity)
                // The meeting launch runs off the main thread. It is tied to this activity's
                // lifecycle and stops when the activity is destroyed.
                lifecycleScope.launch(Dispatchers.IO) {
                    launchSingleMeeting(
                        athleteRepository,
                        meetingId
                    )
                }
            }
        }
        // Called only after the observer is registered, so the change to true is not missed.
        mikaApplication.initMeetingId(meetingId)
    }

    /**
     * Starts the App init and gives an update if some data could not be retrieved
     * by the workers.
     * Starts the globalConfig and meetingList workers; once the globalConfig request has
     * succeeded, the meetingData worker is started and the meetingList request is observed.
     */
    private fun startAppInit() {
        dialog?.dismiss()
        dialog = null
        mikaApplication.sendFirebaseEvent("open_app")
        val workManager = WorkManager.getInstance(this)

        // Drops records of finished work, so the observers below see the requests enqueued here
        // rather than a SUCCEEDED or FAILED state left from an earlier run.
        workManager.pruneWork()

        mikaApplication.startGlobalConfigWorker()

        mikaApplication.startMeetingListWorker()

        mikaApplication.uploadPositions()

        workManager.getWorkInfosForUniqueWorkLiveData("globalConfigRequest").observe(this) { workInfoList ->
            when (workInfoList.firstOrNull()?.state) {
                WorkInfo.State.SUCCEEDED -> {
                    Log.d(tag, "GlobalConfig work request succeeded")

                    // get default meeting data
                    mikaApplication.startMeetingDataWorker(
                        meetingId = mikaApplication.defaultMeetingId)

                    // init push service
                    if (mikaApplication.globalConfig?.global?.pushEnabled == true) {
                        AWSUtils.init(this)
                    }
                    // init IAP service
                    if (mikaApplication.globalConfig?.global?.iapEnabled == true) {
                        MikaBillingClient.getInstance(this)
                    }
                    workManager.getWorkInfosForUniqueWorkLiveData("meetingListRequest").observe(this, MeetingListWorkCallback(this, workManager))
                }
                WorkInfo.State.FAILED -> {
                    Log.d(tag, "GlobalConfig work request failed")
                    // The code is shown in the error dialog's message.
                    notifyAndExit(errorCode = "GC01")
                }
                else -> {}
            }
        }
    }

}
