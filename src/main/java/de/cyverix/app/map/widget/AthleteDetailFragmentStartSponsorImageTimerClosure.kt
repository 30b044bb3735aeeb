/*
 * Shows one sponsor image after a wait, then asks the fragment to schedule the next one, so
 * repeated runs rotate through sponsorLinks. Each run loads the image for index, sets or clears
 * its click-through link, and passes this entry's durationMs and the following index to
 * startSponsorImageTimer.
 */
package de.cyverix.app.map.widget

import android.content.Intent
import android.net.Uri
import coil.Coil
import coil.request.ImageRequest
import coil.size.Scale
import de.cyverix.app.common.AppUtils
import de.cyverix.app.common.dom.SponsorLink
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive

/**
 * Shows the sponsor image at the given index after the delay and then
 * schedules the next one.
 */
internal class AthleteDetailFragmentStartSponsorImageTimerClosure(
    private val timerDelay: Long,
    private val fragment: AthleteDetailFragment,
    private val sponsorLinks: List<SponsorLink>,
    private val index: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(timerDelay)
        // If the scope was cancelled during the delay, this throws, so a stopped timer neither
        // changes the image nor schedules another.
        scope.ensureActive()

        fragment.binding?.bottomSheet?.raceTimeSponsorImage?.let {
            val url = AppUtils.getImageUrl(sponsorLinks[index].imgDetailScreen)
            val imageLoader = Coil.imageLoader(it.context)
            val request = ImageRequest.Builder(it.context)
            request.data(url)
            request.target(it)
            request.crossfade(true)
            request.scale(Scale.FIT)
            imageLoader.enqueue(request.build())
        }

        // Without a link the listener is cleared, so the previous sponsor's link is not left
        // clickable.
        sponsorLinks[index].link?.let { link ->
            fragment.binding?.bottomSheet?.raceTimeSponsorImage?.setOnClickListener {
                // Open sponsor link in browser
                Intent(Intent.ACTION_VIEW, Uri.parse(link)).let { intent ->
                    fragment.meetingActivity.startActivity(intent)
                }
            }
        } ?: fragment.binding?.bottomSheet?.raceTimeSponsorImage?.setOnClickListener(null)

        var nextIndex = index.inc()

        // With three links, for example, index 2 gives 3, which wraps to 0.
        if (nextIndex >= sponsorLinks.size) {
            nextIndex = 0
        }

        fragment.startSponsorImageTimer(sponsorLinks[index].durationMs, sponsorLinks, nextIndex)
    }
}
