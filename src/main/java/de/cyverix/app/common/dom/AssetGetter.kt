package de.cyverix.app.common.dom

import android.content.res.Resources
import kotlin.text.endsWith
import kotlin.text.isBlank

/**
 * Entity with a list of assets to display
 */
interface AssetGetter {
    val assets: Map<String, String>?

    companion object {
        const val ASSET_IMG_ICON_BOT_NAV = "imgIconNavTab_android"
        const val ASSET_IMG_ICON_MENU = "imgIconMenu_android"
    }

    /**
     * Return the asset URL for the given [key]
     */
    @Suppress("unused")
    fun getAssetUrl(key: String): String? {
        return assets?.get(key)
    }

    /**
     * Return the asset URL for the given [key] and append the matching device resolution suffix
     */
    fun getFinalImageUrl(key: String): String? {
        if (assets?.containsKey(key) != true)
            return null
        // The containsKey check above guarantees the key exists, but a null value stored under it
        // would still throw here.
        var url = assets!![key]!!
        // Blank URLs and those already ending in .png or .jpg are returned unchanged, without a
        // suffix.
        if (!url.isBlank() && !url.endsWith(".png") && !url.endsWith(".jpg")) {
            // Example: 240 dpi appends "@1,5x.png", 400 dpi appends "@3x.png", and anything above
            // 480 appends "@4x.png".
            val scaleDp = Resources.getSystem().displayMetrics.densityDpi.toFloat()
            if (scaleDp <= 160F) {
                url += ".png"
            } else if (scaleDp <= 240F) {
                url += "@1,5x.png"
            } else if (scaleDp <= 320F) {
                url += "@2x.png"
            } else if (scaleDp <= 480F) {
                url += "@3x.png"
            } else {
                url += "@4x.png"
            }
        }
        return url
    }
}
