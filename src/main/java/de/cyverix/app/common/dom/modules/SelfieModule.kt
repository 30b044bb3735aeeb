/*
 * Configures the photo-sharing module, a MeetingModule subtype that Gson fills from JSON: whether
 * photos are uploaded, which overlays are offered and the upload bucket name. uploadPhotos stays
 * null when its key is missing, so a reader cannot treat absence as false. uploadPhotos and
 * overlays are var, so they can be replaced after parsing.
 */
package de.cyverix.app.common.dom.modules

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import de.cyverix.app.common.dom.photosharingconfig.Overlay

data class SelfieModule(
        @SerializedName("uploadPhotos")
        @Expose
        var uploadPhotos: Boolean? = null,

        @SerializedName("overlays")
        @Expose
        var overlays: List<Overlay> = listOf(),

        @SerializedName("uploadBucket")
        @Expose
        val uploadBucket: String = "example-upload-bucket"
) : MeetingModule() {
    companion object {
        // attributes names
        const val TYPE = "photosharing"
        const val NAME = "selfie"
        // Colors
        const val COLOR_EVENTDETAIL_TILE_BACKGROUND = 0
        const val COLOR_EVENTDETAIL_TILE_FONT = 1
        const val COLOR_EVENTDETAIL_TILE_SHADOW = 2
        const val COLOR_MAIN_BACKGROUND = 3
        const val COLOR_TOOLBAR_SHADOW = 4
        const val COLOR_TOOLBAR_BACKGROUND = 5
        const val COLOR_TOOLBAR_ITEM = 6
        const val COLOR_TITLE_FONT = 7
        const val COLOR_CAROUSEL_BACKGROUND = 8
        const val COLOR_CAROUSEL_BORDER_ACTIVE = 9
        const val COLOR_CAROUSEL_BORDER_INACTIVE = 10
        const val COLOR_CAROUSEL_FONT = 11
        const val COLOR_HELP_BACKGROUND = 12
        const val COLOR_HELP_COLOR = 13
        const val COLOR_BUTTON_BACKGROUND = 14
        const val COLOR_BUTTON_BORDER = 15
        const val COLOR_BUTTON_FONT = 16
        const val COLOR_CAMERA_CONTROL_ITEMS = 17
        const val COLOR_MAIN_BACKGROUND_SHARE = 18
        const val COLOR_CAROUSEL_BACKGROUND_SHARE = 19
        const val COLOR_CAROUSEL_FONT_SHARE = 20
        /**
         * Positions 21 and 22 have no constant, so the share button colours sit at 23 to 25, and a
         * colour list must hold entries through index 25 for all of them to be found.
         */
        const val COLOR_BUTTON_BACKGROUND_SHARE = 23
        const val COLOR_BUTTON_BORDER_SHARE = 24
        const val COLOR_BUTTON_FONT_SHARE = 25
    }
}
