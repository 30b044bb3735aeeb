/*
 * Builds the tracking screen for the logged-in participant and lets them start and stop GPS
 * tracking through a bound TrackingGpsService. The path is onCreateView, then onViewCreated
 * calling initTheme, which sets the lateinit module, builds the race pager and optional tab
 * buttons, and wires the status line. A tap on the status line goes to onTrackingButtonClicked,
 * which either stops tracking or runs activateGpsTracking. That method gates on time frame,
 * permission, GPS provider and race status before startTrackingService, which may show a countdown
 * before setTrackingMode(true). The static TrackingGpsService.trackingMeetingId decides whether
 * tracking belongs to this meeting, and onStart/onStop bind and unbind the service.
 */
package de.cyverix.app.tracking

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.location.LocationManager
import android.os.Bundle
import android.os.CountDownTimer
import android.os.IBinder
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import coil.load
import com.google.android.material.tabs.TabLayoutMediator
import de.cyverix.app.R
import de.cyverix.app.common.AppUtils
import de.cyverix.app.common.MeetingBaseFragment
import de.cyverix.app.common.ToolbarConfig
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.common.dom.SplitResultData
import de.cyverix.app.common.dom.modules.TrackingModule
import de.cyverix.app.common.widget.MikaTextView
import de.cyverix.app.databinding.FragmentTrackingBinding
import de.cyverix.app.tracking.fragment.TrackingBaseFragment
import de.cyverix.app.tracking.widget.CountdownDialogFragment
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTime
import org.joda.time.DateTimeUtils

class TrackingFragment : MeetingBaseFragment() {

    /**
     * Assigned only in initTheme, and only when the meeting config has a tracking module; any
     * later read before that throws, which is why setTrackingMode and the push check test
     * isInitialized first.
     */
    private lateinit var module: TrackingModule

    /**
     * Cleared in onDestroyView so the fragment does not hold the view tree after its view is gone.
     */
    private var _binding: FragmentTrackingBinding? = null

    // This property is only valid between onCreateView and onDestroyView.
    internal val binding get() = _binding!!

    /**
     * Filled asynchronously by mServiceConnection after bindService and nulled on disconnect;
     * every use goes through ?. so service calls are silently skipped while no service is
     * connected.
     */
    var mService: TrackingGpsService? = null
    /**
     * Guards onStop so unbindService is called only after a successful onServiceConnected and
     * never twice.
     */
    private var mBound: Boolean = false

    /**
     * Re-read from the view model on every access, so two reads within one method can return
     * different results if new split data arrives in between.
     */
    private val splitResultData: SplitResultData?
        get() = viewModel.getLatestSplitResult(viewModel.loginId)

    /**
     * With no split result the status falls back to "S", which activateGpsTracking treats like any
     * status other than "F", "a" or "A" and leads to the normal start path.
     */
    private val currentRaceStatus: String
        get() =
            splitResultData?.getStatusConsideringTracking(meetingActivity.meetingId) ?: "S"

    /**
     * A new drawable is built on each access, so every tab view gets its own instance instead of
     * sharing one mutable drawable.
     */
    private val activeBackground: GradientDrawable
        get() {
            val drawable = GradientDrawable()
            drawable.mutate()
            drawable.setStroke(AppUtils.convertDpToPixel(1), module.getColor(34, Color.BLACK))
            drawable.setColor(module.getColor(32, Color.WHITE))
            drawable.cornerRadius = 50f
            return drawable
        }

    /**
     * Counterpart of activeBackground for unselected tabs, again a fresh instance per access; it
     * is applied by updatePagerButtons.
     */
    private val inactiveBackground: GradientDrawable
        get() {
            val drawable = GradientDrawable()
            drawable.setStroke(AppUtils.convertDpToPixel(1), module.getColor(35, Color.WHITE))
            drawable.setColor(module.getColor(33, Color.LTGRAY))
            drawable.cornerRadius = 50f
            return drawable
        }

    /**
     * Registered as a property initializer so registration happens during fragment construction,
     * as the Activity Result API requires; the callback resumes the start flow after the system
     * permission prompt.
     */
    private val gpsPermissionResultLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (isGranted) {
            // Re-enters activateGpsTracking from the top, so the time frame is checked again and
            // the flow continues with the GPS provider check now that permission is granted.
            activateGpsTracking()
            viewModel.sendFirebaseEvent("tracking_start_success", "participant" to viewModel.loginId)
        } else {
            Log.w(logTag, "GPS permissions are not granted")
            val builder = AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            builder.setTitle(viewModel.getI18nString(I18N.Key.GENERAL_MESSAGE_HEADLINE_GPS_DISABLED_ANDROID))
            builder.setMessage(viewModel.getI18nString(I18N.Key.GENERAL_MESSAGE_CONTENT_GPS_DISABLED_ANDROID))
            builder.setPositiveButton(
                viewModel.getI18nString(I18N.Key.GENERAL_MESSAGE_CONFIRM_GPS_DISABLED),
                DialogInterface.OnClickListener { _, _ -> }
            )
            val dialog = builder.show()

            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK)
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK)
            viewModel.sendFirebaseEvent("tracking_start_denied", "participant" to viewModel.loginId)
        }
    }

    /**
     * Bridges bindService to the fragment: on connect it takes the service from the local binder,
     * on unexpected disconnect it drops the reference.
     */
    private val mServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // The cast only holds for a binder returned by TrackingGpsService in the same process;
            // a different binder type would throw here.
            val binder = service as TrackingGpsService.LocalBinder
            mService = binder.service
            mBound = true
        }

        override fun onServiceDisconnected(name: ComponentName) {
            // Switches split calls back on before dropping the reference, matching onStop, which
            // does the same once the fragment no longer uses the service.
            mService?.setDoSplitCall(true)
            mService = null
            mBound = false
        }
    }

    /**
     * Runs a chain of checks and returns at the first that fails: tracking time window,
     * fine-location permission, enabled GPS provider, then race status. Only after all of these
     * does it call startTrackingService, directly or through a confirmation dialog.
     */
    private fun activateGpsTracking() {
        // Scheduled race times from the split result take priority; the module's start conditions
        // are used only when there is no split result or its value is null.
        val trackingStart = splitResultData?.raceScheduledStartDateTime ?: module.startConditions?.trackingBegin
        val trackingEnd = splitResultData?.raceScheduledEndDateTime ?: module.startConditions?.trackingEnd

        if (!module.isTrackingTimeFrameOpen(trackingStart, trackingEnd)) {
            AppUtils.showSnackBar(
                binding.root,
                viewModel.getI18nString(I18N.Key.TRACKING_MESSAGE_CONTENT_NOTACTIVE)
            )
            Log.d(logTag, "Tracking is disallowed")
            return
        }

        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION,
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // The return stops this pass; gpsPermissionResultLauncher calls activateGpsTracking
            // again once the user answers the prompt.
            gpsPermissionResultLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
            return
        }

        val locationManager = requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager

        // getProviders(true) lists only enabled providers, so a device whose GPS exists but is
        // switched off ends here with a snackbar.
        if (!locationManager.getProviders(true).contains(LocationManager.GPS_PROVIDER)) {
            AppUtils.showSnackBar(
                meetingActivity.binding.root,
                viewModel.getI18nString(I18N.Key.GENERAL_MESSAGE_CONTENT_GPS_DISABLED_ANDROID)
            )
            return
        }

        // Statuses "F" and "a" go to the else branch at the bottom; every other code, including
        // the "S" fallback, goes through the restart check and then the normal start.
        if (currentRaceStatus != "F" && currentRaceStatus != "a") {
            // Only status "A" with estimatedPosSource "gps_mtta" gets the restart window check;
            // "A" with any other source falls through to the normal confirm/start below.
            if (currentRaceStatus == "A") {
                val estimatedPosSource = splitResultData!!.estimatedPosSource
                if (estimatedPosSource == "gps_mtta") {
                    val estimatedPosDateTimeLastChange = splitResultData!!.estimatedPosDateTimeLastChange
                    val lastChange = DateTime(estimatedPosDateTimeLastChange)

                    // current time moved back by the allowed restart interval
                    var moment = DateTime()
                    val allowRestartTrackingAfterLastPosChange = module.allowRestartTrackingAfterLastPosChange
                    // With 0 the moment stays at the current time, so a restart is only allowed
                    // when the last position change lies in the future.
                    if (allowRestartTrackingAfterLastPosChange != 0) {
                        val c = moment.chronology
                        // Subtracts the configured number of minutes in the moment's chronology; a
                        // new DateTime is built only when the value actually changed.
                        val sub = c.minutes().subtract(moment.millis, allowRestartTrackingAfterLastPosChange)
                        if (sub != moment.millis) moment = DateTime(sub, c)
                    }
                    val time = DateTimeUtils.getInstantMillis(moment)

                    // Example: a setting of 10 at 12:00 gives a moment of 11:50; a last change at
                    // 11:55 is later, so tracking restarts with skipCountdown true, while a last
                    // change at 11:45 shows the deny dialog instead.
                    if (lastChange.millis > time) {
                        startTrackingService(true)
                        return
                    } else {
                        val listener = DialogInterface.OnClickListener { _, _ -> }
                        val builder = AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
                        builder.setTitle(viewModel.getI18nString(I18N.Key.TRACKING_MESSAGE_HEADLINE_STARTDNF_DENY))
                        builder.setMessage(viewModel.getI18nString(I18N.Key.TRACKING_MESSAGE_CONTENT_STARTDNF_DENY))
                        builder.setPositiveButton(
                            viewModel.getI18nString(I18N.Key.TRACKING_MESSAGE_CONFIRM_STARTDNF_DENY),
                            listener
                        )

                        val dialog = builder.show()
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK)
                        return
                    }
                }
            }
            // With confirmStart the service starts only from the positive button; the negative
            // button shares the listener but does nothing because which is then BUTTON_NEGATIVE.
            if (module.confirmStart) {
                val listener = DialogInterface.OnClickListener { _, which ->
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        startTrackingService(false)
                    }
                }
                val builder = AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
                builder.setTitle(viewModel.getI18nString(I18N.Key.TRACKING_MESSAGE_HEADLINE_START))
                builder.setMessage(viewModel.getI18nString(I18N.Key.TRACKING_MESSAGE_CONTENT_START))
                builder.setPositiveButton(
                    viewModel.getI18nString(I18N.Key.TRACKING_MESSAGE_CONFIRM_START),
                    listener
                )
                builder.setNegativeButton(
                    viewModel.getI18nString(I18N.Key.TRACKING_MESSAGE_ABORT_START),
                    listener
                )
                val dialog = builder.show()


                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK)
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK)
            } else {
                startTrackingService(false)
            }
        } else {
            // For "F" or "a", tracking may start again only when race sessions are enabled;
            // otherwise the user just sees an information dialog and nothing starts.
            if (module.raceSessionsEnabled) {
                if (module.confirmStart) {
                    val listener = DialogInterface.OnClickListener { _, which ->
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            startTrackingService(false)
                        }
                    }
                    // This dialog is built on meetingActivity, the other dialogs on
                    // requireContext(); both give an activity-backed context for the dialog theme.
                    val builder = AlertDialog.Builder(meetingActivity, R.style.AlertDialogTheme)
                    builder.setTitle(viewModel.getI18nString(I18N.Key.TRACKING_MESSAGE_HEADLINE_START))
                    builder.setMessage(viewModel.getI18nString(I18N.Key.TRACKING_MESSAGE_CONTENT_START))
                    builder.setPositiveButton(viewModel.getI18nString(I18N.Key.TRACKING_MESSAGE_CONFIRM_START), listener)
                    builder.setNegativeButton(viewModel.getI18nString(I18N.Key.TRACKING_MESSAGE_ABORT_START), listener)
                    val dialog = builder.show()

                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK)
                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK)
                } else {
                    startTrackingService(false)
                }
            } else {
                // Shared no-op listener: the dialogs below only inform, and closing them starts
                // nothing.
                val listener = DialogInterface.OnClickListener { _, _ -> }
                // Any status other than "F" or "a" cannot reach this branch, so exactly one of the
                // two dialogs is shown.
                if (currentRaceStatus == "F") {
                    val builder = AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
                    builder.setTitle(viewModel.getI18nString(I18N.Key.TRACKING_MESSAGE_HEADLINE_STARTFINISHED))
                    builder.setMessage(viewModel.getI18nString(I18N.Key.TRACKING_MESSAGE_CONTENT_STARTFINISHED))
                    builder.setPositiveButton(viewModel.getI18nString(I18N.Key.TRACKING_MESSAGE_CONFIRM_STARTFINISHED), listener)
                    val dialog = builder.show()

                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK)
                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK)
                } else if (currentRaceStatus == "a") {
                    val builder = AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
                    builder.setTitle(viewModel.getI18nString(I18N.Key.TRACKING_MESSAGE_HEADLINE_STARTFORCEDNF))
                    builder.setMessage(viewModel.getI18nString(I18N.Key.TRACKING_MESSAGE_CONTENT_STARTFORCEDNF))
                    builder.setPositiveButton(viewModel.getI18nString(I18N.Key.TRACKING_MESSAGE_CONFIRM_STARTFORCEDNF), listener)
                    val dialog = builder.show()

                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK)
                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK)
                }
            }
        }
    }

    /**
     * Everything that reads module sits inside the null check, so without a tracking module in the
     * config the pager stays empty. The status line handlers, texts and login observation after
     * the block are still set up.
     */
    private fun initTheme() {
        val trackingModule = this.meetingActivity.meetingConfig?.trackingModule
        if (trackingModule != null) {
            module = trackingModule

            // Each getColor call passes a fallback color that is used when the module gives no
            // value for that slot.
            binding.root.setBackgroundColor(this.module.getColor(9, Color.LTGRAY))

            // toolbar colors
            initToolbar(
                binding.toolbar,
                ToolbarConfig(
                    this.module.getColor(29, Color.BLACK),
                    this.module.getColor(28, Color.WHITE),
                    this.module.lightStatusBar,
                    this.meetingActivity.meetingConfig?.global?.modulesTabBar?.contains("tracking") != true,
                ),
            )
            binding.toolbarTitle.setTextColor(this.module.getColor(30, Color.DKGRAY))
            binding.toolbarSubtitle.setTextColor(this.module.getColor(30, Color.DKGRAY))

            // pager buttons (tabs)
            if (this.module.catNavBarStyle == "tabs") {
                binding.trackingPagerButtons.setBackgroundColor(
                    this.module.getColor(31, Color.LTGRAY),
                )

                // One tab text view is created per race, in list order, so the child index of
                // trackingPagerButtons matches the pager position; updatePagerButtons relies on
                // this.
                for (i in 0 until this.module.content!!.myRaces!!.size) {
                    val textView = MikaTextView(requireContext()).apply {
                        text = viewModel.getI18nString(
                            this@TrackingFragment.module.content!!.myRaces!![i].subtitle
                        )
                        setTextColor(module.getColor(29, Color.LTGRAY))
                        setBackgroundDrawable(activeBackground)

                        // Captures the loop index i so each tab scrolls the pager to its own page
                        // with smooth scrolling.
                        setOnClickListener { binding.trackingPager.setCurrentItem(i, true) }

                        minWidth = this@TrackingFragment.resources.getDimension(R.dimen.tracking_nav_tab_min_size).toInt()
                        setPadding(
                            this@TrackingFragment.resources.getDimension(R.dimen.search_label_padding).toInt(),
                            this@TrackingFragment.resources.getDimension(R.dimen.search_label_padding).toInt(),
                            this@TrackingFragment.resources.getDimension(R.dimen.search_label_padding).toInt(),
                            this@TrackingFragment.resources.getDimension(R.dimen.search_label_padding).toInt(),
                        )
                        gravity = Gravity.CENTER
                        layoutParams = LinearLayoutCompat.LayoutParams(
                            LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
                            LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
                        ).apply {
                            setMargins(
                                this@TrackingFragment.resources.getDimension(R.dimen.search_label_padding).toInt(),
                                this@TrackingFragment.resources.getDimension(R.dimen.search_label_padding).toInt(),
                                0,
                                0,
                            )
                        }
                    }
                    binding.trackingPagerButtons.addView(textView)
                }
            } else {
                // In any style other than "tabs" no tab views are created, so updatePagerButtons
                // finds no child and returns at once.
                binding.trackingScrollList.visibility = View.GONE
            }

            // pager content
            binding.trackingPager.setBackgroundColor(
                this.module.getColor(12, Color.parseColor("#C0C0C0FF")),
            )
            // The adapter is set only when the race list exists; the page callbacks below index
            // myRaces with !!, so they rely on it.
            if (this.module.content?.myRaces != null) {
                binding.trackingPager.adapter =
                    TrackingPagerAdapter(
                        this,
                        this.module.content!!.myRaces!!
                    )
            }
            // moveToStartPage posts its change, so at the next lines currentItem is still the
            // pager's initial item; the posted switch later fires onPageSelected and refreshes
            // toolbar, status line and tabs again.
            this.moveToStartPage()

            // Keeps up to three pages on each side of the current one alive, so swiping between
            // nearby races does not rebuild their fragments.
            binding.trackingPager.offscreenPageLimit = 3

            updateToolbar(binding.trackingPager.currentItem)
            updateTrackingStatusLine(binding.trackingPager.currentItem)
            updatePagerButtons(binding.trackingPager.currentItem)
            // Each page change logs a screen view named from moduleName and the position, for
            // example "tracking.raceinfo.2", then refreshes the status line, tab look and subtitle
            // for that page.
            binding.trackingPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    viewModel.sendFirebaseScreenViewEvent("$moduleName.raceinfo.$position")
                    updateTrackingStatusLine(position)
                    updatePagerButtons(position)
                    updateToolbar(position)
                }
            })


            // Attaches the dot indicator to the pager; each tab gets the text "OBJECT" plus its
            // 1-based position.
            TabLayoutMediator(binding.trackingTabDots, binding.trackingPager) { tab, position ->
                tab.text = "OBJECT${position + 1}"
            }.attach()
        }

        // Initial status line color only; onStart then calls setTrackingMode, which replaces it
        // with module colors whenever module is set and a login exists.
        binding.trackingStatusLine.setBackgroundColor(if (TrackingGpsService.trackingMeetingId == this.meetingActivity.meetingId) Color.LTGRAY else Color.GRAY)
        binding.trackingStatusLineLogoutButton.setOnClickListener(this::onLogoutClicked)
        binding.trackingStatusLineLogoutText.setOnClickListener(this::onLogoutClicked)
        // Taps anywhere on the status line, including the trigger button and text inside it, go to
        // onTrackingButtonClicked.
        binding.trackingStatusLine.setOnClickListener(this::onTrackingButtonClicked)

        binding.trackingStatusLineLogoutText.text = viewModel.getI18nString(I18N.Key.TRACKING_LOGOUT)
        binding.trackingStatusLineMapText.text = viewModel.getI18nString(I18N.Key.TRACKING_MAP)

        // The push dialog appears only while no favorites-push choice is saved and the module asks
        // for it; once a choice exists it is not asked again.
        if (viewModel.meetingPrefs?.favoritesPush == null) {
            if (this::module.isInitialized && module.askForFavoritePush) {
                meetingActivity.showParticipantPushDialog(true)
            }
        }

        // Starts observing the login only when a login id exists; repeatOnLifecycle cancels the
        // collection when the view drops below STARTED and restarts it on the next start.
        viewModel.loginId?.let { lId ->
            viewLifecycleOwner.lifecycleScope.launch {
                this@TrackingFragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    observeLoginWhileStarted(this@TrackingFragment, lId)
                }
            }
        }

    }

    /**
     * Chooses the action from which meeting the service is tracking: this meeting leads to
     * stopping, no meeting leads to the start flow, and another meeting only shows an information
     * dialog.
     */
    private fun onTrackingButtonClicked(view: View?) {
        Log.d(logTag, "isActive: " + (TrackingGpsService.trackingMeetingId ?: "false"))

        when (TrackingGpsService.trackingMeetingId) {
            // The when branch matches by equality, so this branch is taken only when the tracked
            // meeting id equals this screen's meeting id.
            viewModel.meetingId -> {
                if (currentRaceStatus == "F") {
                    // Even with status "F", a stop while audio is playing asks for confirmation
                    // when the module requires it; otherwise a finished race stops at once without
                    // a dialog.
                    if (module.confirmStopIfAudioPlaying && mService?.isPlayingAudio() == true) {
                        showTrackingStopDialog(
                            I18N.Key.TRACKING_MESSAGE_HEADLINE_STOP_BOUND_TO_AUDIO,
                            I18N.Key.TRACKING_MESSAGE_CONTENT_STOP_BOUND_TO_AUDIO,
                            I18N.Key.TRACKING_MESSAGE_CONFIRM_STOP_BOUND_TO_AUDIO,
                            I18N.Key.TRACKING_MESSAGE_ABORT_STOP_BOUND_TO_AUDIO,
                        )
                    } else {
                        stopTrackingService()
                    }
                } else if (module.confirmStopNotFinished) {
                    showTrackingStopDialog(
                        I18N.Key.TRACKING_MESSAGE_HEADLINE_STOP_NOT_FINISHED,
                        I18N.Key.TRACKING_MESSAGE_CONTENT_STOP_NOT_FINISHED,
                        I18N.Key.TRACKING_MESSAGE_CONFIRM_STOP_NOT_FINISHED,
                        I18N.Key.TRACKING_MESSAGE_ABORT_STOP_NOT_FINISHED,
                    )
                } else {
                    showTrackingStopDialog(
                        I18N.Key.TRACKING_MESSAGE_HEADLINE_STOP,
                        I18N.Key.TRACKING_MESSAGE_CONTENT_STOP,
                        I18N.Key.TRACKING_MESSAGE_CONFIRM_STOP,
                        I18N.Key.TRACKING_MESSAGE_ABORT_STOP,
                    )
                }
            }

            null -> activateGpsTracking()

            else -> {
                // tracking is already running for another meeting
                val builder = AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
                builder.setTitle(viewModel.getI18nString(I18N.Key.TRACKING_MESSAGE_IN_PROCESS_TITLE))
                builder.setMessage(viewModel.getI18nString(I18N.Key.TRACKING_MESSAGE_IN_PROCESS_CONTENT))
                builder.setPositiveButton(viewModel.getI18nString(I18N.Key.TRACKING_MESSAGE_IN_PROCESS_CONFIRM), null)
                val dialog = builder.show()

                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK)
            }
        }
    }

    /**
     * Applies the active or inactive look to the status line. It returns without change when
     * module is unset, and at the end may hide the start trigger for events that disable GPS
     * start.
     */
    private fun setTrackingMode(on: Boolean) {
        if (!this::module.isInitialized) return

        // Upload modes other than "all", "distance" and "location" leave the label text unchanged.
        when (module.uploadDataMode) {
            "all" -> {
                binding.trackingActiveText.text = viewModel.getI18nString(I18N.Key.TRACKING_STATUS_GPS_ACTIVE)
            }
            "distance" -> {
                binding.trackingActiveText.text = viewModel.getI18nString(I18N.Key.TRACKING_STATUS_LOCAL_GPS_ACTIVE)
            }
            "location" -> {
                binding.trackingActiveText.text = viewModel.getI18nString(I18N.Key.TRACKING_STATUS_GPS_ACTIVE)
            }
        }

        // The active look shows the active line and a stop label; the inactive look hides that
        // line and shows a start label, each with its own color slots and button images.
        if (on) {
            binding.trackingStatusLine.setBackgroundColor(
                this.module.getColor(17, Color.LTGRAY),
            )
            binding.trackingActiveLine.visibility = View.VISIBLE
            binding.trackingActiveLine.setBackgroundColor(
                this.module.getColor(
                    45,
                    Color.BLUE,
                ),
            )
            binding.trackingActiveText.setTextColor(
                this.module.getColor(
                    46,
                    Color.WHITE,
                ),
            )

            binding.trackingStatusLineTrackingTriggerText.text = viewModel.getI18nString(I18N.Key.TRACKING_STOP)
            binding.trackingStatusLineTrackingTriggerText.setTextColor(
                this.module.getColor(
                    18,
                    Color.WHITE,
                ),
            )
            binding.trackingStatusLineMapText.setTextColor(
                this.module.getColor(
                    18,
                    Color.WHITE,
                ),
            )
            binding.trackingStatusLineLogoutText.setTextColor(
                this.module.getColor(
                    18,
                    Color.WHITE,
                ),
            )

            binding.trackingStatusLineTrackingTriggerButton.load(
                this.module.getFinalImageUrl(
                    "imgButtonTrackingActive",
                ),
            )
            binding.trackingStatusLineLogoutButton.load(
                this.module.getFinalImageUrl(
                    "imgButtonLogoutActive",
                ),
            )
        } else {
            binding.trackingStatusLine.setBackgroundColor(
                this.module.getColor(
                    19,
                    Color.BLUE,
                ),
            )
            binding.trackingActiveLine.visibility = View.GONE

            binding.trackingStatusLineTrackingTriggerText.text = viewModel.getI18nString(I18N.Key.TRACKING_START)
            binding.trackingStatusLineTrackingTriggerText.setTextColor(
                this.module.getColor(
                    20,
                    Color.BLACK,
                ),
            )
            binding.trackingStatusLineMapText.setTextColor(
                this.module.getColor(
                    20,
                    Color.BLACK,
                ),
            )
            binding.trackingStatusLineLogoutText.setTextColor(
                this.module.getColor(
                    20,
                    Color.BLACK,
                ),
            )

            binding.trackingStatusLineTrackingTriggerButton.load(
                this.module.getFinalImageUrl(
                    "imgButtonTracking",
                ),
            )
            binding.trackingStatusLineLogoutButton.load(
                this.module.getFinalImageUrl(
                    "imgButtonLogout",
                ),
            )
        }

        // Hide tracking if it is not supported by the event
        val eventKey = meetingActivity.viewModel.getLatestSplitResult(viewModel.loginId)?.eventKey

        // Only an explicit false hides the trigger; a missing event or a null flag leaves its
        // visibility as it is.
        this.meetingActivity.meetingConfig?.global?.getEventOrDefault(eventKey)?.gpsTrackingStartEnabled?.let {
            if (!it) {
                viewLifecycleOwner.lifecycleScope.launch {
                    binding.trackingStatusLineTrackingTriggerButton.visibility = View.GONE
                    binding.trackingStatusLineTrackingTriggerText.visibility = View.GONE
                }
            }
        }
    }

    /**
     * The confirm dialog shares one listener; only the positive button performs the logout, the
     * negative just closes the dialog.
     */
    private fun onLogoutClicked(view: View?) {
        val listener = DialogInterface.OnClickListener { _, which ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // Order on confirm: stop the service if it runs, tell listeners to stop audio, let
                // the bound service log out, clear the stored login, then refresh the bottom menu
                // and reopen the tracking screen.
                TrackingGpsService.stopGpsServiceIfRunning(meetingActivity)
                EventBus.getDefault().post("_stopAudioExperience")
                mService?.performLogout()
                viewModel.clearLogin()
                meetingActivity.updateBotNavMenu()
                meetingActivity.navigateTo("tracking", true, true)
            }
        }
        val builder = AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)

        builder.setTitle(viewModel.getI18nString(I18N.Key.TRACKING_HEADLINE_LOGOUT))
        builder.setMessage(viewModel.getI18nString(I18N.Key.TRACKING_CONTENT_LOGOUT))
        builder.setPositiveButton(
            viewModel.getI18nString(I18N.Key.TRACKING_CONFIRM_LOGOUT),
            listener
        )
        builder.setNegativeButton(
            viewModel.getI18nString(I18N.Key.TRACKING_ABORT_LOGOUT),
            listener
        )
        val dialog = builder.show()

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK)
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK)
    }

    /**
     * Shared stop confirmation used with three sets of texts; the listener is attached only to the
     * positive button, and the negative button with a null listener just closes the dialog.
     */
    private fun showTrackingStopDialog(
        messageHeadline: I18N.Key,
        messageContent: I18N.Key,
        messageConfirm: I18N.Key,
        messageAbort: I18N.Key,
    ) {
        val listener = DialogInterface.OnClickListener { _, _ -> stopTrackingService() }
        val builder = AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
        builder.setTitle(viewModel.getI18nString(messageHeadline))
        builder.setMessage(viewModel.getI18nString(messageContent))
        builder.setPositiveButton(
            viewModel.getI18nString(messageConfirm),
            listener
        )
        builder.setNegativeButton(viewModel.getI18nString(messageAbort), null)
        val dialog = builder.show()

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK)
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK)
    }

    /**
     * Has three exits: a countdown dialog when one is configured and not skipped, an immediate
     * start when the countdown is skipped or resolves to 0, and an immediate start when no
     * countdown is configured at all.
     */
    private fun startTrackingService(skipCountdown: Boolean) {
        val countdown = this.module.content?.myRaceFeedback?.countdown
        if (countdown != null) {
            // Takes seconds from the event entry of the global config, then from the countdown's
            // startSeconds, then 0. Example: no event value and startSeconds 5 gives a 5-second
            // countdown.
            val countdownConfiguredSec =
                meetingActivity
                    .meetingConfig
                    ?.global
                    ?.let {
                        // Leaves the let with null when there is no split result or no event key,
                        // so the fallbacks after it apply.
                        val splitResult = splitResultData ?: return@let null
                        val eventKey = splitResult.eventKey ?: return@let null
                        it.getEventOrDefault(eventKey)?.myRaceFeedbackCountdownSec
                    }
                    ?: countdown.startSeconds
                    ?: 0

            Log.d(logTag, "Starting countdown of $countdownConfiguredSec seconds")

            // With skipCountdown true, as in the restart case of activateGpsTracking, or with a
            // resolved 0, the code below the if starts tracking at once.
            if (!skipCountdown && countdownConfiguredSec != 0) {
                // Location updates are requested before the countdown, while the file start marker
                // and the active look are set only when the countdown ends.
                mService?.requestLocationUpdates()
                // Writes the resolved value back into the module's countdown object, so the
                // countdown configuration now holds the seconds actually used.
                countdown.startSeconds = countdownConfiguredSec

                val countdownDialogFragment =
                    CountdownDialogFragment.newInstance()
                // Not cancelable, so the user cannot dismiss the countdown and leave tracking half
                // started.
                countdownDialogFragment.setCancelable(false)
                // Total time is one second longer than configured, with a tick each second;
                // remaining milliseconds are truncated to whole seconds, so 5 configured runs 6000
                // ms and shows 5 down to 0.
                countdownDialogFragment.setTimer(
                    object : CountDownTimer(
                        TimeUnit.MILLISECONDS.convert(countdownConfiguredSec + 1L, TimeUnit.SECONDS),
                        TimeUnit.MILLISECONDS.convert(1L, TimeUnit.SECONDS),
                    ) {
                        override fun onTick(l: Long) {
                            val secondsRemaining = TimeUnit.MILLISECONDS.toSeconds(l)
                            countdownDialogFragment.setSecondsRemaining(secondsRemaining.toInt())

                            if (secondsRemaining == 0L) {
                                countdownDialogFragment.dismiss()
                                EventBus.getDefault().post("_onCountdownEnd")
                                // dismissing the dialog cancels this timer, so onFinish would not come
                                onFinish()
                            }
                        }

                        override fun onFinish() {
                            setTrackingMode(true)
                            mService?.setFileMarkerStart()
                            EventBus.getDefault().post("_onNetStart")
                        }
                    },
                )
                countdownDialogFragment.show(
                    this.meetingActivity.supportFragmentManager,
                    "countdown_dialog_fragment"
                )
                EventBus.getDefault().post("_onCountdownStart")

                Log.d(logTag, "GPS Tracking started")
                return
            }

            // Immediate start: updates, marker, active look and the net-start event happen
            // together, then the pager jumps to the page meant for active tracking.
            mService?.requestLocationUpdates()
            mService?.setFileMarkerStart()
            Log.d(logTag, "GPS Tracking started (skipped countdown)")
            setTrackingMode(true)
            EventBus.getDefault().post("_onNetStart")
            moveToStartPage()
            return
        }

        // Same start sequence as the skipped countdown, used when the module has no countdown
        // configured.
        mService?.requestLocationUpdates()
        mService?.setFileMarkerStart()
        Log.d(logTag, "GPS Tracking started")
        setTrackingMode(true)
        EventBus.getDefault().post("_onNetStart")
        moveToStartPage()
    }

    /**
     * Removes location updates through the bound service, if connected, then shows the inactive
     * look and a snackbar.
     */
    private fun stopTrackingService() {
        mService?.removeLocationUpdates()

        Log.d(logTag, "GPS Tracking stopped")
        setTrackingMode(false)
        AppUtils.showSnackBar(
            meetingActivity.binding.root,
            viewModel.getI18nString(I18N.Key.TRACKING_MESSAGE_CONTENT_STOP_ANDROID)
        )
    }

    /**
     * Returns when no tab exists at the position, as in any style other than "tabs"; otherwise
     * highlights the tab at viewPosition and gives every other tab the inactive look.
     */
    private fun updatePagerButtons(viewPosition: Int) {
        val activeTab = binding.trackingPagerButtons.getChildAt(viewPosition) as MikaTextView? ?: return
        activeTab.setTextColor(this.module.getColor(36, Color.LTGRAY))
        activeTab.background = activeBackground

        for (i in 0 until binding.trackingPagerButtons.childCount) {
            if (viewPosition != i) {
                (binding.trackingPagerButtons.getChildAt(i) as MikaTextView).apply {
                    setTextColor(this@TrackingFragment.module.getColor(37, Color.LTGRAY))
                    background = inactiveBackground
                }
            }
        }
    }

    /**
     * Shows the subtitle of the race at the given position.
     */
    private fun updateToolbar(position: Int) {
        binding.toolbarSubtitle.text = viewModel.getI18nString(
            this.module.content?.myRaces?.get(position)?.subtitle,
        )
    }

    /**
     * Reads the fifth component of the race entry; the value "logout" shows only the logout
     * controls, any other value shows only the start trigger.
     */
    private fun updateTrackingStatusLine(viewPosition: Int) {
        val contentAction = module.content!!.myRaces!![viewPosition].component5()
        when (contentAction) {
            "logout" -> {
                // show logout buttons
                binding.trackingStatusLineTrackingTriggerButton.visibility = View.GONE
                binding.trackingStatusLineTrackingTriggerText.visibility = View.GONE
                binding.trackingStatusLineLogoutButton.visibility = View.VISIBLE
                binding.trackingStatusLineLogoutText.visibility = View.VISIBLE
            }

            else -> {
                // show start buttons
                binding.trackingStatusLineLogoutButton.visibility = View.GONE
                binding.trackingStatusLineLogoutText.visibility = View.GONE
                binding.trackingStatusLineTrackingTriggerButton.visibility = View.VISIBLE
                binding.trackingStatusLineTrackingTriggerText.visibility = View.VISIBLE
            }
        }

    }

    /**
     * Picks the first race flagged defaultTrackingActive while tracking runs for this meeting,
     * otherwise the first flagged default. Example: with flags only on [0].default and
     * [1].defaultTrackingActive, active tracking gives page 1, else page 0; with no match or no
     * races the page is kept.
     */
    fun moveToStartPage() {
        val startPageIndex = module.content?.myRaces?.indexOfFirst {
            if (TrackingGpsService.isActiveForMeeting(viewModel.meetingId)) {
                it.defaultTrackingActive
            } else {
                it.default
            }
        } ?: -1

        if (startPageIndex >= 0) {
            // Select the start page once the pager has processed pending updates
            binding.trackingPager.post {
                binding.trackingPager.currentItem = startPageIndex
            }
        }
    }

    /**
     * Inflates the binding and sets moduleName, which the page change callback uses to build
     * screen view names.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        _binding = FragmentTrackingBinding.inflate(inflater, container, false)
        moduleName = "tracking"
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Without a login nothing happens here: no status update and no service binding.
     */
    override fun onStart() {
        super.onStart()

        val loginId = viewModel.loginId
        if (loginId.isNullOrBlank()) return

        setTrackingMode(TrackingGpsService.trackingMeetingId == this.meetingActivity.meetingId)

        // Binds only when no meeting is tracked or this meeting is tracked, so a service busy with
        // another meeting is never bound from here.
        if (TrackingGpsService.trackingMeetingId == null || TrackingGpsService.trackingMeetingId == viewModel.meetingId) {
            meetingActivity.bindService(
                Intent(requireContext(), TrackingGpsService::class.java), mServiceConnection, Context.BIND_AUTO_CREATE,
            )
        }

        // onStop does not clear mService, so on a later start this reaches the previously
        // connected instance; on the first start it is still null because binding completes
        // asynchronously.
        mService?.setDoSplitCall(false)
    }

    /**
     * Undoes onStart: unbinds if bound, switches split calls back on, then lets each
     * TrackingBaseFragment child clean up.
     */
    override fun onStop() {
        super.onStop()

        if (mBound) {
            this.meetingActivity.unbindService(mServiceConnection)
            mBound = false
        }
        mService?.setDoSplitCall(true)

        // get all child fragments and call their cleanUp funcs
        childFragmentManager.fragments.forEach { fragment ->
            if (fragment is TrackingBaseFragment) {
                fragment.cleanUp()
            }
        }
    }

    /**
     * initTheme runs here because it needs the binding created in onCreateView and the view
     * lifecycle owner for its coroutine.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initTheme()
    }

    /**
     * Resetting the screen only moves the pager back to its start page.
     */
    override fun resetScreenView() {
        moveToStartPage()
    }
}
