/*
 * Shows a participant's race time in a single-line, end-ellipsized text view, fed by a
 * split-result state flow from the hosting MeetingActivity's view model. startRaceTimeUpdates
 * shows the current value at once and then collects new ones while the activity is started. Each
 * value passes through updateText, which either runs a live clock or writes a fixed text for the
 * status. The clock is a java.util.Timer that posts timerRunnable to the UI thread every 100 ms,
 * counting up from a start time or down to a target. baseTime is shared between the clock and
 * updateText.
 */
package de.cyverix.app.common.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import de.cyverix.app.R
import de.cyverix.app.common.AppUtils
import de.cyverix.app.common.MeetingActivity
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.common.dom.SplitResultData
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.Interval
import org.sufficientlysecure.htmltextview.HtmlTextView
import java.util.Timer
import java.util.TimerTask

class RaceTimeTextView: HtmlTextView, CustomFontAwareView {

    constructor(context: Context?) : super(context!!) {
        init(context)
    }

    override fun init(context: Context) {
        initTextViewFont(context,this)
        this.setSingleLine()
        this.ellipsize = TextUtils.TruncateAt.END

    }

    override fun initTextViewFont(context: Context, htcv: TextView) {
        super.initTextViewFont(context, htcv)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        init(context)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr) {
        init(context)
    }

    private var timer: Timer? = null
    private var baseTime: DateTime? = null
    private var isCountingUp = true

    /**
     * Every use of activity requires the view's context to be a MeetingActivity, otherwise the
     * cast throws.
     */
    private val activity: MeetingActivity
        get() = context as MeetingActivity

    internal var raceTimeData: StateFlow<SplitResultData?>? = null
    private var collectJob: Job? = null

    private val logTag
        get() = "${activity.tag}.${RaceTimeTextView::class.java}"

    fun startCountdown(targetTime: DateTime) {
        startTimer(targetTime, true)
    }

    private fun startTimer(baseTime: DateTime, countdown: Boolean = false) {
        stopTimer()
        this.isCountingUp = !countdown
        this.baseTime = baseTime

        // The timer fires at once and then every 100 ms. Its own thread only hands timerRunnable
        // to the UI thread, where the text is set.
        timer = Timer("RaceTimeCounter").apply {
            schedule(object : TimerTask() {
                override fun run() {
                    AppUtils.getContextAsActivity(this@RaceTimeTextView)?.runOnUiThread(timerRunnable)
                }
            }, 0L, 100L)
        }
    }

    private fun setToZero() {
        stopTimer()

        text = context.getString(R.string.hhmmss_zero)
    }

    private val timerRunnable = Runnable {
        // Returns early when stopTimer has already cleared baseTime but a posted run is still
        // queued.
        baseTime ?: return@Runnable

        val now = DateTime()
        try {
            // Clamping keeps the interval non-negative: a start time in the future counts up from
            // zero, and a countdown past its target stays at zero.
            val interval = if (isCountingUp) {
                Interval(baseTime?.let { if (it > now) now else it }, now)
            } else {
                Interval(now, baseTime?.let { if (it < now) now else it })
            }

            // Milliseconds are truncated to whole seconds, so an interval of 90 900 ms shows as 90
            // seconds.
            text = AppUtils.formatRaceTime(interval.toDurationMillis() / 1000)
        } catch (e: IllegalArgumentException) {
            Log.d(logTag,"Interval exception -> set to zero")
            setToZero()
        }
    }

    private fun stopTimer() {
        timer?.cancel()
        timer = null

        // Clearing baseTime lets updateText restart the clock even when the same start time
        // arrives again.
        baseTime = null
    }

    internal fun updateText(splitResultData : SplitResultData) {

        // Whether the participant's own start/stop tracking applies. It falls back to true when no
        // event is found.
        val tracking = (activity.viewModel.getEventOrDefault(splitResultData.idParticipant)?.myRaceStartStopRaceTime ?: true)

        val status = if (tracking) splitResultData.getStatusConsideringTracking(activity.meetingId) else splitResultData.status
        // Status A is a running race. The clock restarts only when the start time differs from
        // baseTime, so repeated updates keep a single timer.
        if (status == "A") {
            val startDateTime = if (tracking) splitResultData.getStartTimeConsideringTracking(activity.meetingId) else DateTime(splitResultData.startDateTime)
            if (startDateTime == null) {
                Log.w(logTag, "No startDateTime given (${splitResultData.idParticipant})!")
                setToZero()
                return
            } else if (startDateTime != baseTime) {
                startTimer(startDateTime)
            }

        } else {
            stopTimer()
            // For F the net finish time is shown, for S zero, for a and s the localized forced DNF
            // or DNS text, and a dash for any other status.
            val txt = when (status) {
                "F" -> splitResultData.finishTimeNet
                "S" -> context.getString(R.string.hhmmss_zero)
                "a" -> activity.viewModel.getI18nString(I18N.Key.GLOBAL_RACETIME_FORCE_DNF)
                "s" -> activity.viewModel.getI18nString(I18N.Key.GLOBAL_RACETIME_FORCE_DNS)
                else -> "-"
            }
            text = txt
        }

    }

    fun startRaceTimeUpdates(participantId: String) {

        stopRaceTimeUpdates()

        raceTimeData = activity.viewModel.getSplitResultStateFlow(participantId)

        // Shows the current value right away instead of waiting for the collector to start.
        raceTimeData?.value?.let { updateText(it) }

        collectJob = activity.lifecycleScope.launch {

            // Collection pauses while the activity is below STARTED and ends when the
            // lifecycleScope is cancelled on destroy.
            activity.whenStarted {
                raceTimeData?.filterNotNull()?.collect { updateText(it) }
            }
        }
    }

    fun stopRaceTimeUpdates() {
        collectJob?.cancel()
        collectJob = null

        // Also stops the live clock, so no timer keeps posting after collection ends.
        stopTimer()
    }

}
