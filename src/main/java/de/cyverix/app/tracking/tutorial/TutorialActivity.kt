/*
 * Shows a paged tutorial for a tracking module, keeping only the screens whose Android filter is
 * blank or matches this device. onCreate fills the screen list from the module's content, then
 * initTheme colours the views and, only when a module exists, calls initPager as its last step to
 * attach the adapter. Selecting a page and resuming both send a screen-view event keyed by the
 * page index, and back steps one page back before leaving.
 */
package de.cyverix.app.tracking.tutorial

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import de.cyverix.app.common.MeetingBaseActivity
import de.cyverix.app.common.dom.modules.TrackingModule
import de.cyverix.app.databinding.FragmentTutorialBinding
import de.cyverix.app.databinding.ToolbarBinding
import de.cyverix.app.tracking.dom.MyRaceTutorialScreen
import org.apache.commons.lang3.StringUtils
import java.util.Locale
import java.util.regex.Pattern

class TutorialActivity : MeetingBaseActivity() {

	private var module: TrackingModule? = null
	/**
	 * Filled in onCreate before initPager hands it to the adapter, which reads its size once when
	 * it is built.
	 */
	private val tutorialScreenList: ArrayList<MyRaceTutorialScreen> = ArrayList()
	private lateinit var tutorialPagerAdapter: FragmentPagerAdapter
	private lateinit var binding: FragmentTutorialBinding
	private lateinit var toolbarBinding: ToolbarBinding

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		if (missingConfig) return

		binding = FragmentTutorialBinding.inflate(layoutInflater)
		toolbarBinding = ToolbarBinding.bind(binding.root)
		setContentView(binding.root)
		setSupportActionBar(toolbarBinding.toolbar)
		supportActionBar!!.setDisplayShowTitleEnabled(false)
		supportActionBar!!.setDisplayHomeAsUpEnabled(true)
		supportActionBar!!.setDisplayShowHomeEnabled(true)

		module = meetingConfig?.getModuleByName(moduleName) as TrackingModule?

		val myDeviceString = Build.MANUFACTURER + "-" + Build.MODEL + "-" + Build.VERSION.SDK_INT
		// Device string without spaces, matched against each screen's Android filter
		val myDeviceStringTrimmed = myDeviceString.replace(" ", "")
		val trackingModule = module
		trackingModule?.content?.tutorialScreens?.forEach { tutorialScreen ->
			Log.d(tag, "My Device String: ${myDeviceStringTrimmed.lowercase(Locale.ROOT)}")
			Log.d(tag, "REGEX: ${tutorialScreen.filterAndroid}")
			// A blank filter keeps the screen on every device; otherwise Pattern.matches needs the
			// whole lowercased string to match, so for "samsung-sm-g991b-33" the filter
			// "samsung-.*" keeps the screen but "samsung" alone drops it.
			if (StringUtils.isBlank(tutorialScreen.filterAndroid)) {
				tutorialScreenList.add(tutorialScreen)
			}
			else if (Pattern.matches(tutorialScreen.filterAndroid, myDeviceStringTrimmed.lowercase(Locale.ROOT))) {
				tutorialScreenList.add(tutorialScreen)
			}
		}

		binding.tutorialPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
			override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
			}

			// With moduleName "race", selecting page 2 sends "race.tutorial.2".
			override fun onPageSelected(position: Int) {
				mikaApplication.sendFirebaseScreenViewEvent("$moduleName.tutorial.$position")
			}

			override fun onPageScrollStateChanged(state: Int) {
			}

		})

		initNavigationDrawer()

		initTheme()
	}

	override fun getScreenName(): String {
		return "Tutorial"
	}

	override fun onResume() {
		super.onResume()
		// Repeats the page event on resume, since onPageSelected does not fire for the page
		// already shown.
		mikaApplication.sendFirebaseScreenViewEvent("$moduleName.tutorial." + binding.tutorialPager.currentItem)
	}

	override fun onBackPressed() {
		// Back leaves the activity only from the first page; on any other page it moves one page
		// back.
		if (binding.tutorialPager.currentItem == 0)
			super.onBackPressed()
		else
			binding.tutorialPager.currentItem = binding.tutorialPager.currentItem - 1
	}

	private fun initPager(module: TrackingModule?) {
		tutorialPagerAdapter = TutorialPagerAdapter(supportFragmentManager, module, tutorialScreenList)
		binding.tutorialPager.adapter = tutorialPagerAdapter
		binding.tutorialTabDots.setupWithViewPager(binding.tutorialPager, false)
	}

	private fun initTheme() {
		// Without a module nothing is themed and no pager adapter is attached.
		val module = this.module ?: return

		binding.root.setBackgroundColor(module.getColor(21, Color.LTGRAY))

		supportActionBar!!.setBackgroundDrawable(ColorDrawable(module.getColor(26, Color.LTGRAY)))
		val textColor = module.getColor(29, Color.BLACK)
		toolbarBinding.toolbarTitle.setTextColor(textColor)
		toolbarBinding.toolbarTitle.text = getI18nString(module.captionTile, "*** Tutorial ***")
		toolbarBinding.toolbar.navigationIcon?.setTint(textColor)
		toolbarBinding.toolbar.overflowIcon?.setTint(textColor)

		// The root background and the dot strip read the same colour slot, differing only in their
		// fallback colour.
		binding.tutorialTabDots.setBackgroundColor(module.getColor(21, Color.DKGRAY))

		val domStatusBarBackgroundColor = module.getColor(28, Color.LTGRAY)
		setAppBarColors(domStatusBarBackgroundColor, module.lightStatusBar)
		// Runs after theming, so the adapter is built only once the module is known to be
		// non-null.
		initPager(module)
	}

	/**
	 * Moves one page forward; ViewPager clamps an index past the last page to the last page.
	 */
	fun showNextPage() {
		binding.tutorialPager.currentItem = binding.tutorialPager.currentItem + 1
	}



	/**
	 * Page count is fixed from the list size at construction.
	 */
	class TutorialPagerAdapter(fragmentManager: FragmentManager?, private val module: TrackingModule?, private val tutorialScreenList: ArrayList<MyRaceTutorialScreen>) :
			FragmentPagerAdapter(fragmentManager!!) {
		private val numItems: Int = tutorialScreenList.size

		override fun getCount(): Int = numItems

		/**
		 * Each page fragment gets only its index.
		 */
		override fun getItem(position: Int): Fragment {
			return TutorialPagerFragment.newInstance(position)
		}

		override fun getPageTitle(position: Int): CharSequence {
			return ""
		}
	}

	companion object {
		/**
		 * Extra keys prefixed with this class's package name, or a fixed fallback text when the
		 * package is not available.
		 */
		@JvmField
		val KEY_TUTORIAL_PAGE = (TutorialActivity::class.java.`package`?.name ?: "*** PACKAGE NAME ***") + ".TUTORIAL_PAGE"
		@JvmField
		val KEY_TUTORIAL_LIST = (TutorialActivity::class.java.`package`?.name ?: "*** PACKAGE NAME ***") + ".TUTORIAL_LIST"
	}
}
