/*
 * Describes one overlay category with its id, texts and icons. When built without options, it gets
 * OverlayCategoryOptions(), meaning defaultActive true, fixed false and sort index 0.
 */
package de.cyverix.app.map.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class OverlayCategory(
        @Expose @SerializedName("id") val id: String = "",
        @Expose @SerializedName("title") val title: String = "",
        @Expose @SerializedName("description") val description: String = "",
        @Expose @SerializedName("icons") val icons: List<Icon> = emptyList(),
        @Expose @SerializedName("options") val options: OverlayCategoryOptions = OverlayCategoryOptions()
) : Serializable
