/*
 * Base class for module types. The constructor takes plain parameters and copies them into
 * annotated properties, so Gson reads and writes each field under its SerializedName key. The
 * subclasses shown call MeetingModule() with no arguments, so the base fields start at their
 * defaults (empty type, width 1, shown in the menu and on the home screen) until deserialization
 * or assignment changes them. The class is Serializable and supplies the assets map and colors
 * list that AssetGetter and ColorGetter declare.
 */
package de.cyverix.app.common.dom.modules

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import de.cyverix.app.common.dom.AssetGetter
import de.cyverix.app.common.dom.ColorGetter

import java.io.Serializable

/**
 * Abstract super class for meeting modules
 */
abstract class MeetingModule(
	type: String = "",
	captionTile: String = "",
	tileWidth: Float = 1f,
	lightStatusBar: Boolean = false,
	inMenu: Boolean = true,
	onHomeScreen: Boolean = true,
	linkStr: String? = null,
	imgsHomeScreen: List<String>? = null,
	assets: Map<String, String>? = null,
	colors: List<String>? = null

) : Serializable, AssetGetter, ColorGetter {

	companion object {

		const val MODULE_KEY_MAP = "_map"
		const val MODULE_KEY_ABOUT = "_about"
		const val MODULE_KEY_SETTINGS = "_settings"
		const val MODULE_KEY_HOME = "_home"
		const val MODULE_KEY_DEBUG = "_debug"
		const val MODULE_KEY_MORE = "_more"

		const val ASSET_IMG_BG_EVENT_DETAIL_TILE = "imgBgEventdetailTile"
		const val ASSET_IMG_BG_EVENT_DETAIL_TILE_LOGGED_IN = "imgBgEventdetailTileLoggedIn"
		const val ASSET_IMG_BG_EVENT_DETAIL_TILE_ACTIVE_TRACKING = "imgBgEventdetailTileActive"
		const val ASSET_IMG_ARROW_RIGHT = "imgArrowRight"

	}

	@Expose
	@SerializedName("type")
	var type: String = type

	@Expose
	@SerializedName("captionTile")
	var captionTile: String = captionTile

	@Expose
	@SerializedName("tileWidth")
	val tileWidth: Float = tileWidth

	/**
	 * Some JSON keys differ in case from their property names (lightStatusbar, onHomescreen,
	 * imgsHomescreen). Renaming a property keeps matching, but changing the key stops existing
	 * JSON from filling the field.
	 */
	@Expose
	@SerializedName("lightStatusbar")
	val lightStatusBar: Boolean = lightStatusBar

	@Expose
	@SerializedName("inMenu")
	var inMenu: Boolean = inMenu

	@Expose
	@SerializedName("onHomescreen")
	val onHomeScreen: Boolean = onHomeScreen

	@Expose
	@SerializedName("linkStr")
	val linkStr: String? = linkStr

	@Expose
	@SerializedName("imgsHomescreen")
	val imgsHomeScreen: List<String>? = imgsHomeScreen

	@Expose
	@SerializedName("assets")
	override var assets: Map<String, String>? = assets

	@Expose
	@SerializedName("colors")
	override var colors: List<String>? = colors

}
