package de.cyverix.app.selfie

import de.cyverix.app.common.MeetingBaseActivity

/**
 * Photo sharing: camera with the overlay frames of the SelfieModule (extra intent_key_module_name).
 * Started from MeetingActivity; the selfie area fills in the screen.
 */
class SelfieActivity : MeetingBaseActivity()
