/*
 * Holds a role's caption and subtitle plus the lists of module identifiers for the tab bar, home
 * and more sections, mapped to JSON fields by Gson.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so the class can be built with no arguments; only modulesTabBar
 * is mutable, and modulesMore defaults to "_settings" and "_about".
 */
data class RoleProfile(
    @Expose @SerializedName(value = "caption") val caption: String? = null,
    @Expose @SerializedName(value = "subtitle") val subtitle: String? = null,
    @Expose @SerializedName(value = "modulesTabBar") var modulesTabBar: List<String> = emptyList(),
    @Expose @SerializedName(value = "modulesHome") val modulesHome: List<String> = emptyList(),
    @Expose @SerializedName(value = "modulesMore") val modulesMore: List<String> = listOf("_settings", "_about")
)
