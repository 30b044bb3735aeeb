/*
 * Wraps Amazon SNS push operations in an interface whose default methods do the work. init turns
 * the stored app environment into an environment name and builds Cognito credentials on an IO
 * coroutine. When that finishes, it signals AWSInitializationManager, which runs any actions
 * callers queued. Each SNS method builds a fresh client from those credentials and makes one call;
 * it catches RuntimeException and returns null or false instead of throwing. The topic-name
 * builders splice environmentName into every name, so init must have run before they are used.
 */
package de.cyverix.app.push

import android.content.Context
import android.os.Build
import android.util.Log

import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.auth.CognitoCredentialsProvider
import com.amazonaws.regions.RegionUtils
import com.amazonaws.services.sns.AmazonSNSClient
import com.amazonaws.services.sns.model.CreatePlatformEndpointRequest
import com.amazonaws.services.sns.model.DeleteEndpointRequest

import de.cyverix.app.common.SharedPrefsManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

interface AWSUtilsBase {

    /**
     * Assigned only inside init's coroutine, so it stays unset until that coroutine finishes;
     * createSNSClient refuses to work before then.
     */
    var credentialsProvider: CognitoCredentialsProvider?

    var environmentName: String

    fun init(context: Context) {
        Log.d(TAG, "Initializing AWSUtils...")

        val env = SharedPrefsManager.getAppEnvironment(context)
        // "TEST" gives "testing" and "STAGE" gives "staging"; any other stored value, including an
        // unexpected one, falls back to "production".
        this.environmentName = when(env) {
            "TEST" -> "testing"
            "STAGE" -> "staging"
            else -> "production"
        }

        // init returns before this block runs, so callers must not assume credentials exist yet;
        // AWSInitializationManager is the readiness signal.
        CoroutineScope(Dispatchers.IO).launch {
            credentialsProvider = CognitoCachingCredentialsProvider(context, AWSUtils.COGNITO_IDENTITY_POOL_ID, AWSUtils.REGION)

            // Runs only after credentialsProvider is assigned, so queued actions can build SNS
            // clients; they run on this IO thread.
            AWSInitializationManager.onInitialized()

            Log.i(TAG, "AWSUtils successfully initialized")
        }
    }

    private fun createSNSClient(): AmazonSNSClient {
        // A missing provider or null credentials throws IllegalStateException, which is a
        // RuntimeException, so each public method below catches it and returns its failure value.
        if ( credentialsProvider?.credentials == null) {
            throw IllegalStateException("Call AWSUtils.init() first")
        }

        // A new client is built on every call from the credentials read at that moment.
        val client = AmazonSNSClient(credentialsProvider!!.credentials)
        client.setRegion(RegionUtils.getRegion(AWSUtils.REGION.getName()))

        return client
    }

    /**
     * Returns the created endpoint ARN, or null when any RuntimeException occurs, including
     * calling it before init finishes.
     */
    fun registerDeviceEndpoint(fcmToken: String, userDate: String?): String? {

        Log.v(TAG, "RegisterDeviceEndpoint('${fcmToken.substring(0,50)}', '$userDate')")
        var endpointArn: String? = null

        try {
            val sns = createSNSClient()
            val platformApplicationArn = "arn:aws:sns:eu-central-1:000000000000:app/GCM/PLATFORM_APPLICATION_PLACEHOLDER"
            val platformEndpointRequest = CreatePlatformEndpointRequest()
                .apply {
                    token = fcmToken
                    this.platformApplicationArn = platformApplicationArn
                    // For example, manufacturer "Google", model "Pixel 7" and userDate "42" give
                    // "Google:Pixel 7:42"; a null or blank userDate drops the last segment.
                    customUserData = if (userDate.isNullOrBlank()) android.os.Build.MANUFACTURER + ":" + android.os.Build.MODEL
                        else android.os.Build.MANUFACTURER + ":" + android.os.Build.MODEL + ":" + userDate
                }
            val result = sns.createPlatformEndpoint(platformEndpointRequest)
            endpointArn = result?.endpointArn
        } catch (e: RuntimeException) {
            Log.e(TAG, "FAILED: RegisterDeviceEndpoint('${fcmToken.substring(0,50)}', '$userDate')\n'${e.message}'", e)
        }

        return endpointArn
    }

    /**
     * Failures are only logged, so callers cannot tell whether the endpoint was deleted.
     */
    fun unRegisterDeviceEndpoint(endpointARN: String) {

        Log.v(TAG, "UnRegisterDeviceEndpoint('$endpointARN')")

        try {
            val sns = createSNSClient()
            val deleteEndpointRequest = DeleteEndpointRequest()
                .apply {
                    endpointArn = endpointARN
                }
            sns.deleteEndpoint(deleteEndpointRequest)
        } catch (e: RuntimeException) {
            Log.e(TAG, "FAILED: UnRegisterDeviceEndpoint('$endpointARN')\n'${e.message}'", e)
        }
    }

    /**
     * Returns the topic ARN, or null on failure.
     */
    fun createTopic(topicName: String): String? {

        Log.v(TAG, "CreateTopic('$topicName')")
        var topicArn: String? = null

        try {
            val sns = createSNSClient()
            topicArn = sns.createTopic(topicName)?.topicArn
        } catch (e: RuntimeException) {
            Log.e(TAG, "FAILED: CreateTopic('$topicName')\n'${e.message}'", e)
        }

        return topicArn
    }

    fun subscribeTopic(topicArn: String?, endpointARN: String): String? {

        Log.v(TAG, "SubscribeTopic '$topicArn', '$endpointARN'")
        var subArn: String? = null

        try {
            val sns = createSNSClient()
            // The "application" protocol subscribes a platform endpoint such as one from
            // registerDeviceEndpoint; a null topicArn is passed through unchanged.
            val subscribeRequest = sns.subscribe(topicArn, "application", endpointARN)
            subArn = subscribeRequest?.subscriptionArn
        } catch (e: RuntimeException) {
            Log.e(TAG, "FAILED: SubscribeTopic '$topicArn', '$endpointARN'\n'${e.message}'", e)
        }

        return subArn
    }

    /**
     * Returns false only when a RuntimeException was caught, and true otherwise.
     */
    fun unSubscribeTopic(subscriptionArn: String): Boolean {

        Log.v(TAG, "UnSubscribeTopic('$subscriptionArn')")

        try {
            val sns = createSNSClient()
            sns.unsubscribe(subscriptionArn)
        } catch (e: RuntimeException) {
            Log.e(TAG, "FAILED: UnSubscribeTopic('$subscriptionArn')\n'${e.message}'", e)
            return false
        }

        return true
    }

    /**
     * Module comes before meeting here, for example environment "testing", module "m" and meeting
     * "7" give the prefix plus "testing-news-m-7".
     */
    fun getTopicNameForNews(
        meetingId: String,
        moduleName: String
    ): String {
        // testing-news-twenty_mile-meetingId
        return "${AWS_TOPIC_PREFIX}${environmentName}-news-${moduleName}-${meetingId}"
    }

    /**
     * Meeting comes before participant, unlike the news names.
     */
    fun getTopicNameForFavorite(
        meetingId: String,
        participantId: String
    ): String { // testing-favorite-meetingId-participantId
        return "${AWS_TOPIC_PREFIX}${environmentName}-favorite-${meetingId}-${participantId}"
    }

    /**
     * Same layout as the favorite names, with the "paidfavorite" segment.
     */
    fun getTopicNameForPaidFavorite(
        meetingId: String,
        participantId: String
    ): String { // testing-paidfavorite-meetingId-participantId
        return "${AWS_TOPIC_PREFIX}${environmentName}-paidfavorite-${meetingId}-${participantId}"
    }

    /**
     * Same meeting-then-participant order as the favorite names.
     */
    fun getTopicNameForParticipant(
        meetingId: String,
        participantId: String
    ): String { // testing-participant-meetingId-participantId
        return "${AWS_TOPIC_PREFIX}${environmentName}-participant-${meetingId}-${participantId}"
    }

    /**
     * Uses the same module-then-meeting order as getTopicNameForNews.
     */
    fun getTopicNameForParticipantNews(
        meetingId: String,
        moduleName: String
    ): String { // testing-participantnews-twenty_mile-meetingId
        return "${AWS_TOPIC_PREFIX}${environmentName}-participantnews-${moduleName}-${meetingId}"
    }

    /**
     * A single object shared by every implementer; it holds actions until the first onInitialized
     * and then runs them once, in the order they were added.
     */
    object AWSInitializationManager {
        private var isInitialized = false
        private val pendingActions = mutableListOf<() -> Unit>()

        /**
         * The flag is set before the queue drains, so an action that calls runWhenInitialized runs
         * at once instead of being added to the list being iterated; clearing afterwards ensures
         * no queued action runs twice.
         */
        fun onInitialized() {
            isInitialized = true
            pendingActions.forEach { it.invoke() }
            pendingActions.clear()
        }

        /**
         * After initialization the action runs synchronously on the caller's thread; before it,
         * the action waits and later runs on init's IO thread.
         */
        fun runWhenInitialized(action: () -> Unit) {
            if (isInitialized) {
                action()
            } else {
                pendingActions.add(action)
            }
        }
    }

    companion object {
        // AWS Topic naming
        // {application-prefix}{environment}-{message type}-{meetingId}-{participantId}
        // or {application-prefix}{environment}-{message type}-{moduleName}-{meetingId}
        const val AWS_TOPIC_PREFIX = "examplecorp-mtapp-samplerace-"
        const val TAG = "EXAMPLECORP-SAMPLERACE-2095-AWSUtils"

    }
}
