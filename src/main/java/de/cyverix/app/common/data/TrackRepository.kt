/*
 * Holds a single process-wide TrackDao wrapper: lookups run synchronously on the caller's thread,
 * while inserts are launched on the IO dispatcher and return immediately.
 */
package de.cyverix.app.common.data

import de.cyverix.app.map.dom.TrackList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Suppress("unused")
class TrackRepository private constructor(private val trackDao: TrackDao) {

    companion object {
        @Volatile
        private var instance: TrackRepository? = null

        fun getInstance(trackDao: TrackDao) =
            instance ?: synchronized(this) {
                // The second null check inside the lock stops two threads that both saw null from
                // each building an instance.
                instance ?: TrackRepository(trackDao).also { instance = it }
            }
    }

    fun getTrackData(idMeeting: String, idTrack: String): TrackData? =
        trackDao.findByMeetingIdAndTrackId(idMeeting, idTrack)

    fun getTrackList(idMeeting: String?) : TrackList =
        TrackList(trackDao.findAllByMeetingId(idMeeting ?: ""))

    fun insertAll(tracks: List<TrackData>) {
        // Each call creates a new unscoped CoroutineScope, so callers cannot await the insert.
        CoroutineScope(Dispatchers.IO).launch {
            trackDao.insertAll(tracks)
        }
    }
}
