/*
 * onCreateView inflates the layout and lets initTheme fill it from the screen at currentPageIndex.
 * Colors come from the screen first, then from the tutorial, then from a fixed default. Each
 * content entry becomes an image, a text, a link button, a push settings segment or a group of
 * selection buttons. Groups are kept in selectionButtons by content type. A click stores its type
 * and key in the activity-scoped view model, and updateSelection then recolors every group.
 * Because the choices live in the activity's view model, a re-created screen shows earlier choices
 * as selected.
 */
package de.cyverix.app.tutorial

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import coil.load
import de.cyverix.app.common.MikaFragment
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.common.widget.MikaButton
import de.cyverix.app.common.widget.MikaTextView
import de.cyverix.app.databinding.FragmentTutorialScreenBinding
import de.cyverix.app.databinding.LayoutSettingsSegmentBinding
import de.cyverix.app.tutorial.dom.Tutorial
import de.cyverix.app.tutorial.dom.TutorialContent

/**
 * One screen of the first-launch tutorial: the [de.cyverix.app.tutorial.dom.TutorialScreen] at the view model's
 * current page. Action contents offer buttons (their args); the chosen key per action type is stored in
 * [TutorialViewModel.buttonSelection], and the activity's next button is enabled once every action has a choice.
 */
class TutorialScreenFragment : MikaFragment() {

    private var _binding: FragmentTutorialScreenBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Activity-scoped, so the page index and the choices are shared by every screen of the
     * tutorial.
     */
    private val tutorialViewModel by activityViewModels<TutorialViewModel>()

    /**
     * The host must be a TutorialActivity; the cast throws otherwise.
     */
    private val tutorialActivity: TutorialActivity get() = mikaActivity as TutorialActivity

    /** the buttons of each action content type, by the key they stand for */
    private val selectionButtons: MutableMap<String, Map<String, Pair<MikaButton, TutorialContent>>> = mutableMapOf()

    private fun initTheme() {
        // With no tutorial or screen, initTheme returns before updateSelection, so the next button
        // is not enabled from here.
        val tutorial = tutorialViewModel.tutorial ?: return
        val screen = tutorial.screens?.getOrNull(tutorialViewModel.currentPageIndex) ?: return
        // Example: for COLOR_TEXT_CONTENT, a screen color wins, then the tutorial's color, then
        // DKGRAY.
        val color = { index: Int, default: Int -> screen.getColor(index, tutorial.getColor(index, default)) }
        val textColor = color(Tutorial.COLOR_TEXT_CONTENT, Color.DKGRAY)

        binding.root.setBackgroundColor(color(Tutorial.COLOR_BACKGROUND_CONTENT, Color.WHITE))
        binding.headerLayout.setBackgroundColor(color(Tutorial.COLOR_BACKGROUND_HEADER, Color.WHITE))
        binding.screenTitle.setTextColor(color(Tutorial.COLOR_TEXT_HEADER, Color.BLACK))
        binding.screenTitle.text = screen.textHeader?.let { viewModel.getI18nString(it) }
        binding.pageIndicator.setTextColor(color(Tutorial.COLOR_TEXT_HEADER, Color.BLACK))
        binding.pageIndicator.visibility = if (tutorial.pageIndicator == Tutorial.PAGE_INDICATOR_NUMERIC) View.VISIBLE else View.GONE
        // Shows the page as one-based: index 0 of 3 pages gives "1/3".
        binding.pageIndicator.text = "${tutorialViewModel.currentPageIndex + 1}/${tutorialViewModel.pageCount}"
        binding.skipButton.setTextColor(color(Tutorial.COLOR_TEXT_HEADER, Color.BLACK))
        binding.skipButton.visibility = if (screen.skipButton) View.VISIBLE else View.GONE
        binding.skipButton.text = viewModel.getI18nString(I18N.Key.TUTORIAL_BUTTON_SKIP)
        binding.skipButton.setOnClickListener { tutorialActivity.finishTutorial() }

        // Images go to the top layout, texts to the bottom one and actions to the buttons layout,
        // each in list order. Types not listed are skipped.
        screen.content?.forEach { content ->
            when (content.type) {
                TutorialContent.IMAGE -> binding.contentLayoutTop.addView(ImageView(requireContext()).apply {
                    adjustViewBounds = true
                    load(content.content)
                })
                TutorialContent.TEXT -> binding.contentLayoutBottom.addView(getTextView(viewModel.getI18nString(content.content), textColor))
                TutorialContent.ATTRIBUTED_TEXT -> binding.contentLayoutBottom.addView(
                    getTextView(getSpannableString(viewModel.getI18nString(content.content), textColor), textColor).apply {
                        // Without this movement method, links inside the spannable text would not
                        // respond to taps.
                        movementMethod = LinkMovementMethod.getInstance()
                    })
                TutorialContent.ACTION_LINK -> binding.contentLayoutButtons.addView(getButton(content, viewModel.getI18nString(content.content)).apply {
                    setOnClickListener { onLinkClick(content) }
                })
                TutorialContent.ACTION_PUSH_SETTINGS_DETAILED -> {
                    val segment = LayoutSettingsSegmentBinding.inflate(layoutInflater)
                    binding.contentLayoutButtons.addView(segment.root)
                    // This segment takes no part in selectionButtons, so it never holds back the
                    // next button.
                    setPushNotificationList(segment, color(Tutorial.COLOR_BACKGROUND_CONTENT, Color.WHITE), textColor)
                }
                TutorialContent.ACTION_PUSH_SETTINGS, TutorialContent.ACTION_ANALYTICS_SELECTION, TutorialContent.ACTION_PROFILE_SELECTION -> {
                    // A second content of the same type replaces the earlier group in the map. A
                    // duplicate key adds a button for each occurrence, but the map keeps only the
                    // last one, so only that button is recolored.
                    selectionButtons[content.type] = content.args.orEmpty().associateWith { key ->
                        val caption = if (content.type == TutorialContent.ACTION_PROFILE_SELECTION) {
                            // Only profile selections look up a caption; otherwise, or if no
                            // caption is found, the key itself is used as the i18n key.
                            mikaActivity.meetingConfig?.global?.roleProfiles?.get(key)?.caption
                        } else null
                        val button = getButton(content, viewModel.getI18nString(caption ?: key))
                        button.setOnClickListener { onButtonClick(content.type, key) }
                        binding.contentLayoutButtons.addView(button)
                        button to content
                    }
                }
            }
        }
        // Colors the buttons of choices made earlier. A screen without selection groups enables
        // the next button here, since all() over no types is true.
        updateSelection()
    }

    private fun getTextView(text: CharSequence, textColor: Int) = MikaTextView(requireContext()).apply {
        this.text = text
        setTextColor(textColor)
    }

    private fun getButton(content: TutorialContent, caption: String) = MikaButton(requireContext()).apply {
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        text = caption
        strokeWidth = content.buttonOptions.borderWidth
        cornerRadius = content.buttonOptions.cornerRadius
        setColors(this, content, false)
    }

    /** active colors (0-2) for the chosen button, inactive ones (3-5) otherwise */
    private fun setColors(button: MikaButton, content: TutorialContent, selected: Boolean) {
        val offset = if (selected) 0 else 3
        // When no color is set, the background and stroke default to black if selected and dark
        // gray otherwise; the text defaults to white in both cases.
        button.setBackgroundColor(content.buttonOptions.getColor(offset, if (selected) Color.BLACK else Color.DKGRAY))
        button.strokeColor = ColorStateList.valueOf(content.buttonOptions.getColor(offset + 1, if (selected) Color.BLACK else Color.DKGRAY))
        button.setTextColor(content.buttonOptions.getColor(offset + 2, Color.WHITE))
    }

    private fun onButtonClick(type: String, key: String) {
        // The plus builds a new map that replaces any earlier choice of the same type. Assigning
        // it back is what stores the choice in the view model.
        tutorialViewModel.buttonSelection = tutorialViewModel.buttonSelection + (type to key)
        updateSelection()
    }

    private fun onLinkClick(content: TutorialContent) {
        // Only the first arg is used. If it gives no URL, the click does nothing.
        viewModel.extractUrlOrNull(content.args?.firstOrNull())?.let {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
        }
    }

    /** marks the chosen buttons and enables the next button once every action of this screen has a choice */
    private fun updateSelection() {
        selectionButtons.forEach { (type, buttons) ->
            buttons.forEach { (key, button) -> setColors(button.first, button.second, tutorialViewModel.buttonSelection[type] == key) }
        }
        // buttonSelection may also hold types from other screens; only this screen's types are
        // checked. Nothing here disables the next button again.
        if (selectionButtons.keys.all { tutorialViewModel.buttonSelection.containsKey(it) }) {
            tutorialActivity.enableNextButton()
        }
    }

    /** the push permission was refused: the push choice becomes "no" */
    fun forcePushDisabledSelection() {
        // Acts like a click on the push "no" key. The choice is stored even if this screen has no
        // push group.
        onButtonClick(TutorialContent.ACTION_PUSH_SETTINGS, I18N.Key.TUTORIAL_BUTTON_PUSH_NO.key)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = FragmentTutorialScreenBinding.inflate(inflater, container, false)
        initTheme()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that the next view's initTheme starts with empty groups instead of recoloring
        // buttons of the destroyed view.
        selectionButtons.clear()
        _binding = null
    }
}
