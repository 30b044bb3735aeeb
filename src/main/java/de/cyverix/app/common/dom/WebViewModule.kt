package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Represents a WebView module.
 */
data class WebViewModule(
        /**
         * The link of the content shown in the web view.
         */
        @Expose @SerializedName("link") var link: String? = null) : MeetingModule() {

    /**
     * NAME and TYPE hold the same string but are separate constants, so either can change without
     * the other. The color indices run from 0 to 7 with no gaps or repeats, and as const vals
     * their values are copied into each caller at compile time.
     */
    companion object {

        /**
         * The name of the WebView module.
         */
        const val NAME = "webview"

        /**
         * The type of the WebView module.
         */
        const val TYPE = "webview"

        /**
         * Color index of the background of the event detail tile.
         */
        const val COLOR_EVENT_DETAIL_TILE_BACKGROUND = 0

        /**
         * Color index of the font of the event detail tile.
         */
        const val COLOR_EVENT_DETAIL_TILE_FONT = 1

        /**
         * Color index of the shadow of the event detail tile.
         */
        const val COLOR_EVENT_DETAIL_TILE_SHADOW = 2

        /**
         * Color index of the toolbar shadow.
         */
        const val COLOR_TOOLBAR_SHADOW = 3

        /**
         * Color index of the toolbar background.
         */
        const val COLOR_TOOLBAR_BACKGROUND = 4

        /**
         * Color index of the items in the toolbar.
         */
        const val COLOR_TOOLBAR_ITEM = 5

        /**
         * Color index of the font of a title.
         */
        const val COLOR_TITLE_FONT = 6

        /**
         * Color index of the main background.
         */
        const val COLOR_MAIN_BACKGROUND = 7
    }
}
