/*
 * Wraps the JSON array named "overlays" as OverlayData items for Gson, defaulting to an empty
 * list.
 */
package de.cyverix.app.map.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import de.cyverix.app.common.data.OverlayData
import java.io.Serializable

data class OverlayList(
        @SerializedName("overlays")
        @Expose val overlays: List<OverlayData> = emptyList()) : Serializable
