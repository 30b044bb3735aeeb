/*
 * Holds tutorial state for the pager: the first-launch tutorial from the application's meeting
 * config, cut down to the screens meant for this device, plus the current page index and button
 * selections.
 */
package de.cyverix.app.tutorial

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import de.cyverix.app.MikaApplication
import de.cyverix.app.common.BaseConstants
import de.cyverix.app.tutorial.dom.Tutorial
import de.cyverix.app.tutorial.dom.TutorialScreen
import java.util.regex.Pattern

class TutorialViewModel(application: Application) : AndroidViewModel(application) {

    private val mikaApplication: MikaApplication by lazy { application as MikaApplication }

    val tutorial: Tutorial? by lazy {
        // Pattern.matches needs the regex to match the whole device string, not just part of it;
        // the filtered list is written back onto the Tutorial object taken from the config.
        mikaApplication.meetingConfig?.global?.tutorials?.get(Tutorial.KEY_FIRST_LAUNCH)?.also { tutorial ->
            // keep only screens without an Android filter or whose filter matches this device
            tutorial.screens = tutorial.screens?.filter { (it.filterAndroid.isNullOrBlank() || Pattern.matches(it.filterAndroid, BaseConstants.PARAM_DEVICE_STRING)) }
        }
    }

    var currentPageIndex = 0

    /**
     * Lazy, so it counts the filtered screens; 0 when there is no tutorial or no screens.
     */
    val pageCount: Int by lazy { tutorial?.screens?.size ?: 0 }

    var buttonSelection: Map<String, String> = mutableMapOf<String, String>()

}
