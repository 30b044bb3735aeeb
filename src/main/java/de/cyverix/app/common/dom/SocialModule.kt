/*
 * Describes a meeting module that carries one optional link. Its companion object holds the type
 * string and three event detail tile color indices.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Modul mit einem Social-Link
 */
data class SocialModule(

        @SerializedName("link")
        @Expose
        val link: String? = null

) : MeetingModule() {
    companion object{
        const val TYPE = "social"

        const val COLOR_EVENT_DETAIL_TILE_BACKGROUND = 0
        const val COLOR_EVENT_DETAIL_TILE_FONT = 1
        const val COLOR_EVENT_DETAIL_TILE_SHADOW = 2
    }

}
