/*
 * A titled, ordered group of track strings with display options and assets, read by Gson; every
 * parameter has a default, so missing JSON keys keep it.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class TrackGroup (

    @Expose
    @SerializedName("title")
    var title: String = "",

    @Expose
    @SerializedName("subtitle")
    var subtitle: String = "",

    @Expose
    @SerializedName("tracks")
    var tracks: List<String>? = emptyList(), // ordered

    @Expose
    @SerializedName("options")
    var options: TrackGroupOptions = TrackGroupOptions(),

    @Expose
    @SerializedName("assets")
    override var assets: Map<String, String> = emptyMap(),

    ) : Serializable, AssetGetter {

    /**
     * Companion constants become static fields, which Gson excludes by default, so they stay out
     * of the JSON.
     */
    companion object {
        const val ASSET_IMG_MAP_OPTIONS_ICON_ACTIVE = "imgMapOptionsIconActive"
        const val ASSET_IMG_MAP_OPTIONS_ICON_INACTIVE = "imgMapOptionsIconInactive"
    }
}
