/*
 * Shows the logged-in participant's split-time differences: a header box for the most recent timed
 * split, and a list underneath with the other confirmed splits, newest first. newInstance stores
 * the race index in the arguments for the base onCreate to read. onCreateView inflates the
 * binding, applies the theme colours and starts collection. Each emission rebuilds the bottom area
 * from scratch, removing earlier rows and any no-data placeholder, so repeated emissions never
 * stack views.
 */
package de.cyverix.app.tracking.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import de.cyverix.app.R
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.common.dom.Split
import de.cyverix.app.common.dom.SplitResultData
import de.cyverix.app.databinding.FragmentTrackingDiffBinding
import de.cyverix.app.tracking.widget.TrackingSplitRow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class TrackingDiffFragment : TrackingBaseFragment() {

    private lateinit var binding: FragmentTrackingDiffBinding

    companion object {
        fun newInstance(myRaceIndex: Int): TrackingDiffFragment {
            val trackingDiffFragment = TrackingDiffFragment()

            val bundle = Bundle()
            bundle.putInt(KEY_MY_RACE_INDEX, myRaceIndex)

            trackingDiffFragment.arguments = bundle

            return trackingDiffFragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // binding must be assigned before initTheme and subscribeUi, because both read it.
        binding = FragmentTrackingDiffBinding.inflate(inflater, container, false)
        initTheme()

        subscribeUi()

        return binding.root
    }

    private fun initTheme() {
        binding.root.setBackgroundColor(module.getColor(12, Color.LTGRAY))
        binding.trackingDiffBox0.setBackgroundColor(
            module.getColor(
                9,
                -986896
            )
        )
        binding.trackingDiffTvLabel0.setTextColor(
            module.getColor(
                10,
                Color.BLACK
            )
        )
        binding.trackingDiffTvContent0.setTextColor(
            module.getColor(
                10,
                Color.WHITE
            )
        )

        binding.bottomLinearLayout.setBackgroundColor(
            module.getColor(
                12,
                Color.parseColor("#C0C0C0FF")
            )
        )
        binding.trackingInfoLabel0.text = viewModel.getI18nString(I18N.Key.TRACKING_CAPTION_DIFF)
        binding.trackingInfoLabel0.setTextColor(
            module.getColor(
                11,
                Color.BLACK
            )
        )
    }

    /**
     * Returns empty when data, its splits or ignoreSplit is null. Otherwise it keeps only splits
     * whose estimated flag is explicitly false, whose time is positive and which are not the same
     * instance as ignoreSplit (identity, not equality). For example, with splits [A, B, C, D],
     * where D is ignoreSplit and B is estimated, the result is [C, A].
     */
    private fun remainingSplits(data: SplitResultData?, ignoreSplit: Split?): List<Split> {
        if (data == null || ignoreSplit == null || data.splits == null) {
            return emptyList()
        }

        val filtered = mutableListOf<Split>()

        // The iterator starts after the last element, so previous() walks the list in reverse.
        val splitsIter = data.splits.listIterator(data.splits.size)

        while (splitsIter.hasPrevious()) {
            val split = splitsIter.previous()
            if (split.estimated != null
                && !split.estimated
                && split !== ignoreSplit
                && split.time != null
                && split.time > 0
            ) {
                filtered.add(split)
            }
        }

        return filtered
    }

    private fun subscribeUi() {
        // Tied to the view lifecycle, so collection is cancelled when the view is destroyed. It is
        // also stopped below STARTED and restarted on return.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                loggedInSplitResultData.collect { data ->
                    val lastSplit = data.lastTimedSplit
                    // The header is blank when no timed split exists.
                    binding.trackingDiffTvLabel0.text = if (lastSplit != null) lastSplit.name else ""
                    binding.trackingDiffTvContent0.text = if (lastSplit != null) lastSplit.diffStr else ""

                    // Clears the rows from the previous emission before rebuilding.
                    binding.bottomLinearLayout.removeAllViews()
                    // The placeholder is removed on every emission and re-added below only if
                    // there is still nothing to show.
                    val nodata = binding.bottomLayout.findViewById<View>(R.id.tracking_no_data)

                    if (nodata != null) {
                        binding.bottomLayout.removeView(nodata)
                    }

                    val filteredSplits = remainingSplits(data, lastSplit)

                    filteredSplits.forEach { split ->
                        val splitRow = TrackingSplitRow(requireContext())
                        // The name uses colour slot 14 and the diff uses slot 13, both with the
                        // same fallback.
                        splitRow.leftPart.setTextColor(module.getColor(14, -7894902))
                        splitRow.leftPart.text = split.name
                        splitRow.rightPart.setTextColor(module.getColor(13, -7894902))
                        splitRow.rightPart.text = split.diffStr
                        binding.bottomLinearLayout.addView(splitRow)
                    }

                    // Removes the first child of the top row's inner LinearLayout, so the first
                    // row is laid out differently from the others. This relies on child 0 of
                    // TrackingSplitRow being a LinearLayout.
                    if (!filteredSplits.isEmpty()) {
                        var trackingSplitRow0 = binding.bottomLinearLayout.getChildAt(0) as TrackingSplitRow
                        val splitRowLL = trackingSplitRow0.getChildAt(0) as LinearLayout
                        splitRowLL.removeViewAt(0)
                    }

                    // The placeholder appears only when both the header and the list are empty.
                    // The findViewById check keeps a second placeholder from being added.
                    if (lastSplit == null && filteredSplits.isEmpty()) {
                        if (binding.bottomLayout.findViewById<View?>(R.id.tracking_no_data) == null) {
                            binding.bottomLayout.layoutParams =
                                (binding.bottomLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
                                    height = 0
                                }
                            binding.bottomLayout.addView(createNoDateTextView())
                        }
                    } else {
                        // Both branches set the height to 0, which in ConstraintLayout means the
                        // height comes from the constraints.
                        binding.bottomLayout.layoutParams =
                            (binding.bottomLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
                                height = 0
                            }
                    }
                }
            }
        }
    }
}
