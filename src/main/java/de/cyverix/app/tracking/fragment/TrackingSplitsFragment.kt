/*
 * Shows split times for a tracked race: the most recent timed split goes in a top box, and earlier
 * completed splits are listed as rows below it. onCreateView inflates the binding, colours the
 * views from numbered module colour slots with fallback colours, sets the caption and then calls
 * subscribeUi. subscribeUi collects loggedInSplitResultData and rebuilds the list on every
 * emission. It uses remainingSplits to choose the rows. Because subscribeUi writes to binding, it
 * must run after the inflation.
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
import de.cyverix.app.databinding.FragmentTrackingSplitsBinding
import de.cyverix.app.tracking.widget.TrackingSplitRow
import kotlinx.coroutines.launch

class TrackingSplitsFragment : TrackingBaseFragment() {
    companion object {
        /**
         * Stores the race index in the fragment arguments under the key "myRaceIndex".
         */
        fun newInstance(myRaceIndex: Int) = TrackingSplitsFragment().apply {
            arguments = Bundle().apply {
                putInt("myRaceIndex", myRaceIndex)
            }
        }
    }

    /**
     * Set in onCreateView. Reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentTrackingSplitsBinding

    /**
     * Walks the splits from the last index to the first and keeps each split whose estimated flag
     * is exactly false and whose time is above zero. It skips ignoreSplit by reference. For
     * example, given A 10.0, B estimated, C 0.0, D 25.0 and E 31.0, with E ignored, the result is
     * [D, A]. If any input is null, the result is empty.
     */
    fun remainingSplits(data: SplitResultData?, ignoreSplit: Split?): List<Split> {
        if (data != null && ignoreSplit != null && data.splits != null) {
            val splits = mutableListOf<Split>()
            for (idx in data.splits!!.indices.reversed()) {
                val split = data.splits!![idx]
                // A null estimated flag also excludes the split. An equal but distinct copy of
                // ignoreSplit is still kept.
                if (split.estimated == false && split !== ignoreSplit) {
                    if (split.time != null && split.time!! > 0.0) {
                        splits.add(split)
                    }
                }
            }
            return splits
        }

        // fall back
        return emptyList()
    }

    private fun subscribeUi() {
        // The job lives in the view's lifecycle scope, so it ends when the view is destroyed.
        // whenStarted pauses collection while the view is stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.whenStarted {
                loggedInSplitResultData
                    .collect { data: SplitResultData ->
                        val topSplit = data.lastTimedSplit
                        // --- display last timed split
                        // topbox
                        binding.trackingSplitsTvLabel0.text = if (topSplit != null) topSplit.name else ""
                        // Both top-box texts are cleared when there is no timed split.
                        binding.trackingSplitsTvContent0.text = if (topSplit != null) topSplit.timeStr else ""

                        // --- all split
                        binding.bottomLinearLayout.removeAllViews()
                        // Removes the old rows and any no-data view, so each emission starts from
                        // an empty list instead of adding to the previous one.
                        binding.bottomLayout.findViewById<View>(R.id.tracking_no_data)?.let { view ->
                            binding.bottomLayout.removeView(view)
                        }
                        // Passing topSplit keeps the split shown in the top box out of the list.
                        val allSplits = remainingSplits(data, topSplit)
                        for (split in allSplits) {
                            // Takes the second and fifth components by position, so reordering
                            // Split's properties changes what each row shows.
                            val (_, name, _, _, time) = split

                            // actually set data to row
                            val splitRow = TrackingSplitRow(requireContext())

                            // Slot 14 colours the name and slot 13 colours the time. Both fall
                            // back to the same grey.
                            splitRow.leftPart.setTextColor(module.getColor(14, 0xFF87888A.toInt()))

                            splitRow.leftPart.text = name

                            splitRow.rightPart.setTextColor(module.getColor(13, 0xFF87888A.toInt()))

                            splitRow.rightPart.text = time
                            binding.bottomLinearLayout.addView(splitRow)
                        }
                        // drop the leading view of the first row
                        if (allSplits.isNotEmpty()) {
                            (binding.bottomLinearLayout.getChildAt(0) as TrackingSplitRow).getChildAt(0).let {
                                (it as LinearLayout).removeViewAt(0)
                            }
                        }

                        // The no-data view is added only when there is neither a top split nor any
                        // row. The lookup stops a second copy from being added.
                        if (topSplit == null && allSplits.isEmpty()) {
                            if (binding.bottomLayout.findViewById<View>(R.id.tracking_no_data) == null) {
                                val layoutParams = binding.bottomLayout.layoutParams as ConstraintLayout.LayoutParams
                                // In ConstraintLayout a height of 0 means match constraints, so
                                // the bottom layout fills the space its constraints allow.
                                layoutParams.height = 0
                                binding.bottomLayout.layoutParams = layoutParams

                                binding.bottomLayout.addView(createNoDateTextView())
                            }
                        } else {
                            val layoutParams = binding.bottomLayout.layoutParams as ConstraintLayout.LayoutParams
                            layoutParams.height = 0
                            binding.bottomLayout.layoutParams = layoutParams
                        }
                    }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The view returned by super is not used. The binding root is returned instead.
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentTrackingSplitsBinding.inflate(inflater, container, false)

        // regular contents
        binding.root.setBackgroundColor(module.getColor(12, Color.LTGRAY))
        // Each colour comes from a numbered module slot, with the given colour as the fallback.
        binding.trackingSplitsBox0.setBackgroundColor(module.getColor(9, 0xFFF0F0F0.toInt()))
        binding.trackingSplitsTvLabel0.setTextColor(module.getColor(10, Color.BLACK))
        binding.trackingSplitsTvContent0.setTextColor(module.getColor(10, Color.WHITE))

        // bottom contents
        binding.trackingSplitsBottomSpace.setBackgroundColor(module.getColor(12, Color.parseColor("#C0C0C0FF")))
        binding.bottomLinearLayout.setBackgroundColor(module.getColor(12, Color.parseColor("#C0C0C0FF")))
        binding.trackingInfoLabel0.text = viewModel.getI18nString(I18N.Key.TRACKING_CAPTION_SPLITS)

        // set label color
        binding.trackingInfoLabel0.setTextColor(module.getColor(11, Color.BLACK))

        // Called last, after the binding exists and the static styling is applied.
        subscribeUi()

        return binding.root
    }
}
