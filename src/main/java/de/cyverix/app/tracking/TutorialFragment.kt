/*
 * Builds a paged tutorial for the tracking module, with colors and texts taken from the meeting
 * configuration. onCreateView inflates the binding and calls initTheme. initTheme colors the
 * toolbar, tab dots and background and attaches the tab-tint and page-analytics listeners. It then
 * builds the pager through initAdapter, either at once or after the split-result flow first emits
 * a non-null value. initAdapter keeps only the tutorial screens whose device filter matches,
 * stores them on the view model and sizes the pager by their count.
 */
package de.cyverix.app.tracking

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout

import de.cyverix.app.R
import de.cyverix.app.common.MeetingBaseFragment
import de.cyverix.app.common.ToolbarConfig
import de.cyverix.app.common.dom.modules.TrackingModule
import de.cyverix.app.databinding.FragmentTutorialBinding
import de.cyverix.app.tracking.dom.MyRaceTutorialScreen

import java.util.Locale
import java.util.regex.Pattern

import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class TutorialFragment : MeetingBaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView so the fragment holds no views after they
     * are destroyed.
     */
    private var _binding: FragmentTutorialBinding? = null

    // This property is only valid between onCreateView and onDestroyView.
    private val binding get() = _binding!!

    /**
     * Builds the pager from the module content and is called from initTheme once a split result
     * exists; if the content or its screen list is null, the adapter gets zero pages and no tabs.
     */
    fun initAdapter(
        trackingModule: TrackingModule
    ) {
        val tutorialScreens = mutableListOf<MyRaceTutorialScreen>()
        trackingModule.content?.tutorialScreens?.forEach {
            // A screen with no filter is shown on every device.
            if (it.filterAndroid.isNullOrBlank()) {
                tutorialScreens.add(it)
            } else {
                // Builds the device key, for example manufacturer "Google", model "Pixel 7" and
                // SDK 34 give "google-pixel7-34" once spaces are removed and the text is
                // lowercased.
                val modelString =
                    "${Build.MANUFACTURER}-${Build.MODEL}-${Build.VERSION.SDK_INT}".replace(
                        " ",
                        ""
                    )
                val check = modelString.lowercase(Locale.ROOT)
                // Pattern.matches must match the whole key, not a substring, and the pattern is
                // used unchanged, so it has to match the lowercase form.
                val isEqual = Pattern.matches(it.filterAndroid, check)
                if (isEqual) {
                    tutorialScreens.add(it)
                }
            }
        }
        // Kept in list order, so a screen's index here is the page position the adapter later
        // passes on.
        viewModel.tutorialScreenList = tutorialScreens
        binding.tutorialPager.adapter =
            TutorialPagerAdapter(childFragmentManager, tutorialScreens.size)

        // Creates one tab per adapter page, and because page titles are empty the tabs show only
        // the icons set below.
        binding.tutorialTabDots.setupWithViewPager(binding.tutorialPager, false)

        // The first tab starts with the tint the selection listener applies, and every other tab
        // starts with the unselected tint.
        for (i in 0 until binding.tutorialTabDots.tabCount) {
            binding.tutorialTabDots.getTabAt(i)?.let {
                it.icon = ResourcesCompat.getDrawable(resources, R.drawable.tab_selector, null)
            }
            binding.tutorialTabDots.getTabAt(i)?.icon?.setTint(
                trackingModule.getColor(
                    if (i == 0) 24 else 25,
                    Color.LTGRAY
                )
            )
        }
    }

    /**
     * Returns before building anything if there is no login id or no tracking module, which leaves
     * the pager without an adapter.
     */
    private fun initTheme() {
        val loginId = viewModel.loginId
        if (loginId.isNullOrBlank()) return

        val trackingModule = meetingActivity.meetingConfig?.trackingModule ?: return

        // The last ToolbarConfig flag is true unless the global modules tab bar contains
        // "tracking".
        initToolbar(
            binding.toolbar,
            ToolbarConfig(
                trackingModule.getColor(29, Color.BLACK),
                trackingModule.getColor(26, Color.LTGRAY),
                trackingModule.lightStatusBar,
                !(meetingActivity.meetingConfig?.global?.modulesTabBar?.contains("tracking") == true),
            )
        )

        binding.toolbarTitle.setTextColor(
            trackingModule.getColor(
                30,
                Color.DKGRAY
            )
        )

        binding.toolbarTitle.text =
            viewModel.getI18nString(trackingModule.captionTile, "*** Tutorial ***")

        binding.root.setBackgroundColor(
            trackingModule.getColor(21, Color.LTGRAY)
        )

        binding.tutorialTabDots.setBackgroundColor(
            trackingModule.getColor(21, Color.DKGRAY)
        )

        // Registered before the pager is filled, so it tints tabs on every later selection change;
        // reselecting a tab applies the unselected tint.
        binding.tutorialTabDots.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.icon?.setTint(
                    trackingModule.getColor(
                        24,
                        Color.BLACK
                    )
                )
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.icon?.setTint(
                    trackingModule.getColor(25, Color.LTGRAY)
                )
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                tab?.icon?.setTint(
                    trackingModule.getColor(
                        25,
                        Color.LTGRAY
                    )
                )
            }
        })

        binding.tutorialPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // ignored for Firebase analytics
            }

            override fun onPageSelected(position: Int) {
                // Sends, for example, "tracking.tutorial.2" when the third page is selected.
                viewModel.sendFirebaseScreenViewEvent("$moduleName.tutorial.${position}")
            }

            override fun onPageScrollStateChanged(state: Int) {
                // ignored for Firebase analytics
            }
        })

        // The result already exists, so the adapter is built at once.
        if (viewModel.isLatestSplitResultAvailable(viewModel.loginId!!)) {
            initAdapter(trackingModule)
        } else {
            // Tied to the view lifecycle, so collection pauses while the view is below STARTED and
            // ends when the view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.getSplitResultStateFlow(viewModel.loginId!!).collect {
                        if (it != null) {
                            initAdapter(trackingModule)
                            // Once the result has been set, we can destroy this coroutine.
                            cancel()
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = FragmentTutorialBinding.inflate(inflater, container, false)
        // Read by the page listener each time it builds an event name.
        moduleName = "tracking"
        initTheme()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun resetScreenView() {
        // Returns to the first page when the screen view is reset.
        binding.tutorialPager.currentItem = 0
    }

    fun showNextPage() {
        // Moves forward one page; ViewPager clamps the index to the last page, so calling this on
        // the last page leaves it in place.
        binding.tutorialPager.currentItem =
            binding.tutorialPager.currentItem + 1
    }
}
