/*
 * Provides a view that only takes up vertical space: every constructor sets full-width layout
 * params whose height comes from the drawer spacer dimension unless a non-negative height is
 * passed.
 */
package de.cyverix.app.navigation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import de.cyverix.app.R

class NavSpacer : View {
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

    /**
     * Height is in pixels; 0 is kept and gives a zero-height spacer.
     */
    constructor(context: Context, height: Int) : super(context) {
        init(context, height)
    }

    // A negative height falls back to the default drawer spacer height.
    private fun init(context: Context, height: Int) {
        var height = height
        if (height < 0) {
            height = context.resources
                .getDimensionPixelSize(R.dimen.navigation_drawer_spacer_height)
        }
        // The width matches the parent, and the default height is in pixels because
        // getDimensionPixelSize converts the dimension.
        this.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height))
    }
}
