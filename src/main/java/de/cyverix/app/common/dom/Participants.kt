/*
 * Wraps a parsed list of Participant entries together with the count the server reports.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * count comes from "countParticipations" and is never checked against the list size.
 */
data class Participants(
    @Expose
    @SerializedName("participations")
    val participants: List<Participant>? = null,
    @Expose
    @SerializedName("countParticipations")
    val count: Int? = null
) : Serializable
