/*
 * Shows a bottom sheet where the user picks which push notifications to get for one meeting: a
 * favorites (timing) entry and one entry for each news module with push enabled, each row with a
 * checkbox. `newInstance`, the secondary constructor, or the restore path in `onCreateView` set
 * `meetingId` and `meetingConfig`. `onCreateView` then inflates the binding and calls `initTheme`,
 * which styles the sheet and calls `initItems`. `initItems` loads the meeting prefs on an IO
 * coroutine, appends `SelectionItem`s to the shared `items` list and wires the confirm button. On
 * confirm, the selections are counted and either applied one by one or cleared with a single
 * unsubscribe-all, and the sheet is dismissed.
 */
package de.cyverix.app.common.dialogfragments

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import de.cyverix.app.MikaApplication
import de.cyverix.app.R
import de.cyverix.app.common.AppUtils
import de.cyverix.app.common.BaseActivity
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.common.dom.MeetingConfig
import de.cyverix.app.common.dom.modules.NewsModule
import de.cyverix.app.common.util.InjectorUtils
import de.cyverix.app.databinding.FragmentPushSettingsBinding
import de.cyverix.app.databinding.ListItemNotificationDetailsBinding
import de.cyverix.app.push.AWSUtils
import de.cyverix.app.push.MessageTypeEnum
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

/**
 * The no-argument constructor lets the system recreate the fragment; in that case both lateinit
 * fields stay unset until `onCreateView` restores them.
 */
class PushSettingsDialogFragment() : BottomSheetDialogFragment() {

    /**
     * Both fields must be set before `initTheme` runs; reading either one earlier throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var meetingId: String
    private lateinit var meetingConfig: MeetingConfig

    /**
     * Only the meeting id goes into the arguments bundle, so after recreation the config is looked
     * up again from the application.
     */
    constructor(meetingId: String, meetingConfig: MeetingConfig) : this() {
        this.meetingId = meetingId
        this.meetingConfig = meetingConfig
        arguments = Bundle().apply { putString(KEY_MEETING_ID, meetingId) }
    }

    companion object {
        private const val KEY_MEETING_ID = "meetingId"

        /**
         * Returns null instead of throwing when no usable meeting exists. A non-blank id with a
         * config gives an instance; a blank id or a missing config gives null; a null id falls
         * back to the application's current meeting. The lookup at the next line also runs for a
         * null id, but its result is only used in the non-null branch.
         */
        fun newInstance(context: Context, meetingId: String? = null): PushSettingsDialogFragment? {
            val mikaApp = context.applicationContext as MikaApplication
            val meetingConfig = mikaApp.getMeetingConfig(meetingId)
            return if (meetingId != null) {
                if (meetingId.isNotBlank()) {
                    if (meetingConfig != null) {
                        PushSettingsDialogFragment(meetingId, meetingConfig)
                    } else {
                        // We really need a meetingConfig here!
                        Log.e("MIKA-ATHENS-2095-#newInstance", "Abort because of invalid meetingId or missing meetingConfig")
                        null
                    }
                } else {
                    // We really need a valid meetingId here!
                    Log.e("MIKA-ATHENS-2095-#newInstance", "Abort because of invalid meetingId or missing meetingConfig")
                    null
                }
            } else {
                    // No meetingId given, so fall back to the application's current meeting id and config
                    if(mikaApp.meetingId != null && !mikaApp.meetingId!!.isBlank() && mikaApp.meetingConfig != null) {
                        PushSettingsDialogFragment(mikaApp.meetingId!!, mikaApp.meetingConfig!!)
                    } else {
                        Log.e("MIKA-ATHENS-2095-#newInstance", "Abort because meetingId or meetingConfig is missing!")
                        // No data available, so no valid instance can be created
                        null
                    }
            }
        }
    }

    private val logTag = "MIKA-ATHENS-2095-PushSettingsDialogFragment"
    lateinit var binding: FragmentPushSettingsBinding

    /**
     * Filled by the background coroutine in `initItems` and read by the confirm handler; each
     * entry's `selected` holds the current checkbox state.
     */
    val items: MutableList<SelectionItem> = mutableListOf()

    /**
     * Requires the fragment to be attached to a `BaseActivity`; otherwise the cast throws.
     */
    private fun getBaseActivity(): BaseActivity {
        return context as BaseActivity
    }

    private fun getMikaApplication(): MikaApplication {
        return getBaseActivity().mikaApplication
    }

    /**
     * One row per notification category; `moduleName` forms the subtitle key and names the news
     * module to subscribe, for example "tracking" gives "mtapp.tracking.push_settings_subtitle".
     */
    inner class SelectionItem(
        val name: String,
        val type: MessageTypeEnum,
        var selected: Boolean,
        val moduleName: String? = null
    ) {
        /**
         * Inflated without a parent, so the row is not added to `pushCategoryList` here.
         */
        val binding = ListItemNotificationDetailsBinding.inflate(this@PushSettingsDialogFragment.layoutInflater)

        init {
            binding.pushNotificationItemTitle.setText(name)
            val subtitle = getMikaApplication().getDefaultI18nString(
                "mtapp.$moduleName.push_settings_subtitle",
                ""
            )
            // The default of "" means a missing translation hides the subtitle row.
            if (subtitle.isBlank()) {
                binding.pushNotificationItemSubtitle.visibility = View.GONE
            } else {
                binding.pushNotificationItemSubtitle.setText(subtitle)
            }

            // Colors are applied only when the config has a home screen style; otherwise the
            // layout defaults stay.
            val screenStyleHome = meetingConfig.global?.screenHome
            screenStyleHome?.let {
                binding.pushNotificationItemTitle.setTextColor(
                    it.getColor(
                        5,
                        Color.DKGRAY
                    )
                )
                binding.pushNotificationItemSubtitle.setTextColor(
                    it.getColor(
                        6,
                        Color.LTGRAY
                    )
                )
                binding.root.setBackgroundColor(it.getColor(4, Color.LTGRAY))
            }

            binding.pushNotificationItemCheckbox.isChecked = selected
            // A row click only toggles the checkbox, so both paths update `selected` through the
            // single listener below.
            binding.root.setOnClickListener {
                binding.pushNotificationItemCheckbox.isChecked =
                    !binding.pushNotificationItemCheckbox.isChecked
            }
            binding.pushNotificationItemCheckbox.setOnCheckedChangeListener { _, isChecked ->
                    selected = isChecked
            }
        }
    }

    /**
     * Does nothing unless the activity has a notifications repository; in that case the confirm
     * button gets no listener.
     */
    private fun initItems() {
        getBaseActivity().notificationsRepository?.let {
            // Drops rows from any earlier call before new items are built.
            binding.pushCategoryList.removeAllViews()

            // Scope and context are read here, before the switch to the IO dispatcher.
            val viewScope = viewLifecycleOwner.lifecycleScope
            val context = requireContext()
            viewScope.launch(Dispatchers.IO) {
                    // Loads the prefs outside of the main thread
                    val meetingPrefsRepo =
                        InjectorUtils.getMeetingPrefsRepository(
                            context
                        )
                    // Push options need the prefs of the meeting
                    val meetingPrefs = meetingPrefsRepo.getPrefsByMeetingId(meetingId) ?: run {
                        // Without prefs the coroutine ends with no items and the follow-up launch
                        // never runs; confirming then counts zero selections and unsubscribes all.
                        Log.e(logTag, "Missing meetingPrefs ($meetingId)")
                        return@launch
                    }
                    // The favorites entry needs the flag to be exactly true (null counts as off)
                    // and a favorites module to exist; its checkbox starts from `favoritesPush`,
                    // with null treated as false.
                    if (meetingConfig.global?.favoritePushEnabled == true
                        && meetingConfig.getFirstModuleNameByType("favorites")
                            .isNotBlank()
                    ) {
                        val head =
                            getMikaApplication().getDefaultI18nString(I18N.Key.GLOBAL_LABEL_PUSH_CONFIG_TIMING)
                        items.add(
                            SelectionItem(
                                head,
                                MessageTypeEnum.FAVORITE,
                                meetingPrefs.favoritesPush ?: false,
                                "tracking"
                            )
                        )
                    }

                    meetingConfig.global?.modulesAvailable?.let {
                        for (mod in it) {
                            // The cast in the next line is reached only when the type is "news",
                            // because `&&` short-circuits.
                            val newsModule = meetingConfig.getModuleByName(mod)
                            if (newsModule.type == "news" && (newsModule as NewsModule).pushEnabled == true) {
                                // Without a translation the title falls back to the caption
                                // prefixed with "*** ".
                                val title = getMikaApplication().getI18nStringForMeetingId(
                                    meetingId,
                                    newsModule.captionTile,
                                    "*** ${newsModule.captionTile}"
                                )
                                val topic = AWSUtils.getTopicNameForNews(meetingId, mod)
                                // The initial checkbox state comes from whether the repository is
                                // already subscribed to the module's topic name.
                                val checked =
                                    getBaseActivity().notificationsRepository!!.isSubscribed(
                                        topic
                                    )
                                items.add(
                                    SelectionItem(
                                        title,
                                        MessageTypeEnum.NEWS,
                                        checked,
                                        mod
                                    )
                                )
                            }
                        }
                    }

                    // `lifecycleScope` dispatches on the main thread by default, so this block
                    // runs there, and only after both item sources have been appended.
                    viewScope.launch(
                        block = PushSettingsDialogFragmentInitItemsClosure1x2(this@PushSettingsDialogFragment)
                    )
            }

            binding.confirmButton.setText(
                getMikaApplication().getDefaultI18nString(
                    I18N.Key.SCREENSETTINGS_PUSH_NOTIFICATIONS_APPLY_BUTTON
                )
            )
            binding.confirmButton.setOnClickListener {
                // Example: favorites checked and two news modules unchecked gives 1, so
                // `performSubscriptions` runs and unsubscribes the two news modules one by one;
                // with everything unchecked the count is 0 and `unsubscribeAll` runs.
                var subscriptionSelectedCount = 0
                // Count the selected items of the supported message types
                for (elem in items) {
                    when (elem.type) {
                        MessageTypeEnum.FAVORITE,
                        MessageTypeEnum.NEWS -> {
                            if (elem.selected) subscriptionSelectedCount++
                        }

                        else -> Log.w(logTag, "Unsupported MessageType: ${elem.type}")
                    }
                }
                if (subscriptionSelectedCount > 0) {
                    // Query for latest selection (= subscribe)
                    performSubscriptions(meetingId, items)
                } else {
                    // Reset selection (= unsubscribe all)
                    unsubscribeAll(meetingId)
                }

                // Dismisses right after the calls start, whatever their outcome.
                dismiss()
            }

        } ?: run {
            Log.w(logTag, "Notifications seem to be disabled via config")
        }
    }

    /**
     * All styling, including the call to `initItems`, happens only when a home style exists and
     * the dialog has both a window and a decor view; otherwise the sheet shows no items.
     */
    private fun initTheme() {
        meetingConfig.global?.screenHome?.let { homeStyle ->

            binding.root.setBackgroundColor(homeStyle.getColor(3, Color.LTGRAY))

            // Throws if the activity has no global config.
            dialog?.window?.setNavigationBarColor(
                getBaseActivity().globalConfig!!.getColor(
                    19,
                    Color.BLACK
                )
            )

            dialog?.window?.let { window ->
                dialog?.window?.decorView?.let { decorView ->
                    WindowInsetsControllerCompat(window, decorView).isAppearanceLightStatusBars =
                        !getBaseActivity().globalConfig!!.lightStatusBar

                    binding.pushSettingsTitle.setTextColor(homeStyle.getColor(6, Color.LTGRAY))
                    binding.pushSettingsTitle.setTypeface(binding.pushSettingsTitle.getTypeface(), Typeface.BOLD)

                    binding.pushSettingsTitle.setText(
                        getMikaApplication().getDefaultI18nString(
                            I18N.Key.SCREENSETTINGS_HEADLINE_PUSH_NOTIFICATIONS
                        )
                    )
                    binding.pushSettingsSubtitle.setTextColor(homeStyle.getColor(6, Color.LTGRAY))
                    binding.pushSettingsSubtitle.setText(
                        getMikaApplication().getMeetingTitle(
                            meetingId
                        )
                    )

                    binding.confirmButton.setBackgroundColor(homeStyle.getColor(10, Color.LTGRAY))
                    // Without a configured radius, 1000 dp is passed, which gives fully rounded
                    // ends on a normal button.
                    binding.confirmButton.setCornerRadius(
                        AppUtils.convertDpToPixel(
                            meetingConfig.global?.buttonCornerRadius ?: 1000
                        )
                    )
                    binding.confirmButton.strokeColor = ColorStateList.valueOf(
                        homeStyle.getColor(11, Color.LTGRAY)
                    )
                    binding.confirmButton.setTextColor(homeStyle.getColor(12, Color.BLACK))

                    initItems()
                }
            }

        }
    }

    /**
     * Asks for notification permission first, then applies every item: favorites writes the timing
     * preference as true or false, and a news item subscribes when it is checked and has a module
     * name, otherwise it unsubscribes that module.
     */
    private fun performSubscriptions(meetingId: String, items: List<SelectionItem>) {
        getBaseActivity().checkAndRequestNotificationPermission()
        for (item in items) {
            when (item.type) {
                MessageTypeEnum.FAVORITE -> {
                    getBaseActivity().meetingPrefsRepository.setTimingPush(
                        meetingId,
                        item.selected
                    )
                }

                MessageTypeEnum.NEWS -> {
                    // A plain `let`, not `?.let`, so the block also runs when `moduleName` is null
                    // and goes to the unsubscribe branch.
                    item.moduleName.let { moduleName ->
                        if (item.selected && !moduleName.isNullOrBlank()) {
                            getBaseActivity().notificationsRepository?.subscribeNewsPush(
                                meetingId,
                                moduleName
                            )
                        } else {
                            getBaseActivity().notificationsRepository?.unsubscribeNewsPush(
                                meetingId,
                                moduleName ?: ""
                            )
                        }
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Skipped for a blank id; otherwise it turns off the timing preference and calls the
     * repository's `unsubscribeAll` for the meeting.
     */
    private fun unsubscribeAll(meetingId: String) {
        if (meetingId.isNotBlank()) {
            getBaseActivity().meetingPrefsRepository.setTimingPush(meetingId, false)
            getBaseActivity().notificationsRepository?.unsubscribeAll(meetingId)
        }
    }

    /**
     * Supplies the app's bottom sheet theme to the dialog.
     */
    override fun getTheme(): Int {
        return R.style.Theme_MikaBottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentPushSettingsBinding.inflate(inflater, container, false)

        // re-created by the system: the meeting comes from the arguments and its config from the application, as in newInstance
        if (!::meetingConfig.isInitialized) {
            // The `!!` throws if the arguments lack the id, which only the secondary constructor
            // writes.
            meetingId = requireArguments().getString(KEY_MEETING_ID)!!
            // Without a config the sheet dismisses itself and returns the unstyled view, skipping
            // `initTheme`.
            meetingConfig = getMikaApplication().getMeetingConfig(meetingId) ?: return binding.root.also { dismiss() }
        }
        // Must run after the binding is inflated and both fields are set, because it reads them
        // and then builds the items.
        initTheme()

        return binding.root
    }

}
