/*
 * Shows one image from a list of Coil data sources, or cycles through several on a timer. A single
 * entry is loaded once through Coil's shared image loader. Two or more start a coroutine that
 * enqueues each entry in turn with a crossfade. The running job is kept so that a new call, or
 * detaching from the window, can cancel it.
 */
package de.cyverix.app.common.widget

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView
import coil.request.ImageRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MikaImageView: AppCompatImageView {


    constructor(context: Context) : super(context)

    private var currentIndex:Int = 0

    private var job: Job? = null

    fun startSlideshow(imgList:List<String>, interval: Long = 3000L) {

        // Stops any earlier slideshow before the new list takes over. An empty list then returns
        // and leaves the last shown image in place.
        job?.cancel()

        if (imgList.isEmpty()) {
            return
        }

        if (imgList.size < 2) {
            val imageLoader = coil.Coil.imageLoader(context)
            val request = ImageRequest.Builder(context)
                .data(imgList.get(0))
                .target(this)
                .build()

            imageLoader.enqueue(request)

        } else {
            job = CoroutineScope(SupervisorJob() + Dispatchers.Default).launch {
                currentIndex = 0
                while (isActive) {
                    if (imgList.size > currentIndex) {
                        // Each request targets this view, so it is built and enqueued on the main
                        // thread, while the loop and the delay run on the default dispatcher.
                        withContext(Dispatchers.Main) {
                            val imageLoader = coil.Coil.imageLoader(context)
                            val request = ImageRequest.Builder(context)
                                .data(imgList.get(currentIndex))
                                .target(this@MikaImageView)
                                .crossfade(true)
                                .build()

                            imageLoader.enqueue(request)
                        }
                    }

                    // Wraps around at the end of the list, so with three images the index runs 0,
                    // 1, 2, 0 and so on.
                    currentIndex = if (currentIndex + 1 >= imgList.size) 0 else (currentIndex + 1)

                    delay(interval)
                }

            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        job?.cancel()
    }

}
