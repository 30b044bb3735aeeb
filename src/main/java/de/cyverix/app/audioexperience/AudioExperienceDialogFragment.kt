/*
 * Shows a bottom sheet where the user turns the meeting's audio experience on or off and downloads
 * its audio files into a per-meeting folder under the app's external music directory. onCreateView
 * inflates the binding and asks the dialog view model to check which files already exist. It then
 * calls initTheme, which styles the views, sets texts and button states, and ends by calling
 * subscribeUi. The observers in subscribeUi keep the progress, the button states and cancelability
 * in step with the local-file list and the enabled flag. While the feature is on and files are
 * still missing, the close button and cancel-dismissal stay blocked.
 */
package de.cyverix.app.audioexperience

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import de.cyverix.app.R
import de.cyverix.app.common.AppUtils
import de.cyverix.app.common.MeetingActivity
import de.cyverix.app.common.MeetingViewModel
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.common.dom.modules.TrackingModule
import de.cyverix.app.databinding.FragmentAudioexperienceSettingsBinding
import de.cyverix.app.tracking.dom.AudioExperience
import java.io.File
import org.apache.commons.io.FilenameUtils

/**
 * Bottom sheet dialog for enabling and downloading audio experience files
 */
class AudioExperienceDialogFragment : BottomSheetDialogFragment() {
    /**
     * Both view models are created with this fragment as their owner, so this MeetingViewModel is
     * scoped to the dialog, not to the hosting activity.
     */
    private val viewModel: MeetingViewModel by viewModels()
    private val dialogViewModel: AudioExperienceDialogViewModel by viewModels()

    private var _binding: FragmentAudioexperienceSettingsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    /**
     * Null before the fragment is attached; once attached, the cast requires the host context to
     * be a MeetingActivity.
     */
    private val meetingActivity: MeetingActivity? get() = context as MeetingActivity?

    private val module: TrackingModule? get() = meetingActivity?.meetingConfig?.trackingModule

    // Checks if all audio experience files have been downloaded
    private fun allFilesDownloaded(): Boolean {
        // Compares the observed local-file count with the total number of configured entries,
        // duplicates included, so 3 local of 3 entries gives true. Reading numberOfLocalFiles
        // requires it to already hold a value, otherwise the !! throws.
        return if (module?.content?.audioExperience != null) dialogViewModel.numberOfLocalFiles.value!!.size == module?.content?.audioExperience!!.size else {
            false
        }
    }

    // Returns if file has already been saved locally (on the device), by checking if a file with the same name and
    // same amount of bytes already exists
    private fun fileIsAvailableLocal(audioExperience: AudioExperience): Boolean {
        // The file name is the last segment of the link, and the path is <music
        // dir>/<meetingId>/<name>, matching where downloads are expected to land.
        val fileName = FilenameUtils.getName(audioExperience.link)
        val appDir = requireContext().getExternalFilesDir(Environment.DIRECTORY_MUSIC)
        val path = "${appDir!!.path}/${viewModel.meetingId}/$fileName"
        val file = File(path)
        if (file.exists()) {
            // A length that differs from the declared size, such as a partial download, deletes
            // the file so it counts as missing and is fetched again. A null size never matches, so
            // such a file is always deleted.
            if (file.length() == audioExperience.size?.toLong()) {
                return true
            } else {
                file.delete()
            }
        }
        return false
    }

    // Calculates the human-readable download size of all distinct audio files
    private fun getDownloadSize(): String {
        var downloadSize = 0L
        module?.content?.audioExperience?.let { experiences ->
            val audioExperience = mutableListOf<AudioExperience>()
            // Entries are de-duplicated by link, so the size of a shared file is counted once. For
            // example, two entries with the same 1000-byte link plus one 500-byte entry give 1500.
            // A null size on a kept entry makes the !! below throw.
            HashSet<String?>().let {
                for (value in experiences) {
                    if (it.add(value.link)) {
                        audioExperience.add(value)
                    }
                }
            }

            for (exp in audioExperience) {
                downloadSize += exp.size!!
            }
        }
        return AppUtils.humanReadableByteCountBin(downloadSize)
    }

    // Converts current number of local files into a percentage of all audio files which should be downloaded
    private fun getProgress(local: Int): Int {
        // Computes 100 divided by the entry count, times local, truncated. With 3 entries and 2
        // local files, 33.33 × 2 = 66.67 becomes 66. It throws if the module or its list is null.
        return (100 / module?.content?.audioExperience?.size!!.toDouble() * local).toInt()
    }

    // Checks all files if they are already existent on the device
    private fun getSearchLocalFiles(): Int {
        // Each entry is checked separately, so entries that share a link each add to the count.
        // Because fileIsAvailableLocal deletes files of the wrong size, this scan can also remove
        // files.
        var localFileCount = 0
        module?.content?.audioExperience?.let { it ->
            for (exp in it) {
                if (fileIsAvailableLocal(exp)) {
                    ++localFileCount
                }
            }
        }
        return localFileCount
    }

    // Styles the view and contained elements
    private fun initTheme() {
        // Without home-screen config the method returns before anything is styled, and subscribeUi
        // is then never called, so no observers are registered.
        val screenHome = meetingActivity?.meetingConfig?.global?.screenHome ?: return

        // set background
        binding.root.setBackgroundColor(screenHome.getColor(3, Color.LTGRAY))
        dialog?.window?.setNavigationBarColor(meetingActivity?.globalConfig!!.getColor(19, Color.BLACK))

        // Colored parts with lower emphasis:
        binding.pushCategoryList.setBackgroundColor(
            screenHome.getColor(
                4,
                Color.WHITE
            )
        )

        // title
        binding.pushSettingsTitle.text =
            viewModel.getI18nString(I18N.Key.TRACKING_AUDIOEXP_SETTINGS_TITLE)
        binding.pushSettingsTitle.setTextColor(
            screenHome.getColor(
                5,
                Color.BLACK
            )
        )
        // explanation text
        binding.text.text =
            viewModel.getI18nString(I18N.Key.TRACKING_AUDIOEXP_SETTINGS_TEXT)
        binding.text.setTextColor(
            screenHome.getColor(
                6,
                Color.LTGRAY
            )
        )
        // set progress text and bar
        binding.downloadProgressText.text = "${getProgress(getSearchLocalFiles())} %"
        binding.downloadBar.progress = getProgress(getSearchLocalFiles())
        binding.downloadBar.setTrackColor(screenHome.getColor(14, Color.LTGRAY))

        // full round buttons / text button
        val backgroundColor = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_enabled)
            ),
            intArrayOf(
                screenHome.getColor(
                    10,
                    Color.WHITE
                ),
                Color.TRANSPARENT
            )
        )
        val borderColor = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_enabled)
            ),
            intArrayOf(
                screenHome.getColor(
                    11,
                    Color.BLACK
                ),
                Color.LTGRAY
            )
        )
        val labelColor = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_enabled)
            ),
            intArrayOf(
                screenHome.getColor(
                    12,
                    Color.BLACK
                ), Color.LTGRAY
            )
        )
        with(binding.downloadButton) {
            backgroundTintList = backgroundColor
            strokeColor = borderColor
            setTextColor(labelColor)
            // set text
            text =
                viewModel.getI18nString(I18N.Key.TRACKING_AUDIOEXP_BUTTON_DOWNLOAD).replace("%@", getDownloadSize())
            // A missing meetingPrefs counts as off, which leaves the download button disabled
            // until the switch is turned on.
            isEnabled = viewModel.meetingPrefs?.audioExperienceEnabled == true
            setOnClickListener { onDownloadClick(this) }
        }
        with(binding.closeButton) {
            backgroundTintList = backgroundColor
            strokeColor = borderColor
            setTextColor(labelColor)
            // set text
            text =
                viewModel.getI18nString(I18N.Key.TRACKING_AUDIOEXP_CLOSE)
            setOnClickListener { onCloseClick(this) }
        }
        // check if all files are already downloaded
        if (viewModel.meetingPrefs?.audioExperienceEnabled == true) {
            binding.closeButton.isEnabled = allFilesDownloaded()
            binding.downloadButton.isEnabled = !allFilesDownloaded()
            isCancelable = allFilesDownloaded()
            if (allFilesDownloaded()) {
                binding.downloadButton.text =
                    viewModel.getI18nString(I18N.Key.TRACKING_AUDIOEXP_BUTTON_FINISHED)
            }
        }

        // set switch colors
        binding.switchAudioExperience.text =
            viewModel.getI18nString(I18N.Key.TRACKING_AUDIOEXP_LABEL_SWITCH)
        binding.switchAudioExperience.setTextColor(screenHome.getColor(5, Color.BLACK))
        binding.switchAudioExperience.isChecked = viewModel.meetingPrefs?.audioExperienceEnabled == true
        // The listener is attached after isChecked is set, so setting the initial state does not
        // trigger onAudioExperienceToggled.
        binding.switchAudioExperience.setOnCheckedChangeListener { buttonView, isChecked ->
            onAudioExperienceToggled(buttonView, isChecked)
        }
        binding.downloadProgressText.setTextColor(screenHome.getColor(6, Color.GRAY))

        // init observers and viewModel
        subscribeUi()
    }

    // Observe viewModel variables
    private fun subscribeUi() {
        // Runs on every new local-file list. It recomputes the percentage from the list size and
        // unlocks closing once the count reaches the entry total.
        dialogViewModel.numberOfLocalFiles.observe(this) { localFiles ->
            binding.downloadProgressText.text = "${getProgress(localFiles.size)} %"
            binding.downloadBar.progress = getProgress(localFiles.size)
            binding.closeButton.isEnabled = allFilesDownloaded()
            isCancelable = allFilesDownloaded()
            if (allFilesDownloaded()) {
                binding.downloadButton.text =
                    viewModel.getI18nString(I18N.Key.TRACKING_AUDIOEXP_BUTTON_FINISHED)
                binding.loadingIndicator.visibility = View.GONE
            }
            // audio experience is switched off: reset the download button and remove local files
            if (!binding.switchAudioExperience.isChecked) {
                binding.downloadButton.text =
                    viewModel.getI18nString(I18N.Key.TRACKING_AUDIOEXP_BUTTON_DOWNLOAD).replace("%@", getDownloadSize())
                binding.closeButton.isEnabled = true
                binding.downloadButton.isEnabled = false
                isCancelable = true
                if (localFiles.size > 0) {
                    requireContext().getExternalFilesDir(Environment.DIRECTORY_MUSIC)?.let {
                        dialogViewModel.deleteLocalFiles(it, viewModel.meetingId)
                    }
                }
            }
        }
        // Fires when onAudioExperienceToggled sets the value, so setAudioExperience runs here as
        // well as in the listener. Turning the feature off deletes the meeting's files and unlocks
        // closing. Turning it on locks closing until all files are present.
        dialogViewModel.isAudioExperienceEnabled.observe(this) { isEnabled ->
            viewModel.setAudioExperience(isEnabled)
            binding.downloadButton.isEnabled = isEnabled
            if (!isEnabled) {
                requireContext().getExternalFilesDir(Environment.DIRECTORY_MUSIC)?.let {
                    dialogViewModel.deleteLocalFiles(it, viewModel.meetingId)
                }
                binding.downloadButton.text =
                    viewModel.getI18nString(I18N.Key.TRACKING_AUDIOEXP_BUTTON_DOWNLOAD).replace("%@", getDownloadSize())
                binding.closeButton.isEnabled = true
                binding.loadingIndicator.visibility = View.GONE
                isCancelable = true
            } else {
                binding.closeButton.isEnabled = allFilesDownloaded()
                isCancelable = allFilesDownloaded()
            }
        }
    }

    // Overwrite theme for bottom sheet fragment
    override fun getTheme() = R.style.Theme_MikaBottomSheetDialog

    // Inflates the view of the fragment
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = FragmentAudioexperienceSettingsBinding.inflate(
            inflater,
            container,
            false
        )
        // Check for already existing local files
        if (module != null && viewModel.meetingId != null) {
            dialogViewModel.checkCurrentLocalFiles(
                module?.content?.audioExperience!!,
                requireContext().getExternalFilesDir(Environment.DIRECTORY_MUSIC)!!,
                viewModel.meetingId!!
            )
        }
        initTheme()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    // Download button click
    private fun onDownloadClick(view: View) {
        // Locks the button and shows the loading indicator before starting. Only entries without a
        // matching local file are passed on, and the filtering itself deletes files of the wrong
        // size.
        view.apply {
            binding.downloadButton.text =
                viewModel.getI18nString(I18N.Key.TRACKING_AUDIOEXP_BUTTON_IN_PROGRESS)
            binding.downloadButton.isEnabled = false
            binding.loadingIndicator.visibility = View.VISIBLE
            val filesToDownload =
                module?.content?.audioExperience!!.filterNot { fileIsAvailableLocal(it) }
            requireContext().getExternalFilesDir(Environment.DIRECTORY_MUSIC)?.let {
                if (viewModel.meetingId != null) {
                    dialogViewModel.downloadFiles(
                        filesToDownload,
                        it,
                        viewModel.meetingId!!
                    )
                }
            }
        }
    }

    // Close/done button click
    private fun onCloseClick(view: View) {
        // Reachable only while the close button is enabled, which requires either the feature
        // being off or all files being downloaded.
        dismiss()
    }

    // Listener for the switch, which toggles download of audios
    private fun onAudioExperienceToggled(buttonView: CompoundButton, isChecked: Boolean) {
        // Setting this value notifies the isAudioExperienceEnabled observer in subscribeUi, which
        // updates the buttons and deletes files when the value is false.
        dialogViewModel.isAudioExperienceEnabled.value = isChecked
        viewModel.setAudioExperience(isChecked)
    }
}
