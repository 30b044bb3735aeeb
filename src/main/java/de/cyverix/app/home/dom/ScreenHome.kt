/*
 * Maps the home screen configuration from JSON with Gson. It holds background images with an
 * ordering flag, status bar and scrolling flags, title texts, countdown tiles stored by string
 * key, and assets and colors exposed through AssetGetter and ColorGetter. Every property has a
 * default, so a missing key leaves that default in place. The companion constants are the
 * asset-map keys and color-list indices used to look these values up.
 */
package de.cyverix.app.home.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import de.cyverix.app.common.dom.AssetGetter
import de.cyverix.app.common.dom.ColorGetter

import java.io.Serializable

/**
 * pushSettingsTooltip is an Int that defaults to 0. bgImagesRandomOrder and enableVerticalBounce
 * default to true, while the other Boolean flags default to false.
 */
data class ScreenHome(
    @SerializedName("pushSettingsTooltip")
    @Expose
    val pushSettingsTooltip: Int = 0,
    @SerializedName("bgImages") @Expose
    val bgImages: List<HomeScreenBackgroundImage>? = null,
    @SerializedName("bgImagesRandomOrder") @Expose
    val bgImagesRandomOrder: Boolean = true,
    @SerializedName("lightStatusbar") @Expose
    val lightStatusBar: Boolean = false,
    @SerializedName("captionTile") @Expose
    val captionTile: String? = null,
    @SerializedName("title") @Expose
    val title: String? = null,
    @SerializedName("scrollBottomUp") @Expose
    val scrollBottomUp: Boolean = false,
    @SerializedName("enableVerticalBounce") @Expose
    val enableVerticalBounce: Boolean = true,
    @SerializedName("content") @Expose
    val content: Map<String, HomeScreenCountDown>? = null,
    @SerializedName("assets") @Expose
    override val assets: Map<String, String>? = null,
    @SerializedName("colors") @Expose
    override val colors: List<String>? = null
) : Serializable, AssetGetter,
    ColorGetter {
    companion object {
        /**
         * Keys into the assets map. The header, background, push icon and badge icon variants each
         * have their own key.
         */
        const val ASSET_IMG_HEADER = "imgHeader"
        const val ASSET_IMG_HEADER_X = "imgHeaderX"
        const val ASSET_IMG_BACKGROUND = "imgBackground"
        const val ASSET_IMG_ICON_NO_PUSH = "imgIconNoPush"
        const val ASSET_IMG_ICON_PUSH = "imgIconPush"
        const val ASSET_IMG_ICON_NO_PUSH_BADGE = "imgIconNoPushBadge"
        const val ASSET_IMG_ICON_PUSH_BADGE = "imgIconPushBadge"
        const val ASSET_IMG_MENU_ICON = "imgMenuIcon"
        /**
         * Indices into colors, running from 0 to 16 with no gaps, so a colors list needs 17
         * entries to cover every constant.
         */
        const val COLOR_BACKGROUND = 0
        const val COLOR_TOOLBAR_ITEMS = 1
        const val COLOR_TITLE_TEXT = 2
        const val COLOR_PUSH_SETTINGS_BACKGROUND = 3
        const val COLOR_PUSH_SETTINGS_ITEM_BACKGROUND = 4
        const val COLOR_PUSH_SETTINGS_TEXT_PRIMARY = 5
        const val COLOR_PUSH_SETTINGS_TEXT_SECONDARY = 6
        const val COLOR_PUSH_SETTINGS_OVERLAY_BACKGROUND = 7
        const val COLOR_TOOLBAR_SHADOW = 8
        const val COLOR_TOOLBAR_BACKGROUND = 9
        const val COLOR_PUSH_SETTINGS_BUTTON_BACKGROUND = 10
        const val COLOR_PUSH_SETTINGS_BUTTON_BORDER = 11
        const val COLOR_PUSH_SETTINGS_BUTTON_TEXT = 12
        const val COLOR_SETTINGS_PROGRESS_BAR_PROGRESS = 13
        const val COLOR_SETTINGS_PROGRESS_BAR_TRACK = 14
        const val COLOR_PUSH_SETTINGS_TOOLTIP_BACKGROUND = 15
        const val COLOR_PUSH_SETTINGS_TOOLTIP_TEXT = 16
        /**
         * Unlike the asset keys above, this value starts with an underscore rather than "img".
         */
        const val SHOW_MEETING_NAME_FLAG = "_meetingname"
    }
}
