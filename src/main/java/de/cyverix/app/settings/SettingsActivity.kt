package de.cyverix.app.settings

import androidx.lifecycle.lifecycleScope
import de.cyverix.app.common.dom.MeetingConfig
import de.cyverix.app.common.dom.ScreenSettings
import kotlinx.coroutines.launch

class SettingsActivity {

    private fun initPushNotificationConfig(meetingIds: MutableSet<String>, module: ScreenSettings, meetingConfigMap: Map<String, MeetingConfig>) {
        lifecycleScope.launch(block = SettingsActivityInitPushNotificationConfigClosure2(meetingIds, this, module, meetingConfigMap))
    }
}
