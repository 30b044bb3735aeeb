/*
 * WorkManager job that holds the application object cast from its context, runs an asset-cache
 * step that does nothing, and always reports success.
 */
package de.cyverix.app.common.task.api

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import de.cyverix.app.MikaApplication

class MeetingInitWorker(context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {

    val mikaApplication: MikaApplication

    init {
        this.mikaApplication = context.applicationContext as MikaApplication
    }

    private fun initAssetCache() {
    }

    override fun doWork(): Result {
        initAssetCache()
        return Result.Success()
    }

}
