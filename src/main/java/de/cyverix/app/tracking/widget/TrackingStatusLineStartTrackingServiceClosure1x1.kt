/*
 * A countdown timer that writes the remaining time into the dialog on each tick and, at the end,
 * turns on tracking mode, closes the dialog, sets the start marker and posts a start event.
 */
package de.cyverix.app.tracking.widget

import android.os.CountDownTimer

import de.cyverix.app.common.AppUtils

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus

// Shows the remaining countdown in the dialog, then switches to tracking mode and marks the start.
class TrackingStatusLineStartTrackingServiceClosure1x1(private val countdownDialogFragment: CountdownDialogFragment, private val statusLine: TrackingStatusLine, millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onFinish() {
        statusLine.setTrackingMode(true)
        countdownDialogFragment.dismissAllowingStateLoss()
        // If the tracking fragment or its service is null, the marker and page move are skipped,
        // but mode change and event still happen.
        statusLine.trackingFragment?.mService?.setFileMarkerStart()
        statusLine.trackingFragment?.moveToStartPage()
        EventBus.getDefault().post("_onNetStart")
    }

    override fun onTick(millisUntilFinished: Long) {
        // toSeconds truncates, so 2999 ms shows as 2 seconds.
        countdownDialogFragment.binding.countdownDuration.text =
            AppUtils.convertSecondsToTimeString(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished))
    }
}
