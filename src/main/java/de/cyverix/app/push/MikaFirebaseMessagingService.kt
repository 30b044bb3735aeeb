/*
 * Receives Firebase Cloud Messaging tokens and data messages, and turns valid messages into
 * tappable system notifications. A new token goes to the notifications repository only while the
 * global config enables push. An incoming data payload is reduced to a message type and a
 * MessageParameters object, preferring localized title and text. It is then checked per type, and
 * favorite types may also need a privacy key hash that matches one stored in the meeting's prefs.
 * Accepted messages are posted on a high-importance channel, created before each post, with a
 * PendingIntent that opens SplashActivity carrying meeting, participant and module extras.
 */
package de.cyverix.app.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.RingtoneManager
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.content.res.ResourcesCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import de.cyverix.app.MikaApplication
import de.cyverix.app.R
import de.cyverix.app.common.AppUtils
import de.cyverix.app.common.BaseConstants
import de.cyverix.app.common.SharedPrefsManager
import de.cyverix.app.common.SplashActivity
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.common.util.InjectorUtils

import java.security.MessageDigest
import java.util.Date

class MikaFirebaseMessagingService : FirebaseMessagingService() {

    private val tag = "MIKA-ATHENS-2095-" + MikaFirebaseMessagingService::class.java.simpleName

    /**
     * Registers a refreshed token only when it is not blank and the application's global config
     * says push is enabled. If globalConfig or global is null, the safe-call chain yields null, so
     * the token is not registered. A blank token is only logged.
     */
    override fun onNewToken(refreshedToken: String) {
        if (!refreshedToken.isBlank()) {
            var crop = refreshedToken
            // substring with the closed range 0..50 keeps the first 51 characters, so only a
            // prefix of a long token reaches the debug log.
            if (refreshedToken.length > 50) {
                crop = refreshedToken.substring(0..50)
            }
            Log.d(tag, "fcm token onRefresh: '$crop *****'")
            val mikaApp = application as MikaApplication
            if (mikaApp.globalConfig?.global?.pushEnabled == true) {
                InjectorUtils.getNotificationsRepository(this).setupToken(refreshedToken)
            }
        } else {
            Log.w(tag, "fcm token onRefresh is blank")
        }
    }

    /*
     * Builds the message parameters from the data payload and posts
     * a notification if they are valid.
     * */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Any RuntimeException from parsing, validation or posting is caught and logged, so a
        // malformed message is dropped instead of failing the service callback.
        try {
            if (remoteMessage.data.isEmpty()) {
                Log.w(tag, "Message ignored due to unsupported payload: ${toMsgString(remoteMessage)}")
                return
            }
            val data = remoteMessage.data

            // A messageType with no matching enum value comes back as UNDEFINED, which
            // validateParams then rejects.
            val messageTypeEnum = revealMessageType(data)
            if (messageTypeEnum == null) {
                Log.w(tag, "Message ignored due to unsupported messageType: ${toMsgString(remoteMessage)}")
                return
            }
            val meetingId = remoteMessage.data["meetingId"]
            val participantId = remoteMessage.data["participantId"]
            // A title is always present, because a missing one falls back to the app name. Text
            // and moduleName stay null when neither the localized nor the plain key is present.
            val title = revealText("messageTitle", remoteMessage.data)
                ?: applicationContext.resources.getString(R.string.app_name)
            val text = revealText("messageText", remoteMessage.data)
            val moduleName = revealText("moduleName", remoteMessage.data)
            val privacyKey = remoteMessage.data["privacyKey"]
            val messageParams = MessageParameters(
                messageTypeEnum, meetingId, participantId,
                title, text, moduleName, privacyKey
            )
            if (validateParams(messageParams)) {
                sendNotification(messageParams)
            } else {
                // Invalid messages are dropped silently in the PROD environment; other
                // environments log the full parameters.
                if (SharedPrefsManager.getAppEnvironment(applicationContext) != "PROD") {
                    Log.w(
                        tag,
                        "Received a '${messageParams.messageType}' Push Message with incomplete or incorrect params:\n$messageParams"
                    )
                }
            }
        } catch (ex: RuntimeException) {
            Log.w(tag, "Could not handle incoming message. Error:\n$ex")
        }
    }

    /**
     * Builds a log string from the send time, the data map and, when present, the notification
     * body, title, link and tag.
     */
    private fun toMsgString(remoteMessage: RemoteMessage): String {
        return "Message " +
                "SentTime: " + Date(remoteMessage.getSentTime()) +
                if (remoteMessage.getData().isNotEmpty()) {
                    "\nMessage payload 'data': " + remoteMessage.getData()
                } else {
                    ""
                } +
                if (remoteMessage.getNotification() != null) {
                    val notif = remoteMessage.getNotification()
                    "\nMessage payload 'notification.body': " + notif!!.body +
                            "\nMessage payload 'notification.title': " + notif.title +
                            "\nMessage payload 'notification.link': " + notif.link +
                            "\nMessage payload 'notification.tag': " + notif.tag
                } else {
                    ""
                }
    }

    /**
     * Decides per message type whether a notification may be shown. NEWS and PARTICIPANT_NEWS need
     * every entry of newsParams to be non-blank. PARTICIPANT needs every entry of
     * participantParams to be non-blank. FAVORITE and PAID_FAVORITE add a privacy check, and
     * UNDEFINED is always rejected.
     */
    private fun validateParams(messageParams: MessageParameters): Boolean {

        when (messageParams.messageType) {

            MessageTypeEnum.NEWS,
            MessageTypeEnum.PARTICIPANT_NEWS
            -> if (messageParams.newsParams.any { it.isNullOrBlank() }) {
                return false
            }

            MessageTypeEnum.PARTICIPANT
            -> if (messageParams.participantParams.any { it.isNullOrBlank() }) {
                return false
            }

            MessageTypeEnum.FAVORITE,
            MessageTypeEnum.PAID_FAVORITE
            -> {
                if (messageParams.participantParams
                        .any { it.isNullOrBlank() }
                ) {
                    return false
                }
                // a non-public privacy key must match one stored for this meeting and participant
                if (messageParams.privacyKey.isNullOrBlank() == false &&
                    messageParams.privacyKey != getHash("PUBLIC")
                ) {
                    // A private key is accepted only if the meeting's stored privacyData holds an
                    // entry with the same meetingId and participantId whose getHash of the stored
                    // key equals the received key. Missing prefs or privacyData make the any-call
                    // null, which is not true, so the message is rejected.
                    val privacyData = InjectorUtils.getMeetingPrefsRepository(applicationContext)
                        .getPrefsByMeetingId(messageParams.meetingId!!)?.privacyData
                    if (privacyData?.any {
                            it.meetingId == messageParams.meetingId &&
                                    it.participantId == messageParams.participantId &&
                                    getHash(it.privacyKey) == messageParams.privacyKey
                        } != true) {
                        return false
                    }
                }
            }

            // Blank privacy keys and the hash of "PUBLIC" skip the lookup above and pass.
            MessageTypeEnum.UNDEFINED -> return false
        }

        return true
    }

    /**
     * Looks up the key suffixed with the user language, e.g. messageTitle plus "_" plus
     * PARAM_USER_LANG. It returns that value when it is non-blank and otherwise falls back to the
     * plain key, which may be null.
     */
    private fun revealText(param: String, remoteMessageData: MutableMap<String, String>): String? {
        val paramLang = "${param}_${BaseConstants.PARAM_USER_LANG}"
        if (remoteMessageData[paramLang] != null &&
            remoteMessageData[paramLang].isNullOrBlank() == false) {
            return remoteMessageData[paramLang]
        }
        return remoteMessageData[param]
    }

    /**
     * Maps the messageType value to the first enum entry whose value equals it, with UNDEFINED for
     * no match or a missing key.
     */
    private fun revealMessageType(remoteMessageData: MutableMap<String, String>): MessageTypeEnum? {
        val messageType = remoteMessageData["messageType"]
        try {
            return MessageTypeEnum.entries.firstOrNull { it.value == messageType } ?: MessageTypeEnum.UNDEFINED
        } catch (ex: IllegalArgumentException) {
            Log.w(tag, "Unsupported messageType: $messageType")
        }
        return null
    }

    /**
     * Builds and posts one notification whose tap opens SplashActivity, with CLEAR_TOP, carrying
     * meeting, participant and module extras.
     */
    private fun sendNotification(mp: MessageParameters) {
        Log.d(tag, "Posting notification: $mp")
        val intent = Intent(this, SplashActivity::class.java)
        var hashCode = 0
        if (mp.messageType == MessageTypeEnum.NEWS) {
            intent.action = NOTIFICATION_ACTION_NEWS
            // The same number serves as PendingIntent request code and notification id. A second
            // NEWS push for the same meeting and module, or another push for the same participant,
            // replaces the earlier notification. A null participantId falls back to 0.
            hashCode = "${mp.meetingId}/${mp.moduleName}".hashCode()
        } else {
            intent.action = NOTIFICATION_ACTION_ATHLETE_DETAILS
            hashCode = mp.participantId?.hashCode() ?: 0
        }
        intent.putExtra(NOTIFICATION_KEY_MEETING_ID, mp.meetingId)
        intent.putExtra(NOTIFICATION_KEY_PARTICIPANT_ID, mp.participantId)
        intent.putExtra(NOTIFICATION_KEY_NEWS_MODULE_NAME, mp.moduleName)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent with the same
        // request code. From Android S, a mutability flag is required, so IMMUTABLE is added.
        val flag =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
        val pendingIntent = PendingIntent.getActivity(this, hashCode, intent, flag)

        val largeIconBitmapPre = AppUtils.drawableToBitmap(
            ResourcesCompat.getDrawable(
                resources, R.mipmap.ic_launcher_round, null
            )
        )
        // The launcher icon is drawn to a bitmap and scaled to 128 by 128 pixels for the large
        // icon. A null drawable conversion throws here and is caught in onMessageReceived.
        val largeIconBitmap = Bitmap.createScaledBitmap(largeIconBitmapPre!!, 128, 128, false)

        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, "MTAPP_APP_CHANNEL_01")
        notificationBuilder.setSmallIcon(
            if (mp.messageType == MessageTypeEnum.NEWS) {
                R.mipmap.ic_stat_speaker
            } else {
                R.mipmap.ic_stat_heart
            }
        )
        notificationBuilder.setLargeIcon(largeIconBitmap)
        notificationBuilder.setContentTitle(mp.messageTitle)
        notificationBuilder.setContentText(mp.messageText)

        val styleBigText = NotificationCompat.BigTextStyle()
        styleBigText.bigText(mp.messageText)
        notificationBuilder.setStyle(styleBigText)

        notificationBuilder.setAutoCancel(true)
        notificationBuilder.setSound(defaultSoundUri)
        notificationBuilder.setContentIntent(pendingIntent)

        createNotificationChannel()
        // The channel is created just before the post, and this channel id replaces the one passed
        // to the builder.
        notificationBuilder.setChannelId(NOTIFICATION_PUSH_CHANNEL_ID)

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The notification tag is the message type name, so equal ids of different types do not
        // replace each other.
        notificationManager.notify(
            mp.messageType.name, hashCode,
            notificationBuilder.build()
        )
    }

    /**
     * Registers the push channel with high importance, named by the default I18N
     * push-notifications headline. The platform treats creating an existing channel id again as an
     * update rather than a duplicate.
     */
    private fun createNotificationChannel() {
        // Create channel to show notifications.
        val channelId = NOTIFICATION_PUSH_CHANNEL_ID
        val channelName =
            (application as MikaApplication).getDefaultI18nString(
                I18N.Key.SCREENSETTINGS_HEADLINE_PUSH_NOTIFICATIONS
            )
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(
            NotificationChannel(
                channelId, channelName,
                NotificationManager.IMPORTANCE_HIGH
            )
        )
    }


    /**
     * Intent actions and extra keys shared with the activity that handles notification taps, plus
     * the hashing constants for privacy keys.
     */
    companion object {
        const val NOTIFICATION_PUSH_CHANNEL_ID= "de.cyverix.athensmarathon.push"
        const val NOTIFICATION_ACTION_ATHLETE_DETAILS = "intent_action_athlete_details"
        const val NOTIFICATION_ACTION_NEWS = "intent_action_news"
        const val NOTIFICATION_ACTION_MY_RACE = "intent_action_my_race"
        const val NOTIFICATION_KEY_MEETING_ID = "intent_key_meeting_id"
        const val NOTIFICATION_KEY_PARTICIPANT_ID = "intent_key_participant_id"
        const val NOTIFICATION_KEY_NEWS_MODULE_NAME = "intent_extra_news"
        private const val SHA_1 = "SHA-1"
        private const val PRIVACY_SUFFIX = "mtapp1p2m3o4"

        // SHA-1 of the input with the privacy suffix appended, as lowercase hex
        @JvmStatic
        fun getHash(input: String): String {
            val strHash = "$input$PRIVACY_SUFFIX"
            val digest: MessageDigest = MessageDigest.getInstance(SHA_1)
            // toByteArray encodes as UTF-8. SHA-1 gives 20 bytes, which become 40 hex characters,
            // two per byte, with negative bytes formatted as unsigned.
            digest.update(strHash.toByteArray())
            val messageDigest = digest.digest()
            return messageDigest.joinToString("") { "%02x".format(it) }
        }
    }
}
