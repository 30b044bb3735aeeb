/*
 * Holds per-category flags and a sort index. Built in Kotlin without arguments, it has
 * defaultActive true, fixed false and sortIndex 0.
 */
package de.cyverix.app.map.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class OverlayCategoryOptions(
        @Expose @SerializedName("defaultActive") val defaultActive: Boolean = true,
        @Expose @SerializedName("fixed") val fixed: Boolean = false,
        @Expose @SerializedName("sortIndex") val sortIndex: Int = 0
): Serializable
