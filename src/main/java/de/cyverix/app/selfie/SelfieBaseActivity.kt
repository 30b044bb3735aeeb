package de.cyverix.app.selfie

import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.load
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

    /** the selected overlay frame of the module */
    protected var overlayIndex = 0

    /** the overlay carousel ([SliderAdapter]): the selected frame is shown in [overlayView], a tap selects another */
    protected fun initOverlays(carousel: RecyclerView, overlayView: ImageView) {
        fun select(index: Int) {
            overlayIndex = index
            overlayView.load(module.overlays.getOrNull(index)?.getOverlay())
        }
        carousel.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        carousel.adapter = SliderAdapter(module, overlayIndex) { select(it) }
        select(overlayIndex)
    }
}
