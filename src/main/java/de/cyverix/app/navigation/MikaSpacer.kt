/*
 * A blank view used as spacing: it fills its parent's width and gets a fixed pixel height when it
 * is built, either from the caller or, if that value is negative, from the spacer_height dimension
 * resource.
 */
package de.cyverix.app.navigation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import de.cyverix.app.R

class MikaSpacer : View {
    constructor(context: Context) : super(context) {
        init(context, -1)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, -1)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, -1)
    }

    constructor(context: Context, height: Int) : super(context) {
        init(context, height)
    }

    /**
     * Only negative values fall back to the resource, so a height of 0 is kept as given.
     */
    private fun init(context: Context, height: Int) {
        val sHeight =
            if (height < 0) context.resources.getDimensionPixelSize(R.dimen.spacer_height)
            else height
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, sHeight)
    }
}
