/*
 * Each page builds itself in onCreateView from four sources: the index that newInstance stored,
 * the view model's tutorial screen list, the activity's tracking module and the logged-in runner's
 * latest split result. If the screen or the module is missing, the inflated layout is returned
 * unfilled. Texts are i18n keys formatted with values read from the split result by field name.
 * The options button serves only the first action the screen sets, checked in a fixed order. The
 * download action also watches the page's own audio view model to show progress.
 */
package de.cyverix.app.tracking.tutorial

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import coil.load
import de.cyverix.app.audioexperience.AudioExperienceDialogViewModel
import de.cyverix.app.common.AppUtils
import de.cyverix.app.common.MeetingActivity
import de.cyverix.app.common.MeetingViewModel
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.common.dom.SplitResultData
import de.cyverix.app.common.dom.modules.TrackingModule
import de.cyverix.app.databinding.FragmentTutorialPageBinding
import de.cyverix.app.tracking.TutorialFragment
import de.cyverix.app.tracking.dom.MyRaceTutorialScreen

/**
 * One page of the "my race" tutorial (pager of [TutorialFragment]): the header image, the screen's header and content
 * (filled with the runner's values named in argsFromApi*), a button for the screen's action (energy settings, a link,
 * the audio experience download, push settings) and the forward button, which ends the tutorial on the last page.
 */
class TutorialPagerFragment : Fragment() {

    private var _binding: FragmentTutorialPageBinding? = null

    // This property is only valid between onCreateView and onDestroyView.
    private val binding get() = _binding!!

    /**
     * Activity-scoped, so every page reads the same screens, login and i18n strings.
     */
    private val viewModel: MeetingViewModel by activityViewModels()
    /**
     * Fragment-scoped, so each page keeps its own download state and file count.
     */
    private val audioExperienceViewModel: AudioExperienceDialogViewModel by viewModels()

    private val meetingActivity: MeetingActivity
        get() = requireActivity() as MeetingActivity

    companion object {
        /**
         * The position travels in the arguments Bundle, which the system restores when it
         * re-creates the fragment.
         */
        private const val KEY_POSITION = "position"

        fun newInstance(position: Int) = TutorialPagerFragment().apply {
            arguments = Bundle().apply { putInt(KEY_POSITION, position) }
        }
    }

    private fun formatText(key: String?, argsFromApi: List<String>?, result: SplitResultData?): String {
        // Each name in argsFromApi is read from the split result, with "" as the default. A null
        // result gives "" for every name, and a null list gives no arguments. For example,
        // ["firstname"] yields one argument, the runner's first name.
        val args = argsFromApi.orEmpty().map { result?.extractStringByReflection(it, "") ?: "" }
        return AppUtils.formatString(viewModel.getI18nString(key, ""), null, *args.toTypedArray())
    }

    private fun initOptionsButton(screen: MyRaceTutorialScreen, module: TrackingModule) {
        val button = binding.tutorialOptionsButton
        // Only the first non-null action in this order is used. A screen that sets energy settings
        // and a link gets just the energy settings button, and a screen with no action hides the
        // button.
        when {
            screen.actionEnergySettings != null -> {
                button.text = viewModel.getI18nString(screen.actionEnergySettings)
                button.setOnClickListener { startActivity(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)) }
            }
            screen.actionLink != null -> {
                button.text = viewModel.getI18nString(screen.actionLink)
                button.setOnClickListener {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(viewModel.getI18nString(screen.actionLinkUrl))))
                }
            }
            screen.actionDownloadAudioExperience != null -> {
                // Empty when the module has no content or no audio files.
                val audioFiles = module.content?.audioExperience.orEmpty()
                button.text = viewModel.getI18nString(screen.actionDownloadAudioExperience)
                button.setOnClickListener {
                    // Disabled on the first click so the download does not start twice; nothing
                    // here enables it again.
                    button.isEnabled = false
                    viewModel.setAudioExperience(true)
                    audioExperienceViewModel.downloadFiles(
                        audioFiles, requireContext().getExternalFilesDir(Environment.DIRECTORY_MUSIC)!!, viewModel.meetingId!!
                    )
                }
                // Tied to the view's lifecycle, so the observation ends with onDestroyView.
                audioExperienceViewModel.numberOfLocalFiles.observe(viewLifecycleOwner) { localFiles ->
                    if (localFiles.isNotEmpty() && audioFiles.isNotEmpty()) {
                        binding.tutorialDownloadProgressTextView.visibility = View.VISIBLE
                        // Integer percentage: 3 local files of 8 give 300 / 8 = 37 %. The
                        // isNotEmpty check on audioFiles keeps the divisor from being zero.
                        binding.tutorialDownloadProgressTextView.text = "${100 * localFiles.size / audioFiles.size} %"
                    }
                }
            }
            screen.actionPushSettings != null -> {
                // Falls back to the default push settings text when the screen's key has no
                // string.
                button.text = viewModel.getI18nString(screen.actionPushSettings, viewModel.getI18nString(I18N.Key.TRACKING_TUTORIAL_PUSH_SETTINGS))
                button.setOnClickListener { meetingActivity.showParticipantPushDialog(true) }
            }
            else -> button.visibility = View.GONE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentTutorialPageBinding.inflate(inflater, container, false)
        // Stays hidden until the download observer reports at least one local file.
        binding.tutorialDownloadProgressTextView.visibility = View.GONE

        val position = requireArguments().getInt(KEY_POSITION)
        val screens = viewModel.tutorialScreenList.orEmpty()
        // An out-of-range position gives null here, so the page stays empty.
        val screen = screens.getOrNull(position) ?: return binding.root
        val module = meetingActivity.meetingConfig?.trackingModule ?: return binding.root
        // May be null, in which case formatText fills every argument with "".
        val result = viewModel.getLatestSplitResult(viewModel.loginId)

        binding.tutorialTopSection.setBackgroundColor(module.getColor(26, Color.LTGRAY))
        binding.tutorialImageView.load(module.getFinalImageUrl(TrackingModule.ASSET_IMG_HEADER_TUTORIAL))
        binding.tutorialHeaderTextView.setTextColor(module.getColor(22, Color.BLACK))
        binding.tutorialHeaderTextView.text = formatText(screen.textHeader, screen.argsFromApiHeader, result)
        binding.tutorialContentTextView.setTextColor(module.getColor(23, Color.DKGRAY))
        binding.tutorialContentTextView.text = formatText(screen.textContent, screen.argsFromApiContent, result)
        initOptionsButton(screen, module)

        // True when the position is the list's last index; with a single screen, page 0 is both
        // first and last.
        val lastPage = position == screens.size - 1
        binding.tutorialForwardButton.text =
            viewModel.getI18nString(if (lastPage) I18N.Key.TRACKING_TUTORIAL_END else I18N.Key.TRACKING_TUTORIAL_NEXT)
        // The else branch casts parentFragment, so the page must be hosted inside
        // TutorialFragment.
        binding.tutorialForwardButton.setOnClickListener {
            if (lastPage) {
                viewModel.disableTrackingTutorial()
                meetingActivity.navigateTo("tracking", true, true)
            } else {
                (parentFragment as TutorialFragment).showNextPage()
            }
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, binding throws until the next onCreateView.
        _binding = null
    }
}
