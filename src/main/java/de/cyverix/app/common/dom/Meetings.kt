package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * data class of all sports event meetings
 */
data class Meetings(

        /**
         * the list of meetings
         */
        @SerializedName("meetings")
        @Expose
        val meetings: List<Meeting> = emptyList(),

        /**
         * time, from which on the list of meetings needs a reload
         */
        @Transient
        var nextReloadTime: Long = 0

): Serializable {

    /**
     * Returns the first meeting with an equal id, or null when none matches.
     */
    fun getMeetingById(meetingId: String?): Meeting? {

        for (meeting: Meeting in meetings) {
            if (meetingId == meeting.idMeeting) {
                return meeting
            }
        }

        return null
    }


    fun needReload(): Boolean {
        // nextReloadTime is transient and defaults to 0, so a new or deserialized list always
        // reports a reload as due.
        return System.currentTimeMillis() >= nextReloadTime
    }
}
