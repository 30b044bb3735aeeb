/*
 * Shows predicted split times from loggedInSplitResultData: the first predicted split goes in a
 * header box, and the remaining estimated splits become rows below, with a placeholder when there
 * are none. onCreateView inflates the binding, applies theme colors, then starts a view-scoped
 * coroutine that redraws everything on each emission. remainingPredicted decides which splits
 * become rows.
 */
package de.cyverix.app.tracking.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import de.cyverix.app.R
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.common.dom.Split
import de.cyverix.app.common.dom.SplitResultData
import de.cyverix.app.databinding.FragmentTrackingPredictedBinding
import de.cyverix.app.tracking.widget.TrackingSplitRow
import kotlinx.coroutines.launch

class TrackingPredictedFragment : TrackingBaseFragment() {

    companion object {
        /**
         * Stores the index in the arguments bundle under "myRaceIndex", which Android keeps when
         * it recreates the fragment.
         */
        fun newInstance(myRaceIndex: Int) =
            TrackingPredictedFragment().apply {
                arguments = Bundle().apply {
                    putInt("myRaceIndex", myRaceIndex)
                }
            }
    }

    /**
     * Assigned in onCreateView before initTheme and subscribeUi run; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var binding: FragmentTrackingPredictedBinding

    private fun initTheme() {
        binding.apply {
            root.setBackgroundColor(module.getColor(12, Color.LTGRAY))
            trackingPredictBox0.setBackgroundColor(module.getColor(9, 0xFFF0F0F0.toInt()))
            trackingPredictTvLabel0.setTextColor(module.getColor(10, Color.BLACK))
            trackingPredictTvContent0.setTextColor(module.getColor(10, Color.WHITE))

            bottomLinearLayout.setBackgroundColor(module.getColor(12, Color.parseColor("#C0C0C0FF")))
            trackingInfoLabel0.text = viewModel.getI18nString(I18N.Key.TRACKING_CAPTION_PREDICTED)
            trackingInfoLabel0.setTextColor(module.getColor(11, Color.BLACK))
        }
    }

    /**
     * Builds the row list from estimated splits that are not ignoreSplit (compared by identity)
     * and have a positive time; a null time counts as 0, so that split is dropped. With no
     * ignoreSplit or no splits the result is empty. Example: splits A(est, 5.0), B(est, null),
     * C(not est, 3.0) and D(est, 2.0) with ignoreSplit A give [D].
     */
    internal fun remainingPredicted(
        splitResultData: SplitResultData?,
        ignoreSplit: Split?
    ): List<Split> =
        if (ignoreSplit != null && splitResultData != null && splitResultData.splits != null) {
            splitResultData.splits!!.filter { split -> split.estimated == true && split !== ignoreSplit && (split.time  ?: 0.0) > 0.0 }
        }
        else emptyList()

    private fun subscribeUi() {
        // The view owner's lifecycleScope cancels the collection when the view is destroyed, and
        // whenStarted suspends the block while the view is below STARTED.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.whenStarted {
                // Each emission rebuilds the header, the rows and the placeholder from scratch, so
                // only the latest data is shown.
                loggedInSplitResultData.collect { splitResultData ->
                    val firstPredictedSplit = splitResultData.firstPredictedSplit

                    binding.trackingPredictTvLabel0.text = firstPredictedSplit?.name ?: ""
                    binding.trackingPredictTvContent0.text = firstPredictedSplit?.timeStr ?: ""

                    binding.bottomLinearLayout.removeAllViews()

                    // Removes the placeholder left by the previous emission so that it cannot sit
                    // beside new rows.
                    binding.bottomLayout.findViewById<View>(R.id.tracking_no_data)?.let { textView ->
                        binding.bottomLayout.removeView(textView)
                    }

                    val remainingPredicted = remainingPredicted(splitResultData, firstPredictedSplit)
                    for (predicted in remainingPredicted) {
                        // Takes the second and fifth components of Split, bound here as name and
                        // timeStr.
                        val (_, name, _, _, timeStr) = predicted

                        val trackingSplitRow = TrackingSplitRow(requireContext()
                        ).apply {
                            leftPart.setTextColor(
                                module.getColor(14, 0xFF87888A.toInt())
                            )
                            leftPart.text = name

                            rightPart.setTextColor(
                                module.getColor(13, 0xFF87888A.toInt())
                            )
                            rightPart.text = timeStr
                        }

                        binding.bottomLinearLayout.addView(trackingSplitRow)
                    }

                    // Drop the leading view inside the first row
                    if (remainingPredicted.isNotEmpty()) {
                        (binding.bottomLinearLayout.getChildAt(0) as TrackingSplitRow)
                            .getChildAt(0)
                            .let {
                                val linearLayout = it as LinearLayout
                                linearLayout.removeViewAt(0)
                            }
                    }

                    // Show the "no data" view once when there is nothing predicted at all
                    if (firstPredictedSplit == null && remainingPredicted.isEmpty()) {
                        // Adds a placeholder only if none is found, after setting bottomLayout's
                        // height to 0 (match constraints).
                        binding.bottomLayout.findViewById<View>(R.id.tracking_no_data) ?:
                        run {
                            val layoutParams = binding.bottomLayout.layoutParams as ConstraintLayout.LayoutParams
                            layoutParams.height = 0

                            binding.bottomLayout.addView(createNoDateTextView())
                        }
                    }
                    else {
                        val layoutParams = binding.bottomLayout.layoutParams as ConstraintLayout.LayoutParams

                        layoutParams.height = 0
                        // Assigning the params back makes the view request a new layout with the
                        // changed height.
                        binding.bottomLayout.layoutParams = layoutParams
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentTrackingPredictedBinding.inflate(inflater, container, false)

        initTheme()
        subscribeUi()

        return binding.root
    }
}
