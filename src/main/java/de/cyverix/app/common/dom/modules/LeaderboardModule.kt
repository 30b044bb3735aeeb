/*
 * Holds the leaderboard module configuration: optional intervals and an optional filter list on
 * top of MeetingModule's shared fields, plus a lookup that picks one filter by its type. Unlike
 * FavoritesModule, both values default to null rather than to empty lists, so callers have to
 * handle a missing value.
 */
package de.cyverix.app.common.dom.modules

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import de.cyverix.app.common.dom.Filter
import de.cyverix.app.common.dom.Intervals

/**
 * DOM Class for LeaderboardModule
 */
data class LeaderboardModule(

		@Expose
		@SerializedName("intervals")
		val intervals: Intervals? = null,

		@Expose
		@SerializedName("filters")
		val filters: List<Filter>? = null

) : MeetingModule() {

	/**
	 * Returns the first filter whose type equals the argument. It returns null when filters is
	 * null, is empty or has no match. If two filters both have type "a", only the earlier one is
	 * ever returned.
	 */
	fun getFilterByType(type: String): Filter? = filters?.firstOrNull { it.type == type }

	companion object {

		const val TYPE = "leaderboard"

		/**
		 * This asset key string sits alongside the ASSET_ keys declared in MeetingModule.
		 */
		const val ASSET_IMG_FILTER_SETTINGS = "imgFilterSettings"

		//Colors EventDetailTile
		const val COLOR_EVENT_DETAIL_TILE_BACKGROUND = 0
		const val COLOR_EVENT_DETAIL_TILE_FONT = 1
		const val COLOR_EVENT_DETAIL_TILE_SHADOW = 2

		//Colors Global
		const val COLOR_MAIN_BACKGROUND = 3
		const val COLOR_MAIN_ITEM_BACKGROUND = 4
		const val COLOR_MAIN_ITEM_FONT_PRIMARY = 5
		const val COLOR_MAIN_ITEM_FONT_SECONDARY = 6

		//Colors Badge
		const val COLOR_MAIN_ITEM_BADGE_BACKGROUND = 7
		const val COLOR_MAIN_ITEM_BADGE_FONT = 8

		//Colors FilterBox
		const val COLOR_MAIN_FILTER_BACKGROUND_MENU = 9
		const val COLOR_MAIN_FILTER_BACKGROUND_SELECTED_MENU = 10
		const val COLOR_MAIN_FILTER_FONT_MENU = 11
		const val COLOR_MAIN_FILTER_FONT_SELECTED_MENU = 12
		const val COLOR_MAIN_FILTER_BACKGROUND_BAR = 13
		const val COLOR_MAIN_FILTER_BACKGROUND_SELECTED_BAR = 14
		const val COLOR_MAIN_FILTER_FONT_BAR = 15
		const val COLOR_MAIN_FILTER_FONT_SELECTED_BAR = 16
		const val COLOR_MAIN_FILTER_BORDER_MENU = 17
		const val COLOR_MAIN_FILTER_BORDER_SELECTED_MENU = 18
		const val COLOR_MAIN_FILTER_BORDER_BAR = 19
		const val COLOR_MAIN_FILTER_BORDER_SELECTED_BAR = 20

		//Colors Toolbar
		const val COLOR_TOOLBAR_SHADOW = 21
		const val COLOR_TOOLBAR_BACKGROUND = 22
		const val COLOR_TOOLBAR_ITEMS = 23

		//Colors Title
		const val COLOR_TITLE_FONT_COLOR = 24

	}

}
