package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Configuration of the news module.
 */
data class NewsModule(

    /** When managing the items in the news channels, this list defines the available categories. */
    @Expose
    @SerializedName("newsCategories")
    val newsCategories: List<NewsCategory>? = null,

    /** Switches push notifications on or off for the full module. */
    @Expose
    @SerializedName("pushEnabled")
    val pushEnabled: Boolean? = null,

    /** Define the overall behaviour with regards to optional loading indicator. */
    @Expose
    @SerializedName("showLoadingIndicator")
    val showLoadingIndicator: Boolean? = null,

    /** Show news detail screen if set to 'true', otherwise links within the news item are
     * opened via intents. */
    @Expose
    @SerializedName("showDetailScreen")
    val showDetailScreen: Boolean? = null,

    /** Show the time (and date) of the news item. */
    @Expose
    @SerializedName("showDateTime")
    val showDateTime: Boolean? = null,

    /** Group the news items by their time as defined  by 'intervals'. */
    @Expose
    @SerializedName("groupDateTime")
    val groupDateTime: Boolean? = null,

    /** Configure the amount of interval used to calculate the group categories. */
    @Expose
    @SerializedName("intervals")
    val intervals: Intervals? = null,

    /** Whether to show news detail screen if set to 'true' or to follow the link to the external
     * web site if set to 'false' */
    @Expose
    @SerializedName("followLink")
    val followLink: Boolean? = null,

    /** the Toolbar style for the News Categories (if there are more than one).
     * Possible values are "anchors" and "none". Defaults to "none" if not set. */
    @Expose
    @SerializedName("catNavBarStyle")
    val catNavBarStyle: String = CATEGORY_TOOLBAR_STYLE_NONE,

    /** Switching push notifications to participant only. */
    @Expose
    @SerializedName("participantPushEnabled")
    val participantPushEnabled: Boolean? = null,

    /** if set, the App will skip showing the list screen, if there is only one news item and
     * create the detail screen instead.
     * Defaults to false if not set */
    @Expose
    @SerializedName("skipListIfSingleItem")
    val skipListIfSingleItem: Boolean = false

) : MeetingModule() {

    /**
     * `TYPE` names the architecture type as a plain string, so it has to match exactly the value
     * the configuration uses for this module. `CATEGORY_TOOLBAR_STYLE_NONE` is also the default of
     * `catNavBarStyle`, so changing its value changes the style of any configuration that leaves
     * out that key. The two style values are the only ones documented for that key. The `COLOR_`
     * constants are integer slots from 0 to 22, with no gaps and no repeats, and each names one
     * color of this module's scope. They are not declared in numeric order: the tile font is 1,
     * the tile background is 0 and the tile shadow is 2. From `COLOR_MAIN_BACKGROUND` on, the
     * numbers rise by one per line. A new color therefore takes 23, and reusing a number would
     * make two names point to the same slot.
     */
    companion object {
        /** Architecture type this module can be used by. */
        const val TYPE = "news"

        /** For the key 'catNavBarStyle'. */
        const val CATEGORY_TOOLBAR_STYLE_NONE = "none"

        /** For the key 'catNavBarStyle'. */
        const val CATEGORY_TOOLBAR_STYLE_ANCHORS = "anchors"

        /** Root module name that can be defined to override the default about module. */
        const val GLOBAL_CONFIG_SCREEN_ABOUT_MODULE = "screenAbout"

        /** Base font color for the event detail tiles. */
        const val COLOR_EVENT_DETAIL_TILE_FONT = 1

        /** Base background color for the event detail tiles. */
        const val COLOR_EVENT_DETAIL_TILE_BACKGROUND = 0

        /** Base shadow color for the event detail tiles. */
        const val COLOR_EVENT_DETAIL_TILE_SHADOW = 2

        /** Main background of this scope. */
        const val COLOR_MAIN_BACKGROUND = 3

        /** Color for the main text of the screen. */
        const val COLOR_MAIN_TEXT = 4

        /** Background color of a table row. */
        const val COLOR_MAIN_TABLE_ROW_BACKGROUND = 5

        /** Border color of the table row. */
        const val COLOR_MAIN_TABLE_ROW_BORDER = 6

        /** Background color of a table image row. */
        const val COLOR_MAIN_IMAGE_ROW_BACKGROUND = 7

        /** Background color of the category headline of a table row. */
        const val COLOR_MAIN_CATEGORY_HEADLINE_BACKGROUND = 8

        /** Text color of the category headline of a table row. */
        const val COLOR_MAIN_CATEGORY_HEADLINE_TEXT = 9

        /** Shadow between toolbar and main background. */
        const val COLOR_TOOLBAR_SHADOW = 10

        /** Background color of the toolbar. */
        const val COLOR_TOOLBAR_BACKGROUND = 11

        /** Items (icons/text) color of the toolbar. */
        const val COLOR_TOOLBAR_ITEMS = 12

        /** Font color of the title text. */
        const val COLOR_TITLE_FONT_COLOR = 13

        /** Background color of a news list item date/time label. */
        const val COLOR_MAIN_ITEM_DATE_LABEL_BACKGROUND = 14

        /** Font color of a news list item date/time label. */
        const val COLOR_MAIN_ITEM_DATE_LABEL_TEXT = 15

        /** Background color of the news category toolbar. */
        const val COLOR_CATEGORY_TOOLBAR_BACKGROUND = 16

        /** Background color of the active item in the news category toolbar. */
        const val COLOR_CATEGORY_TOOLBAR_ITEM_BACKGROUND_ACTIVE = 17

        /** Background color of the inactive item in the news category toolbar. */
        const val COLOR_CATEGORY_TOOLBAR_ITEM_BACKGROUND_INACTIVE = 18

        /** Border color of the active items in the news category toolbar. */
        const val COLOR_CATEGORY_TOOLBAR_ITEM_BORDER_ACTIVE = 19

        /** Border color of the inactive items in the news category toolbar. */
        const val COLOR_CATEGORY_TOOLBAR_ITEM_BORDER_INACTIVE = 20

        /** Text color of the active item in the news category toolbar. */
        const val COLOR_CATEGORY_TOOLBAR_ITEM_TEXT_ACTIVE = 21

        /** Text color of the inactive item in the news category toolbar. */
        const val COLOR_CATEGORY_TOOLBAR_ITEM_TEXT_INACTIVE = 22
    }
}
