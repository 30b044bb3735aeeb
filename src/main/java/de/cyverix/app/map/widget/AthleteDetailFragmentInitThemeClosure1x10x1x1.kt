/*
 * Scrolls the info section to its bottom once the keyboard is showing. Layouts without the
 * keyboard leave the listener in place, while the first layout with it removes the listener from
 * the decor view's tree observer.
 */
package de.cyverix.app.map.widget

import android.view.View
import android.view.ViewTreeObserver
import de.cyverix.app.databinding.FragmentAthleteDetailBinding

class AthleteDetailFragmentInitThemeClosure1x10x1x1(
    private val fragment: AthleteDetailFragment,
    private val binding: FragmentAthleteDetailBinding
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        if (fragment.mikaActivity.isKeyboardVisible()) {

            binding.bottomSheet.infoSectionScrollView.fullScroll(View.FOCUS_DOWN)

            fragment.mikaActivity.window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(
                this
            )
        }
    }
}
