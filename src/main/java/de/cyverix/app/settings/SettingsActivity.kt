/*
 * Settings screen whose view binding is created lazily and whose push-notification list is built
 * by a coroutine closure that receives this activity. The closure reads the binding and calls back
 * into showFragment when a meeting row is tapped.
 */
package de.cyverix.app.settings

import androidx.lifecycle.lifecycleScope
import de.cyverix.app.common.BaseActivity
import de.cyverix.app.common.dialogfragments.PushSettingsDialogFragment
import de.cyverix.app.common.dom.MeetingConfig
import de.cyverix.app.common.dom.ScreenSettings
import de.cyverix.app.databinding.ActivitySettingsBinding
import kotlinx.coroutines.launch

class SettingsActivity : BaseActivity() {

    /**
     * Inflated on first access; internal so the closure can reach its views.
     */
    internal val binding by lazy { ActivitySettingsBinding.inflate(layoutInflater) }

    private fun initPushNotificationConfig(meetingIds: MutableSet<String>, module: ScreenSettings, meetingConfigMap: Map<String, MeetingConfig>) {
        lifecycleScope.launch(block = SettingsActivityInitPushNotificationConfigClosure2(meetingIds, this, module, meetingConfigMap))
    }

    /** the push settings of the meeting */
    fun showFragment(meetingId: String) {
        // If newInstance returns null, no dialog is shown.
        PushSettingsDialogFragment.newInstance(this, meetingId)?.show(supportFragmentManager, "push_settings")
    }
}
