/*
 * Describes one map option by key and caption and serves its assets to AssetGetter; assets is
 * null, not empty, when absent.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MapOptionsItem(
        @SerializedName("key")
        @Expose val key: String = "",
        @SerializedName("caption")
        @Expose val caption: String = "",
        @SerializedName("assets")
        @Expose override val assets: Map<String, String>? = null
) : Serializable, AssetGetter
