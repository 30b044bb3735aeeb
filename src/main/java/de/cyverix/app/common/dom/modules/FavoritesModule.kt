/*
 * Holds the favorites module configuration read from JSON: filter lists, search filters and a
 * style string, on top of the shared fields that MeetingModule declares. Every constructor
 * parameter has a default, so Kotlin also emits a no-argument constructor, and values absent from
 * the input then stay as empty lists and the display-filter style. The companion supplies the
 * module type string, the two style values and integer color constants that callers refer to by
 * name.
 */
package de.cyverix.app.common.dom.modules

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import de.cyverix.app.common.dom.Filter
import de.cyverix.app.common.dom.SearchFilter

/**
 * DOM Class for FavoritesModule
 */
data class FavoritesModule(

    @Expose
    @SerializedName("filters")
    val filters: List<Filter> = emptyList(),

    @Expose
    @SerializedName("searchfilters")
    val searchFilters: List<SearchFilter> = emptyList(),

    @Expose
    @SerializedName("style")
    val style: String = STYLE_DISPLAY_FILTER

) : MeetingModule() {

    /**
     * These are compile-time constants that get inlined at each use site, so changing a value
     * means recompiling every caller.
     */
    companion object {

        /**
         * The base constructor call MeetingModule() leaves the inherited type field as an empty
         * string, so nothing in this class ties this constant to that field.
         */
        const val TYPE = "favorites"

        //Styles
        const val STYLE_DISPLAY_FILTER = "displayfilter"
        /**
         * Of the constants shown, this is the only non-default style. Because style is a plain
         * String, any other text still deserializes without error.
         */
        const val STYLE_SEARCHBAR = "searchbar"

        //Colors EventDetailTile
        const val COLOR_EVENT_DETAIL_TILE_BACKGROUND = 0
        /**
         * Color numbers belong to this class alone. The same names carry different numbers in
         * LeaderboardModule, for example COLOR_TOOLBAR_SHADOW is 17 here and 21 there, so always
         * qualify them with the module class.
         */
        const val COLOR_EVENT_DETAIL_TILE_FONT = 1
        const val COLOR_EVENT_DETAIL_TILE_SHADOW = 2

        //Colors Global
        const val COLOR_MAIN_BACKGROUND = 3
        const val COLOR_MAIN_ITEM_BACKGROUND = 4
        const val COLOR_MAIN_ITEM_FONT_PRIMARY = 5
        const val COLOR_MAIN_ITEM_FONT_SECONDARY = 6
        const val COLOR_MAIN_FILTER_BACKGROUND = 7

        //Colors MainFilter ALL
        const val COLOR_MAIN_FILTER_ALL_BACKGROUND_ACTIVE = 8
        const val COLOR_MAIN_FILTER_ALL_BORDER_ACTIVE = 9
        const val COLOR_MAIN_FILTER_ALL_TEXT_ACTIVE = 10
        const val COLOR_MAIN_FILTER_ALL_BACKGROUND_INACTIVE = 11
        const val COLOR_MAIN_FILTER_ALL_BORDER_INACTIVE = 12
        const val COLOR_MAIN_FILTER_ALL_TEXT_INACTIVE = 13

        //Colors BottomBar
        const val COLOR_BOTTOM_BAR_BACKGROUND = 14
        const val COLOR_BOTTOM_BAR_TEXT = 15

        //Colors SearchField
        const val COLOR_SEARCH_FIELD_SEARCH_TEXT = 16
        const val COLOR_SEARCH_FIELD_BACKGROUND_ACTIVE = 22
        const val COLOR_SEARCH_FIELD_HINT_TEXT_ACTIVE = 23
        const val COLOR_SEARCH_FIELD_ICON_ACTIVE = 23
        const val COLOR_SEARCH_FIELD_ICON_INACTIVE = 23
        const val COLOR_SEARCH_FIELD_BACKGROUND_INACTIVE = 21
        const val COLOR_SEARCH_FIELD_HINT_TEXT_INACTIVE = 23

        //Colors Toolbar
        const val COLOR_TOOLBAR_SHADOW = 17
        const val COLOR_TOOLBAR_BACKGROUND = 18
        const val COLOR_TOOLBAR_ITEMS = 19

        //Colors Title
        const val COLOR_TITLE_FONT_COLOR = 20

        //Colors FilterButton
        const val COLOR_FILTER_BUTTON_BACKGROUND_ACTIVE = 31
        /**
         * The numbers do not follow declaration order: the active values are 31 to 33 and the
         * inactive values are 34 to 36, interleaved by name.
         */
        const val COLOR_FILTER_BUTTON_BACKGROUND_INACTIVE = 34
        const val COLOR_FILTER_BUTTON_BORDER_ACTIVE = 32
        const val COLOR_FILTER_BUTTON_BORDER_INACTIVE = 35
        const val COLOR_FILTER_BUTTON_TEXT_ACTIVE = 33
        const val COLOR_FILTER_BUTTON_TEXT_INACTIVE = 36

		//Swipe tile colors
		const val COLOR_SWIPE_ADD_BACKGROUND = 99
		const val COLOR_SWIPE_REMOVE_BACKGROUND = 99
		const val COLOR_SWIPE_MAP_BACKGROUND = 99
		const val COLOR_SWIPE_ADD_SYMBOL = 99
		const val COLOR_SWIPE_REMOVE_SYMBOL = 99
		const val COLOR_SWIPE_MAP_SYMBOL = 99

    }

}
