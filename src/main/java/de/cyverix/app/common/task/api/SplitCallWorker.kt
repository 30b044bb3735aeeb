/*
 * Runs as a self-rescheduling work request. It reads the meeting and the followed ids from the
 * application, posts them together with the matching privacy keys, stores and publishes the parsed
 * results, then enqueues itself again after the configured interval. A blank meeting or an empty
 * id set ends the chain, since that path returns before the next request is enqueued.
 */
package de.cyverix.app.common.task.api

import android.content.Context
import android.util.Log
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import de.cyverix.app.common.dom.SplitResultList
import de.cyverix.app.common.dom.Splits
import de.cyverix.app.common.dom.SplitsRequestBody
import de.cyverix.app.common.util.InjectorUtils
import java.io.IOException
import java.util.concurrent.TimeUnit

/*
 * Live results: loads the split results of the logged-in runner and the favourites (MikaApplication.splitCallIds),
 * stores them and hands them to the application, then polls again while there are ids to follow.
 */

class SplitCallWorker(context: Context, workerParameters: WorkerParameters) : ApiHubWorker(context, workerParameters) {

    override fun doWork(): ListenableWorker.Result {
        val meetingId = mikaApplication.meetingId
        // toList takes a snapshot, so ids added or removed while the request runs only count on
        // the next run.
        val ids = mikaApplication.splitCallIds.toList()
        if (meetingId.isNullOrBlank() || ids.isEmpty()) {
            Log.d(tag, "No participants to follow")
            return ListenableWorker.Result.success()
        }

        // Only keys of this meeting's followed participants are sent, comma-joined: for ids 12 and
        // 34 with a key stored only for 34, the body carries that single key. No match yields an
        // empty string, which ifBlank turns into null.
        val privacyKeys = mikaApplication.meetingPrefs?.privacyData
            ?.filter { it.meetingId == meetingId && ids.contains(it.participantId) }
            ?.joinToString(",") { it.privacyKey }
        val response = try {
            apiClient.getSplits(meetingId, SplitsRequestBody(ids.joinToString(","), privacyKeys?.ifBlank { null }))?.execute()
        } catch (e: IOException) {
            Log.w(tag, "Could not download Splits. Retrying...")
            mikaApplication.setOnlineStatus(false)
            null
        }

        // A failed download skips storing and publishing but still reaches the rescheduling below,
        // so polling goes on while offline.
        if (validResponse(response)) {
            val json = response!!.body()!!.string()
            // relay case: entries with the same participant id are ignored after the first one
            val splitResults = gson.fromJson(json, Splits::class.java)?.results.orEmpty().distinctBy { it.idParticipant }
            // The same JSON is parsed twice, as Splits for the repository and as SplitResultList
            // for the application, with the same first-wins deduplication by participant.
            InjectorUtils.getSplitResultRepository(applicationContext).createSplitResultsData(splitResults)
            mikaApplication.setSplitResults(
                gson.fromJson(json, SplitResultList::class.java)?.results.orEmpty().distinctBy { it.idParticipant })
        }

        // Delay in seconds; 30 when there is no global config or no interval value.
        val interval = (mikaApplication.globalConfig?.global?.updateIntervalFavorites ?: 30).toLong()
        // APPEND_OR_REPLACE queues the next run after pending work of the same unique name, or
        // replaces that chain if it failed or was cancelled.
        WorkManager.getInstance(applicationContext).enqueueUniqueWork(
            "splitCallRequest",
            ExistingWorkPolicy.APPEND_OR_REPLACE,
            OneTimeWorkRequestBuilder<SplitCallWorker>().setInitialDelay(interval, TimeUnit.SECONDS).build()
        )
        // Success is returned even after a failed download, so WorkManager's retry is not used;
        // the delayed request above does the retrying.
        return ListenableWorker.Result.success()
    }
}
