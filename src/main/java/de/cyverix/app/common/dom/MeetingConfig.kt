/*
 * Holds a meeting's configuration: Gson fills global and the raw modules map, while typed modules
 * live in moduleMap, which has no @Expose and is filled only by registerModule. Lookups by name
 * fall back to NULL_OBJECT, so modules should be registered first.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import de.cyverix.app.common.dom.modules.MeetingModule
import de.cyverix.app.common.dom.modules.TrackingModule

data class MeetingConfig(
        @Expose
        @SerializedName("global")
        var global: MeetingConfigGlobal? = null,

        @Expose
        @SerializedName("modules")
        val modules: Map<String, Any>? = null,

        val moduleMap: MutableMap<String, MeetingModule> = HashMap()

) : Config() {

    /**
     * Returns the key of the first matching module, or an empty string if none matches; with the
     * default HashMap, which key wins among several matches is unspecified.
     */
    fun getFirstModuleNameByType(type: String): String {
        for ((key, value) in moduleMap) {
            if (value.type == type) {
                return key
            }
        }
        return ""
    }

    /**
     * A null or unregistered name yields the shared placeholder instead of null.
     */
    fun getModuleByName(moduleName: String?): MeetingModule {
        return moduleMap.get(moduleName) ?: NULL_OBJECT
    }

    val trackingModule: TrackingModule get() {
        return this.getModuleByName("tracking") as TrackingModule
    }

    fun registerModule(moduleName: String, module: MeetingModule) {
        // Registering an existing name replaces the earlier module.
        moduleMap.put(moduleName, module)
    }

    companion object {
        // Placeholder returned for module names that are not registered
        @JvmField
        @Transient
        val NULL_OBJECT = object : MeetingModule() {
            // Gives the placeholder empty assets and colours and keeps it out of the menu, so
            // callers can read it like a registered module.
            init {
                this.type = "null"
                this.assets = mapOf()
                this.captionTile = "null"
                this.inMenu = false
                this.colors = listOf()
            }
        }
    }

}
