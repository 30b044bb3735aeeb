package de.cyverix.app.tracking

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

/**
 * Uploads the stored GPS positions not yet uploaded (unique work "positionUpload", see MikaApplication.uploadPositions).
 * Minimal for now: the upload itself is completed with the tracking/movement client.
 */
class PositionsUploadWorker(context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {

    override fun doWork(): Result = Result.success()
}
