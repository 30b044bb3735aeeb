package de.cyverix.app.map.widget

import android.content.Intent
import android.net.Uri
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
        scope.ensureActive()

        fragment.binding?.bottomSheet?.raceTimeSponsorImage?.let {
            val url = AppUtils.getImageUrl(sponsorLinks[index].imgDetailScreen)
            val imageLoader = a.a_2.C(it.context)
            val request = o3.f_2.a_2(it.context)
            request.c = url
            request.d(it)
            request.b()
            request.L = 2
            imageLoader.a(request.a())
        }

        sponsorLinks[index].link?.let { link ->
            fragment.binding?.bottomSheet?.raceTimeSponsorImage?.setOnClickListener {
                // Open sponsor link in browser
                Intent(Intent.ACTION_VIEW, Uri.parse(link)).let { intent ->
                    fragment.meetingActivity.startActivity(intent)
                }
            }
        } ?: fragment.binding?.bottomSheet?.raceTimeSponsorImage?.setOnClickListener(null)

        var nextIndex = index.inc()

        if (nextIndex >= sponsorLinks.size) {
            nextIndex = 0
        }

        fragment.startSponsorImageTimer(sponsorLinks[index].durationMs, sponsorLinks, nextIndex)
    }
}
