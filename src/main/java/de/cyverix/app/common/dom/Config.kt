package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Base class for JSON-Conf elements that are valid until nextReloadTime
 */
open class Config (@SerializedName("nextReloadTime") @Expose var nextReloadTime: Long = 0L) : Serializable {
    /**
     * return if the nextReloadTime timepoint has been reached
     */
    fun needReload(): Boolean {
        // An unset nextReloadTime of 0 lies in the past, so a reload is reported as needed.
        return System.currentTimeMillis() >= nextReloadTime
    }

}
