/*
 * Holds the home screen's configuration as read through Gson, with each property bound to the JSON
 * key named in its SerializedName annotation and marked by Expose. Images are looked up by key in
 * assets, and colors by index into the colors string list. The companion constants supply those
 * keys and indexes. Nested types describe background image entries and the countdown entries held
 * in content, each countdown carrying its own colors list.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import de.cyverix.app.common.AppUtils
import java.io.Serializable
import java.util.Date

data class ScreenHome(
	@Expose
	@SerializedName("assets")
	val assets: Map<String, String> = mapOf(),
	@Expose
	@SerializedName("pushSettingsTooltip")
	val pushSettingsTooltip: Int = 0,
	@Expose
	@SerializedName("bgImages")
	val bgImages: List<BgImage>? = null,
	@Expose
	@SerializedName("bgImagesRandomOrder")
	val bgImagesRandomOrder: Boolean = true,
	@Expose
	@SerializedName("lightStatusbar")
	val lightStatusBar: Boolean = false,
	@Expose
	@SerializedName("title")
	val title: String? = null,
	@Expose
	@SerializedName("scrollBottomUp")
	val scrollBottomUp: Boolean = false,
	@Expose
	@SerializedName("enableVerticalBounce")
	val enableVerticalBounce: Boolean = true,
	@Expose
	@SerializedName("content")
	val content: Map<String, HomeScreenCountDown>? = null,
	@Expose
	@SerializedName("colors")
	override val colors: List<String> = listOf(),
) : Serializable, ColorGetter {
	
	/**
	 * Asset keys for getAssetUrl and color indexes for getColor; each index is a position in
	 * colors, so COLOR_PUSH_SETTINGS_TOOLTIP_TEXT (16) reads the seventeenth entry.
	 */
	companion object {
		const val ASSET_IMG_HEADER = "imgHeader"
		const val ASSET_IMG_HEADER_X = "imgHeaderX"
		const val ASSET_IMG_MENU_ICON = "imgMenuIcon"
		const val ASSET_IMG_BACKGROUND = "imgBackground"
		const val ASSET_IMG_ICON_PUSH = "imgIconPush"
		const val ASSET_IMG_ICON_NO_PUSH = "imgIconNoPush"
		const val ASSET_IMG_ICON_PUSH_BADGE = "imgIconPushBadge"
		const val ASSET_IMG_ICON_NO_PUSH_BADGE = "imgIconNoPushBadge"
		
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
		const val SHOW_MEETING_NAME_FLAG = "_meetingname"
	}
	
	/**
	 * Returns the mapped value only when the key is present, else null; a map holding only
	 * ASSET_IMG_HEADER yields null for ASSET_IMG_HEADER_X.
	 */
	fun getAssetUrl(key: String): String? = if (assets.containsKey(key)) assets[key]!! else null
	
	/**
	 * Hands the whole colors list, the requested index and the fallback to AppUtils.extractColor,
	 * which produces the result.
	 */
	override fun getColor(colorIndex: Int, defaultValue: Int): Int = AppUtils.extractColor(colors, colorIndex, defaultValue)
	
	/**
	 * One background image entry with its URL and a duration that defaults to 30 when not given.
	 */
	data class BgImage(
		@Expose
		@SerializedName("imgURL")
		val imageUrl: String = "",
		@Expose
		@SerializedName("durationMs")
		val duration: Long = 30,
	): Serializable
	data class HomeScreenCountDown(
		@Expose
		@SerializedName("targetDate")
		val targetDate: Date? = null,
		@Expose
		@SerializedName("imgLeft")
		val imgLeft: String? = null,
		@Expose
		@SerializedName("imgRight")
		val imgRight: String? = null,
		@Expose
		@SerializedName("colors")
		override val colors: List<String> = listOf(),
	): Serializable, ColorGetter {
		/**
		 * Indexes into this countdown entry's own colors list, separate from the outer screen's
		 * indexes even though the numbers overlap.
		 */
		companion object {
			const val COLOR_BACKGROUND = 0
			const val COLOR_FONT_DIGITS = 1
			const val COLOR_FONT_UNITS = 2
		}
		
		fun getAssetUrl(key: String): String? = null
		
		override fun getColor(colorIndex: Int, defaultValue: Int): Int = AppUtils.extractColor(colors, colorIndex, defaultValue)
	}
}
