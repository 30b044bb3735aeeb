/*
 * Holds the settings of a news module as Gson reads them from JSON, and extends MeetingModule.
 * Each constructor parameter maps one JSON key to one field. Nullable Booleans stay null when
 * their key is absent. The non-null fields fall back to their defaults, because every parameter
 * has a default, so Kotlin gives the class a no-arg constructor that Gson can call. The companion
 * object holds the type key, a block of integer color slots and the accepted string values for the
 * two style fields.
 */
package de.cyverix.app.common.dom.modules

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import de.cyverix.app.common.dom.Intervals
import de.cyverix.app.common.dom.NewsCategory

/**
 * Two Kotlin names differ from their keys: homeScreenStyle reads homescreenStyle and
 * showDetailsScreenImage reads showDetailScreenImage, so renaming a property must keep its
 * SerializedName value.
 */
@Suppress("PropertyName", "unused")
data class NewsModule(
        @SerializedName(value = "newsCategories")
        @Expose
        val newsCategories: List<NewsCategory>? = null,
        @SerializedName(value = "pushEnabled")
        @Expose
        val pushEnabled: Boolean? = null,
        @SerializedName(value = "showLoadingIndicator")
        @Expose
        val showLoadingIndicator: Boolean? = null,
        @SerializedName(value = "showDetailScreen")
        @Expose
        val showDetailScreen: Boolean? = null,
        @SerializedName(value = "showDateTime")
        @Expose
        val showDateTime: Boolean? = null,
        @SerializedName(value = "groupDateTime")
        @Expose
        val groupDateTime: Boolean? = null,
        @SerializedName(value = "intervals")
        @Expose
        val intervals: Intervals = Intervals(),
        @SerializedName(value = "followLink")
        @Expose
        val followLink: Boolean? = null,
        @SerializedName(value = "catNavBarStyle")
        @Expose
        val catNavBarStyle: String = CATEGORY_TOOLBAR_STYLE_NONE,
        @SerializedName(value = "participantPushEnabled")
        @Expose
        val participantPushEnabled: Boolean? = null,
        @SerializedName(value = "skipListIfSingleItem")
        @Expose
        val skipListIfSingleItem: Boolean = false,
        @SerializedName(value = "homescreenStyle")
        @Expose
        val homeScreenStyle: String = HOME_SCREEN_STYLE_IMAGE,
        @SerializedName(value = "homescreenHScrollTileWidthRel")
        @Expose
        val homeScreenHScrollTileWidthRel: Double = .4,
        @SerializedName(value = "showDetailScreenImage")
        @Expose
        val showDetailsScreenImage: Boolean = true

) : MeetingModule() {

    companion object {
        const val TYPE = "news"

        /**
         * Color slot indices run from 0 to 22 with no gaps or repeats across the groups below, and
         * a new slot that reused a number would collide with an existing one.
         */
        const val COLOR_EVENT_DETAIL_TILE_BACKGROUND = 0
        const val COLOR_EVENT_DETAIL_TILE_FONT = 1
        const val COLOR_EVENT_DETAIL_TILE_SHADOW = 2

        const val COLOR_MAIN_BACKGROUND = 3
        const val COLOR_MAIN_TEXT = 4
        const val COLOR_MAIN_TABLE_ROW_BACKGROUND = 5
        const val COLOR_MAIN_TABLE_ROW_BORDER = 6
        const val COLOR_MAIN_IMAGE_ROW_BACKGROUND = 7
        const val COLOR_MAIN_CATEGORY_HEADLINE_BACKGROUND = 8
        const val COLOR_MAIN_CATEGORY_HEADLINE_TEXT = 9

        const val COLOR_TOOLBAR_SHADOW = 10
        const val COLOR_TOOLBAR_BACKGROUND = 11
        const val COLOR_TOOLBAR_ITEMS = 12

        const val COLOR_TITLE_FONT_COLOR = 13

        const val COLOR_MAIN_ITEM_DATE_LABEL_BACKGROUND = 14
        const val COLOR_MAIN_ITEM_DATE_LABEL_TEXT = 15

        const val COLOR_CATEGORY_TOOLBAR_BACKGROUND = 16
        const val COLOR_CATEGORY_TOOLBAR_ITEM_BACKGROUND_ACTIVE = 17
        const val COLOR_CATEGORY_TOOLBAR_ITEM_BACKGROUND_INACTIVE = 18
        const val COLOR_CATEGORY_TOOLBAR_ITEM_BORDER_ACTIVE = 19
        const val COLOR_CATEGORY_TOOLBAR_ITEM_BORDER_INACTIVE = 20
        const val COLOR_CATEGORY_TOOLBAR_ITEM_TEXT_ACTIVE = 21
        const val COLOR_CATEGORY_TOOLBAR_ITEM_TEXT_INACTIVE = 22

        /**
         * Values for catNavBarStyle, which defaults to none; the field is a plain String, so any
         * other value from JSON is kept unchanged.
         */
        const val CATEGORY_TOOLBAR_STYLE_NONE = "none"
        const val CATEGORY_TOOLBAR_STYLE_ANCHORS = "anchors"

        /**
         * Values for homeScreenStyle, which defaults to image; homeScreenHScrollTileWidthRel
         * defaults to 0.4 when its key is missing.
         */
        const val HOME_SCREEN_STYLE_IMAGE = "image"
        const val HOME_SCREEN_STYLE_ITEM_H_SCROLL = "itemHScroll"

        // settings for global config:
        const val GLOBAL_CONFIG_SCREEN_ABOUT_MODULE = "screenAbout"
    }
}
