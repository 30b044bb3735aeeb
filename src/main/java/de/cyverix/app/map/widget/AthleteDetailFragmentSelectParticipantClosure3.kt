/*
 * Listens for one layout pass of the scroll view and then unregisters itself. It posts the scroll
 * to the favorites layout's queue so that it runs after that layout is done. The target offset
 * assumes that every favorite item is as wide as the first one.
 */
package de.cyverix.app.map.widget

import android.view.ViewTreeObserver
import android.widget.HorizontalScrollView
import androidx.core.view.children

// Once laid out, scrolls the favorites bar to the item at the given index
class AthleteDetailFragmentSelectParticipantClosure3(
    private val view: HorizontalScrollView,
    private val fragment: AthleteDetailFragment,
    private val index: Int
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Unregistered first, so that later layout passes do not scroll the bar again.
        view.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        fragment.binding?.bottomSheet?.favoritesLayout?.post {
            val favoritesBarScrollView = fragment.binding?.bottomSheet?.favoritesBarScrollView
            val favoritesBarFirstFavoriteView = fragment.binding?.bottomSheet?.favoritesLayout?.children?.firstOrNull()
            val favoritesItemViewWidth = favoritesBarFirstFavoriteView?.width ?: 0
            // For example, index 3 with 120-pixel items scrolls to x = 360. With no children the
            // width falls back to 0, so the bar scrolls to 0.
            favoritesBarScrollView?.smoothScrollTo(index * favoritesItemViewWidth, 0)
        }
    }
}
