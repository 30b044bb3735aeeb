/*
 * WorkManager job that downloads the map overlays for one meeting and category, converts them to
 * overlay records and stores them in the app database. The input must carry both ID_MEETING and
 * ID_CATEGORY. A missing key, or a request that fails or has no body, returns failure. An empty
 * payload or a null conversion still returns success without writing anything.
 */
package de.cyverix.app.common.task.api

import android.content.Context
import androidx.work.WorkerParameters
import de.cyverix.app.common.AppConstants
import de.cyverix.app.common.data.AppDatabase
import de.cyverix.app.map.dom.Overlays
import java.io.IOException
import kotlinx.coroutines.runBlocking

class OverlayCallWorker(context: Context, workerParameters: WorkerParameters) :
    ApiHubWorker(context, workerParameters) {

    @Throws(IOException::class)
    override fun doWork(): Result {
        // The elvis returns end the job as failed before any network call when either input key is
        // absent.
        val idMeeting = inputData.getString("ID_MEETING") ?: return Result.Failure()
        val idCategory = inputData.getString("ID_CATEGORY") ?: return Result.Failure()


        val apiCall = apiClient
            .getMapOverlays(
                idMeeting,
                idCategory!!,
                AppConstants.PARAM_USER_LANG
            )

        val response = apiCall?.execute()

        if (response?.body() != null && response.isSuccessful) {
            // parse data resource
            val feedRawData = response.body()?.string()

            var plainMapOverlays = ""
            if (feedRawData != null && !feedRawData.isEmpty()) {
                plainMapOverlays = feedRawData
            }

            if (!plainMapOverlays.isEmpty()) {

                val overlaysModules = gson.fromJson(
                    plainMapOverlays,
                    Overlays::class.java
                )
                val overlayData = overlaysModules.toOverlayData(idMeeting, idCategory)
                // The runBlocking below lets this synchronous doWork call the DAO insert and waits
                // on the worker thread until the insert finishes.
                if (overlayData != null) {
                    // store in db
                    runBlocking {
                    (AppDatabase.getInstance(context))
                        .overlayDao()
                        .insertAll(
                            overlayData
                        )
                    }
                }
            }
        } else {
            return Result.Failure()
        }
        return Result.Success()

    }
}
