/*
 * Wraps a parsed list of overlay categories and turns each into an OverlayCategoryData tagged with
 * one meeting id.
 */
package de.cyverix.app.map.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import de.cyverix.app.common.data.OverlayCategoryData
import java.io.Serializable

data class MapOverlayCategories(
        @Expose @SerializedName("overlayCategories") val overlayCategories: List<OverlayCategory>? = null
) : Serializable {

    /**
     * Returns null when the list is absent; an empty list gives an empty result.
     */
    fun toOverlayCategoryData(idMeeting: String): List<OverlayCategoryData>? {
        return overlayCategories?.map { OverlayCategoryData(it, idMeeting) }?.toMutableList()
    }

}
