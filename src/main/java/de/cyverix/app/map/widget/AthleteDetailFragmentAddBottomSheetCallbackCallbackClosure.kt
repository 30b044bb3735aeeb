/*
 * Keeps the athlete detail screen's colours in step with the bottom sheet's drag position, as a
 * BottomSheetCallback that holds the fragment and a base favorites-bar colour. Above the
 * half-expanded ratio, onSlide maps the offset to an alpha, which then tints the status bar, picks
 * light or dark status bar icons and fades the favorites bar towards full opacity. At or below
 * that ratio it hands over to the fragment's map height update instead. Every path reads the
 * fragment's binding, which may be null once the view is gone.
 */
package de.cyverix.app.map.widget

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.Color
import android.view.View
import androidx.core.view.WindowCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior

class AthleteDetailFragmentAddBottomSheetCallbackCallbackClosure(
    private val colorFavoritesBarBg: Int,
    private val fragment: AthleteDetailFragment
) : BottomSheetBehavior.BottomSheetCallback() {

    /**
     * Alpha from 0 to 255 for the favorites bar, starting at minAlpha at the half-expanded ratio;
     * gives 0 when the binding is null.
     */
    private fun calculateAlphaForOffset(slideOffset: Float, minAlpha: Float) = fragment.binding?.let {
        val bottomSheetBehavior = BottomSheetBehavior.from(it.bottomSheet.root)
        val initialValue = bottomSheetBehavior.halfExpandedRatio
        (255 * scaleAlpha(minAlpha, initialValue, slideOffset)).toInt()
    } ?: 0

    /**
     * Same mapping with a floor of 0, so the status bar starts fully transparent at the
     * half-expanded ratio.
     */
    private fun calculateAlphaForStatusBar(slideOffset: Float) = fragment.binding?.let {
        val bottomSheetBehavior = BottomSheetBehavior.from(it.bottomSheet.root)
        val initialValue = bottomSheetBehavior.halfExpandedRatio
        val minAlpha = 0.0f
        (255 * scaleAlpha(minAlpha, initialValue, slideOffset)).toInt()
    } ?: 0

    /**
     * Linear map of slideOffset from [initialValue, 1] onto [minAlpha, 1]; e.g. initialValue 0.5,
     * minAlpha 0, offset 0.75 gives 0.25 * 1 / 0.5 = 0.5, which the callers turn into (255 *
     * 0.5).toInt() = 127.
     */
    private fun scaleAlpha(minAlpha: Float, initialValue: Float, slideOffset: Float): Float {
        val valueToScale = (slideOffset - initialValue)
        val maxAlpha = 1.0f
        val maxInValue = 1.0f
        val scaledValue = valueToScale * (maxAlpha - minAlpha) / (maxInValue - initialValue)
        return scaledValue + minAlpha
    }

    private fun applyFavoritesBarColor(fragment: AthleteDetailFragment, valueAnimator: ValueAnimator) {
        fragment.binding?.bottomSheet?.favoritesBarScrollView?.setBackgroundColor(valueAnimator.animatedValue as Int)
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        val colorAnimation = ValueAnimator.ofObject(ArgbEvaluator(), colorFavoritesBarBg)
        colorAnimation.duration = 50
        colorAnimation.repeatCount = 0
        colorAnimation.addUpdateListener {
            applyFavoritesBarColor(fragment, it)
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        if (fragment.binding == null) {
            return
        }

        val bottomSheetBehavior =
            BottomSheetBehavior.from(fragment.binding!!.bottomSheet.root)
        val initialValue = bottomSheetBehavior.halfExpandedRatio
        // Only the part of the drag above half-expanded changes colours, so the alpha passed to
        // Color.argb stays above 0 here.
        if (slideOffset > initialValue) {
            val r = Color.red(colorFavoritesBarBg)
            val g = Color.green(colorFavoritesBarBg)
            val b = Color.blue(colorFavoritesBarBg)
            val color = Color.argb(calculateAlphaForStatusBar(slideOffset), r, g, b)

            // mostly opaque: derive the status bar appearance from the color's luminance
            val useLightAppearance = if (Color.alpha(color) > 128) {
                // Weighted luma turned into a darkness value; white (255,255,255) gives 0 and so
                // light appearance, black gives 1 and so dark appearance.
                val darknessScale =
                    1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(
                        color
                    )) / 255

                val darknessThreshold = 0.5
                darknessScale < darknessThreshold
            } else {
                // While the colour is still mostly transparent, light status bar appearance is
                // used unless the meeting config sets lightStatusBar to true.
                !(fragment.mikaActivity.meetingConfig?.global?.screenAthleteDetail?.lightStatusBar != null
                        && fragment.mikaActivity.meetingConfig?.global?.screenAthleteDetail?.lightStatusBar == true)
            }

            WindowCompat.getInsetsController(fragment.mikaActivity.window, fragment.mikaActivity.window.decorView).apply {
                isAppearanceLightStatusBars = useLightAppearance
            }

            fragment.mikaActivity.window.statusBarColor = color

            // The favorites bar starts from its own colour's alpha rather than 0, so it never
            // turns more transparent than colorFavoritesBarBg while fading to opaque at offset 1.
            fragment.binding!!.bottomSheet.favoritesBarScrollView.setBackgroundColor(
                Color.argb(
                    calculateAlphaForOffset(
                        slideOffset,
                        Color.alpha(colorFavoritesBarBg) / 255f),
                    r, g, b
                )
            )
        } else {
            fragment.updateMapsHeight()
        }
    }


}
