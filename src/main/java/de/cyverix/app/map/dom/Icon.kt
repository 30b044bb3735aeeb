/*
 * Holds an icon's optional key and URL, both null by default, mapped to the JSON names "key" and
 * "url" for Gson and Serializable.
 */
package de.cyverix.app.map.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Icon(@SerializedName("key")
           @Expose val key: String? = null,
           @SerializedName("url")
           @Expose val url: String? = null) : Serializable {
    /**
     * Compile-time string constants, available without an Icon instance.
     */
    companion object {
        const val KEY_MARKER = "marker"

        const val KEY_SETTINGS = "settings"
        const val KEY_SETTINGS_ACTIVE = "settings_active"
    }
}
