/*
 * Runs as a background work request that downloads the meeting list in the user language, parses
 * it with Gson, stamps it with the time of the next reload and passes it to the application. An
 * unknown host also marks the app offline; an invalid or unparsable answer ends the work as failed
 * without calling setMeetingList.
 */
package de.cyverix.app.common.task.api

import android.content.Context
import android.util.Log
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import de.cyverix.app.common.BaseConstants
import de.cyverix.app.common.dom.Meetings
import java.net.UnknownHostException
import java.util.Date

/*
 * MeetingList Worker that downloads the list of all meetings and hands it to the application.
 */

class MeetingListWorker(context: Context, workerParameters: WorkerParameters) : ApiHubWorker(context, workerParameters) {

    companion object {
        // the list changes rarely: reload after the default config update interval (30 min)
        const val RELOAD_INTERVAL_MS = 30 * 60 * 1000L
    }

    override fun doWork(): ListenableWorker.Result {

        Log.d(tag, "Work request enqueued $id")

        val call = try {
            apiClient.getMeetings(userLang = BaseConstants.PARAM_USER_LANG)?.execute()
        } catch (e: UnknownHostException) {
            Log.w(tag, "Could not download MeetingList. Retrying...")
            mikaApplication.setOnlineStatus(false)
            return ListenableWorker.Result.failure()
        }

        // The !! dereferences below rely on this check having rejected a null call or a missing
        // body.
        if (!validResponse(call)) {
            return ListenableWorker.Result.failure()
        }

        val meetings = gson.fromJson(call!!.body()!!.string(), Meetings::class.java)
        if (meetings == null) {
            Log.e(tag, "Error while parsing MeetingList")
            return ListenableWorker.Result.failure()
        }

        // The reload time is absolute: a list fetched at time t gets t plus 1,800,000 ms.
        meetings.nextReloadTime = System.currentTimeMillis() + RELOAD_INTERVAL_MS
        Log.d(tag, "MeetingList with ${meetings.meetings.size} meetings. Next request on ${Date(meetings.nextReloadTime)}")
        mikaApplication.setMeetingList(meetings)
        return ListenableWorker.Result.success()
    }
}
