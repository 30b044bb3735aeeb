/*
 * Runs as a background work request that fetches the overlay categories of one meeting, saves them
 * in the local database and passes their ids on as output data. The meeting id comes from the
 * input data under "ID_MEETING". The HTTP client and the JSON parser come from the ApiHubWorker
 * base class. The call runs synchronously on the worker thread, and the insert is waited on, so
 * the work is reported finished only after the rows are written.
 */
package de.cyverix.app.common.task.api

import android.content.Context

import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.workDataOf

import de.cyverix.app.common.AppConstants
import de.cyverix.app.common.data.AppDatabase
import de.cyverix.app.map.dom.MapOverlayCategories

import java.io.IOException

import okhttp3.ResponseBody

import retrofit2.Response
import kotlinx.coroutines.runBlocking

/**
 * Calls the OverlayCategory API via HTTP and stores the received overlay categories in the DB.
 */
class OverlayCategoryCallWorker(context: Context, workerParameters: WorkerParameters)
    : ApiHubWorker(context, workerParameters) {

    @Throws(IOException::class)
    override fun doWork(): Result {

        val meetingId: String = inputData.getString("ID_MEETING")
                ?: return Result.failure()

        val call = apiClient.getMapOverlayCategories(meetingId, AppConstants.PARAM_USER_LANG)
        // execute() blocks the worker thread until the response arrives. A null call or a null
        // body ends the work as a failure.
        val response: Response<ResponseBody> = call?.execute()
                ?: return Result.failure()
        val apiInput = response.body()
                ?: return Result.failure()

        return if (response.isSuccessful) {

            // extract overlay-category information
            val responseJson = apiInput.string() ?: ""
            return if (responseJson.isNotEmpty()) {
                val mapOverlayCategories: MapOverlayCategories =
                        gson.fromJson(responseJson, MapOverlayCategories::class.java)

                // store overlay-categories info to DB
                val overlayListDb = mapOverlayCategories.toOverlayCategoryData(meetingId)
                overlayListDb?.let {
                    val appDatabase = AppDatabase.getInstance(context)
                    // runBlocking keeps doWork from returning before insertAll has completed.
                    runBlocking { appDatabase.overlayCategoryDao().insertAll(it) }
                }

                // pass the overlay-category ids as output data
                val overlayCategoryIds = mapOverlayCategories.overlayCategories?.joinToString { it.id }
                // joinToString uses its default separator, so ids "a" and "b" become "a, b". When
                // the parsed object has no categories list, the value stored under "IDS" is null.
                return Result.success(workDataOf("IDS" to overlayCategoryIds))

            } else {
                Result.failure()
            }

        } else {
            Result.failure()
        }


    }

}
