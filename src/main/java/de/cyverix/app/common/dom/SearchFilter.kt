/*
 * Describes one named search filter: its type, its style, its scroll and corner-radius settings,
 * and a list of key/name items, read through Gson and Java-serializable.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * When built from defaults, the filter is scrollable with cornerRadius 0, and items is null rather
 * than empty, so callers must handle null.
 */
data class SearchFilter(
    @Expose @SerializedName(value = "name") val name: String? = null,
    @Expose @SerializedName(value = "type") val type: String? = null,
    @Expose @SerializedName(value = "style") val style: String? = null,
    @Expose @SerializedName(value = "scrollable") val scrollable: Boolean = true,
    @Expose @SerializedName(value = "cornerRadius") val cornerRadius: Int = 0,
    @Expose @SerializedName(value = "items") val items: List<SearchFilterItem>? = null
) : Serializable
