/*
 * Wraps the JSON array named "tracks" as TrackData items for Gson, defaulting to an empty list.
 */
package de.cyverix.app.map.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import de.cyverix.app.common.data.TrackData
import java.io.Serializable

data class TrackList(
        @SerializedName("tracks")
        @Expose val tracks: List<TrackData> = emptyList()) : Serializable
