/*
 * Holds the menu screen's configuration as read through Gson, with each property bound to its
 * SerializedName key. Assets are looked up by name and colors by position in the colors list,
 * using the companion constants as keys and indexes.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import de.cyverix.app.common.AppUtils
import java.io.Serializable

/**
 * Without constructor arguments, title defaults to SHOW_MEETING_NAME_FLAG and the other fields to
 * empty values.
 */
data class ScreenMenu(
	@Expose
	@SerializedName("captionTile")
	val captionTile: String = "",
	@Expose
	@SerializedName("title")
	val title: String = SHOW_MEETING_NAME_FLAG,
	@Expose
	@SerializedName("assets")
	val assets: Map<String, String> = mapOf(),
	@Expose
	@SerializedName("colors")
	override val colors: List<String> = listOf(),
) : Serializable, ColorGetter {
	
	companion object {
		const val ASSET_IMG_MENU_ICON_EARTH = "imgMenuIconEarth"
		const val ASSET_IMG_MENU_ICON_TRASH = "imgMenuIconTrash"
		
		const val COLOR_BACKGROUND = 0
		const val COLOR_BACKGROUND_ITEM = 1
		const val COLOR_TEXT = 2
		const val COLOR_CELL_SEPARATOR_LINE = 3
		const val COLOR_FONT_SELECTION_HEADLINE = 4
		
		const val SHOW_MEETING_NAME_FLAG = "_meetingname"
	}
	
	/**
	 * Returns null when the key is absent from assets.
	 */
	fun getAssetUrl(key: String): String? = if (assets.containsKey(key)) assets[key]!! else null
	
	/**
	 * Delegates to AppUtils.extractColor with the colors list, index and fallback.
	 */
	override fun getColor(colorIndex: Int, defaultValue: Int): Int = AppUtils.extractColor(colors, colorIndex, defaultValue)
}
