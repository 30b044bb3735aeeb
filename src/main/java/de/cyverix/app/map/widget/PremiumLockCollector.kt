/*
 * Reacts to the splits-table purchase flag: true clears the premium lock through the fragment,
 * false applies it. Applying the lock blurs the splits table text, shows the premium views and
 * hides the map controls, and does nothing when the binding is null.
 */
package de.cyverix.app.map.widget

import android.graphics.BlurMaskFilter
import android.util.Log
import android.view.View
import android.widget.TableRow
import androidx.core.view.children
import de.cyverix.app.common.widget.MikaTextView
import kotlinx.coroutines.flow.FlowCollector

internal class PremiumLockCollector(private val fragment: AthleteDetailFragment) : FlowCollector<Boolean> {

    private fun enablePremiumLock() {
        Log.d(fragment.logTag, "enabling Premium lock")
        fragment.binding?.apply {
            // Only MikaTextViews inside direct TableRow children get blurred, through a 15 px
            // normal BlurMaskFilter on their paint; other children are left as they are.
            bottomSheet.splitsTable.children.forEach {
                if (it is TableRow) {
                    it.children.forEach { view ->
                        if (view is MikaTextView) {
                            val radius = 15f
                            view.paint.maskFilter =
                                BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL)
                        }
                    }
                }
            }

            // Premium overlays appear over the map and the sheet, and the zoom, location and POI
            // buttons are removed from layout.
            mapPremiumView.visibility = View.VISIBLE
            bottomSheet.premiumView.visibility = View.VISIBLE
            trackOverviewZoomButton.visibility = View.GONE
            myLocationButton.visibility = View.GONE
            poiMenuButton.visibility = View.GONE
        }
    }

    override suspend fun emit(announcePurchased: Boolean) {
        if (announcePurchased) {
            fragment.disablePremiumLock()
        } else {
            enablePremiumLock()
        }
    }
}
