/*
 * Fetches the track metadata of one meeting inside a background work request and inserts it into
 * the local database. The work fails only when the "MEETING_ID" input is missing or blank. A
 * missing body or an unsuccessful HTTP status still ends in success, and an IOException from the
 * call propagates out of doWork.
 */
package de.cyverix.app.common.task.api

import android.content.Context

import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters

import kotlinx.coroutines.Dispatchers

import de.cyverix.app.common.AppConstants
import de.cyverix.app.common.data.AppDatabase
import de.cyverix.app.map.dom.Tracks

import java.io.IOException

import kotlinx.coroutines.runBlocking

/**
 * Calls the Tracks API and stores the received tracks meta-data in the DB.
 */
class TracksCallWorker(context: Context, workerParameters: WorkerParameters)
    : ApiHubWorker(context, workerParameters) {

    @Throws(IOException::class)
    override fun doWork(): Result {

        // check input
        val meetingId = inputData.getString("MEETING_ID")
                ?: return Result.failure()

        // Also rejects ids made only of whitespace, which the null check above lets through.
        if (meetingId.isNullOrBlank()) {
            return Result.failure()
        }

        val call = apiClient.getTracks(meetingId, "null", AppConstants.PARAM_USER_LANG)
        val response = call?.execute()
        val body = response?.body()
                ?: return Result.success()

        if (response.isSuccessful) {
            // extract meta-data for tracks
            val responseJson = body.string()
            val tracksApi: Tracks = gson.fromJson(responseJson, Tracks::class.java)

            // runBlocking on Dispatchers.IO makes the worker thread wait until insertAll finishes,
            // so success is reported only after the rows are written.
            runBlocking(Dispatchers.IO) {
                // insert all tracks into DB
                AppDatabase.getInstance(applicationContext).trackDao().insertAll(tracksApi.toTrackDataList(meetingId))
            }

        } else {
            return Result.success()
        }

        return Result.success()
    }

}
