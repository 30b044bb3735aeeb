/*
 * Everything happens in doWork, in a fixed order. The API hub batch goes first. If the hub's
 * response is not valid, the worker returns retry before the movement batch is even read, so that
 * batch waits for the next run. A batch's positions reach processUploaded only after its request
 * has gone through without an error, so a failed batch is not marked or deleted. Each batch goes
 * out as one request. Its meeting, participant and person ids come from its first position, and
 * its device and locale details are read at send time. Network failures also set the application
 * offline before retrying.
 */
package de.cyverix.app.tracking

import android.content.Context
import android.os.Build
import android.util.Log
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import de.cyverix.app.BuildConfig
import de.cyverix.app.common.dom.PositionData
import de.cyverix.app.common.dom.modules.TrackingModule
import de.cyverix.app.common.task.api.ApiHubWorker
import de.cyverix.app.common.util.InjectorUtils
import de.cyverix.app.tracking.dom.GPSUploadData
import de.cyverix.results.movement.client.kotlin.apis.MovementApi
import de.cyverix.results.movement.client.kotlin.infrastructure.ClientException
import de.cyverix.results.movement.client.kotlin.infrastructure.ServerException
import de.cyverix.results.movement.client.kotlin.models.Device
import de.cyverix.results.movement.client.kotlin.models.Movement
import org.joda.time.DateTime
import java.io.IOException
import java.util.Locale

/**
 * Uploads the stored GPS positions not yet uploaded (unique work "positionUpload", see MikaApplication.uploadPositions):
 * per destination the oldest file of a tracking start, locations to the API hub (GPSUploadData), distances and
 * locations to the movement API. Uploaded positions are deleted if the runner's data is never to be kept, else marked.
 */
class PositionsUploadWorker(context: Context, workerParameters: WorkerParameters) :
    ApiHubWorker(context, workerParameters) {

    /**
     * Serves both upload lists and takes the results of processUploaded; one repository is fetched
     * per worker instance.
     */
    private val positionRepository = InjectorUtils.getPositionRepository(context)

    private fun uploaded(positions: List<PositionData>) {
        // The first position's mode decides for the whole batch; positions are not checked one by
        // one. first() would throw on an empty list, but the takeIf guards in doWork keep empty
        // lists from reaching here.
        val delete = positions.first().storeUserLocationMode == TrackingModule.STORE_LOCATION_MODE_NEVER
        // Only the creation times are handed over, as the key the repository works on.
        positionRepository.processUploaded(positions.map { it.creationTimeMillis }, delete)
    }

    private fun uploadToApiHub(positions: List<PositionData>): Boolean {
        val first = positions.first()
        // dateTime is the time of sending, not of any position. geoData leaves out positions whose
        // asGeoData() gives null. fileMarker is the last marker set in the batch, or null if none
        // is set.
        val upload = GPSUploadData(
            idMeeting = first.meetingId,
            idParticipant = first.participantId,
            idPerson = first.personId,
            dateTime = DateTime().toString(),
            geoData = positions.mapNotNull { it.asGeoData() },
            appName = context.packageName,
            appVersion = BuildConfig.VERSION_NAME,
            countryCode = Locale.getDefault().country,
            language = Locale.getDefault().language,
            deviceInfoDeviceModel = Build.MODEL,
            deviceInfoName = Build.DEVICE,
            deviceInfoSystemName = "Android",
            deviceInfoSystemVersion = Build.VERSION.RELEASE,
            fileStartTime = first.fileStartTime,
            fileMarker = positions.lastOrNull { it.fileMarker != null }?.fileMarker,
        )
        // If uploadGpsData gives null, the safe call skips execute and validResponse receives
        // null.
        val response = apiClient.uploadGpsData(first.meetingId, upload)?.execute()
        return validResponse(response)
    }

    private fun uploadToMovementApi(positions: List<PositionData>) {
        val first = positions.first()
        // The result of movementPost is not read; doWork counts the call as done unless it throws.
        // Unlike the hub upload, every non-null file marker of the batch is sent as a list.
        MovementApi().movementPost(
            listOf(
                Movement(
                    idMeeting = first.meetingId,
                    idParticipant = first.participantId,
                    idPerson = first.personId,
                    fileId = first.fileStartTime,
                    fileMarker = positions.mapNotNull { it.asFileMarker() },
                    channel = "app",
                    geoPoints = positions.mapNotNull { it.asGeoPoint() },
                    distances = positions.mapNotNull { it.asDistance() },
                    device = Device(Build.MODEL, Build.DEVICE, "Android", Build.VERSION.RELEASE),
                )
            )
        )
    }

    override fun doWork(): ListenableWorker.Result {
        try {
            // The flag filter keeps only positions meant for the hub. takeIf turns an empty result
            // into null, so no request is sent. The return inside let is a non-local return: it
            // leaves doWork itself, so the movement batch is skipped.
            positionRepository.getUploadListForApiHub()
                ?.filter { it.uploadFlag == PositionData.UPLOAD_FLAG_API_HUB }?.takeIf { it.isNotEmpty() }
                ?.let { positions ->
                    if (!uploadToApiHub(positions)) return ListenableWorker.Result.retry()
                    uploaded(positions)
                    Log.d(tag, "${positions.size} positions uploaded to the API hub")
                }
            // Same pattern as the hub batch, with the movement flag; it is reached only when the
            // hub batch was sent or there was nothing to send.
            positionRepository.getUploadListForMovementApi()
                ?.filter { it.uploadFlag == PositionData.UPLOAD_FLAG_MOVEMENT_API }?.takeIf { it.isNotEmpty() }
                ?.let { positions ->
                    uploadToMovementApi(positions)
                    uploaded(positions)
                    Log.d(tag, "${positions.size} positions uploaded to the movement API")
                }
        } catch (e: IOException) {
            Log.w(tag, "Could not upload positions. Retrying...")
            // An IOException from either request is taken as being offline.
            mikaApplication.setOnlineStatus(false)
            return ListenableWorker.Result.retry()
        } catch (e: ClientException) {
            // Unlike the IOException case, the online status is left unchanged here and in the
            // ServerException case.
            Log.w(tag, "Movement API: ${e.message}")
            return ListenableWorker.Result.retry()
        } catch (e: ServerException) {
            Log.w(tag, "Movement API: ${e.message}")
            return ListenableWorker.Result.retry()
        }
        // Reached when both batches were sent or empty.
        return ListenableWorker.Result.success()
    }
}
