/*
 * Storage contract for MeetingData rows, keyed by API key together with meeting id.
 */
package de.cyverix.app.common.data

interface MeetingDataDao {
    fun getByIdMeeting(apiKey: String, idMeeting: String): MeetingData?

    fun getNextRequest(apiKey: String, idMeeting: String): Long

    fun insert(meetingData: MeetingData) : Long

    fun deleteByObject(meetingData: MeetingData)

    fun deleteAll()
}
