/*
 * Renders the bar for a meeting's GPS tracking: a toggle that starts or stops tracking, a map
 * shortcut and a logout action, each colored and labeled from the tracking module's settings. The
 * host activity hands in the module through initStatusLine and the latest split result through
 * updateSplitResultValues. setTrackingMode then repaints the bar, and the toggle path reads the
 * stored module, split result and scheduled window. Tracking counts as active here only when
 * TrackingGpsService's global trackingMeetingId equals the activity's meetingId. Starting runs a
 * chain of checks and may end in confirm or countdown dialogs, while stopping and logout announce
 * themselves through EventBus string events.
 */
package de.cyverix.app.tracking.widget

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.LocationManager
import android.os.Parcelable
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.squareup.picasso.Picasso

import de.cyverix.app.common.AppConstants
import de.cyverix.app.common.AppUtils
import de.cyverix.app.common.MeetingActivity
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.common.dom.SplitResultData
import de.cyverix.app.common.dom.modules.TrackingModule
import de.cyverix.app.common.util.InjectorUtils
import de.cyverix.app.databinding.TrackingStatusLineBinding
import de.cyverix.app.tracking.TrackingFragment
import de.cyverix.app.tracking.TrackingGpsService

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTime
import org.joda.time.DateTimeUtils

/**
 * Needs a MeetingActivity as its context. All three constructors share initializeViews, so the
 * view works whether it is built from code or inflated from XML, with or without a default style.
 */
class TrackingStatusLine : LinearLayout {

    private val tag = "RACEAPP-TrackingStatusLine"

    internal lateinit var activity: MeetingActivity

    // the tracking screen shown in the activity: it holds the bound GPS service and the pager
    internal val trackingFragment: TrackingFragment?
        get() = activity.currentFragment as? TrackingFragment

    /**
     * Assigned in initializeViews after the missing-config check; every UI method reads it.
     */
    private lateinit var binding: TrackingStatusLineBinding
    /**
     * Queried in activateGpsTracking for the enabled providers, where it is dereferenced with !!.
     */
    private var locationManager: LocationManager? = null

    private var saved = false

    /**
     * Set only by initStatusLine. setTrackingMode does nothing while it is null, and the toggle
     * and start paths dereference it with !!, so initStatusLine must run before the user can tap
     * the line.
     */
    private var module: TrackingModule? = null
    /**
     * Event key of the latest split result, filled asynchronously by initializeViews. It is used
     * to look up per-event overrides for the countdown length and for hiding the tracking trigger.
     */
    private var eventKey: String? = null

    /**
     * Latest data from updateSplitResultValues. It is the source of currentRaceStatus and of the
     * position-change data for the restart check.
     */
    private var splitResultData: SplitResultData? = null
    /**
     * Scheduled race window, parsed in updateSplitResultValues and passed as strings to the
     * module's time-frame check. Both ends stay null until a split result carries both of them.
     */
    private var raceScheduledStartDateTime: DateTime? = null
    private var raceScheduledEndDateTime: DateTime? = null

    constructor(context: Context) : super(context) {
        initializeViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initializeViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initializeViews(context)
    }

    private fun initializeViews(context: Context) {
        // The cast throws ClassCastException for any other context, so this view can only be
        // placed inside a MeetingActivity.
        activity = context as MeetingActivity
        // don't try to render tracking status line if the mandatory config attributes are missing
        if (activity.missingConfig) {
            // Returning here leaves binding and locationManager unset, so the methods that touch
            // them are only usable when the config is complete.
            return
        }

        // Reads the login id from the meeting prefs and the latest split result's event key off
        // the main thread. meetingId is dereferenced with !!, so it must be set before the view is
        // built.
        CoroutineScope(Dispatchers.IO).launch {
            val meetingPrefsRepository = InjectorUtils.getMeetingPrefsRepository(activity)
            val key = activity.viewModel.getLatestSplitResult(meetingPrefsRepository.getPrefsByMeetingId(activity.meetingId!!)?.loginId)?.eventKey
            // Fields are written back on Main. That continuation is dispatched, so when the view
            // is built on the main thread it runs after this method has inflated binding.
            // setTrackingMode still returns early if initStatusLine has not supplied a module yet.
            withContext(Dispatchers.Main) {
                eventKey = key
                setTrackingMode(TrackingGpsService.trackingMeetingId == activity.meetingId)
            }
        }

        // Kept for the provider check when tracking is started.
        locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        val layoutInflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflates the layout with this LinearLayout as parent, so the bound views become children
        // of the line.
        binding = TrackingStatusLineBinding.inflate(layoutInflater, this)
        // Provisional background before a module is known: light gray when the running tracking
        // belongs to this meeting, gray otherwise. setTrackingMode replaces it with the module's
        // colors.
        binding.root.setBackgroundColor(
            if (TrackingGpsService.trackingMeetingId == activity.meetingId)
                Color.LTGRAY
            else
                Color.GRAY
        )

        // The listeners are attached after inflation because they reference views in binding.
        registerMapListener()
        registerLogoutListener()
        registerTrackingListener()

        binding.trackingStatusLineLogoutText.text =
            activity.getI18nString(I18N.Key.TRACKING_LOGOUT)
        binding.trackingStatusLineMapText.text =
            activity.getI18nString(I18N.Key.TRACKING_MAP)
    }

    private fun registerMapListener() {
        val clickListener = View.OnClickListener {
            // Opens a new MeetingActivity on the map module and passes the logged-in participant
            // id, which is null when no meeting prefs are loaded.
            val intent = Intent(activity, MeetingActivity::class.java)
            intent.putExtra(MeetingActivity.INTENT_KEY_MODULE_TYPE, "map")
            intent.putExtra(
                AppConstants.INTENT_KEY_PARTICIPANT_ID,
                activity.mikaApplication.meetingPrefs?.loginId
            )
            activity.startActivity(intent)
        }
        // Icon and label share one listener, so tapping either one triggers the same action.
        binding.trackingStatusLineMapButton.setOnClickListener(clickListener)
        binding.trackingStatusLineMapText.setOnClickListener(clickListener)
    }

    private fun registerLogoutListener() {
        val clickListener = View.OnClickListener { onLogoutClick() }
        binding.trackingStatusLineLogoutButton.setOnClickListener(clickListener)
        binding.trackingStatusLineLogoutText.setOnClickListener(clickListener)
    }

    private fun onLogoutClick() {
        // One listener serves both buttons. Only the positive button acts; the negative one just
        // dismisses the dialog.
        val clickListener = DialogInterface.OnClickListener { _, which ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // Logout order: stop any running GPS service, tell audio subscribers to stop via
                // EventBus, clear the login in the view model, then navigate to the tracking
                // module with both flags set.
                TrackingGpsService.stopGpsServiceIfRunning(activity)
                EventBus.getDefault().post("_stopAudioExperience")
                activity.viewModel.clearLogin()
                activity.navigateTo("tracking", true, true)
            }
        }
        val alertDialog = AlertDialog.Builder(activity)
            .setMessage(activity.getI18nString(I18N.Key.TRACKING_CONTENT_LOGOUT))
            .setTitle(activity.getI18nString(I18N.Key.TRACKING_HEADLINE_LOGOUT))
            .setPositiveButton(
                activity.getI18nString(I18N.Key.TRACKING_CONFIRM_LOGOUT),
                clickListener
            )
            .setNegativeButton(
                activity.getI18nString(I18N.Key.TRACKING_ABORT_LOGOUT),
                clickListener
            )
            .show()
        // Button colors can only be changed after show(), because getButton returns the buttons
        // only once the dialog exists.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
            Color.BLACK
        )
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(
            Color.BLACK
        )
    }

    private fun registerTrackingListener() {
        // A tap anywhere on the root toggles tracking; the map and logout controls have their own
        // listeners.
        binding.root.setOnClickListener { onTrackingToggle() }
    }

    private fun onTrackingToggle() {
        // Logs the id of the meeting being tracked, or false when there is none.
        Log.d(tag, "isActive: " + (TrackingGpsService.trackingMeetingId ?: false))
        // Three cases: this meeting is being tracked (stop), nothing is tracked (start), or
        // another meeting is being tracked (inform only).
        if (TrackingGpsService.trackingMeetingId == activity.meetingId) {
            // With status F, stopping needs a dialog only when the module requires confirmation
            // while audio plays and the bound service reports playing audio; otherwise tracking
            // stops at once. Example: if confirmStopIfAudioPlaying is true but no service is
            // bound, the check yields null, not true, so tracking stops without asking.
            if (currentRaceStatus == "F") {
                if (module!!.confirmStopIfAudioPlaying &&
                    trackingFragment?.mService?.isPlayingAudio() == true) {
                    showTrackingStopDialog(
                        I18N.Key.TRACKING_MESSAGE_HEADLINE_STOP_BOUND_TO_AUDIO,
                        I18N.Key.TRACKING_MESSAGE_CONTENT_STOP_BOUND_TO_AUDIO,
                        I18N.Key.TRACKING_MESSAGE_CONFIRM_STOP_BOUND_TO_AUDIO,
                        I18N.Key.TRACKING_MESSAGE_ABORT_STOP_BOUND_TO_AUDIO
                    )
                    return
                }
                stopTrackingService()
            } else {
                // Any other status always asks before stopping; the module flag only picks which
                // set of texts the dialog shows.
                if (module!!.confirmStopNotFinished) {
                    showTrackingStopDialog(
                        I18N.Key.TRACKING_MESSAGE_HEADLINE_STOP_NOT_FINISHED,
                        I18N.Key.TRACKING_MESSAGE_CONTENT_STOP_NOT_FINISHED,
                        I18N.Key.TRACKING_MESSAGE_CONFIRM_STOP_NOT_FINISHED,
                        I18N.Key.TRACKING_MESSAGE_ABORT_STOP_NOT_FINISHED
                    )
                } else {
                    showTrackingStopDialog(
                        I18N.Key.TRACKING_MESSAGE_HEADLINE_STOP,
                        I18N.Key.TRACKING_MESSAGE_CONTENT_STOP,
                        I18N.Key.TRACKING_MESSAGE_CONFIRM_STOP,
                        I18N.Key.TRACKING_MESSAGE_ABORT_STOP
                    )
                }
            }
        } else if (TrackingGpsService.trackingMeetingId == null) {
            // No meeting is tracked anywhere, so the start checks run.
            activateGpsTracking()
        } else {
            // Another meeting owns the tracking. This dialog only informs, and its button has no
            // action.
            val alertDialog = androidx.appcompat.app.AlertDialog.Builder(activity)
                .setTitle(
                    activity
                        .getI18nString(I18N.Key.TRACKING_MESSAGE_IN_PROCESS_TITLE)
                )
                .setMessage(
                    activity
                        .getI18nString(I18N.Key.TRACKING_MESSAGE_IN_PROCESS_CONTENT)
                )
                .setPositiveButton(
                    activity
                        .getI18nString(I18N.Key.TRACKING_MESSAGE_IN_PROCESS_CONFIRM),
                    null
                )
                .show()
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK)
        }
    }

    /**
     * Builds a two-button stop dialog from four I18N keys. Only the positive button calls
     * stopTrackingService; the negative one dismisses.
     */
    private fun showTrackingStopDialog(titleKey: I18N.Key, messageKey: I18N.Key,
                                       confirmKey: I18N.Key, abortKey: I18N.Key) {
        val alertDialog = AlertDialog.Builder(activity)
            .setTitle(activity.getI18nString(titleKey))
            .setMessage(activity.getI18nString(messageKey))
            .setPositiveButton(
                activity.getI18nString(confirmKey)
            ) { _, _ -> stopTrackingService() }
            .setNegativeButton(activity.getI18nString(abortKey), null)
            .show()
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK)
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK)
    }

    /**
     * The start checks run in order, and each failure ends with its own feedback. A closed time
     * frame or a missing module gives a snackbar. A missing fine-location permission only logs and
     * sends a Firebase event. A disabled GPS provider gives a snackbar. Only after all checks pass
     * does currentRaceStatus choose between a direct start, a confirm dialog, a restart check or
     * an info dialog.
     */
    fun activateGpsTracking() {
        // The module decides from the scheduled window. It receives null strings when no split
        // result supplied both ends, and a null module makes the whole check fail.
        if (module?.isTrackingTimeFrameOpen(
            raceScheduledStartDateTime?.toString(),
            raceScheduledEndDateTime?.toString()
        ) == true) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // Only currently enabled providers are listed, so this asks whether GPS is
                // switched on, not just whether it is present.
                if (locationManager!!.getProviders(true).contains(LocationManager.GPS_PROVIDER)) {
                    // Statuses other than F and a take the normal start path.
                    if (currentRaceStatus!="F" && currentRaceStatus!="a") {
                        // Status A with position source gps_mtta is treated as a restart. It may
                        // only resume, without a countdown, when the last position change is
                        // recent enough.
                        if (currentRaceStatus == "A" && splitResultData!!.estimatedPosSource == "gps_mtta") {
                            // restart only if the last position change is later than the configured limit
                            val lastPosChange = DateTime(splitResultData!!.estimatedPosDateTimeLastChange)
                            // restartLimit becomes now minus allowRestartAfter minutes. Example:
                            // at 12:00 with 10, the limit is 11:50, so a last change at 11:55
                            // allows the restart and one at 11:40 shows the deny dialog. With 0
                            // the limit stays at the current time.
                            var restartLimit = DateTime()
                            val allowRestartAfter = module!!.allowRestartTrackingAfterLastPosChange
                            if (allowRestartAfter != 0) {
                                val limitMillis = restartLimit.chronology.minutes().subtract(restartLimit.millis, allowRestartAfter)
                                // The instant is rebuilt only when the subtraction changed the
                                // millis, and it keeps the original chronology.
                                if (limitMillis != restartLimit.millis) {
                                    restartLimit = DateTime(limitMillis, restartLimit.chronology)
                                }
                            }
                            // The comparison is strict, so a change exactly at the limit is
                            // denied.
                            if (lastPosChange.millis > DateTimeUtils.getInstantMillis(restartLimit)) {
                                startTrackingService(skipCountdown = true)
                            } else {
                                val clickListener = DialogInterface.OnClickListener { _, _ -> }
                                AlertDialog.Builder(activity)
                                    .setMessage(activity.getI18nString(I18N.Key.TRACKING_MESSAGE_CONTENT_STARTDNF_DENY))
                                    .setTitle(activity.getI18nString(I18N.Key.TRACKING_MESSAGE_HEADLINE_STARTDNF_DENY))
                                    .setPositiveButton(
                                        activity.getI18nString(I18N.Key.TRACKING_MESSAGE_CONFIRM_STARTDNF_DENY),
                                        clickListener
                                    )
                                    .show()
                                    .getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK)
                            }
                        } else if (module!!.confirmStart) {
                            // Outside the restart case, confirmStart decides between a dialog
                            // whose positive button starts with the countdown and an immediate
                            // start.
                            val clickListener = DialogInterface.OnClickListener { _, which ->
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    startTrackingService(skipCountdown = false)
                                }
                            }
                            val alertDialog = AlertDialog.Builder(activity)
                                .setMessage(activity.getI18nString(I18N.Key.TRACKING_MESSAGE_CONTENT_START))
                                .setTitle(activity.getI18nString(I18N.Key.TRACKING_MESSAGE_HEADLINE_START))
                                .setPositiveButton(
                                    activity.getI18nString(I18N.Key.TRACKING_MESSAGE_CONFIRM_START),
                                    clickListener
                                )
                                .setNegativeButton(
                                    activity.getI18nString(I18N.Key.TRACKING_MESSAGE_ABORT_START),
                                    clickListener
                                )
                                .show()
                            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK)
                            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK)
                        } else {
                            startTrackingService(skipCountdown = false)
                        }
                    } else {
                        // Statuses F and a allow a new start only when race sessions are enabled,
                        // again with optional confirmation.
                        if (module!!.raceSessionsEnabled) {
                            if (module!!.confirmStart) {
                                val clickListener = DialogInterface.OnClickListener { _, which ->
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        startTrackingService(skipCountdown = false)
                                    }
                                }
                                val alertDialog = AlertDialog.Builder(activity)
                                    .setMessage(activity.getI18nString(I18N.Key.TRACKING_MESSAGE_CONTENT_START))
                                    .setTitle(activity.getI18nString(I18N.Key.TRACKING_MESSAGE_HEADLINE_START))
                                    .setPositiveButton(
                                        activity.getI18nString(I18N.Key.TRACKING_MESSAGE_CONFIRM_START),
                                        clickListener
                                    )
                                    .setNegativeButton(
                                        activity.getI18nString(I18N.Key.TRACKING_MESSAGE_ABORT_START),
                                        clickListener
                                    )
                                    .show()
                                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK)
                                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK)
                            } else {
                                startTrackingService(skipCountdown = false)
                            }
                        } else {
                            // Otherwise starting is refused with a dialog whose button does
                            // nothing; the text depends on which of the two statuses applies.
                            val clickListener = DialogInterface.OnClickListener { _, _ -> }
                            if (currentRaceStatus=="F") {
                               // when finished
                                val alertDialog = AlertDialog.Builder(activity)
                                    .setMessage(activity.getI18nString(I18N.Key.TRACKING_MESSAGE_CONTENT_STARTFINISHED))
                                    .setTitle(activity.getI18nString(I18N.Key.TRACKING_MESSAGE_HEADLINE_STARTFINISHED))
                                    .setPositiveButton(
                                        activity.getI18nString(I18N.Key.TRACKING_MESSAGE_CONFIRM_STARTFINISHED),
                                        clickListener
                                    )
                                    .show()
                                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK)
                                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK)

                            } else  if (currentRaceStatus=="a") {
                                // forced DNF
                                val alertDialog = AlertDialog.Builder(activity)
                                    .setMessage(activity.getI18nString(I18N.Key.TRACKING_MESSAGE_CONTENT_STARTFORCEDNF))
                                    .setTitle(activity.getI18nString(I18N.Key.TRACKING_MESSAGE_HEADLINE_STARTFORCEDNF))
                                    .setPositiveButton(
                                        activity.getI18nString(I18N.Key.TRACKING_MESSAGE_CONFIRM_STARTFORCEDNF),
                                        clickListener
                                    )
                                    .show()
                                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK)
                                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK)
                            }
                        }
                    }
                } else  {
                    // With GPS disabled, only a snackbar on the activity root is shown; nothing
                    // here opens the location settings.
                    AppUtils.showSnackBar(
                        activity.binding.root,
                        activity.getI18nString(I18N.Key.GENERAL_MESSAGE_CONTENT_GPS_DISABLED_ANDROID))
                }
            } else {
                // The permission is not requested here. The failed attempt is only logged and
                // reported to Firebase with the participant id.
                Log.w(tag, "GPS permissions are not granted")
                val mikaApplication = activity.mikaApplication
                mikaApplication.sendFirebaseEvent("tracking_start_denied",
                    Pair("participant", activity.mikaApplication.meetingPrefs?.loginId))
            }
        } else {
            // Shown on this line's own root rather than on the activity's root.
            AppUtils.showSnackBar(binding.root, activity.getI18nString(I18N.Key.TRACKING_MESSAGE_CONTENT_NOTACTIVE))
            Log.d(tag, "Tracking is disallowed")
        }
    }

    /**
     * Status used by every start and stop decision: the split result's status adjusted for the
     * meeting currently tracked. It defaults to S when there is no split result or the result
     * yields null. S is neither F, a nor A, so a participant without data goes through the normal
     * start path.
     */
    private val currentRaceStatus: String
        get() {
            splitResultData?.let {
                it.getStatusConsideringTracking(TrackingGpsService.trackingMeetingId)?.let { status ->
                    return status
                }
            }
            return "S"
        }

    /**
     * When the module configures a MyRaceFeedback countdown, the start shows a non-cancelable
     * countdown dialog, or starts at once when the countdown is skipped or zero. Without a
     * countdown config it also starts at once. An immediate start requests location updates, sets
     * the start file marker on the bound service, switches the line to active and calls
     * moveToStartPage on the fragment.
     */
    private fun startTrackingService(skipCountdown: Boolean) {
        // check and start countdown for MyRaceFeedback tracking
        val countdown = module?.content?.myRaceFeedback?.countdown
        countdown?.let {
            // Length precedence: the event's myRaceFeedbackCountdownSec when eventKey maps to an
            // event that sets it, else the countdown's startSeconds, else 0.
            var countdownSeconds =
                eventKey?.let { key -> activity.meetingConfig?.global?.events?.get(key) }?.myRaceFeedbackCountdownSec
                    ?: it.startSeconds
                    ?: 0

            Log.d(tag, "Starting countdown of $countdownSeconds seconds")

            // A zero length or a restart skips the dialog entirely.
            if (!skipCountdown && countdownSeconds!=0) {
                // Location updates are requested before the countdown, so positions arrive while
                // it runs.
                trackingFragment?.mService?.requestLocationUpdates()
                // Writes the chosen length back into the module's countdown config, so later reads
                // of startSeconds see it.
                countdown.startSeconds = countdownSeconds
                val countdownDialogFragment = CountdownDialogFragment.newInstance()
                // Non-cancelable, so back presses or outside taps cannot dismiss the countdown.
                countdownDialogFragment.isCancelable = false
                // The timer gets the dialog and this line, a total length of countdownSeconds + 1
                // seconds and one-second ticks. Example: 10 seconds gives 11000 ms total and 1000
                // ms per tick.
                countdownDialogFragment.setTimer(
                    TrackingStatusLineStartTrackingServiceClosure1x1(
                        countdownDialogFragment, this,
                        TimeUnit.SECONDS.toMillis(countdownSeconds + 1L),
                        TimeUnit.SECONDS.toMillis(1)
                    )
                )
                countdownDialogFragment.show(
                    activity.supportFragmentManager,
                    "countdown_dialog_fragment"
                )
                // Announces the countdown start to EventBus subscribers. The return below skips
                // setFileMarkerStart, setTrackingMode and moveToStartPage, which this method
                // performs only for immediate starts.
                EventBus.getDefault().post("_onCountdownStart")
                Log.d(tag, "GPS Tracking started")
                return
            } else {
                trackingFragment?.mService?.requestLocationUpdates()
                trackingFragment?.mService?.setFileMarkerStart()
                Log.d(tag, "GPS Tracking started (skipped countdown)")
                setTrackingMode(true)
                trackingFragment?.moveToStartPage()
                return
            }
        }

        // Reached only when the module has no countdown config.
        trackingFragment?.mService?.requestLocationUpdates()
        trackingFragment?.mService?.setFileMarkerStart()
        Log.d(tag, "GPS Tracking started")
        setTrackingMode(true)
        trackingFragment?.moveToStartPage()
    }

    /**
     * Does not call the service itself: it posts _onManualAbort for EventBus subscribers, switches
     * the line to inactive and confirms with a snackbar.
     */
    private fun stopTrackingService() {
        Log.d(tag, "GPS Tracking stopped")
        EventBus.getDefault().post("_onManualAbort")
        setTrackingMode(false)
        AppUtils.showSnackBar(activity.binding.root,
            activity.getI18nString(I18N.Key.TRACKING_MESSAGE_CONTENT_STOP_ANDROID))
    }

    override fun onSaveInstanceState(): Parcelable? {
        saved = true
        return super.onSaveInstanceState()
    }

    /**
     * The host must call this before the user interacts with the line. It stores the module and
     * paints the current tracking state, which is active only if the global tracking meeting id
     * equals this activity's meetingId.
     */
    fun initStatusLine(module: TrackingModule) {
        this.module = module
        setTrackingMode(TrackingGpsService.trackingMeetingId == activity.meetingId)
    }

    /**
     * Stores the newest split result. The scheduled window is replaced only when both ends are
     * present, so a result missing either end keeps the previous window.
     */
    fun updateSplitResultValues(splitResultData: SplitResultData) {
        this.splitResultData = splitResultData
        if (splitResultData.raceScheduledStartDateTime!=null &&
            splitResultData.raceScheduledEndDateTime!=null) {
            this.raceScheduledStartDateTime = DateTime(splitResultData.raceScheduledStartDateTime!!)
            this.raceScheduledEndDateTime = DateTime(splitResultData.raceScheduledEndDateTime!!)
        }
    }

    /**
     * Swaps the tracking trigger for the logout controls or back; the map controls are untouched.
     * Calling it with false shows the trigger even if setTrackingMode hid it for the event, so the
     * order of the two calls matters.
     */
    fun setLogoutMode(logoutMode: Boolean) {
        if (logoutMode) {
            binding.trackingStatusLineTrackingTriggerButton.visibility = View.GONE
            binding.trackingStatusLineTrackingTriggerText.visibility = View.GONE
            binding.trackingStatusLineLogoutButton.visibility = View.VISIBLE
            binding.trackingStatusLineLogoutText.visibility = View.VISIBLE
        } else {
            binding.trackingStatusLineLogoutButton.visibility = View.GONE
            binding.trackingStatusLineLogoutText.visibility = View.GONE
            binding.trackingStatusLineTrackingTriggerButton.visibility = View.VISIBLE
            binding.trackingStatusLineTrackingTriggerText.visibility = View.VISIBLE
        }
    }

    /**
     * Repaints the line for active or inactive tracking from the module's colors, asset images and
     * texts. With no module it is a no-op, so early calls from the initial coroutine change
     * nothing.
     */
    internal fun setTrackingMode(active: Boolean) {
        if (module == null)
            return

        // Each color comes from module.getColor with an index and a fallback color passed
        // alongside it.
        binding.root.setBackgroundColor(
            if (active)
                module!!.getColor(17, Color.LTGRAY)
            else
                module!!.getColor(19, Color.BLUE)
        )
        binding.trackingStatusLineTrackingTriggerText.setTextColor(
            if (active)
                module!!.getColor(18, Color.WHITE)
            else
                module!!.getColor(20, Color.BLACK)
        )
        binding.trackingStatusLineMapText.setTextColor(
            if (active)
                module!!.getColor(18, Color.WHITE)
            else
                module!!.getColor(20, Color.BLACK)
        )
        binding.trackingStatusLineLogoutText.setTextColor(
            if (active)
                module!!.getColor(18, Color.WHITE)
            else
                module!!.getColor(20, Color.BLACK)
        )

        // The colors of the active indicator do not depend on the state; only its visibility does,
        // and that is set below.
        binding.trackingActiveLine.setBackgroundColor(
            module!!.getColor(45, Color.BLUE)
        )
        binding.trackingActiveText.setTextColor(
            module!!.getColor(46, Color.WHITE)
        )
        // Any other upload mode, including null, leaves the indicator text as it was.
        when (module?.uploadDataMode) {
            "all", "location" ->
                binding.trackingActiveText.text =
                    activity.getI18nString(I18N.Key.TRACKING_STATUS_GPS_ACTIVE)
            "distance" ->
                binding.trackingActiveText.text =
                    activity.getI18nString(I18N.Key.TRACKING_STATUS_LOCAL_GPS_ACTIVE)
        }

        // Each image is loaded only for a non-blank URL; otherwise the button keeps whatever image
        // it already had.
        if (active) {
            binding.trackingActiveLine.visibility = View.VISIBLE
            var imageUrl = AppUtils.getImageUrl(
                module!!.getAssetUrl("imgButtonTrackingActive"))
            if (!imageUrl.isNullOrBlank()) {
                val requestCreator = Picasso.with(activity).load(imageUrl)
                requestCreator.noPlaceholder()
                requestCreator.into(binding.trackingStatusLineTrackingTriggerButton)
            }
            imageUrl = AppUtils.getImageUrl(module!!.getAssetUrl("imgButtonMapActive"))
            if (!imageUrl.isNullOrBlank()) {
                val requestCreator = Picasso.with(activity).load(imageUrl)
                requestCreator.noPlaceholder()
                requestCreator.into(binding.trackingStatusLineMapButton)
            }
            imageUrl = AppUtils.getImageUrl(module!!.getAssetUrl("imgButtonLogoutActive"))
            if (!imageUrl.isNullOrBlank()) {
                val requestCreator = Picasso.with(activity).load(imageUrl)
                requestCreator.noPlaceholder()
                requestCreator.into(binding.trackingStatusLineLogoutButton)
            }
            // The label says what a tap will do: stop while active, start while inactive.
            binding.trackingStatusLineTrackingTriggerText.text = activity.getI18nString(I18N.Key.TRACKING_STOP)
        } else {
            binding.trackingActiveLine.visibility = View.GONE
            var imageUrl = AppUtils.getImageUrl(module!!.getAssetUrl("imgButtonMap"))
            if (!imageUrl.isNullOrBlank()) {
                val requestCreator = Picasso.with(activity).load(imageUrl)
                requestCreator.noPlaceholder()
                requestCreator.into(binding.trackingStatusLineMapButton)
            }
            imageUrl = AppUtils.getImageUrl(module!!.getAssetUrl("imgButtonTracking"))
            if (!imageUrl.isNullOrBlank()) {
                val requestCreator = Picasso.with(activity).load(imageUrl)
                requestCreator.noPlaceholder()
                requestCreator.into(binding.trackingStatusLineTrackingTriggerButton)
            }
            imageUrl = AppUtils.getImageUrl(module!!.getAssetUrl("imgButtonLogout"))
            if (!imageUrl.isNullOrBlank()) {
                val requestCreator = Picasso.with(activity).load(imageUrl)
                requestCreator.noPlaceholder()
                requestCreator.into(binding.trackingStatusLineLogoutButton)
            }
            binding.trackingStatusLineTrackingTriggerText.text = activity.getI18nString(I18N.Key.TRACKING_START)
        }

        // hide the tracking trigger if the event disables starting GPS tracking
        val global = activity.meetingConfig?.global
        val event = global?.events?.get(eventKey)
        // Hides the trigger only when the event explicitly sets false; null leaves it visible.
        // Nothing in this method shows the trigger again, so once hidden it stays hidden across
        // later repaints until setLogoutMode(false) runs.
        if (event != null && event.gpsTrackingStartEnabled == false) {
            binding.trackingStatusLineTrackingTriggerButton.visibility = View.GONE
            binding.trackingStatusLineTrackingTriggerText.visibility = View.GONE
        }
    }
}
