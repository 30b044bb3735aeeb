/*
 * Top-level configuration extending Config; global gets a fresh GlobalConfigGlobal when absent,
 * while compatibility stays null.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GlobalConfig(
    @Expose @SerializedName(value = "global") var global: GlobalConfigGlobal = GlobalConfigGlobal(),
    @Expose @SerializedName(value = "compatibility") val compatibility: Compatibility? = null
) : Config()
