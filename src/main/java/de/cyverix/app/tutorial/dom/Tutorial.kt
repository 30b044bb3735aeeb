/*
 * Gson-mapped tutorial definition: status bar style, page indicator mode, optional screens,
 * required button options and a colour list exposed through ColorGetter. TutorialViewModel looks
 * it up by KEY_FIRST_LAUNCH and filters its screens in place, which is why screens is a var.
 */
package de.cyverix.app.tutorial.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import de.cyverix.app.common.dom.ButtonOptions
import de.cyverix.app.common.dom.ColorGetter
import java.io.Serializable

data class Tutorial(
        // optionally define status bar text color
        @Expose
        @SerializedName("lightStatusbar")
        val lightStatusBar: Boolean = false,
        // indicator "none" or "numeric"
        @Expose
        @SerializedName("pageIndicator")
        val pageIndicator: String = PAGE_INDICATOR_NONE,
        // optional list of screens
        @Expose
        @SerializedName("screens")
        var screens: List<TutorialScreen>? = null,
        @Expose
        @SerializedName("buttonOptions")
        val buttonOptions: ButtonOptions,
        override
        @Expose
        @SerializedName("colors")
        val colors: List<String>? = null
) : Serializable, ColorGetter {

    companion object {
        /**
         * Key in the global tutorials map read by TutorialViewModel.
         */
        const val KEY_FIRST_LAUNCH = "_firstlaunch"
        /**
         * Accepted values for pageIndicator; the default is none.
         */
        const val PAGE_INDICATOR_NONE = "none"
        const val PAGE_INDICATOR_NUMERIC = "numeric"

        /**
         * Indices into colors by role: header background and text at 0 and 1, content at 2 and 3,
         * footer at 4 and 5.
         */
        const val COLOR_BACKGROUND_HEADER = 0
        const val COLOR_TEXT_HEADER = 1
        const val COLOR_BACKGROUND_CONTENT = 2
        const val COLOR_TEXT_CONTENT = 3
        const val COLOR_BACKGROUND_FOOTER = 4
        const val COLOR_TEXT_FOOTER = 5
    }

}
