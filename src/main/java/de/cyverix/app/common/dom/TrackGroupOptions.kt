/*
 * Display options of a track group: sortIndex stays null when absent, and a group is active and
 * not fixed unless the JSON says otherwise.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class TrackGroupOptions (

    @Expose
    @SerializedName("sortIndex")
    var sortIndex: Int? = null,

    @Expose
    @SerializedName("defaultActive")
    var defaultActive: Boolean = true,

    @Expose
    @SerializedName("fixed")
    var fixed: Boolean = false,

    ) : Serializable
