/*
 * Coil image target for an InitialsButton: a loaded drawable becomes the button's selected
 * background, and the button is made visible.
 */
package de.cyverix.app.map

import android.graphics.drawable.Drawable
import android.view.View
import coil.target.Target
import de.cyverix.app.common.widget.InitialsButton

class MapHolderActivitySetInitialsButtonInlinedTargetDefaultClosure2(private val button: InitialsButton): Target {
    /**
     * Failure and load start leave the button untouched, so it keeps its prior look and
     * visibility.
     */
    override fun onError(drawable: Drawable?) { }

    override fun onStart(drawable: Drawable?) { }

    override fun onSuccess(drawable: Drawable) {
        button.setBackgroundSelected(drawable)
        button.visibility = View.VISIBLE
    }
}
