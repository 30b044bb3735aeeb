/*
 * Exercises the app's repositories against the Robolectric application's Room database. Each test
 * gets its repositories from InjectorUtils, or from getInstance for split results and the DAOs,
 * and writes through them. It then waits with eventually, which polls a read until it shows the
 * write, and only after that runs the exact assertions. @Before calls AppDriver.startProcess
 * before every test, and each test body runs inside AppDriver.background.
 */
package de.cyverix.app

import de.cyverix.app.common.data.AppDatabase
import de.cyverix.app.common.data.FavoriteData
import de.cyverix.app.common.data.GlobalConfigData
import de.cyverix.app.common.data.MeetingData
import de.cyverix.app.common.data.NotificationData
import de.cyverix.app.common.dom.PositionData
import de.cyverix.app.common.util.InjectorUtils
import de.cyverix.app.push.MessageTypeEnum
import de.cyverix.app.push.PushNotificationConfigStatusEnum
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The repositories as the app builds them (InjectorUtils over the Room database of AppDatabase_Impl). */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    /**
     * A getter, so every access reads RuntimeEnvironment's application again and casts it; the
     * cast throws if the runner's application is not a MikaApplication.
     */
    private val app get() = RuntimeEnvironment.getApplication() as MikaApplication

    @Before
    fun freshProcess() = AppDriver.startProcess()

    /**
     * Polls the condition through AppDriver.background and returns as soon as it yields true, so a
     * condition that already holds costs no sleep. Otherwise it sleeps 20 ms and retries. Once
     * 5000 ms have passed since entry, check throws IllegalStateException with "timed out: " plus
     * the description.
     */
    private fun eventually(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!AppDriver.background(condition)) {
            check(System.currentTimeMillis() < end) { "timed out: $what" }
            Thread.sleep(20)
        }
    }

    @Test
    fun favouritesAreStoredPerMeetingAndRemoved() = AppDriver.background { runBlocking {
        val favorites = InjectorUtils.getFavoritesRepository(app)
        // Two favourites go to meeting m1 and one to m2, and the later ones leave their optional
        // fields null.
        favorites.storeFavorite(FavoriteData("P1", "m1", "Anna Example", "A. Example", "Club", "marathon"))
        favorites.storeFavorite(FavoriteData("P2", "m1", "Ben Example", "B. Example", null, "10k"))
        favorites.storeFavorite(FavoriteData("P3", "m2", "Cleo Example", "C. Example", null, null))
        eventually("three favourites") { favorites.countForMeetingId("m1") == 2 && favorites.countForMeetingId("m2") == 1 }

        // mapNotNull drops favourites without a short display name, and sorted() makes the check
        // independent of the order the flow emits.
        assertEquals(listOf("A. Example", "B. Example"), favorites.getAll("m1").first().mapNotNull { it.displayNameShort }.sorted())
        // Compared as a set, so m1 counts once even though it holds two favourites.
        assertEquals(setOf("m1", "m2"), favorites.allMeetingsWithFavorites)

        // Meeting id comes first, participant id second.
        favorites.removeFavorite("m1", "P1")
        // The blocking read is polled until the removal shows; the flow read is then checked once
        // against the same list.
        eventually("P1 removed") { favorites.getAllIdsStatic("m1") == listOf("P2") }
        assertEquals(listOf("P2"), favorites.getAllIds("m1").first())
    } }

    @Test
    fun loginIsStoredInMeetingPrefsAndClearedAfterItsTimeout() = AppDriver.background {
        val prefs = InjectorUtils.getMeetingPrefsRepository(app)
        // The m1 login times out an hour from now and the m2 login a minute ago; the next wait
        // shows both still count as logged in until a timeout pass runs.
        prefs.setLogin("m1", "P1", "person1", "ATH-1", DateTime.now().plusHours(1))
        prefs.setLogin("m2", "P2", "person2", "ATH-2", DateTime.now().minusMinutes(1))
        eventually("both logins") { prefs.isLoggedIn("m1") && prefs.isLoggedIn("m2") }
        // recordLocator holds the fourth argument given to setLogin.
        assertEquals("ATH-1", prefs.getPrefsByMeetingId("m1")?.recordLocator)

        // Only logins whose timeout has passed are cleared: m2 goes, m1 stays, and it remains the
        // only meeting with a login.
        prefs.performLoginTimeouts()
        eventually("expired login cleared") { !prefs.isLoggedIn("m2") }
        assertTrue(prefs.isLoggedIn("m1"))
        assertEquals(setOf("m1"), prefs.getAllMeetingIdsWithLogin())
    }

    @Test
    fun splitResultsAreStoredAndReadPerParticipant() = AppDriver.background {
        // P1 has finished with one split and P2 has status A and no splits; trimMargin strips each
        // continuation line up to its "|".
        val json = """{"results":[{"idParticipant":"P1","idMeeting":"m1","eventKey":"marathon","status":"F","finishTimeNet":"2:59:01",
            |"raceScheduledEndDateTime":"2026-11-08T16:00:00+02:00","splits":[{"key":"5K","time":1200.0}]},
            |{"idParticipant":"P2","idMeeting":"m1","eventKey":"10k","status":"A","splits":[]}]}""".trimMargin()
        // Parsed with the app's own Gson into Splits; the !! throws if the JSON yields no results
        // list.
        val results = app.gson.fromJson(json, de.cyverix.app.common.dom.Splits::class.java).results!!
        // Built straight from the DAO rather than through InjectorUtils.
        val repository = de.cyverix.app.common.data.SplitResultRepository.getInstance(
            de.cyverix.app.common.data.AppDatabase.getInstance(app).splitResultDao())
        repository.createSplitResultsData(results)
        eventually("two results") { repository.getSplitResultStatic("P2") != null }

        val stored = repository.getSplitResultStatic("P1")!!
        assertEquals("2:59:01" to "5K", stored.finishTimeNet to stored.splits!!.single().key)
        // Compares the instants through millis, so the stored string may use a different offset or
        // format and still pass.
        assertEquals(DateTime.parse("2026-11-08T16:00:00+02:00").millis, DateTime.parse(stored.raceScheduledEndDateTime).millis)
        // getEventKey takes the meeting id first, then the participant id.
        assertEquals("10k", repository.getEventKey("m1", "P2"))
    }

    @Test
    fun positionsAreStoredListedForUploadAndMarkedUploaded() = AppDriver.background {
        val positions = InjectorUtils.getPositionRepository(app)
        (1..3).forEach {
            // The three positions get creation times 1, 2 and 3, and their times differ by minute
            // through $it; all three are flagged for the API hub upload.
            positions.store(PositionData(it.toLong(), "2026-11-08T09:00:00", "m1", "P1", "person1", "2026-11-08T09:0$it:00",
                lat = "37.9", lng = "23.7", altitude = "80", hAccuracy = 5, uploadFlag = PositionData.UPLOAD_FLAG_API_HUB))
        }
        // The safe call makes a null list count as not ready yet.
        eventually("three positions") { positions.getUploadListForApiHub()?.size == 3 }
        assertTrue(positions.containsDataNotUploaded())
        // A limit of 2 returns the two oldest, 1 and 2, in that order.
        assertEquals(listOf(1L, 2L), positions.getUploadListForApiHub(2)!!.map { it.creationTimeMillis })

        // After all three ids are marked uploaded, nothing is pending and the upload list is null
        // rather than empty.
        positions.processUploaded(listOf(1L, 2L, 3L), false)
        eventually("all uploaded") { !positions.containsDataNotUploaded() }
        assertNull(positions.getUploadListForApiHub())
    }

    @Test
    fun tutorialIsMarkedCompletedPerMeeting() = AppDriver.background {
        val tutorials = InjectorUtils.getTutorialsRepository(app)
        // Nothing is completed before the first call.
        assertFalse(tutorials.isCompleted("m1", "_firstlaunch"))
        tutorials.addCompletedTutorial("m1", "_firstlaunch")
        eventually("completed") { tutorials.isCompleted("m1", "_firstlaunch") }
        // Completion is kept per meeting: the same tutorial in m2 stays incomplete.
        assertFalse(tutorials.isCompleted("m2", "_firstlaunch"))

        // a second completion counts and moves the time of the last one
        val lastCompleted = { AppDatabase.getInstance(app).query("SELECT lastCompleted FROM tutorials", null).use { it.moveToFirst(); DateTime.parse(it.getString(0)) } }
        // Reads lastCompleted from the first row of the tutorials table through a raw query.
        val first = lastCompleted()
        // The 10 ms pause lets the second completion carry a later timestamp than the first.
        Thread.sleep(10)
        tutorials.addCompletedTutorial("m1", "_firstlaunch")
        // The completion count comes from the DAO directly, since the repository only answers yes
        // or no.
        eventually("second completion") { AppDatabase.getInstance(app).tutorialsDao().getCompletions("m1", "_firstlaunch") == 2 }
        assertTrue(lastCompleted().isAfter(first))
    }

    @Test
    fun notificationTopicMovesFromEnabledPendingToDisabledPending() = AppDriver.background {
        val notifications = InjectorUtils.getNotificationsRepository(app)
        val dao = de.cyverix.app.common.data.AppDatabase.getInstance(app).notificationsDao()
        // The first topic has a module name and the second has none.
        notifications.subscribe(NotificationData("topic-news", MessageTypeEnum.NEWS, "m1", moduleName = "news"))
        notifications.subscribe(NotificationData("topic-no-module", MessageTypeEnum.NEWS, "m1"))
        // A subscription is stored with the status EnabledPending.
        eventually("subscribed") { dao.getByTopicName("topic-news")?.status == PushNotificationConfigStatusEnum.EnabledPending }
        assertTrue(notifications.isSubscribed("topic-news"))
        assertFalse("a news topic needs its module", notifications.isSubscribed("topic-no-module"))

        // This first unsubscribe runs before any row exists under the news topic name, and its
        // effect is not asserted. The row inserted next as Enabled is what the second call moves
        // to DisabledPending.
        notifications.unsubscribeNewsPush("m1", "news")
        val topic = de.cyverix.app.push.AWSUtils.getTopicNameForNews("m1", "news")
        dao.insert(NotificationData(topic, MessageTypeEnum.NEWS, "m1", "news", status = PushNotificationConfigStatusEnum.Enabled))
        notifications.unsubscribeNewsPush("m1", "news")
        eventually("disabled pending") { dao.getByTopicName(topic)?.status == PushNotificationConfigStatusEnum.DisabledPending }
    }

    @Test
    fun storedConfigsGiveBackTheParsedConfigs() = AppDriver.background {
        // A relative path, resolved against the working directory of the test run.
        val data = File("stubs/server/data")
        // Holds the API key, the meeting id, 0L, the config JSON from the stub files and the i18n
        // JSON.
        val meetingData = MeetingData("key", "athens2026", 0L, data.resolve("meetings/athens2026/config.json").readText(),
            """{"strings":{"mtapp.header.title":"Athens"}}""")
        InjectorUtils.getMeetingConfigRepository(app).insert(meetingData)
        val stored = InjectorUtils.getMeetingConfigRepository(app).getByIdMeeting("key", "athens2026")!!
        assertEquals("favorites", stored.meetingConfig.global!!.modulesTabBar!![1])
        assertEquals("Athens", stored.i18nStrings.strings?.get("mtapp.header.title"))
        // a config that leaves out the defaulted fields gets their defaults
        InjectorUtils.getMeetingConfigRepository(app).insert(MeetingData("key", "m2", 0L, """{"global":{}}""", ""))
        val global = InjectorUtils.getMeetingConfigRepository(app).getByIdMeeting("key", "m2")!!.meetingConfig.global!!
        // With no events configured, getEventOrDefault gives the default event, so both values are
        // defaults: 1800 and true.
        assertEquals(1_800 to true, global.updateInterval to global.getEventOrDefault("marathon").myRaceStartStopRaceTime)

        val globalConfig = InjectorUtils.getGlobalConfigRepository(app)
        // The second argument, 42, is what getNextRequest hands back for the key.
        globalConfig.insert(GlobalConfigData("key", 42L, data.resolve("global.json").readText()))
        assertEquals(42L, globalConfig.getNextRequest("key"))
        assertEquals("athens2026", globalConfig.getByApiKey("key")!!.globalConfig.global.referenceMeeting)
    }
}
