/*
 * Carries the optional module name and converts it to and from a Bundle and a SavedStateHandle,
 * always under the key "moduleName".
 */
package de.cyverix.app.news

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle

data class NewsOverviewFragmentArgs(
    val moduleName: String? = null,
) {
    fun toBundle() =
        Bundle().apply {
            putString("moduleName", moduleName)
        }

    fun toSavedStateHandle() =
        SavedStateHandle().apply {
            set("moduleName", moduleName)
        }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NewsOverviewFragmentArgs {
            // Sets this class's loader on the bundle before any value is read from it.
            bundle.setClassLoader(NewsOverviewFragmentArgs::class.java.classLoader)
            val __moduleName =
                if (bundle.containsKey("moduleName")) {
                    bundle.getString("moduleName")
                } else {
                    null
                }
            return NewsOverviewFragmentArgs(moduleName = __moduleName)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): NewsOverviewFragmentArgs {
            val __moduleName: String? =
                if (savedStateHandle.contains("moduleName")) {
                    savedStateHandle["moduleName"]
                } else {
                    null
                }
            return NewsOverviewFragmentArgs(moduleName = __moduleName)
        }
    }
}
