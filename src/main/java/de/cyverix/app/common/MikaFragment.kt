package de.cyverix.app.common

import android.content.Intent
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.common.dom.modules.NewsModule
import de.cyverix.app.databinding.LayoutSettingsSegmentBinding
import de.cyverix.app.databinding.ListItemSettingsSwitchBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The base fragment that holds useful elements and functions.
 */
open class MikaFragment : Fragment() {

    /**
     * Uses the runtime subclass name, so each subclass logs under its own tag.
     */
    val logTag = "EXAMPLE-APP-2095-" + this::class.java.simpleName

    /** The base activity of the app for easy access. */
    open val mikaActivity: MeetingBaseActivity by lazy { this.context as MeetingBaseActivity }

    /**
     * The generic MeetingViewModel used by all fragments.
     */
    val viewModel: MeetingViewModel by activityViewModels()

    /**
     * Holds at most one job per topic-and-direction key.
     */
    private val debouncingJobs: MutableMap<String, Job> = mutableMapOf()

    companion object {
        /**
         * A helper function to replace markdown links with clickable links in a [TextView].
         *
         * @param input The input text containing markdown link syntax (e.g., "[this is a link](https://www.example.com)").
         * @param linkTextColor The color of the link text to be displayed in the TextView.
         * @return A [SpannableStringBuilder] object representing the formatted text with clickable links.
         */
        @JvmStatic
        fun getSpannableString(input: String, linkTextColor: Int): SpannableStringBuilder {
            val spannableStringBuilder = SpannableStringBuilder()

            // Non-greedy groups end at the first "]" and ")", so link text with "]" or a URL with
            // ")" is cut short. "See [terms](u) now" gives "See terms now" with "terms" as the
            // link.
            val linkRegex = """\[(.*?)]\((.*?)\)""".toRegex()

            var lastIndex = 0
            linkRegex.findAll(input).forEach { matchResult ->
                // append text before the link
                spannableStringBuilder.append(input.substring(lastIndex, matchResult.range.first))

                // append link text
                val start = spannableStringBuilder.length
                spannableStringBuilder.append(matchResult.groups[1]?.value ?: "")
                val end = spannableStringBuilder.length

                // set clickable span for the link
                spannableStringBuilder.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            val context = widget.context
                            // The URL group is read when the link is tapped, not when the text is
                            // built.
                            val url = matchResult.groups[2]?.value ?: ""
                            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            context.startActivity(browserIntent)
                        }
                    },
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // set link color
                spannableStringBuilder.setSpan(
                    ForegroundColorSpan(linkTextColor),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // range.last is inclusive; +1 resumes right after the closing ")".
                lastIndex = matchResult.range.last + 1
            }

            // append remaining text after the last link
            spannableStringBuilder.append(input.substring(lastIndex))

            return spannableStringBuilder
        }
    }


    /** Get a list item with firebase options. */
    private fun getFirebaseListItem(type: String, bgColor: Int, txtColor: Int, subTxtColor: Int): View {
        val listItemSwitch = getSwitchListItem(bgColor, txtColor, subTxtColor)
        // ClickableSpan gets no taps without LinkMovementMethod.
        listItemSwitch.listItemSubtitle.movementMethod = LinkMovementMethod.getInstance()
        listItemSwitch.listItemSubtitle.linksClickable = true
        listItemSwitch.listItemSubtitle.highlightColor = android.graphics.Color.TRANSPARENT // prevent blue from displaying

        // Any other type leaves the switch untitled and without a listener.
        if (type == "analytics") {
            listItemSwitch.listItemTitle.text = viewModel.getI18nString(I18N.Key.SCREENSETTINGS_HEADLINE_ANALYTICS_SWITCH)
            listItemSwitch.listItemSubtitle.text = getSpannableString(viewModel.getI18nString(I18N.Key.SCREENSETTINGS_DESCRIPTION_ANALYTICS_SWITCH), subTxtColor)
            listItemSwitch.listItemSwitch.isChecked = SharedPrefsManager.isAnalyticsEnabled(requireContext())
            listItemSwitch.listItemSwitch.setOnCheckedChangeListener { _, isChecked ->
                SharedPrefsManager.setAnalyticsEnabled(requireContext(), isChecked)
            }
        } else if (type == "crashlytics") {
            listItemSwitch.listItemTitle.text = viewModel.getI18nString(I18N.Key.SCREENSETTINGS_HEADLINE_CRASHLYTICS_SWITCH)
            listItemSwitch.listItemSubtitle.text = getSpannableString(viewModel.getI18nString(I18N.Key.SCREENSETTINGS_DESCRIPTION_CRASHLYTICS_SWITCH), subTxtColor)
            listItemSwitch.listItemSwitch.isChecked = SharedPrefsManager.isCrashlyticsEnabled(requireContext())
            listItemSwitch.listItemSwitch.setOnCheckedChangeListener { _, isChecked ->
                SharedPrefsManager.setCrashlyticsEnabled(requireContext(), isChecked)
            }
        }

        return listItemSwitch.root
    }

    /** Gets a list item for the given [topic] with subscribe or unsubscribe action. */
    private fun getListItemPushTopic(topic: String, bgColor: Int, txtColor: Int, subTxtColor: Int): View {
        val listItemSwitch = getSwitchListItem(bgColor, txtColor, subTxtColor)

        if (topic == "tracking") {
            listItemSwitch.listItemTitle.text = viewModel.getI18nString(I18N.Key.GLOBAL_LABEL_PUSH_CONFIG_TIMING)
            // With no prefs loaded the switch starts unchecked.
            listItemSwitch.listItemSwitch.isChecked = viewModel.meetingPrefs?.favoritesPush == true
        } else {
            (mikaActivity.meetingConfig?.getModuleByName(topic) as NewsModule?)?.let { newsModule ->
                listItemSwitch.listItemTitle.text = viewModel.getI18nString(newsModule.captionTile)
                listItemSwitch.listItemSwitch.isChecked = viewModel.meetingPrefs?.newsPushes?.get(topic) == true
            }
        }

        listItemSwitch.listItemSubtitle.movementMethod = LinkMovementMethod.getInstance()
        listItemSwitch.listItemSubtitle.linksClickable = true
        listItemSwitch.listItemSubtitle.highlightColor = android.graphics.Color.TRANSPARENT
        // The key is formatted with the topic, so each topic reads its own subtitle string.
        listItemSwitch.listItemSubtitle.text = getSpannableString(viewModel.getI18nString(I18N.Key.PUSH_SETTINGS_SUBTITLE.key.format(topic)), subTxtColor)

        listItemSwitch.listItemSwitch.setOnCheckedChangeListener { _, isChecked ->
            // a pending job for the same action is cancelled.
            // if a job for the opposite action is still running, it is cancelled
            // and no new job is started; otherwise a new debouncing job is started.
            val option = "$topic.${if (isChecked) "" else "un"}subscribe"
            // Entries are never removed from the map; a later toggle replaces the job under the
            // same key.
            debouncingJobs[option]?.cancel()

            val oppositeOption = "$topic.${if (isChecked) "un" else ""}subscribe"
            // If the opposite toggle is still pending, both cancel out: that job is stopped and
            // none is started, so on-then-off before the job runs changes nothing.
            if (debouncingJobs[oppositeOption]?.isActive == true) {
                debouncingJobs[oppositeOption]!!.cancel()
            } else {
                debouncingJobs[option] = CoroutineScope(Dispatchers.Default).launch(
                    block = MikaFragmentGetListItemPushTopicClosure1x3x1(this, option)
                )
            }
        }

        return listItemSwitch.root
    }

    /** Gets a switchable list item with default styling. */
    private fun getSwitchListItem(bgColor: Int, txtColor: Int, subTxtColor: Int): ListItemSettingsSwitchBinding {
        // Inflated without a parent; the caller adds the root to a list.
        val listItemBinding = ListItemSettingsSwitchBinding.inflate(layoutInflater)
        listItemBinding.root.setBackgroundColor(bgColor)
        listItemBinding.listItemTitle.setTextColor(txtColor)
        listItemBinding.listItemSubtitle.setTextColor(subTxtColor)
        return listItemBinding
    }

    internal fun manageSubscription(option: String) {
        // Splits at the last dot, so topics may contain dots: "a.b.unsubscribe" gives topic "a.b".
        // Without a dot, topic and action are both the whole string, which counts as unsubscribe.
        val topic = option.substringBeforeLast(".", option)
        val action = option.substringAfterLast(".", option)
        val isSubscribing = action == "subscribe"

        // skip if the stored state already matches the requested one
        if (isSubscribing) {
            if (topic == "tracking") {
                // Compared with true, so missing prefs or a missing entry never skip; the
                // subscribe call always goes out then.
                if (viewModel.meetingPrefs?.favoritesPush == true) return

                mikaActivity.initTimingPush()
            } else {
                if (viewModel.meetingPrefs?.newsPushes?.get(topic) == true) return

                // push for news listener
                mikaActivity.subscribeNews(topic)
            }
        } else {
            if (topic == "tracking") {
                // Compared with false, so unknown state (null) still sends the unsubscribe.
                if (viewModel.meetingPrefs?.favoritesPush == false) return

                mikaActivity.disableTimingPush()
            } else {
                if (viewModel.meetingPrefs?.newsPushes?.get(topic) == false) return

                // push for news listener
                mikaActivity.unsubscribeNews(topic)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // check debouncing jobs, manage subscriptions immediately and cancel timer jobs.
        debouncingJobs.filter { it.value.isActive }.forEach { (option, job) ->
            job.cancel()
            // Runs still-pending actions at once on this thread so the last toggle is not lost
            // with the view. The filter copies the map, so the loop never walks the live map.
            manageSubscription(option)
        }
    }

    /**
     * Sets up a list for the Firebase part in the settings.
     * Takes the [LayoutSettingsSegmentBinding] and adds [ListItemSettingsSwitchBinding] views.
     *
     * @param bgColor The background color.
     * @param primaryTextColor The primary text color.
     * @param secondaryTextColor The secondary text color. Optional. Defaults to the primary one.
     */
    fun setFirebaseSwitchList(binding: LayoutSettingsSegmentBinding, bgColor: Int, primaryTextColor: Int, secondaryTextColor: Int = primaryTextColor) {
        // Only an explicit false hides the section; null config or flag still builds it.
        if (mikaActivity.globalConfig?.useGA == false) return

        binding.segmentTitle.setTextColor(primaryTextColor)
        binding.segmentTitle.text = viewModel.getDefaultI18nString(I18N.Key.SCREENSETTINGS_HEADLINE_DATA_PROTECTION)

        // Items appear only when their flag is explicitly true.
        if (mikaActivity.globalConfig?.screenSettings?.optionGAAnalyticsCollection == true) {
            binding.optionList.addView(getFirebaseListItem("analytics", bgColor, primaryTextColor, secondaryTextColor))
        }

        if (mikaActivity.globalConfig?.screenSettings?.optionGACrashlyticsCollection == true) {
            binding.optionList.addView(getFirebaseListItem("crashlytics", bgColor, primaryTextColor, secondaryTextColor))
        }

        // set visibility to gone if no options available
        binding.root.visibility = if (binding.optionList.childCount > 0) View.VISIBLE else View.GONE
    }

    /**
     * Sets up a list for the push notification part in the settings.
     * Takes the [LayoutSettingsSegmentBinding] and adds [ListItemSettingsSwitchBinding] views.
     *
     * @param bgColor The background color.
     * @param primaryTextColor The primary text color.
     * @param secondaryTextColor The secondary text color. Optional. Defaults to the primary one.
     */
    fun setPushNotificationList(binding: LayoutSettingsSegmentBinding, bgColor: Int, primaryTextColor: Int, secondaryTextColor: Int = primaryTextColor) {
        binding.segmentTitle.setTextColor(primaryTextColor)
        binding.segmentTitle.text = viewModel.getDefaultI18nString(I18N.Key.SCREENSETTINGS_HEADLINE_PUSH_NOTIFICATIONS)

        // favorites timing push
        if (mikaActivity.meetingConfig?.global?.favoritePushEnabled == true) {
            // "tracking" is the fixed topic for the favorites timing push and is matched by name
            // in manageSubscription.
            binding.optionList.addView(getListItemPushTopic("tracking", bgColor, primaryTextColor, secondaryTextColor))
        }

        // news pushes
        // iterate through all modules that are pushable by their module name
        viewModel.allNewsModulesWithPush?.forEach { (moduleName, _) ->
            binding.optionList.addView(getListItemPushTopic(moduleName, bgColor, primaryTextColor, secondaryTextColor))
        }

        // set visibility to gone if no options available
        binding.root.visibility = if (binding.optionList.childCount > 0) View.VISIBLE else View.GONE
    }
}
