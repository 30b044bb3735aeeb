/*
 * Inside a block handed to AWSInitializationManager.runWhenInitialized, this registers the device
 * endpoint for the Task's token, stores the returned ARN on the repository and in shared
 * preferences, then syncs the repository.
 */
package de.cyverix.app.common.data

import com.google.android.gms.tasks.Task

import de.cyverix.app.common.SharedPrefsManager
import de.cyverix.app.push.AWSUtils
import de.cyverix.app.push.AWSUtilsBase.AWSInitializationManager

import kotlinx.coroutines.CoroutineScope

internal class NotificationsRepositoryClosure1x1x1(
    private val repository: NotificationsRepository,
    private val task: Task<String>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        AWSInitializationManager.runWhenInitialized {
            // task.result throws unless the task completed successfully, and a null ARN is stored
            // as an empty string.
            repository.endpointArn = AWSUtils.registerDeviceEndpoint(task.result, null).orEmpty()
            SharedPrefsManager.set(
                repository.mikaApplication,
                SharedPrefsManager.Key.ENDPOINT_ARN,
                repository.endpointArn
            )
            repository.sync()
        }
    }
}
