/*
 * Predicate over views that returns true exactly when the view is a MapPoiButton.
 */
package de.cyverix.app.map.fragments

import android.view.View
import de.cyverix.app.map.widget.MapPoiButton

internal object PoiMenuFragmentInitThemeClosure1x6x3x1x3 : (View) -> Boolean {
    override fun invoke(it: View): Boolean = it is MapPoiButton
}
