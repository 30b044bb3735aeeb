package de.cyverix.app.selfie

import de.cyverix.app.common.MeetingBaseActivity

/**
 * Photo sharing: preview of the taken photo with its overlay frame. The selfie area fills in the screen.
 */
class SelfiePreviewActivity : MeetingBaseActivity()
