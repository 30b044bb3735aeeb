/*
 * Shows a bottom-sheet countdown whose colours, message, start value and cancel button come from
 * the host MeetingActivity's meeting config, and which runs a CountDownTimer handed in from
 * outside. The caller must call setTimer before the view is created so that startCountdown can
 * start it, and pushes each new value through setSecondsRemaining. Pressing cancel posts a string
 * event on the default EventBus, stops the timer and dismisses the sheet. Destroying the view also
 * stops the timer and drops the binding.
 */
package de.cyverix.app.tracking.widget

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import de.cyverix.app.R
import de.cyverix.app.common.MeetingActivity
import de.cyverix.app.databinding.FragmentTrackingCountdownBinding
import org.greenrobot.eventbus.EventBus

class CountdownDialogFragment : BottomSheetDialogFragment() {

    private var _binding: FragmentTrackingCountdownBinding? = null
    /**
     * Throws once _binding is null, so binding and setSecondsRemaining work only between
     * onCreateView and onDestroyView.
     */
    val binding get() = _binding!!

    /**
     * Every use checks isInitialized, so a sheet shown without setTimer displays the start value
     * but never counts.
     */
    private lateinit var timer: CountDownTimer

    fun setTimer(timer: CountDownTimer) {
        this.timer = timer
    }

    fun setSecondsRemaining(seconds: Int) {
        binding.countdownDuration.text = seconds.toString()
    }

    override fun getTheme(): Int = R.style.Theme_MikaBottomSheetDialog

    companion object {
        fun newInstance(): CountdownDialogFragment = CountdownDialogFragment()
    }

    /**
     * Cast fails with ClassCastException when the fragment is hosted by any other activity.
     */
    private fun getParentActivity(): MeetingActivity = (context as MeetingActivity)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        _binding = FragmentTrackingCountdownBinding.inflate(inflater, container, false)

        initTheme()
        // Started only after _binding is assigned, so timer callbacks that call
        // setSecondsRemaining find a live binding.
        startCountdown()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops ticks that would otherwise write to the binding after it is nulled below.
        if (this::timer.isInitialized) {
            timer.cancel()
        }
        _binding = null
    }

    private fun initTheme() {
        // If any link in this chain is null the method returns here, leaving layout defaults and
        // no click listener, so the cancel button does nothing.
        val countdownFeedback = getParentActivity().meetingConfig
            ?.trackingModule?.content?.myRaceFeedback?.countdown ?: return

        binding.root.setBackgroundColor(countdownFeedback.getColor(0, Color.BLUE))
        dialog?.window?.navigationBarColor =
            getParentActivity().globalConfig!!.getColor(19, Color.BLACK)

        binding.countdownText.setTextColor(countdownFeedback.getColor(2, Color.WHITE))
        // Turns literal backslash-n sequences in the configured text into real line breaks.
        binding.countdownText.text = getParentActivity().viewModel.getI18nString(countdownFeedback.message).replace("\\n", "\n")

        binding.countdownDuration.setTextColor(countdownFeedback.getColor(2, Color.WHITE))
        binding.countdownDuration.text = countdownFeedback.startSeconds.toString()

        binding.countdownCancelButton.setBackgroundColor(countdownFeedback.getColor(3, Color.WHITE))
        binding.countdownCancelButton.strokeColor =
            ColorStateList.valueOf(countdownFeedback.getColor(4, Color.WHITE))
        binding.countdownCancelButton.setTextColor(countdownFeedback.getColor(5, Color.BLACK))
        binding.countdownCancelButton.text = getParentActivity().viewModel.getI18nString(countdownFeedback.button, "*** CANCEL COUNTDOWN ***")
        binding.countdownCancelButton.setOnClickListener {
            // The event is posted before cancel and dismiss, so subscribers see it while the sheet
            // is still showing.
            EventBus.getDefault().post("_onCancelCountdown")
            if (this::timer.isInitialized) {
                timer.cancel()
            }
            dismiss()
        }
    }

    private fun startCountdown() {
        if (this::timer.isInitialized) {
            timer.start()
        }
    }
}
