/*
 * Builds and drives the meeting's home screen from the home-screen configuration: header and
 * background images, an optional countdown, and a list of module tiles. onCreateView inflates the
 * binding and calls initTheme, which builds every view once. Two loops then run while the fragment
 * is alive. A main-thread Handler refreshes the countdown every 100 ms until onDestroyView clears
 * its queue. A CountDownTimer, started in onResume and cancelled in onPause, cross-fades between
 * two stacked background image views.
 */
package de.cyverix.app.home

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import coil.Coil
import coil.request.ImageRequest
import coil.target.Target
import de.cyverix.app.common.AppUtils
import de.cyverix.app.common.MeetingBaseFragment
import de.cyverix.app.common.ToolbarConfig
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.common.dom.modules.NewsModule
import de.cyverix.app.common.widget.MikaImageView
import de.cyverix.app.databinding.FragmentHomeBinding
import de.cyverix.app.tracking.TrackingGpsService
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import kotlin.random.Random

class HomeFragment : MeetingBaseFragment() {

  /**
   * Set in onCreateView and cleared in onDestroyView; async callbacks read this field directly so
   * they can return when the view is gone.
   */
  private var _binding: FragmentHomeBinding? = null
  private var countDownTimer: CountDownTimer? = null
  /**
   * Bound to the main looper, so countdown updates posted here may touch views; onDestroyView
   * empties its queue.
   */
  private val mHandler = Handler(Looper.getMainLooper())
  /**
   * Stays -1 unless a background image list exists; initTheme then sets it and determineNextIndex
   * advances it.
   */
  private var currentBgImageIndex = -1

  /**
   * Throws if used before onCreateView or after onDestroyView, so it is only safe while the view
   * exists.
   */
  private val binding get() = _binding!!

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    super.onCreateView(inflater, container, savedInstanceState)

    // The binding must exist before initTheme, which reads it throughout.
    _binding = FragmentHomeBinding.inflate(inflater, container, false)
    moduleName = "_home"

    initTheme()

    return binding.root
  }

  /**
   * Scrolls the module list back to its start.
   */
  override fun resetScreenView() {
    binding.homeContainerScroller.smoothScrollTo(0, 0)
  }

  /**
   * Does all view setup in one pass and returns right after the toolbar padding if the meeting has
   * no home-screen configuration, leaving the screen without header, background, countdown and
   * tiles.
   */
  private fun initTheme() {
    //Top padding for the toolbar on older Android versions
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
        // This value is raw pixels, not dp.
        binding.toolbar.updatePadding(top = 100)
    }

    val homeScreen = activity.meetingConfig?.global?.screenHome ?: return

    //Theme colors
    binding.mainView.setBackgroundColor(homeScreen.getColor(0, Color.WHITE))
    //Logo toolbar
    initToolbar(binding.toolbar, ToolbarConfig(
        homeScreen.getColor(1, Color.BLACK),
        0,
        lightStatusBar = homeScreen.lightStatusBar,
        showSettingsIcon = true
    ))

    // With no header image the meeting title is shown on a coloured toolbar; otherwise the title
    // appears only if loading fails.
    val headerImgUrl = homeScreen.getFinalImageUrl("imgHeader")
    if (headerImgUrl.isNullOrBlank()) {
        binding.toolbar.title = viewModel.meeting?.titleText
        binding.toolbar.setBackgroundColor(homeScreen.getColor(9, Color.WHITE))
    } else {
        val imageRequestBuilder = ImageRequest.Builder(requireContext())
        imageRequestBuilder.data(headerImgUrl)
        imageRequestBuilder.target(object : Target {
            override fun onStart(placeholder: Drawable?) {
            }

            // The loaded drawable is passed to a second Coil request so the header view gets it
            // through Coil's normal target handling; the title is cleared because the image
            // replaces it.
            override fun onSuccess(result: Drawable) {
                val binding = _binding ?: return // the view is gone
                // Set header image to view.
                val target = binding.headerImageView
                val headerLoader = Coil.imageLoader(target.context)
                val headerRequestBuilder = ImageRequest.Builder(target.context)
                headerRequestBuilder.data(result)
                headerRequestBuilder.target(target)
                headerLoader.enqueue(headerRequestBuilder.build())

                binding.toolbar.title = ""
            }

            override fun onError(error: Drawable?) {
                val binding = _binding ?: return // the view is gone
                binding.toolbar.title = viewModel.meeting?.titleText
            }
        })

        // Uses the image loader provided by the base fragment, not Coil's default one.
        imageLoader.enqueue(imageRequestBuilder.build())
    }


    //Background
    var bgImgUrl: String? = null
    // With a configured list, the first image is random or index 0; otherwise a single fixed
    // background URL is used, which may be null.
    val bgImages = homeScreen.bgImages
    if (bgImages.isNullOrEmpty()) {
        bgImgUrl = homeScreen.getFinalImageUrl("imgBackground")
    } else {
        //Multiple background images
        Log.d(logTag, "Initializing dynamic background images..")

        //Determine image index.
        currentBgImageIndex =
            if (homeScreen.bgImagesRandomOrder)
                Random.nextInt(bgImages.size)
            else
                0

        bgImgUrl = AppUtils.getImageUrl(bgImages[currentBgImageIndex].imageUrl)
    }

    // Only the bottom layer is loaded here; the top layer receives its first image from the
    // background timer.
    val target = binding.homeContainerBottomImageView
    val bgLoader = Coil.imageLoader(target.context)
    val bgRequestBuilder = ImageRequest.Builder(target.context)
    bgRequestBuilder.data(bgImgUrl)
    bgRequestBuilder.target(target)
    bgLoader.enqueue(bgRequestBuilder.build())

    // Initialize countdown
    val countdown = homeScreen.content?.get("countdown")
    // The countdown block runs only when the home content has a "countdown" entry.
    if (countdown != null) {
        Log.d(logTag, "Initializing countdown. Ending at: ${countdown.targetDate} (MeetingStart: ${viewModel.meeting?.dateStart})")
        //Images
        binding.imageViewLeft.apply {
            val leftLoader = Coil.imageLoader(context)
            val leftRequestBuilder = ImageRequest.Builder(context)
            leftRequestBuilder.data(AppUtils.getImageUrl(countdown.imgLeft))
            leftRequestBuilder.target(this)
            leftLoader.enqueue(leftRequestBuilder.build())
        }
        binding.imageViewRight.apply {
            val rightLoader = Coil.imageLoader(context)
            val rightRequestBuilder = ImageRequest.Builder(context)
            rightRequestBuilder.data(AppUtils.getImageUrl(countdown.imgRight))
            rightRequestBuilder.target(this)
            rightLoader.enqueue(rightRequestBuilder.build())
        }

        //Units
        binding.unitHours.text =  viewModel.getI18nString(I18N.Key.GLOBAL_HOURS_SHORT)
        binding.unitMinutes.text =  viewModel.getI18nString(I18N.Key.GLOBAL_MINUTES_SHORT)
        binding.unitSeconds.text =  viewModel.getI18nString(I18N.Key.GLOBAL_SECONDS_SHORT)

        val colorText = countdown.getColor(2, Color.BLACK)
        binding.unitDays.setTextColor(colorText)
        binding.unitHours.setTextColor(colorText)
        binding.unitMinutes.setTextColor(colorText)
        binding.unitSeconds.setTextColor(colorText)

        //Values
        val colorValue = countdown.getColor(1, Color.BLACK)
        binding.valueDays.setTextColor(colorValue)
        binding.valueHours.setTextColor(colorValue)
        binding.valueMinutes.setTextColor(colorValue)
        binding.valueSeconds.setTextColor(colorValue)

        // Without side images the text scales to the full screen width; otherwise it scales to the
        // gap between the two images.
        if (countdown.imgLeft.isNullOrBlank() && countdown.imgRight.isNullOrBlank()) {
            //Calc and set text size to full width
            updateCountdownTextSize()
        } else {
            //Fit the text into the space between both images once they are laid out
            binding.imageViewLeft.post {
                // Posting defers the measurement until the views are laid out. For example, with
                // right.left = 800 and left.right = 280, the gap is 520 px, giving 20.8 px units
                // and 41.6 px values.
                val binding = _binding ?: return@post // the view is gone
                updateCountdownTextSize(binding.imageViewRight.left - binding.imageViewLeft.right)
            }
            binding.imageViewRight.post {
                val binding = _binding ?: return@post // the view is gone
                updateCountdownTextSize(binding.imageViewRight.left - binding.imageViewLeft.right)
            }
        }
        // This call starts the self-repeating 100 ms refresh loop.
        updateCountdown()

        //Background
        binding.countdownLayout.setBackgroundColor(countdown.getColor(0, 0))
        binding.countdownLayout.visibility = View.VISIBLE
    }

    //Adjust scrolling (top down vs. bottom up)
    if (homeScreen.scrollBottomUp) {
        // Rotating both the scroller and its content makes scrolling start from the bottom while
        // the tiles still appear upright.
        binding.homeContainerScroller.rotation = 180f
        binding.homeContainer.rotation = 180f
    }

    //Vertical scroll bounce
    if (!homeScreen.enableVerticalBounce) {
        binding.homeContainerScroller.overScrollMode = View.OVER_SCROLL_NEVER
    }


    //Init home screen modules (tiles)
    val modulesHome = activity.modulesHome
    if (modulesHome != null) {
        // Holds the current row of narrow tiles; columnWidthLeft is the share of screen width that
        // row already uses.
        var wrappingColumn: LinearLayout? = null
        var columnWidthLeft = 0f

        //Generate home modules
        for (modName in modulesHome) {
            // Names with no matching module are skipped without error.
            val module = activity.meetingConfig?.getModuleByName(modName) ?: continue

            // News modules in the "itemHScroll" style become a horizontally scrolling strip
            // instead of a tile.
            if (module.type == "news" && (module as NewsModule).homeScreenStyle == "itemHScroll") {
                val rssHScrollLayout = LinearLayout(context)
                rssHScrollLayout.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                val paddingPixelHScrollContainer = AppUtils.convertDpToPixel(11)
                rssHScrollLayout.setPadding(
                    paddingPixelHScrollContainer,
                    0,
                    paddingPixelHScrollContainer,
                    0
                )
                rssHScrollLayout.orientation = LinearLayout.HORIZONTAL

                val outerHScrollContainer = HorizontalScrollView(context)
                outerHScrollContainer.isHorizontalScrollBarEnabled = false
                outerHScrollContainer.addView(rssHScrollLayout)
                binding.homeContainer.addView(outerHScrollContainer)

                // Runs the closure against the new strip once the view lifecycle reaches STARTED;
                // because the coroutine is scoped to the view lifecycle, it ends with the view.
                viewLifecycleOwner.lifecycleScope.launch {
                    viewLifecycleOwner.whenStarted(
                        HomeFragmentInitThemeClosure1x2x1x1x1(this@HomeFragment, modName, rssHScrollLayout, module)
                    )
                }
            } else {
                val imageView = MikaImageView(requireContext())

                //Size
                val tileWidth =
                    (Resources.getSystem().displayMetrics.widthPixels * module.tileWidth).toInt()
                imageView.layoutParams =
                    LinearLayout.LayoutParams(tileWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                imageView.scaleType = ImageView.ScaleType.FIT_START
                imageView.adjustViewBounds = true

                //Image
                val imgsHomeScreen = module.imgsHomeScreen
                // A configured image list overrides the single tile image.
                if (imgsHomeScreen != null) {
                    //Image slideshow (override default images)
                    imageView.startSlideshow(imgsHomeScreen)
                } else {
                    //Single default image
                    var imageUrl: String? = null

                    //Special handling for Tracking
                    if (module.type == "tracking" && viewModel.isLoggedIn) {
                        //Use a different image if the tracking module is currently active
                        imageUrl = module.getFinalImageUrl(
                            if (TrackingGpsService.trackingMeetingId == viewModel.meetingId)
                                "imgBgEventdetailTileActive"
                            else
                                "imgBgEventdetailTileLoggedIn"
                        )
                    }

                    // Falls back to the default tile image when the special image is missing or
                    // blank.
                    if (imageUrl.isNullOrBlank()) {
                        imageUrl = module.getFinalImageUrl("imgBgEventdetailTile")
                    }

                    val tileLoader = Coil.imageLoader(imageView.context)
                    val tileRequestBuilder = ImageRequest.Builder(imageView.context)
                    tileRequestBuilder.data(imageUrl)
                    tileRequestBuilder.target(imageView)
                    tileLoader.enqueue(tileRequestBuilder.build())
                }

                //Click handling
                if (module.type != "image" && module.type != "text") {
                    imageView.setOnClickListener {
                        activity.navigateTo(modName)
                    }
                }

                // A tile whose module is not on the home screen is built but never attached.
                if (module.onHomeScreen) {
                    if (module.tileWidth < 1) {
                        //Column support
                        if (wrappingColumn == null || columnWidthLeft >= 0.9999) {
                            wrappingColumn = LinearLayout(requireContext())
                            wrappingColumn.setLayoutParams(
                                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            )
                            binding.homeContainer.addView(wrappingColumn)
                            columnWidthLeft = 0.0f
                        }

                        wrappingColumn.addView(imageView)
                        columnWidthLeft += module.tileWidth
                    } else {
                        //Full width
                        binding.homeContainer.addView(imageView)
                    }
                }
            }
        }
    }
  }

  /**
   * Determines the index of the next background image, either randomly or by wrapping to the start
   *
   * @param amountImages amount of available images
   */
  private fun determineNextIndex(amountImages: Int) {
      // Random order is assumed when the configuration is missing.
      val randomOrder = activity.meetingConfig?.global?.screenHome?.bgImagesRandomOrder ?: true
      if (randomOrder) {
          val oldIndex = currentBgImageIndex
          // Draws again until the index differs from the old one; startBgImageTimer only runs with
          // two or more images, so the loop ends.
          var nextIndex = Random.nextInt(amountImages)
          while (nextIndex == oldIndex) nextIndex = Random.nextInt(amountImages)

          currentBgImageIndex = nextIndex
        } else {
          //order
          currentBgImageIndex++
          currentBgImageIndex =
              if (currentBgImageIndex < (activity.meetingConfig?.global?.screenHome?.bgImages?.size ?: 0)) currentBgImageIndex
              else 0
      }
  }

  /**
   * Each run shows the current image for its configured duration and then calls itself from
   * onFinish, chaining the images indefinitely.
   */
  private fun startBgImageTimer() {
      val screenHome = activity.meetingConfig?.global?.screenHome ?: return
      val imageList = screenHome.bgImages
      // One image needs no rotation, and a missing list means none was set up.
      if (imageList.isNullOrEmpty() || imageList.size < 2) return

      // Cancels any earlier timer so that repeated onResume calls never run two chains.
      countDownTimer?.cancel()
      // CountDownTimer counts in milliseconds, so each image's duration is in milliseconds.
      countDownTimer = object : CountDownTimer(imageList[currentBgImageIndex].duration, 1000) {
          override fun onTick(millisUntilFinished: Long) {
              // This fires only on the last tick, so the next image starts loading about a second
              // before the fade.
              if (millisUntilFinished < 1000) {
                  determineNextIndex(imageList.size)
                  val imageUrl = AppUtils.getImageUrl(imageList[currentBgImageIndex].imageUrl)

                  //Load the next image into the currently hidden layer
                  (if (binding.homeContainerTopImageView.alpha > 0f) binding.homeContainerBottomImageView else binding.homeContainerTopImageView).apply {
                      val layerLoader = Coil.imageLoader(context)
                      val layerRequestBuilder = ImageRequest.Builder(context)
                      layerRequestBuilder.data(imageUrl)
                      layerRequestBuilder.target(this)
                      layerLoader.enqueue(layerRequestBuilder.build())
                  }
              }
          }

          override fun onFinish() {
              //Switch alpha on image views
              if (binding.homeContainerTopImageView.alpha > 0f) {
                  binding.homeContainerTopImageView.animate().alpha(0f).setDuration(1000).start()
              } else {
                  binding.homeContainerTopImageView.animate().alpha(1f).setDuration(1000).start()
              }

              startBgImageTimer()
          }
      }.start()
  }

  override fun onPause() {
    super.onPause()
    // Stops the background rotation while the screen is not visible; onResume restarts it at the
    // current index.
    countDownTimer?.cancel()
  }

  override fun onResume() {
    super.onResume()
    startBgImageTimer()
  }

  /**
   * Update Countdown with differences between current time and target date
   */
  private fun updateCountdown() {
    // The configuration is read once, when the loop starts; later ticks keep the captured entry.
    val countdown = activity.meetingConfig?.global?.screenHome?.content?.get("countdown") ?: return

    //Calculate difference between target date and current date
    mHandler.postDelayed( {
        // Falls back to the meeting start and then to now; with now, every value shows zero.
        val target = countdown.targetDate ?: viewModel.meeting?.dateStart ?: Date()
        var diff = target.time - Date().time
        // Times after the target are clamped to zero, so the display stops at all zeros instead of
        // going negative.
        diff = if (diff < 0) 0 else diff

        val long2digitFormat = "%02d"

        // For example, 90,061,000 ms is 1 day; in total that is 25 hours, and 25 % 24 gives 1
        // hour.
        val days = (diff / 24 / 60 / 60 / 1000).toInt()
        binding.unitDays.text = if (days == 1) viewModel.getI18nString(I18N.Key.GLOBAL_DAY_SHORT) else viewModel.getI18nString(I18N.Key.GLOBAL_DAYS_SHORT)
        binding.valueDays.text = String.format("%01d", days)

        // The modulo keeps only the part below the next larger unit, so 1501 minutes shows as 01.
        binding.valueHours.text = String.format(long2digitFormat, (TimeUnit.MILLISECONDS.toHours(diff)) % 24)
        binding.valueMinutes.text = String.format(long2digitFormat, (TimeUnit.MILLISECONDS.toMinutes(diff)) % 60)
        binding.valueSeconds.text = String.format(long2digitFormat, (TimeUnit.MILLISECONDS.toSeconds(diff)) % 60)

        // Schedules the next refresh; the loop stops only when onDestroyView clears the handler.
        updateCountdown()
    }, 100)
  }

  /**
   * Scales the countdown unit and value texts to the given width
   *
   * @param countdownWidth available width in pixels
   */
  private fun updateCountdownTextSize(countdownWidth: Int = Resources.getSystem().displayMetrics.widthPixels) {
    // Values are twice the size of units; at 1080 px, units are 43.2 px and values 86.4 px.
    var textSize = countdownWidth * 0.04f
    binding.unitDays.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    binding.unitHours.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    binding.unitMinutes.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    binding.unitSeconds.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    textSize = countdownWidth * 0.08f
    binding.valueDays.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    binding.valueHours.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    binding.valueMinutes.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    binding.valueSeconds.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
  }

  override fun onDestroyView() {
    super.onDestroyView()

    //Clear Handler task queue
    mHandler.removeCallbacksAndMessages(null)

    _binding = null
  }

}
