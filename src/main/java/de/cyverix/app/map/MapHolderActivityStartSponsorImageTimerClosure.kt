/*
 * Rotates the sponsor image in the bottom sheet. After a delay, it shows one sponsor entry and
 * makes its link the click target. It then asks the activity to schedule the next entry, so each
 * run chains into the next through startSponsorImageTimer.
 */
package de.cyverix.app.map

import android.content.Intent
import android.net.Uri
import android.view.View
import coil.load
import coil.size.Scale
import de.cyverix.app.common.AppUtils
import de.cyverix.app.common.dom.SponsorLink
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive

internal class MapHolderActivityStartSponsorImageTimerClosure(
    private val delay: Long,
    private val activity: MapHolderActivity,
    private val sponsorLinks: List<SponsorLink>,
    private val index: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(delay)
        // Stops here if the scope was cancelled during the delay, so a cancelled timer neither
        // swaps the image nor schedules another run.
        scope.ensureActive()

        activity.binding.bottomSheet.bottomSheetDetailsSponsorImage.load(AppUtils.getImageUrl(sponsorLinks[index].imgDetailScreen)) {
            crossfade(true)
            scale(Scale.FIT)
        }

        sponsorLinks[index].link?.let { link ->
            activity.binding.bottomSheet.bottomSheetDetailsSponsorImage.setOnClickListener { view -> openSponsorLink(activity, link, view) }
        }?: {
            // Entries without a link clear the listener, so a tap cannot open the previous
            // sponsor's link.
            activity.binding.bottomSheet.bottomSheetDetailsSponsorImage.setOnClickListener(null)
        }()

        // Wraps to the start: with three links, index 2 gives 0; index must be in range or
        // sponsorLinks[index] throws.
        val nextIndex = if (index+1 < sponsorLinks.size) {
            index+1
        } else {
            0
        }
        // The current entry's durationMs is the wait before the next entry shows.
        activity.startSponsorImageTimer(sponsorLinks[index].durationMs, sponsorLinks, nextIndex)
    }
}

private fun openSponsorLink(activity: MapHolderActivity, s: String, view: View) {
    val i = Intent(Intent.ACTION_VIEW, Uri.parse(s))
    activity.startActivity(i)
}
