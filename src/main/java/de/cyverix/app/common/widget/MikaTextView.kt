/*
 * HTML-capable text view that applies the custom font on construction and can toggle bold and
 * italic independently of each other.
 */
package de.cyverix.app.common.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView
import org.sufficientlysecure.htmltextview.HtmlTextView

open class MikaTextView: HtmlTextView, CustomFontAwareView {

    /**
     * Named text-size presets; nothing in this class applies them.
     */
    companion object {
        const val SIZE_SP_LARGE = 22
        const val SIZE_SP_MEDIUM = 18
        const val SIZE_SP_SMALL = 14
        const val SIZE_SP_MICRO = 12
    }

    var bold: Boolean = false
        set(b) {
            // Combines the new bold value with the current italic value: for example, bold = true
            // while italic is true yields BOLD_ITALIC.
            setTypeface(typeface, if (b) (if (italic) Typeface.BOLD_ITALIC else Typeface.BOLD) else (if (italic) Typeface.ITALIC else Typeface.NORMAL))
            field = b
        }


    var italic: Boolean = false
        set(i) {
            setTypeface(typeface, if (i) (if(bold) Typeface.BOLD_ITALIC else Typeface.ITALIC) else (if (bold) Typeface.BOLD else Typeface.NORMAL))
            field = i
        }

    /**
     * A null context throws here, because of !!, before init runs.
     */
    constructor(context: Context?): super(context!!) {
        init(context)
    }

    /**
     * Final, so subclasses cannot change what the constructors run.
     */
    final override fun init(context: Context) {
        initTextViewFont(context,this)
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
}
