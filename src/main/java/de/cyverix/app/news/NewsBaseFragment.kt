package de.cyverix.app.news

import android.graphics.Color
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import de.cyverix.app.common.AppUtils
import de.cyverix.app.common.MeetingBaseFragment
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.common.dom.modules.MeetingModule
import de.cyverix.app.common.dom.modules.NewsModule
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Base of the news screens: the news module, the RSS feed updates and the question for news pushes.
 */
open class NewsBaseFragment : MeetingBaseFragment() {

    /** the news module named by [moduleName]; "_about" is the about screen of the global config */
    val module: NewsModule?
        get() = if (moduleName == MeetingModule.MODULE_KEY_ABOUT) meetingActivity.globalConfig?.screenAbout
        else meetingActivity.meetingConfig?.getModuleByName(moduleName) as? NewsModule

    private var rssFeedJob: Job? = null

    /**
     * Loads the RSS feeds of the module now and every `intervals.updateNews` seconds while the view is started;
     * [force] restarts a running job, so the feeds are loaded again at once.
     */
    fun startRssFeedJob(force: Boolean = false) {
        if (rssFeedJob?.isActive == true && !force) return
        rssFeedJob?.cancel()
        rssFeedJob = viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                while (true) {
                    viewModel.requestRssFeeds(moduleName)
                    delay((module?.intervals?.updateNews ?: 300) * 1000L)
                }
            }
        }
    }

    /**
     * Asks once per news module with push whether its news should come as push notifications.
     */
    fun askForPushNotificationsIfNeeded() {
        val moduleName = moduleName ?: return
        if (module?.pushEnabled != true || viewModel.meetingPrefs?.newsPushes?.get(moduleName) != null) {
            return
        }
        val alertDialog = AlertDialog.Builder(requireContext())
            .setTitle(viewModel.getI18nString(I18N.Key.GENERAL_MESSAGE_HEADLINE_USE_PUSH_NEWS))
            .setMessage(
                AppUtils.formatString(
                    viewModel.getI18nString(I18N.Key.GENERAL_MESSAGE_CONTENT_USE_PUSH_NEWS),
                    viewModel.getI18nString(module?.captionTile, String.format("*** %s ***", module?.captionTile))
                )
            )
            .setPositiveButton(viewModel.getI18nString(I18N.Key.GENERAL_MESSAGE_CONFIRM_USE_PUSH_NEWS)) { _, _ ->
                meetingActivity.checkAndRequestNotificationPermission()
                viewModel.subscribeNewsPush(moduleName)
            }
            .setNegativeButton(viewModel.getI18nString(I18N.Key.GENERAL_MESSAGE_ABORT_USE_PUSH_NEWS)) { _, _ ->
                viewModel.unsubscribeNewsPush(moduleName)
            }
            .setCancelable(false)
            .show()
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK)
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK)
    }
}
