/*
 * Keeps a local table of push-notification topic subscriptions and mirrors it to the AWS topic
 * service through AWSUtils. Subscribe and unsubscribe calls do not call AWS themselves: they write
 * a row with status EnabledPending or DisabledPending through the DAO and then call sync. sync
 * then creates and subscribes the topic and marks the row Enabled, or unsubscribes it and deletes
 * the row. Most methods launch their work on a new Dispatchers.Default coroutine and return at
 * once, so rows may not yet be written when a call returns. A pending enable can only finish once
 * endpointArn holds a non-blank value; until then the row stays pending, and a later sync retries
 * it.
 */
package de.cyverix.app.common.data

import android.content.Context
import android.util.Log

import com.google.firebase.messaging.FirebaseMessaging

import de.cyverix.app.MikaApplication
import de.cyverix.app.common.dom.modules.NewsModule
import de.cyverix.app.common.util.InjectorUtils
import de.cyverix.app.push.AWSUtils
import de.cyverix.app.push.MessageTypeEnum
import de.cyverix.app.push.PushNotificationConfigStatusEnum

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Handles the subscription logic of push notifications.
 */
class NotificationsRepository private constructor(
    internal val notificationsDao: NotificationsDao,
    internal val mikaApplication: MikaApplication
) {

    /**
     * Endpoint that sync subscribes each topic to. It is never set in this class, so sync checks
     * isInitialized before reading it, to avoid an UninitializedPropertyAccessException.
     */
    internal lateinit var endpointArn: String
    internal val tag = "EVENTAPP-NotificationsRepository"
    /**
     * Holds the per-meeting push preferences that subscribeFavorite and subscribeNewsPush write,
     * and that subscribeLogin and subscribeParticipant read loginId from.
     */
    internal val meetingPrefsRepository = InjectorUtils.getMeetingPrefsRepository(mikaApplication)
    /**
     * Starts as null, and only the value true adds PAID_FAVORITE topics. While it is null or
     * false, subscribeFavorite and subscribeTimingPush create plain FAVORITE rows only.
     */
    private var paidFavoritesEnabled: Boolean? = null

    init {
        // All Firebase setup is skipped unless the global config exists and has pushEnabled set to
        // true; a missing config counts as disabled.
        if (mikaApplication.globalConfig?.global?.pushEnabled == true) {
            CoroutineScope(Dispatchers.Default).launch {
                FirebaseMessaging.getInstance().subscribeToTopic("default")
                // The token arrives through a Task callback rather than a suspend call, so the
                // result is checked for success and for a non-blank value before it is passed on.
                FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                    if (task.isSuccessful && !task.result.isNullOrBlank()) {
                        Log.d(tag, "Registering endpointARN with token: *****")
                        // The callback does not run inside the outer coroutine, so a new scope is
                        // started to hand this repository and the finished task to the closure
                        // block.
                        CoroutineScope(Dispatchers.Default).launch(
                            block = NotificationsRepositoryClosure1x1x1(this@NotificationsRepository, task)
                        )
                    } else {
                        Log.e(tag, "Failed receiving endpointARN token (task = $task)")
                    }
                }
            }
        } else {
            Log.i(tag, "globalPush disabled")
        }
    }

    /**
     * Returns 0 for a blank id. Each row with a non-blank topicName adds one, and all rows with a
     * blank topicName together add one more. Example: topic names "a", "b", "" and "" give 2 + 1 =
     * 3.
     */
    fun count(meetingId: String): Int {
        if (meetingId.isBlank()) return 0

        var hasNewsSubscription = false
        var otherSubscriptionCount = 0

        getSubscriptionsByMeetingId(meetingId).forEach {
            if (it.topicName.isNotBlank()) {
                otherSubscriptionCount++
            } else {
                hasNewsSubscription = true
            }
        }

        return if (hasNewsSubscription) {
            otherSubscriptionCount + 1
        } else {
            otherSubscriptionCount
        }
    }

    /**
     * Fire-and-forget: the work runs in the closure on a background coroutine and may still be
     * running when this returns. The same holds for enablePaidFavorites.
     */
    fun disablePaidFavorites(meetingIds: List<String>) {
        CoroutineScope(Dispatchers.Default).launch(
            block = NotificationsRepositoryDisablePaidFavoritesClosure(meetingIds, this)
        )
    }

    fun enablePaidFavorites(meetingIds: List<String>) {
        CoroutineScope(Dispatchers.Default).launch(
            block = NotificationsRepositoryEnablePaidFavoritesClosure(meetingIds, this)
        )
    }

    fun getAllMeetingIds(): Set<String> = notificationsDao.getAllMeetingIds().toSet()

    internal fun getAllSubscriptions(): List<NotificationData> = notificationsDao.getAll()

    /**
     * Both plain and paid favorites count here, so unsubscribeTimingPush disables both kinds
     * together.
     */
    internal fun getFavoritesByMeetingId(meetingId: String): List<NotificationData> {
        if (meetingId.isBlank()) return emptyList()

        return getSubscriptionsByMeetingId(meetingId).filter {
            (it.messageType == MessageTypeEnum.FAVORITE) or (it.messageType == MessageTypeEnum.PAID_FAVORITE)
        }
    }

    private fun getNewsByMeetingId(meetingId: String): List<NotificationData> {
        if (meetingId.isBlank()) return emptyList()

        return getSubscriptionsByMeetingId(meetingId).filter {
            (it.messageType == MessageTypeEnum.NEWS) or (it.messageType == MessageTypeEnum.PARTICIPANT_NEWS)
        }
    }

    /**
     * Null or blank names go straight to null without a DAO query. subscribe and sync both treat
     * that null result as "no existing row".
     */
    private fun getSubscriptionByTopicName(topicName: String?): NotificationData? {
        return if (topicName.isNullOrBlank()) null else notificationsDao.getByTopicName(topicName)
    }

    internal fun getSubscriptionsByMeetingId(meetingId: String): List<NotificationData> {
        return if (meetingId.isBlank()) emptyList() else notificationsDao.getByMeetingId(meetingId)
    }

    /**
     * Unlike the other lookups, this one does not check for a blank id; the count is simply passed
     * through from the DAO.
     */
    fun hasSubscriptions(meetingId: String) = notificationsDao.countByMeeting(meetingId) > 0

    fun isSubscribed(topic: String?): Boolean {
        return if (topic.isNullOrBlank()) false else notificationsDao.countByTopic(topic) > 0
    }

    fun newsSubscriptionFlow(topic: String): Flow<NotificationData?> {
        return notificationsDao.getByTopicNameAsFlow(topic)
    }

    /**
     * A blank token is rejected here, before any coroutine is launched; the registration itself
     * runs in the closure block.
     */
    fun setupToken(fcmToken: String) {
        if (fcmToken.isBlank()) {
            Log.w(tag,"cancelled setupToken because 'fcmToken' is blank")
            return
        }
        CoroutineScope(Dispatchers.Default).launch(
            block = NotificationsRepositorySetupTokenClosure(fcmToken, this)
        )
    }

    internal fun subscribe(data: NotificationData) {
        // News topics are keyed by module, so a news row without a module name could never be
        // matched again by subscribeLogin. Such rows are rejected before anything is written.
        if ((data.messageType == MessageTypeEnum.NEWS) || (data.messageType == MessageTypeEnum.PARTICIPANT_NEWS)) {
            if (data.moduleName.isNullOrBlank()) {
                Log.e(tag, "news subscription cancelled because module name is missing")
                return
            }
        }

        // The status is changed on the caller's object before the coroutine starts, so the row
        // later inserted is always marked EnabledPending.
        data.status = PushNotificationConfigStatusEnum.EnabledPending

        CoroutineScope(Dispatchers.Default).launch {
            val existingTopicStatus = getSubscriptionByTopicName(data.topicName)?.status

            // A row that is already Enabled or EnabledPending is left alone, so subscribing twice
            // does not reset its stored ARNs. A missing row (status null) or a DisabledPending row
            // is overwritten and synced again.
            if ((existingTopicStatus != PushNotificationConfigStatusEnum.EnabledPending) &&
                (existingTopicStatus != PushNotificationConfigStatusEnum.Enabled)) {
                notificationsDao.insert(data)
                Log.d(tag,"set ${data.topicName} status to 'enabled pending'")
                sync(data.topicName)
            } else {
                Log.v(tag,"news subscription already enabled or enabled pending")
            }
        }
    }

    fun subscribeFavorite(meetingId: String, favoriteId: String) {
        // The global flag and the meeting flag both have to be exactly true; a null config at
        // either level cancels the call.
        if (mikaApplication.globalConfig?.global?.pushEnabled != true) {
            Log.e(tag, "favorite subscription cancelled because it is not enabled in globalConfig")
            return
        }
        if (mikaApplication.getMeetingConfig(meetingId)?.global?.favoritePushEnabled != true) {
            Log.e(tag, "favorite subscription cancelled because it is not enabled in meetingConfig")
            return
        }

        // The meeting preference is set before the subscription rows are queued, so it is stored
        // even if the subscription later stays pending.
        meetingPrefsRepository.setTimingPush(meetingId, true)

        Log.d(tag, "subscribing favorite $favoriteId")
        subscribe(
            NotificationData(
                AWSUtils.getTopicNameForFavorite(meetingId, favoriteId),
                MessageTypeEnum.FAVORITE,
                meetingId,
                null,
                favoriteId
            )
        )
        // The paid topic is added only while paidFavoritesEnabled is true. unsubscribeFavorite, in
        // contrast, always removes both topics.
        if (paidFavoritesEnabled == true) {
            subscribe(
                NotificationData(
                    AWSUtils.getTopicNameForPaidFavorite(meetingId, favoriteId),
                    MessageTypeEnum.PAID_FAVORITE,
                    meetingId,
                    null,
                    favoriteId
                )
            )
        }
    }

    fun subscribeLogin(meetingId: String) {
        // The meeting config is read on the caller's thread; without it there is nothing to look
        // up news modules in.
        val meetingConfig = mikaApplication.getMeetingConfig(meetingId) ?: run {
            Log.e(tag, "cannot perform login subscription because of missing meetingConfig ($meetingId)")
            return
        }

        if (mikaApplication.globalConfig?.global?.pushEnabled != true) {
            Log.w(tag, "participant subscription cancelled (global push disabled)")
            return
        }

        CoroutineScope(Dispatchers.Default).launch {
            // For the meeting the app currently has open, the prefs held in memory are used; for
            // any other meeting they come from the repository.
            val meetingPrefs = if (mikaApplication.meetingId == meetingId) {
                 mikaApplication.meetingPrefs
            } else {
                meetingPrefsRepository.getPrefsByMeetingId(meetingId)
            }
            val loginId = meetingPrefs?.loginId
            if (loginId.isNullOrBlank()) {
                Log.w(tag, "participant news subscription cancelled (no login found)")
                return@launch
            }

            // Builds on the news rows that already exist. For each one whose module is a
            // NewsModule with participantPushEnabled true, a matching PARTICIPANT_NEWS topic is
            // queued. The moduleName!! relies on subscribe never storing news rows without a
            // module name.
            getNewsByMeetingId(meetingId).forEach { subscriptionData ->
                (meetingConfig.getModuleByName(subscriptionData.moduleName) as? NewsModule)
                    ?.let { newsModule ->
                        if (newsModule.participantPushEnabled == true) {
                            subscribe(
                                NotificationData(
                                    AWSUtils.getTopicNameForParticipantNews(
                                        meetingId,
                                        subscriptionData.moduleName!!
                                    ),
                                    MessageTypeEnum.PARTICIPANT_NEWS,
                                    meetingId,
                                    subscriptionData.moduleName
                                )
                            )
                        }
                    }
            }

            // The participant or favorite topic for the login is added only when favorite push is
            // turned on for this meeting.
            if (meetingPrefs?.favoritesPush == true) {
                subscribeParticipant(meetingId)
            }
        }
    }

    /**
     * The login itself is subscribed here. If the meeting allows participant push, any favorite
     * topics for the loginId are removed and a PARTICIPANT topic is added. Otherwise the loginId
     * is subscribed as an ordinary favorite, which then also has to pass the config checks in
     * subscribeFavorite.
     */
    private fun subscribeParticipant(meetingId: String) {
        CoroutineScope(Dispatchers.Default).launch {
            val loginId = meetingPrefsRepository.getPrefsByMeetingId(meetingId)?.loginId
            // Only a null loginId stops here; a blank one continues and leads to topic names built
            // from an empty id.
            if (loginId == null) {
                Log.w(tag, "Did not subscribe participant: no loginId found for meetingID $meetingId")
                return@launch
            }
            val participantPushEnabled =
                mikaApplication.getMeetingConfig(meetingId)?.global?.participantPushEnabled ?: false

            if (participantPushEnabled) {
                Log.d(tag, "subscribing participant $loginId")
                unsubscribeFavorite(meetingId, loginId)

                subscribe(
                    NotificationData(
                        AWSUtils.getTopicNameForParticipant(meetingId, loginId),
                        MessageTypeEnum.PARTICIPANT,
                        meetingId,
                        null,
                        loginId
                    )
                )
            } else {
                subscribeFavorite(meetingId, loginId)
            }
        }
    }

    fun subscribeNewsPush(meetingId: String, moduleName: String) {
        val pushEnabled = mikaApplication.globalConfig?.global?.pushEnabled ?: false
        val meetingConfig = mikaApplication.getMeetingConfig(meetingId)
        // A missing config, a missing module or a null flag all count as false, so the
        // subscription goes ahead only when both flags are true. The cast with as fails if a
        // module with this name exists but is not a NewsModule.
        val newsPushEnabled = (meetingConfig?.getModuleByName(moduleName) as NewsModule?)?.pushEnabled ?: false

        if (!(pushEnabled && newsPushEnabled)) {
            Log.w(tag, "news subscription cancelled (global push = $pushEnabled / news push ($moduleName) = $newsPushEnabled)")
            return
        }

        meetingPrefsRepository.setNewsPush(meetingId, moduleName, true)
        subscribe(
            NotificationData(
                AWSUtils.getTopicNameForNews(meetingId, moduleName),
                MessageTypeEnum.NEWS,
                meetingId,
                moduleName
            )
        )

        // Runs after the NEWS subscription has been queued, and gets the same config and module
        // name to finish in the closure.
        CoroutineScope(Dispatchers.Default).launch(
            block = NotificationsRepositorySubscribeNewsPushClosure(meetingConfig, moduleName, this, meetingId)
        )
    }

    fun subscribeTimingPush(meetingId: String) {
        subscribeParticipant(meetingId)

        // Each favorite of the meeting is written straight into the DAO as EnabledPending, which
        // skips the existing-status check in subscribe. One syncMeetingSubscriptions call at the
        // end then pushes all rows of the meeting.
        CoroutineScope(Dispatchers.Default).launch {
            InjectorUtils.getFavoritesRepository(mikaApplication).getAllIdsStatic(meetingId).forEach {
                notificationsDao.insert(
                    NotificationData(
                        AWSUtils.getTopicNameForFavorite(meetingId, it),
                        MessageTypeEnum.FAVORITE,
                        meetingId,
                        null,
                        it,
                        status = PushNotificationConfigStatusEnum.EnabledPending
                    )
                )

                if (paidFavoritesEnabled == true) {
                    notificationsDao.insert(
                        NotificationData(
                            AWSUtils.getTopicNameForPaidFavorite(meetingId, it),
                            MessageTypeEnum.PAID_FAVORITE,
                            meetingId,
                            null,
                            it,
                            status = PushNotificationConfigStatusEnum.EnabledPending
                        )
                    )
                }
            }

            syncMeetingSubscriptions(meetingId)
        }
    }

    /**
     * Passing null syncs every stored row, while a blank name does nothing. A name with no stored
     * row ends the coroutine without logging.
     */
    internal fun sync(topicName: String? = null) {
        if (topicName != null && topicName.isBlank()) return

        CoroutineScope(Dispatchers.Default).launch {
            val topicDescription = if (topicName == null) "all topics" else "topic '$topicName'"

            Log.d(tag, "[sync] $topicDescription ...")

            val topicsToSync: List<NotificationData> = if (topicName == null) {
                getAllSubscriptions()
            } else {
                listOf(getSubscriptionByTopicName(topicName) ?: return@launch)
            }

            for (topic in topicsToSync) {
                when (topic.status) {
                    PushNotificationConfigStatusEnum.EnabledPending -> {
                        // If the endpoint is not set yet, the row keeps its EnabledPending status,
                        // so a later sync can still finish it.
                        if (::endpointArn.isInitialized && endpointArn.isNotBlank()) {
                            val topicArn: String? = AWSUtils.createTopic(topic.topicName)
                            val subscriptionArn: String? = AWSUtils.subscribeTopic(topicArn, endpointArn)

                            // The row stays EnabledPending when either ARN is missing, so it is
                            // tried again on the next sync rather than stored as Enabled without
                            // an ARN.
                            if (topicArn.isNullOrBlank() or subscriptionArn.isNullOrBlank()) {
                                Log.w(
                                    tag,
                                    "[sync] must not be null or blank: topicArn ('$topicArn'), subscriptionArn ('$subscriptionArn')"
                                )
                                continue
                            }

                            // A new row is built with both ARNs and the status Enabled, and
                            // replaces the pending one. This keeps the subscriptionArn that a
                            // later DisabledPending sync needs.
                            notificationsDao.update(
                                NotificationData(
                                    topic.topicName,
                                    topic.messageType,
                                    topic.meetingId,
                                    topic.moduleName,
                                    topic.participantId,
                                    topicArn!!,
                                    subscriptionArn!!,
                                    PushNotificationConfigStatusEnum.Enabled
                                )
                            )
                            Log.i(tag, "[sync] updated topic: ${topic.topicName} (status: ${topic.status})")
                        } else {
                            Log.w(tag, "[sync] endpointArn not initialized correctly")
                        }
                    }
                    PushNotificationConfigStatusEnum.DisabledPending -> {
                        // Without a subscriptionArn there is nothing to unsubscribe at AWS, so the
                        // row is kept with its DisabledPending status.
                        if (!topic.subscriptionArn.isNullOrBlank()) {
                            AWSUtils.unSubscribeTopic(topic.subscriptionArn)
                            notificationsDao.delete(topic)
                            Log.i(tag, "[sync] removed topic: ${topic.topicName}")
                        }
                    }
                    else -> {
                        Log.i(tag, "[sync] checked topic: ${topic.topicName} (status: ${topic.status})")
                    }
                }
            }
        }
    }

    internal fun syncMeetingSubscriptions(meetingId: String) {
        if (meetingId.isBlank()) return

        CoroutineScope(Dispatchers.Default).launch {
            // Each row gets its own sync call, and each call launches its own coroutine, so the
            // topics are processed concurrently and in no fixed order.
            getSubscriptionsByMeetingId(meetingId).forEach { sync(it.topicName) }
        }
    }

    private fun unsubscribe(topicName: String) {
        if (topicName.isBlank()) return

        CoroutineScope(Dispatchers.Default).launch {
            // Topics with no stored row are ignored, which is why callers can unsubscribe topics
            // that may never have been subscribed.
            if (notificationsDao.countByTopic(topicName) > 0) {
                notificationsDao.updateStatus(
                    topicName,
                    PushNotificationConfigStatusEnum.DisabledPending
                )
                Log.d(tag, "set topic $topicName status to 'disabled pending'")
                sync(topicName)
            }
        }
    }

    fun unsubscribeAll(meetingId: String?) {
        CoroutineScope(Dispatchers.Default).launch(
            block = NotificationsRepositoryUnsubscribeAllClosure(meetingId, this)
        )
    }

    /**
     * Both the plain and the paid topic are requested; whichever has no row is skipped by
     * unsubscribe.
     */
    fun unsubscribeFavorite(meetingId: String, favoriteId: String) {
        Log.d(tag, "unsubscribing favorite $favoriteId")
        unsubscribe(AWSUtils.getTopicNameForFavorite(meetingId, favoriteId))
        unsubscribe(AWSUtils.getTopicNameForPaidFavorite(meetingId, favoriteId))
    }

    fun unsubscribeLogin(meetingId: String) {
        CoroutineScope(Dispatchers.Default).launch {
            getSubscriptionsByMeetingId(meetingId).filter {
                ((it.messageType == MessageTypeEnum.PARTICIPANT_NEWS) or
                        (it.messageType == MessageTypeEnum.PARTICIPANT))
            }.forEach { unsubscribe(it.topicName) }
        }
    }

    fun unsubscribeNewsPush(meetingId: String, moduleName: String) {
        meetingPrefsRepository.setNewsPush(meetingId, moduleName, false)
        unsubscribe(AWSUtils.getTopicNameForNews(meetingId, moduleName))
        // The participant-news topic for the same module is removed together with the news topic,
        // so no PARTICIPANT_NEWS row stays behind once news push is switched off.
        unsubscribe(AWSUtils.getTopicNameForParticipantNews(meetingId, moduleName))
    }

    /**
     * Unlike most methods here, the DAO query runs on the caller's thread; only the unsubscribe
     * calls themselves start coroutines.
     */
    private fun unsubscribeParticipant(meetingId: String) {
        getSubscriptionsByMeetingId(meetingId).filter { (it.messageType == MessageTypeEnum.PARTICIPANT) }
            .forEach {
                Log.d(tag, "unsubscribing participant ${it.participantId}")
                it.participantId?.let{
                    unsubscribe(AWSUtils.getTopicNameForParticipant(meetingId, it))
                }
            }
    }

    fun unsubscribeTimingPush(meetingId: String) {
        unsubscribeParticipant(meetingId)

        CoroutineScope(Dispatchers.Default).launch {
            getFavoritesByMeetingId(meetingId).forEach {
                // Statuses are set directly instead of through unsubscribe, so every favorite row
                // is marked before the single sync that follows.
                notificationsDao.updateStatus(it.topicName, PushNotificationConfigStatusEnum.DisabledPending)
            }

            syncMeetingSubscriptions(meetingId)
        }
    }

    // region companion object
    companion object {

        // For Singleton instantiation
        @Volatile
        private var instance: NotificationsRepository? = null

        fun getInstance(notificationsDao: NotificationsDao, context: Context) =
            instance ?: synchronized(this) {
                instance ?: run {
                    // The application context has to be a MikaApplication; any other type makes
                    // this cast throw.
                    val mikaApplication = context.applicationContext as MikaApplication
                    NotificationsRepository(notificationsDao, mikaApplication).also { repository ->
                        instance = repository
                    }
                }
            }
    }
    // endregion
}
