/*
 * Fills a horizontal strip with one image tile per news item from the first RSS feed of a named
 * module. The class is itself a suspend (CoroutineScope) -> Unit, so it can be passed straight to
 * a coroutine builder. invoke collects that feed's item flow and builds, sizes, loads and wires an
 * ImageView for each item. Each tile's click opens the matching news item through the meeting
 * activity.
 */
package de.cyverix.app.home

import android.content.res.Resources
import android.widget.ImageView
import android.widget.LinearLayout
import coil.Coil
import coil.request.ImageRequest
import de.cyverix.app.common.dom.modules.MeetingModule
import de.cyverix.app.common.dom.modules.NewsModule
import kotlinx.coroutines.CoroutineScope

internal class HomeFragmentInitThemeClosure1x2x1x1x1(
    private val fragment: HomeFragment,
    private val moduleName: String,
    private val content: LinearLayout,
    private val module: MeetingModule
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        val newsFeeds = fragment.viewModel.getRssFeedsByModule(moduleName)
        val feeds = newsFeeds.entries.iterator()
        // only the first feed of the module is shown
        if (feeds.hasNext()) {
            // Only the item flow is used. The map key is discarded.
            val (_, newsItems) = feeds.next()
            // The views are cleared once, before collecting. Each later emission appends tiles for
            // its whole list.
            content.removeAllViews()
            newsItems.collect {
                for (newIndex in it.indices) {
                    val imgView = ImageView(fragment.context)
                    // Tile width is a fraction of the screen width. For example, 1080 px × 0.4
                    // gives 432 px. The cast assumes the module is a NewsModule and throws
                    // otherwise. Height follows the image.
                    imgView.layoutParams =
                        LinearLayout.LayoutParams(
                            (Resources.getSystem().displayMetrics.widthPixels * (module as NewsModule).homeScreenHScrollTileWidthRel).toInt(),
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    imgView.scaleType = ImageView.ScaleType.FIT_START
                    imgView.adjustViewBounds = true
                    var imgSrc: String? = null
                    // A null imageUrl leaves imgSrc null. A blank one falls back to the module's
                    // "imgBgEventdetailTile" image, and anything else is used as given.
                    if (null != it.get(newIndex).imageUrl) {
                        imgSrc =
                            if (it.get(newIndex).imageUrl!!
                                    .isBlank()
                            ) module.getFinalImageUrl("imgBgEventdetailTile") else it.get(
                                newIndex
                            ).imageUrl
                    }
                    val imageLoader = Coil.imageLoader(imgView.context)
                    val request = ImageRequest.Builder(imgView.context)
                        .data(imgSrc)
                        .target(imgView)
                        .build()
                    imageLoader.enqueue(request)
                    imgView.setOnClickListener {
                        // Feed index 0 matches the first feed taken above. newIndex is captured
                        // separately for each tile, so each click opens its own item.
                        fragment.meetingActivity.navigateToNewsItemByIndex(
                            moduleName,
                            0,
                            newIndex
                        )
                    }
                    content.addView(imgView)
                }
            }
        }
    }
}
