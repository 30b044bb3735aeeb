/*
 * Inside a block handed to AWSInitializationManager.runWhenInitialized, this registers the FCM
 * token as a device endpoint and keeps the returned ARN on the repository. The ARN saved in shared
 * preferences is compared with it. A changed ARN is saved and the previous one unregistered, and
 * in both cases the repository then syncs.
 */
package de.cyverix.app.common.data

import android.util.Log

import de.cyverix.app.common.SharedPrefsManager
import de.cyverix.app.push.AWSUtils
import de.cyverix.app.push.AWSUtilsBase.AWSInitializationManager

import kotlinx.coroutines.CoroutineScope

internal class NotificationsRepositorySetupTokenClosure(
    private val fcmToken: String,
    private val repository: NotificationsRepository,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        AWSInitializationManager.runWhenInitialized {
            // get or create endpoint arn
            val endpointArn = AWSUtils.registerDeviceEndpoint(fcmToken, null)
            // A null or blank ARN ends the block early, so nothing is stored, unregistered or
            // synced.
            if (endpointArn.isNullOrBlank()) {
                Log.e(repository.tag, "Failed receiving endpointARN: $endpointArn")
                return@runWhenInitialized
            }
            repository.endpointArn = endpointArn

            val oldArn =
                SharedPrefsManager.get(repository.mikaApplication, SharedPrefsManager.Key.ENDPOINT_ARN, "")
            // Example: with A stored and B new, B is saved and A unregistered. With B stored and B
            // new, both steps are skipped. With a blank value stored and B new, B is only saved.
            if (oldArn != endpointArn) {
                // Set new endpointArn, save to shared preferences
                SharedPrefsManager.set(
                    repository.mikaApplication,
                    SharedPrefsManager.Key.ENDPOINT_ARN,
                    endpointArn
                )

                // Unregister old endpoint arn, if exists
                if (!oldArn.isNullOrBlank()) {
                    AWSUtils.unRegisterDeviceEndpoint(oldArn)
                }
            }

            repository.sync()
        }
    }
}
