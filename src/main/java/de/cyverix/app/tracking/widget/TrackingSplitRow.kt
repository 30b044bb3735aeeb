package de.cyverix.app.tracking.widget

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import de.cyverix.app.common.widget.MikaTextView
import de.cyverix.app.databinding.TrackingSplitRowBinding

/**
 * One row of the splits, diff and predicted pages: a separator line (the first view of the row, which the pages drop
 * for the top row) above the split's name on the left and its value on the right.
 */
class TrackingSplitRow(context: Context) : LinearLayout(context) {

    private val binding = TrackingSplitRowBinding.inflate(LayoutInflater.from(context), this)

    val leftPart: MikaTextView
        get() = binding.trackingSplitRowLeft

    val rightPart: MikaTextView
        get() = binding.trackingSplitRowRight
}
