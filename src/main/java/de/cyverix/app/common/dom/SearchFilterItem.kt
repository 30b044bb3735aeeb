/*
 * One filter entry that pairs a key with its display name.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Implements Serializable so that a SearchFilter holding these items can itself be
 * Java-serialized.
 */
data class SearchFilterItem(
    @Expose @SerializedName(value = "key") val key: String = "",
    @Expose @SerializedName(value = "name") val name: String = ""
) : Serializable
