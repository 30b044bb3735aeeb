/*
 * Gson model for one movement record: meeting, participant and person ids, a file with its
 * markers, a channel with timings, geo points and distances, and optional tags and device.
 */
package de.cyverix.results.movement.client.kotlin.models

import com.google.gson.annotations.SerializedName

data class Movement (

    @SerializedName("idMeeting")
    val idMeeting : kotlin.String? = null,
    @SerializedName("idParticipant")
    val idParticipant : kotlin.String? = null,
    @SerializedName("idPerson")
    val idPerson : kotlin.String? = null,

    @SerializedName("fileId")
    val fileId : kotlin.String? = null,
    @SerializedName("fileMarker")
    val fileMarker : kotlin.collections.List<FileMarker>? = null,

    /* Movement */
    @SerializedName("channel")
    val channel : kotlin.String? = null,
    @SerializedName("timings")
    val timings : kotlin.collections.List<Timing>? = null,
    @SerializedName("geoPoints")
    val geoPoints : kotlin.collections.List<GeoPoint>? = null,
    @SerializedName("distances")
    val distances : kotlin.collections.List<Distance>? = null,

    /* Optional annotations */
    @SerializedName("tags")
    val tags : kotlin.collections.List<Tag>? = null,
    @SerializedName("device")
    val device : Device? = null
)
