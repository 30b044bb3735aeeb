/*
 * Drives the My Race flows of the athens2026 meeting through AppDriver under Robolectric.
 * openMyRace marks the first-launch tutorial done, launches the app, opens the Track My Race tab
 * and returns at the login screen. Each test then logs in and walks the tracking tutorial, the
 * tracking screen or the audio dialog. Location fixes come from Robolectric's
 * ShadowLocationManager, and the requests the app sent are read from driver.hub.received by path.
 * Database state is read through InjectorUtils, AppDatabase and raw SQL, mostly inside
 * AppDriver.background, and every wait is a named driver.runUntil condition.
 */
package de.cyverix.app

import android.Manifest
import android.content.DialogInterface
import android.location.Location
import android.location.LocationManager
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.cyverix.app.audioexperience.AudioExperienceDialogFragment
import de.cyverix.app.common.MeetingActivity
import de.cyverix.app.common.data.AppDatabase
import de.cyverix.app.common.dom.PositionData
import de.cyverix.app.common.util.InjectorUtils
import de.cyverix.app.home.HomeFragment
import de.cyverix.app.tracking.LoginFragment
import de.cyverix.app.tracking.TrackingFragment
import de.cyverix.app.tracking.TrackingGpsService
import de.cyverix.app.tracking.TutorialFragment
import de.cyverix.app.tracking.tutorial.TutorialPagerFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration
import java.time.Instant

/** My race on athens2026: login, tracking tutorial, GPS tracking with upload, audio experience. */
@RunWith(RobolectricTestRunner::class)
class MyRaceTest {
    private lateinit var driver: AppDriver
    private val app get() = RuntimeEnvironment.getApplication() as MikaApplication

    /**
     * Only stops a driver that was created, so a test failing before that doesn't raise a second
     * error from an unset lateinit.
     */
    @After
    fun stop() { if (::driver.isInitialized) driver.stop() }

    /**
     * The fragment the nav host of this activity shows now, or null before its first destination.
     */
    private fun shown(activity: MeetingActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    /** starts the app on athens2026 (first-launch tutorial already done) and taps the my race tab */
    private fun openMyRace(): MeetingActivity {
        // The driver is built here but only launched further down, after the setup that has to
        // precede the first start.
        driver = AppDriver(listOf("athens2026"))
        // Called for the GPS service before the app launches.
        AppDriver.bindable(TrackingGpsService::class.java)
        // Written before launch so the first-launch tutorial doesn't come up on the home tab.
        AppDriver.background { InjectorUtils.getTutorialsRepository(app).addCompletedTutorial("athens2026", "_firstlaunch") }
        // Waits until the write can be read back, so the launch doesn't race it.
        driver.runUntil(what = "tutorial done") { AppDriver.background { InjectorUtils.getTutorialsRepository(app).isCompleted("athens2026", "_firstlaunch") } }
        val meeting = driver.launch().waitFor(MeetingActivity::class.java)
        driver.runUntil(what = "home tab") { shown(meeting) is HomeFragment }
        val tabs = driver.views().filterIsInstance<BottomNavigationView>().single()
        // The tab is found by its title, not its position. single fails if no item or several
        // items carry it.
        val tab = (0 until tabs.menu.size()).map { tabs.menu.getItem(it) }.single { it.title == "Track My Race" }
        tabs.findViewById<View>(tab.itemId)!!.performClick()
        driver.runUntil(what = "login") { shown(meeting) is LoginFragment }
        return meeting
    }

    /**
     * WorkInfo of the unique work "loginRequest". get() blocks on the future. The result is null
     * when no such work exists, and singleOrNull also gives null if several infos are kept.
     */
    private fun loginWork() = WorkManager.getInstance(app).getWorkInfosForUniqueWork("loginRequest").get().singleOrNull()

    /**
     * Needs a LoginFragment to be shown. It fills both inputs of its binding and presses the
     * button.
     */
    private fun login(meeting: MeetingActivity, registrationId: String, lastname: String) {
        val binding = (shown(meeting) as LoginFragment).binding
        binding.loginInput1.setText(registrationId)
        binding.loginInput2.setText(lastname)
        binding.loginButton.performClick()
    }

    /** the tutorial page the pager shows (null until it is there) */
    private fun tutorialPage(meeting: MeetingActivity, position: Int? = null): TutorialPagerFragment? {
        // Null while the TutorialFragment or its pager view is not there yet.
        val tutorial = shown(meeting) as? TutorialFragment ?: return null
        val pager = tutorial.view?.findViewById<androidx.viewpager.widget.ViewPager>(R.id.tutorialPager) ?: return null
        // The page fragment whose "position" argument equals the pager's current item and whose
        // view exists. When position is given, it is also null while the pager shows another page.
        return tutorial.childFragmentManager.fragments.filterIsInstance<TutorialPagerFragment>()
            .singleOrNull { it.requireArguments().getInt("position") == pager.currentItem && it.view != null }
            ?.takeIf { position == null || pager.currentItem == position }
    }

    /**
     * Of the two buttons on the current page, the one whose text equals text. single fails if
     * neither or both match.
     */
    private fun pageButton(meeting: MeetingActivity, text: String): Button =
        tutorialPage(meeting)!!.requireView().let { page ->
            listOf(R.id.tutorialOptionsButton, R.id.tutorialForwardButton).map { page.findViewById<Button>(it)!! }.single { it.text == text }
        }

    private fun dialogButton(which: Int) = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which).performClick()

    /**
     * totalDistance of the first row of raceinfos, or -1.0 when the table is empty. use closes the
     * cursor either way.
     */
    private fun totalDistance() = AppDatabase.getInstance(app).openHelper.readableDatabase
        .query("SELECT totalDistance FROM raceinfos").use { if (it.moveToFirst()) it.getDouble(0) else -1.0 }

    /**
     * The files in the meeting's folder under the external music directory. listFiles gives null
     * when the folder is missing, and orEmpty turns that into an empty array.
     */
    private fun audioFiles() = File(app.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "athens2026").listFiles().orEmpty()

    @Test
    fun loginChecksTheLastNameAndStoresTheSharedRunnersPrivacyKey() {
        val meeting = openMyRace()
        // A registration id with a last name that doesn't match.
        login(meeting, "4711", "Papadopoulos")
        driver.runUntil(what = "login failed") { "Login failed." in texts() }
        assertFalse(meeting.viewModel.isLoggedIn)
        // The id of the failed work, so the wait below can tell the next login's work apart from
        // it.
        val failed = loginWork()!!.id
        login(meeting, "4711", "Georgioux") // the stored name with more letters is no match either
        // Waits for a work with a new id that has finished. The unique work's entry is replaced by
        // each login.
        driver.runUntil(what = "second login done") { loginWork()!!.run { id != failed && state.isFinished } }
        assertEquals(WorkInfo.State.FAILED, loginWork()!!.state)

        // The matching last name. The first argument of 60 is passed to runUntil where other waits
        // use its default.
        login(meeting, "4711", "Georgiou")
        driver.runUntil(60, "tracking tutorial") { shown(meeting) is TutorialFragment }
        assertEquals("P1001", meeting.viewModel.loginId)
        assertEquals("ATH-4711", meeting.viewModel.meetingPrefs!!.recordLocator)
        // P1001 shares his live position: the login fetched his privacy key (splits answered as {"results":[...]})
        assertEquals(listOf("P1001" to "B70BFA10"), meeting.viewModel.meetingPrefs!!.privacyData.map { it.participantId to it.privacyKey })

        // his race is over: my race's splits page shows a row per split
        meeting.viewModel.disableTrackingTutorial()
        // With the tutorial disabled, navigating to tracking lands on the my race screen instead
        // of the tutorial.
        meeting.navigateTo("tracking", true, true)
        driver.runUntil(what = "my race") { shown(meeting) is TrackingFragment }
        (shown(meeting) as TrackingFragment).binding.trackingPager.currentItem = 1
        // The split rows container must be shown with 9 children, and both it and its last child
        // must have a height, so every row has been laid out.
        driver.runUntil(what = "split rows") {
            views().filter { it.id == R.id.bottomLinearLayout && it.isShown }.any { rows -> (rows as ViewGroup).childCount == 9 && rows.height > 0 && rows.getChildAt(8).height > 0 }
        }
    }

    @Test
    fun trackingTutorialShowsTheRunnersScreensDownloadsTheAudioAndEndsInMyRace() {
        val meeting = openMyRace()
        // Logs in with a record-locator style id instead of the number form used above.
        login(meeting, "ATH-4712", "Papadopoulos")
        // The greeting is matched exactly as rendered, including both spaces.
        driver.runUntil(60, "tracking tutorial for Eleni") { tutorialPage(meeting) != null && "Hi,  Eleni" in texts() }

        pageButton(meeting, "NEXT").performClick()
        driver.runUntil(what = "audio page") { tutorialPage(meeting, 1) != null }
        pageButton(meeting, "Download audio").performClick()
        // "100 %" appears once the download has finished.
        driver.runUntil(what = "audio downloaded") { "100 %" in texts() }
        // Two audio files of 8340 bytes each.
        assertEquals(listOf(8340L, 8340L), audioFiles().map { it.length() })

        pageButton(meeting, "NEXT").performClick()
        driver.runUntil(what = "last page") { tutorialPage(meeting, 2) != null }
        pageButton(meeting, "CONTINUE").performClick()
        driver.runUntil(what = "my race") { shown(meeting) is TrackingFragment }
        // Continuing from the last page turns showTutorial off in the meeting prefs.
        assertFalse(meeting.viewModel.meetingPrefs!!.showTutorial)
    }

    @Test
    fun trackingStoresTheGpsFixesAndUploadsThemWhenStopped() {
        val meeting = openMyRace()
        // race day: the marathon (scheduled 2026-11-08 09:00 Athens) started an hour ago
        driver.hub.shiftSchedules(Duration.between(Instant.ofEpochMilli(1794121200000), Instant.now().minusSeconds(3600)))
        // The login comes after the schedule shift, so the race this runner is in counts as
        // started an hour ago.
        login(meeting, "ATH-4713", "Brown")
        driver.runUntil(60, "tracking tutorial") { tutorialPage(meeting) != null }
        // The tutorial pages are skipped by the flag, and the test navigates straight to my race.
        meeting.viewModel.disableTrackingTutorial()
        meeting.navigateTo("tracking", true, true)
        driver.runUntil(what = "my race") { shown(meeting) is TrackingFragment && "Start Tracking" in texts() }

        // the device: location permission granted, GPS on
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locationManager = app.getSystemService(LocationManager::class.java)!!
        // Enabling the GPS provider on the shadow is what lets FusedLocationHost's listener
        // receive simulated fixes.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)

        (shown(meeting) as TrackingFragment).binding.trackingStatusLine.performClick()
        // Tapping the status line before the start asks to confirm.
        driver.runUntil(what = "confirm start") { "Are you ready to start your race? You only have one attempt!" in texts() }
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        // The start goes through a countdown shown as text.
        driver.runUntil(what = "countdown") { "10" in texts() }
        // Advances the main looper's clock by 11 s, past a countdown that starts at 10.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        // Checks both the button text and the service's active state for this meeting.
        driver.runUntil(what = "tracking") { "Stop Tracking" in texts() && TrackingGpsService.isActiveForMeeting("athens2026") }
        // the info page's race time counts from the start
        driver.runUntil(what = "race time") { views().any { it.id == R.id.infoSectionRaceTimeTextView && (it as TextView).text.matches(Regex("00:00:0[1-9]")) } }

        // Three fixes on one longitude, each 0.0009° of latitude north of the last, which is about
        // 100 m. After fix i, totalDistance must lie in i*99..i*100. For example, i = 2 needs 198
        // to 200, which the text shows as 0.19 or 0.20 km.
        listOf(37.9838 to 23.7275, 37.9847 to 23.7275, 37.9856 to 23.7275).forEachIndexed { i, (lat, lng) ->
            shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                // i*10 s is added to the time, so each fix gets a millisecond key of its own.
                latitude = lat; longitude = lng; altitude = 70.0; accuracy = 5f; time = System.currentTimeMillis() + i * 10_000L
            })
            // a fix is stored, with its race info, before the next comes (a device's fixes are seconds apart; positions are
            // keyed by their ms, and each fix's race info is written by a job of its own)
            driver.runUntil(what = "stored position ${i + 1}") { AppDriver.background { AppDatabase.getInstance(app).positionDao().countDataNotUploaded() } == i + 1 }
            driver.runUntil(what = "race info ${i + 1}") { AppDriver.background { totalDistance() } in (i * 99.0)..(i * 100.0) }
        }
        driver.runUntil(what = "distance") { texts().any { it.matches(Regex("0\\.(19|20) km")) } }

        (shown(meeting) as TrackingFragment).binding.trackingStatusLine.performClick()
        // Stopping before the end asks to confirm.
        driver.runUntil(what = "confirm stop") { "Seems like you have not finished yet. Do you really want to end your race here?" in texts() }
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        // The upload is read from driver.hub by its path.
        driver.runUntil(what = "upload") { driver.hub.received("meetings/athens2026/gpsdata").isNotEmpty() }
        assertFalse(TrackingGpsService.isActive())
        // single fails if more than one gpsdata request was sent.
        val upload = com.google.gson.JsonParser.parseString(driver.hub.received("meetings/athens2026/gpsdata").single()).asJsonObject
        assertEquals("P1023", upload["idParticipant"].asString)
        // One geo point per simulated fix.
        assertEquals(3, upload["geoData"].asJsonArray.size())
        // storeUserLocationMode "never": the uploaded positions are gone
        driver.runUntil(what = "positions deleted") { !AppDriver.background { InjectorUtils.getPositionRepository(app).containsDataNotUploaded() } }
    }

    @Test
    fun distancesGoToTheMovementApiAndPositionsKeptForeverAreMarkedUploaded() {
        // The app is never launched here. Only the driver's hub is used, to read what
        // uploadPositions sends.
        driver = AppDriver(listOf("athens2026"))
        // Each position gets creation time 1000 + i and distance 100 * i. The first carries the
        // fileMarker "tracking_start". All three use the movement API upload flag, upload mode
        // "all" and storeUserLocationMode "forever".
        val positions = InjectorUtils.getPositionRepository(app)
        (0 until 3).forEach { i ->
            positions.store(PositionData(1000L + i, "2026-12-01T10:00:00.000Z", "athens2026", "P1024", "PER-1024", "2026-12-01T10:0$i:00.000Z",
                "37.98", "23.72", "70.0", 5, distance = 100f * i, fileMarker = if (i == 0) "tracking_start" else null,
                uploadFlag = PositionData.UPLOAD_FLAG_MOVEMENT_API, uploadDataMode = "all", storeUserLocationMode = "forever"))
        }
        driver.runUntil(what = "stored") { AppDriver.background { positions.containsDataNotUploaded() } }
        // Triggers the upload directly, without any tracking session.
        app.uploadPositions()
        driver.runUntil(what = "movement upload") { driver.hub.received("/results/movement/").isNotEmpty() }
        // The movement body is a JSON array, and its first object carries all three points and
        // distances.
        val movement = com.google.gson.JsonParser.parseString(driver.hub.received("/results/movement/").single()).asJsonArray[0].asJsonObject
        assertEquals(3, movement["geoPoints"].asJsonArray.size())
        assertEquals(3, movement["distances"].asJsonArray.size())
        // The first position's fileMarker is the first marker entry.
        assertEquals("tracking_start", movement["fileMarker"].asJsonArray[0].asJsonObject["marker"].asString)
        // Marked uploaded but not deleted: getFile still finds all three rows by their file id,
        // unlike the "never" mode in the tracking test.
        driver.runUntil(what = "marked uploaded") { !AppDriver.background { positions.containsDataNotUploaded() } }
        assertEquals(3, AppDriver.background { AppDatabase.getInstance(app).positionDao().getFile("2026-12-01T10:00:00.000Z").size })
        // Positions flagged for the movement API send nothing to the gpsdata path.
        assertTrue(driver.hub.received("meetings/athens2026/gpsdata").isEmpty())
    }

    @Test
    fun audioExperienceDialogDownloadsTheFilesOnceSwitchedOn() {
        val meeting = openMyRace()
        login(meeting, "ATH-4711", "Georgiou")
        driver.runUntil(60, "tracking tutorial") { tutorialPage(meeting) != null }
        meeting.viewModel.disableTrackingTutorial()
        meeting.navigateTo("tracking", true, true)
        driver.runUntil(what = "info page") { shown(meeting) is TrackingFragment && "Audio Experience" in texts() }

        driver.views().filterIsInstance<Button>().first { it.text == "Audio Experience" }.performClick()
        driver.runUntil(what = "dialog") { meeting.supportFragmentManager.findFragmentByTag("audioexperience_dialog_fragment") is AudioExperienceDialogFragment }
        val dialog = (meeting.supportFragmentManager.findFragmentByTag("audioexperience_dialog_fragment") as AudioExperienceDialogFragment).requireView()
        val download = dialog.findViewById<Button>(R.id.downloadButton)!!
        // The download stays disabled until the switch is turned on.
        assertFalse(download.isEnabled)
        dialog.findViewById<View>(R.id.switchAudioExperience)!!.performClick()
        driver.runUntil(what = "download enabled") { download.isEnabled }
        download.performClick()
        driver.runUntil(what = "downloaded") { download.text == "Download finished" }
        assertEquals(listOf(8340L, 8340L), audioFiles().map { it.length() })
        // Compared with == true because audioExperienceEnabled is nullable.
        assertTrue(meeting.viewModel.meetingPrefs!!.audioExperienceEnabled == true)
    }
}
