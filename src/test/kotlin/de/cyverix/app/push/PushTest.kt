package de.cyverix.app.push

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.google.firebase.messaging.RemoteMessage
import de.cyverix.app.AppDriver
import de.cyverix.app.R
import de.cyverix.app.common.MeetingActivity
import de.cyverix.app.common.SharedPrefsManager
import de.cyverix.app.common.SplashActivity
import de.cyverix.app.common.data.AppDatabase
import de.cyverix.app.common.data.PrivacyData
import de.cyverix.app.common.util.InjectorUtils
import de.cyverix.app.news.NewsOverviewFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Push from the app's start: token -> SNS endpoint, news topic subscription, incoming message -> notification -> news. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var d: AppDriver

    @After
    fun stop() { if (::d.isInitialized) d.stop() }

    /**
     * Every notification posted through the system NotificationManager in this test.
     */
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    /** the system's part: a new FCM token or an FCM data message is handed to the app's messaging service */
    private val service get() = Robolectric.buildService(MikaFirebaseMessagingService::class.java).create().get()

    private fun receive(vararg data: Pair<String, String>) = service.let { service ->
        AppDriver.background { service.onMessageReceived(RemoteMessage.Builder("0@fcm.googleapis.com").setData(mapOf(*data)).build()) }
    }

    private fun startMeeting(): MeetingActivity {
        d = AppDriver(listOf("athens2026")).launch()
        return d.skipTutorial()
    }

    @Test
    fun newsPushIsSubscribedAndUnsubscribedAndItsNotificationOpensTheNews() {
        val meeting = startMeeting()
        val aws = d.hub.aws()
        service.onNewToken("fcm-token-" + "x".repeat(60))
        d.runUntil(30, "SNS endpoint") { aws.endpoints().isNotEmpty() }
        val endpoint = aws.endpoints().keys.single()
        assertEquals("fcm-token-" + "x".repeat(60), aws.endpoints()[endpoint])
        d.runUntil(10, "endpoint stored") { SharedPrefsManager.get(app, SharedPrefsManager.Key.ENDPOINT_ARN, "") == endpoint }

        // the news screen asks once for its push: yes subscribes the module's topic
        meeting.binding.botNav.findViewById<View>(R.id.pos4)!!.performClick()
        // runUntil returns the driver, so the click chains onto it.
        d.runUntil(5, "more tab") { "Spectator Info" in texts() }.click("Spectator Info")
        d.runUntil(10, "push question") { "Receive Push Notifications" in texts() }.click("Yes")
        // The exact topic name the subscription and the stored row must use.
        val topic = "examplecorp-mtapp-samplerace-production-news-news-athens2026"
        val dao = AppDatabase.getInstance(app).notificationsDao()
        d.runUntil(10, "subscription") { aws.subscriptions()[topic] == endpoint }
        // The local row turns Enabled only after the subscription exists remotely.
        d.runUntil(10, "subscription enabled") { AppDriver.background { dao.getByTopicName(topic) }?.status == PushNotificationConfigStatusEnum.Enabled }
        assertEquals(aws.topics()[topic], AppDriver.background { dao.getByTopicName(topic) }!!.topicArn)

        // its switch in the settings unsubscribes (after the switch's 3 s debounce)
        meeting.onBackPressedDispatcher.onBackPressed()
        d.runUntil(5, "more tab") { "Settings" in texts() }.click("Settings")
        d.runUntil(5, "settings") { "Push Notifications" in texts() }
        // The last match is taken, so an earlier "Spectator Info" text in the views is skipped.
        val title = d.views().filterIsInstance<TextView>().last { it.text.toString() == "Spectator Info" }
        (title.parent as ViewGroup).let { row -> (0 until row.childCount).map { row.getChildAt(it) } }
            .filterIsInstance<CompoundButton>().single().performClick()
        // 15 s leaves room for the switch's 3 s debounce and both removals.
        d.runUntil(15, "unsubscribed") { aws.subscriptions()[topic] == null && AppDriver.background { dao.getByTopicName(topic) } == null }

        // an incoming news message posts a notification whose tap opens the news module of the meeting
        receive("messageType" to "news", "meetingId" to "athens2026", "moduleName" to "news",
            "messageTitle" to "Start moved", "messageText" to "The marathon starts at 08:30.")
        // single(): this must be the only notification posted so far in the test.
        val notification = notifications.single()
        assertEquals("Start moved", notification.extras.getString(Notification.EXTRA_TITLE))
        // The intent inside the PendingIntent: start-up goes through SplashActivity with the news
        // extras.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, tap.component!!.className)
        assertEquals("intent_action_news", tap.action)
        assertEquals("athens2026", tap.getStringExtra("intent_key_meeting_id"))
        assertEquals("news", tap.getStringExtra("intent_extra_news"))
        notification.contentIntent.send()
        d.runUntil(30, "news of the push") {
            // A new MeetingActivity, not the one opened at the start of the test.
            val shown = (current as? MeetingActivity)?.takeIf { it != meeting }
                ?.supportFragmentManager?.findFragmentById(R.id.navHostFragment) as NavHostFragment?
            (shown?.childFragmentManager?.primaryNavigationFragment as? NewsOverviewFragment)?.moduleName == "news"
        }
    }

    @Test
    fun favouriteMessagesNeedThePublicKeyOrAPrivacyKeyOfTheRunner() {
        startMeeting()
        val prefs = InjectorUtils.getMeetingPrefsRepository(app)
        prefs.addTrackingPrivacyKey(PrivacyData("athens2026", "P1007", "743AF991"))
        // The key must be stored before any message arrives, or the check below would run against
        // no keys.
        d.runUntil(10, "privacy key stored") { AppDriver.background { prefs.getPrefsByMeetingId("athens2026") }?.privacyData?.isNotEmpty() == true }
        fun favourite(participant: String, key: String) = receive("messageType" to "favorite", "meetingId" to "athens2026",
            "participantId" to participant, "messageTitle" to "Split", "messageText" to "$participant passed 10K", "privacyKey" to key)

        // A hash of a key the runner does not have posts nothing.
        favourite("P1007", MikaFirebaseMessagingService.getHash("00000000"))
        assertEquals(0, notifications.size)
        favourite("P1007", MikaFirebaseMessagingService.getHash("743AF991"))
        // P1001 has no stored key; the hash of "PUBLIC" is what lets its message through.
        favourite("P1001", MikaFirebaseMessagingService.getHash("PUBLIC"))
        // Notifications stay in posting order, so the last one is P1001's.
        assertEquals(listOf("P1007 passed 10K", "P1001 passed 10K"), notifications.map { it.extras.getString(Notification.EXTRA_TEXT) })
        val tap = shadowOf(notifications.last().contentIntent).savedIntent
        assertEquals("intent_action_athlete_details", tap.action)
        assertEquals("P1001", tap.getStringExtra("intent_key_participant_id"))
    }
}
