/*
 * Sets bottom padding on the bottom sheet's details view so its content clears both the activity's
 * bottom navigation and the system bottom insets. It runs as a one-shot global layout listener on
 * that navigation view, so its height is already measured before the decor view's insets listener
 * is installed.
 */
package de.cyverix.app.map.widget

import android.view.View
import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

class AthleteDetailFragmentInitPaddingClosure2(private val fragment: AthleteDetailFragment) :
    ViewTreeObserver.OnGlobalLayoutListener {

    private fun applyWindowInsets(fragment: AthleteDetailFragment, v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val navBarBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        val systemGesturesBottom = insets.getInsets(WindowInsetsCompat.Type.systemGestures()).bottom

        val maxBottomInset = Math.max(navBarBottom, systemGesturesBottom)
        // Padding is navigation height plus the larger inset; e.g. a height of 168 px, a 63 px nav
        // bar and a 48 px gesture area give 168 + 63 = 231 px.
        var bottomSheetDetailsBottomPadding = fragment.mikaActivity.binding.botNav.height
        bottomSheetDetailsBottomPadding += maxBottomInset

        fragment.binding?.bottomSheet?.bottomSheetDetails?.updatePadding(
            bottom = bottomSheetDetailsBottomPadding
        )
        // pass on the window insets
        return insets
    }

    override fun onGlobalLayout() {
        // remove the listener after the first layout pass
        fragment.mikaActivity.binding.botNav.viewTreeObserver?.removeOnGlobalLayoutListener(this)

        // This single listener on the decor view replaces any insets listener set there before.
        ViewCompat.setOnApplyWindowInsetsListener(fragment.mikaActivity.window.decorView) { v, insets ->
            applyWindowInsets(fragment, v, insets)
        }
    }
}
