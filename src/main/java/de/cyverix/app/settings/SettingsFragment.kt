/*
 * Builds the settings screen in onCreateView. initTheme colours the toolbar and fills each segment
 * with radio rows made by addRadioItem. Role profile rows and unit rows each sit in a
 * LinkedHashMap; a click handler keeps only the clicked row checked and stores the choice. The
 * profile goes through the activity, which then updates the bottom navigation, and the unit
 * becomes a boolean preference. _binding exists only from onCreateView to onDestroyView.
 */
package de.cyverix.app.settings

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.cyverix.app.BuildConfig
import de.cyverix.app.common.MeetingBaseFragment
import de.cyverix.app.common.SharedPrefsManager
import de.cyverix.app.common.ToolbarConfig
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.common.dom.modules.ScreenSettings
import de.cyverix.app.databinding.FragmentSettingsBinding
import de.cyverix.app.databinding.LayoutSettingsSegmentBinding
import de.cyverix.app.databinding.ListItemRadioButtonBinding

/**
 * Settings: role profile, distance units, push notifications, data protection switches and the app version.
 */
class SettingsFragment : MeetingBaseFragment() {

    private var _binding: FragmentSettingsBinding? = null
    /**
     * Throws if used outside the span between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Never reset, so taps keep counting for as long as this fragment instance lives.
     */
    private var versionClicks = 0

    private fun initTheme() {
        // Without the settings screen config the early return leaves the whole screen unthemed,
        // with no profile or unit rows.
        val theme = meetingActivity.globalConfig?.screenSettings ?: return
        val bgColor = theme.getColor(ScreenSettings.COLOR_BACKGROUND_ITEM, Color.WHITE)
        val primaryTextColor = theme.getColor(ScreenSettings.COLOR_TEXT_PRIMARY, Color.BLACK)
        val secondaryTextColor = theme.getColor(ScreenSettings.COLOR_TEXT_SECONDARY, Color.DKGRAY)

        binding.root.setBackgroundColor(theme.getColor(ScreenSettings.COLOR_BACKGROUND, Color.LTGRAY))
        binding.toolbarBottomLine.setBackgroundColor(theme.getColor(ScreenSettings.COLOR_TOOLBAR_SHADOW, Color.LTGRAY))
        // The up arrow is shown only when "_settings" is not among the tab bar modules; the debug
        // entry follows the stored DEBUG_ENABLED flag.
        initToolbar(
            binding.toolbar,
            ToolbarConfig(
                theme.getColor(ScreenSettings.COLOR_TOOLBAR_ITEMS, Color.BLACK),
                theme.getColor(ScreenSettings.COLOR_TOOLBAR_BACKGROUND, Color.WHITE),
                theme.lightStatusBar,
                showUpArrow = !meetingActivity.modulesTabBar.contains("_settings"),
                showDebugEntry = SharedPrefsManager.get(requireContext(), SharedPrefsManager.Key.DEBUG_ENABLED, false) == true
            )
        )
        binding.toolbarTitle.setTextColor(theme.getColor(ScreenSettings.COLOR_TITLE_FONT_COLOR, Color.BLACK))
        binding.toolbarTitle.text = viewModel.getI18nString(theme.captionTile)

        // role profiles of the meeting
        val roleProfiles = meetingActivity.meetingConfig?.global?.roleProfiles.orEmpty()
        val profileOptions = LinkedHashMap<String, ListItemRadioButtonBinding>()
        initSegment(binding.roleProfileLayout, I18N.Key.SCREENSETTINGS_HEADLINE_PROFILES, null, primaryTextColor, secondaryTextColor)
        // A row is checked when its key equals the view model's roleProfileKey; a profile without
        // caption is shown under its key.
        roleProfiles.forEach { (key, profile) ->
            val item = addRadioItem(binding.roleProfileLayout, viewModel.getI18nString(profile.caption ?: key), profile.subtitle?.let { viewModel.getI18nString(it) },
                viewModel.roleProfileKey == key, bgColor, primaryTextColor, secondaryTextColor)
            profileOptions[key] = item
            // The listener holds the map itself, so by the time a click arrives it sees every row
            // added in this loop.
            item.radioButton.setOnClickListener { onRoleProfileOptionClicked(key, profileOptions, item) }
        }
        // An empty profile map, which includes a missing config, hides the whole segment.
        binding.roleProfileLayout.root.visibility = if (roleProfiles.isEmpty()) View.GONE else View.VISIBLE

        // distance units
        val unitOptions = LinkedHashMap<String, ListItemRadioButtonBinding>()
        initSegment(binding.unitsLayout, I18N.Key.SCREENSETTINGS_HEADLINE_UNITS, I18N.Key.SCREENSETTINGS_UNIT_DESCRIPTION, primaryTextColor, secondaryTextColor)
        // The row whose code equals getUnitString is checked; a stored string other than "km" or
        // "mi" leaves both rows unchecked.
        mapOf("km" to I18N.Key.SCREENSETTINGS_KM, "mi" to I18N.Key.SCREENSETTINGS_MILES).forEach { (unit, caption) ->
            val item = addRadioItem(binding.unitsLayout, viewModel.getDefaultI18nString(caption), null,
                SharedPrefsManager.getUnitString(requireContext()) == unit, bgColor, primaryTextColor, secondaryTextColor)
            unitOptions[unit] = item
            item.radioButton.setOnClickListener { onUnitOptionClicked(unit, unitOptions, item) }
        }

        // The push and analytics segments never show a subtitle; their rows come from
        // setPushNotificationList and setFirebaseSwitchList.
        binding.pushNotificationLayout.segmentSubtitle.visibility = View.GONE
        setPushNotificationList(binding.pushNotificationLayout, bgColor, primaryTextColor, secondaryTextColor)
        binding.analyticsLayout.segmentSubtitle.visibility = View.GONE
        setFirebaseSwitchList(binding.analyticsLayout, bgColor, primaryTextColor, secondaryTextColor)

        binding.appVersion.setTextColor(secondaryTextColor)
        binding.appVersion.text = BuildConfig.VERSION_NAME
        // The version text is the only view routed to onButtonClick.
        binding.appVersion.setOnClickListener(this::onButtonClick)
    }

    private fun initSegment(segment: LayoutSettingsSegmentBinding, title: I18N.Key, subtitle: I18N.Key?, primaryTextColor: Int, secondaryTextColor: Int) {
        segment.segmentTitle.setTextColor(primaryTextColor)
        segment.segmentTitle.text = viewModel.getDefaultI18nString(title)
        segment.segmentSubtitle.setTextColor(secondaryTextColor)
        segment.segmentSubtitle.visibility = if (subtitle == null) View.GONE else View.VISIBLE
        // With a null key the subtitle is only hidden and keeps whatever text it had.
        subtitle?.let { segment.segmentSubtitle.text = viewModel.getDefaultI18nString(it) }
    }

    private fun addRadioItem(segment: LayoutSettingsSegmentBinding, title: String, subtitle: String?, checked: Boolean,
                             bgColor: Int, primaryTextColor: Int, secondaryTextColor: Int): ListItemRadioButtonBinding {
        // Inflated without a parent, then appended to optionList, so rows appear in the order the
        // callers add them.
        val item = ListItemRadioButtonBinding.inflate(layoutInflater)
        item.root.setBackgroundColor(bgColor)
        item.radioButton.isChecked = checked
        item.radioButtonTitle.setTextColor(primaryTextColor)
        item.radioButtonTitle.text = title
        item.radioButtonSubtitle.setTextColor(secondaryTextColor)
        // A null or blank subtitle is hidden, but its text is still set.
        item.radioButtonSubtitle.visibility = if (subtitle.isNullOrBlank()) View.GONE else View.VISIBLE
        item.radioButtonSubtitle.text = subtitle
        // A tap anywhere on the row clicks the radio button, so the caller's listener runs for
        // both.
        item.root.setOnClickListener { item.radioButton.performClick() }
        segment.optionList.addView(item.root)
        return item
    }

    private fun onRoleProfileOptionClicked(key: String, options: Map<String, ListItemRadioButtonBinding>, item: ListItemRadioButtonBinding) {
        // Only the clicked row stays checked; every other row in the map is unchecked here.
        options.values.forEach { it.radioButton.isChecked = it == item }
        // Choosing the current profile again stops after the check marks are updated.
        if (viewModel.roleProfileKey == key) return
        meetingActivity.setRoleProfile(key)
        // the tabs, home tiles and more entries follow the profile
        meetingActivity.updateBotNavMenu()
    }

    private fun onUnitOptionClicked(unit: String, options: Map<String, ListItemRadioButtonBinding>, item: ListItemRadioButtonBinding) {
        options.values.forEach { it.radioButton.isChecked = it == item }
        // Only a boolean is stored: true for "km", false for "mi".
        SharedPrefsManager.set(requireContext(), SharedPrefsManager.Key.METRIC_UNITS, unit == "km")
    }

    /** tapping the version seven times turns the debug entry on (the debug screen turns it off) and opens it */
    private fun onButtonClick(view: View) {
        // Pre-increment: taps one to six return, and the seventh and every later tap enable the
        // debug entry and navigate to it.
        if (++versionClicks < 7) return
        SharedPrefsManager.set(requireContext(), SharedPrefsManager.Key.DEBUG_ENABLED, true)
        meetingActivity.navigateTo("_debug")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = FragmentSettingsBinding.inflate(inflater, container, false)
        // Set to "_settings" before initTheme runs.
        moduleName = "_settings"
        initTheme()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not hold the destroyed view hierarchy; binding must not be
        // read after this.
        _binding = null
    }

    override fun resetScreenView() {
        // Scrolls the settings back to the top with an animation.
        binding.settingsScrollView.smoothScrollTo(0, 0)
    }
}
