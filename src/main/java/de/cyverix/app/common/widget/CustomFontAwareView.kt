package de.cyverix.app.common.widget

import android.content.Context
import android.widget.TextView

/**
 * Hook for applying a custom font. initTextViewFont does nothing unless an implementer overrides
 * it.
 */
interface CustomFontAwareView {
    fun init(context: Context)

    // By default the text view keeps its current font
    fun initTextViewFont(context: Context, textView: TextView) {}
}
