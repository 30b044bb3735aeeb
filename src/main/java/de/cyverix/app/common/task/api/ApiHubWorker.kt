/*
 * Base WorkManager worker that gets ApiClient and Gson from the MikaApplication instance and
 * checks Retrofit responses. Subclasses override doWork, and validResponse both judges a response
 * and, by default, passes the result to the application's online status.
 */
package de.cyverix.app.common.task.api

import android.content.Context
import android.util.Log

import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.google.gson.Gson

import de.cyverix.app.MikaApplication
import de.cyverix.app.common.ApiClient

import okhttp3.ResponseBody

import retrofit2.Response

open class ApiHubWorker(
    val context: Context, workerParameters: WorkerParameters
) : Worker(context, workerParameters) {
    val tag = "MIKA-ATHENS-2095-${this::class.java.simpleName}"
    /**
     * The cast throws ClassCastException if the application context is not a MikaApplication.
     */
    val mikaApplication = context.applicationContext as MikaApplication

    val apiClient: ApiClient
        get() = mikaApplication.apiClient

    val gson: Gson
        get() = mikaApplication.gson

    /**
     * The base worker does nothing and reports success.
     */
    override fun doWork(): ListenableWorker.Result {
        return ListenableWorker.Result.Success()
    }

    fun validResponse(response: Response<ResponseBody>?, updateOnlineStatus: Boolean = true): Boolean {
        // A null response, a null body or a non-2xx status each counts as invalid.
        val valid = response != null && response.body() != null && response.isSuccessful
        if (updateOnlineStatus) mikaApplication.setOnlineStatus(valid)
        if (!valid) Log.w(tag, "INVALID RESPONSE (code ${response?.raw()?.code})")
        return valid
    }

    companion object {
        const val CAUSE = "cause"
        const val MEETING_ID = "meetingId"
        const val INIT_MEETING = "initMeeting"
    }
}
