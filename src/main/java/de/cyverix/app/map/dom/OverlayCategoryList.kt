/*
 * Wraps the JSON array named "overlayCategories" as OverlayCategoryData items for Gson; the list
 * defaults to empty when none is given.
 */
package de.cyverix.app.map.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import de.cyverix.app.common.data.OverlayCategoryData
import java.io.Serializable

data class OverlayCategoryList(
        @SerializedName("overlayCategories")
        @Expose val overlayCategories: List<OverlayCategoryData> = emptyList()) : Serializable
