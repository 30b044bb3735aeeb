/*
 * Wraps a parsed overlay list and maps each Overlay to an OverlayData that carries a meeting id
 * and a category id.
 */
package de.cyverix.app.map.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import de.cyverix.app.common.data.OverlayData
import java.io.Serializable

data class Overlays(
        @Expose @SerializedName("overlays") val overlays: List<Overlay>? = null
) : Serializable {


    /**
     * Returns null when overlays is absent.
     */
    fun toOverlayData(meetingId : String, idCategory: String): List<OverlayData>? {
        return overlays?.map { OverlayData(meetingId, idCategory, it) }?.toMutableList()
    }

}
