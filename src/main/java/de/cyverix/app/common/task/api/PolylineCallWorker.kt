package de.cyverix.app.common.task.api

import android.content.Context
import android.util.Log
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.maps.android.PolyUtil
import de.cyverix.app.common.data.PolylineData
import de.cyverix.app.common.util.InjectorUtils
import java.io.IOException

/*
 * GPS polylines of the followed participants (map user location): loads the positions each participant's tracking
 * files got since the last call (MikaApplication.geoPositionNextDateTime), adds them to the stored polylines
 * (PolylineRepository) and keeps the date to continue from. Polylines run newest position first: the map puts the
 * user location marker on the first point.
 */

class PolylineCallWorker(context: Context, workerParameters: WorkerParameters) : ApiHubWorker(context, workerParameters) {

    override fun doWork(): ListenableWorker.Result {
        val meetingId = inputData.getString(MEETING_ID) ?: return ListenableWorker.Result.failure()
        val participantIds = inputData.getStringArray("participantIds") ?: return ListenableWorker.Result.failure()
        val repository = InjectorUtils.getPolylineRepository(applicationContext)

        for (participantId in participantIds) {
            val since = mikaApplication.getGeoPositionNextDateTime(arrayOf(participantId))
            val response = try {
                apiClient.getGeoPositions(meetingId, participantId, since)?.execute()
            } catch (e: IOException) {
                Log.w(tag, "Could not download geo positions of $participantId")
                null
            }
            if (!validResponse(response)) continue

            val files = gson.fromJson(response!!.body()!!.string(), GeoPositions::class.java)?.geoPositions.orEmpty()
            for (file in files) {
                if (repository.countBy(participantId, meetingId, file.fileStartTime) == 0) {
                    repository.insert(PolylineData(participantId, meetingId, file.fileStartTime, file.nextDateTime,
                        file.nextDateTimeUrlEncoded, file.lastDateTime, file.encodedPolyline))
                } else if (file.encodedPolyline.isNotEmpty()) {
                    repository.getByBlocked(participantId, meetingId, file.fileStartTime)?.let { stored ->
                        // without a date to continue from (new process) the answer starts at the file's beginning again
                        stored.encodedPolyline = if (since == null) file.encodedPolyline else PolyUtil.encode(
                            PolyUtil.decode(file.encodedPolyline) + PolyUtil.decode(stored.encodedPolyline))
                        stored.nextDateTime = file.nextDateTime
                        stored.nextDateTimeUrlEncoded = file.nextDateTimeUrlEncoded
                        stored.lastDateTime = file.lastDateTime
                        repository.update(stored)
                    }
                }
                mikaApplication.geoPositionNextDateTime[participantId] = file.nextDateTime
            }
        }
        return ListenableWorker.Result.success()
    }

    /** the answer of ApiClient.getGeoPositions: the new positions of each tracking file of the participant */
    private class GeoPositions(@Expose @SerializedName("geoPositions") val geoPositions: List<GeoPositionFile>?)

    private class GeoPositionFile(
        @Expose @SerializedName("fileStartTime") val fileStartTime: String,
        @Expose @SerializedName("nextDateTime") val nextDateTime: String,
        @Expose @SerializedName("nextDateTimeUrlEncoded") val nextDateTimeUrlEncoded: String,
        @Expose @SerializedName("lastDateTime") val lastDateTime: String,
        @Expose @SerializedName("encodedPolyline") val encodedPolyline: String
    )
}
