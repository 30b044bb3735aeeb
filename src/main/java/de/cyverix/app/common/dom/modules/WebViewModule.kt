package de.cyverix.app.common.dom.modules

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A type of MeetingModule whose link is read from JSON.
 * Allows the app user to open a link in a web view within
 * the app.
 *
 * @see`MeetingModule`
 */
data class WebViewModule(
    @Expose @SerializedName("link") var link: String? = null
) : MeetingModule() {

    companion object {
        /**
         * NAME and TYPE hold the same string.
         */
        const val NAME = "webview"
        const val TYPE = "webview"
        const val COLOR_EVENT_DETAIL_TILE_BACKGROUND = 0
        const val COLOR_EVENT_DETAIL_TILE_FONT = 1
        const val COLOR_EVENT_DETAIL_TILE_SHADOW = 2
        const val COLOR_TOOLBAR_BACKGROUND = 4
        const val COLOR_TOOLBAR_ITEM = 5
        /**
         * Declared out of order: the shadow takes 3, and the values 0 to 7 are each used once.
         */
        const val COLOR_TOOLBAR_SHADOW = 3
        const val COLOR_TITLE_FONT = 6
        const val COLOR_MAIN_BACKGROUND = 7
    }
}
