package de.cyverix.app.common.dom.modules

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A type of MeetingModule whose link is read from JSON.
 * Allows the app user to access a social media link.
 *
 * @see`MeetingModule`
 */
data class SocialModule(@Expose @SerializedName("link") val link: String? = null) :
    MeetingModule() {

    /**
     * The three tile color constants hold the same values, 0 to 2, as in TextModule and
     * WebViewModule.
     */
    companion object {
        const val TYPE = "social"
        const val COLOR_EVENT_DETAIL_TILE_BACKGROUND = 0
        const val COLOR_EVENT_DETAIL_TILE_FONT = 1
        const val COLOR_EVENT_DETAIL_TILE_SHADOW = 2
    }
}
