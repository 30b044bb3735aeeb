/*
 * Uploads one photo as a WorkManager job. It reads three strings from its input data and fails at
 * once if any is missing or the file does not exist. Otherwise it PUTs the file as image/jpeg in
 * one blocking OkHttp call. Bad input maps to failure, a 2xx response to success, and any other
 * status or an IOException to retry, so WorkManager schedules the job again.
 */
package de.cyverix.app.selfie

import android.content.Context
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import de.cyverix.app.push.AWSUtils
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.io.IOException

/**
 * Uploads a shared photo (input filePath) as object fileKey of the S3 bucket bucketName (path-style PUT to the S3
 * endpoint of the app's AWS region).
 */
class SelfieUploadWorker(context: Context, workerParameters: WorkerParameters) : Worker(context, workerParameters) {
    private val tag = "MIKA-ATHENS-2095-SelfieUploadWorker"

    override fun doWork(): Result {
        // failure ends the job for good, unlike retry, so missing input is never tried again.
        val file = File(inputData.getString("filePath") ?: return Result.failure())
        val bucketName = inputData.getString("bucketName") ?: return Result.failure()
        val fileKey = inputData.getString("fileKey") ?: return Result.failure()
        if (!file.exists()) return Result.failure()

        val request = Request.Builder()
            .url("https://s3.${AWSUtils.REGION.getName()}.amazonaws.com/$bucketName/$fileKey")
            .put(file.asRequestBody("image/jpeg".toMediaType()))
            .build()
        return try {
            // execute blocks, which fits a Worker because doWork runs off the main thread; use
            // closes the response body.
            OkHttpClient().newCall(request).execute().use { response ->
                Log.d(tag, "Upload of $fileKey: ${response.code}")
                if (response.isSuccessful) Result.success() else Result.retry()
            }
        } catch (e: IOException) {
            Log.w(tag, "Upload of $fileKey failed. Retrying...", e)
            Result.retry()
        }
    }
}
