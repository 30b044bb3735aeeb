package de.cyverix.app.selfie

import de.cyverix.app.common.MeetingBaseActivity
import de.cyverix.app.common.dom.modules.SelfieModule

/**
 * Base of the photo sharing screens: the SelfieModule named by the extra intent_key_module_name and the logged-in
 * participant, whose id names the uploaded photo.
 */
abstract class SelfieBaseActivity : MeetingBaseActivity() {

    val module: SelfieModule
        get() = meetingConfig?.getModuleByName(moduleName) as? SelfieModule ?: SelfieModule()

    val participantId: String?
        get() = mikaApplication.meetingPrefs?.loginId
}
