/*
 * Covers four start-up paths, each driven through an AppDriver: one meeting, a news push, a choice
 * between two meetings, and a failing API call followed by retry. Each test launches, waits with
 * waitFor or runUntil for a screen or fragment, then asserts on views, texts or meeting ids.
 * shownFragment reads the nav host's primary fragment so that a test can wait for a specific tab.
 * The driver is a lateinit field, so stop() in @After calls stop only when a test got as far as
 * creating one.
 */
package de.cyverix.app

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.cyverix.app.common.MeetingActivity
import de.cyverix.app.common.util.InjectorUtils
import de.cyverix.app.home.HomeFragment
import de.cyverix.app.meetings.MeetingListActivity
import de.cyverix.app.more.MoreFragment
import de.cyverix.app.news.NewsOverviewFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** Start-up from the launcher to the first screen. */
@RunWith(RobolectricTestRunner::class)
class StartupTest {
    private lateinit var driver: AppDriver

    @After
    fun stop() { if (::driver.isInitialized) driver.stop() }

    /**
     * Yields null until navigation has set a primary fragment, which makes the "is" checks false
     * so that runUntil keeps waiting.
     */
    private fun shownFragment(activity: MeetingActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    @Test
    fun oneMeetingOpensItsHomeTabAndTheMoreTabShowsTheConfiguredEntries() {
        // With a single meeting id, launch leads straight to MeetingActivity for that meeting.
        driver = AppDriver(listOf("athens10k2026")).launch()
        val meeting = driver.waitFor(MeetingActivity::class.java)
        driver.runUntil(what = "home tab") { shownFragment(meeting) is HomeFragment && "Athens 10K" in texts() }
        assertEquals("athens10k2026", meeting.meetingId)

        val tabs = driver.views().filterIsInstance<BottomNavigationView>().single()
        // Only visible menu items are compared, in menu order.
        assertEquals(listOf("Athens 10K", "Track My Favorites", "Leaderboard", "Menu"),
            (0 until tabs.menu.size()).map { tabs.menu.getItem(it) }.filter { it.isVisible }.map { it.title.toString() })
        // The click goes to the view with item id pos3; the wait below expects it to show
        // MoreFragment.
        tabs.findViewById<View>(R.id.pos3)!!.performClick()
        driver.runUntil(what = "more tab") { shownFragment(meeting) is MoreFragment && "Settings" in texts() }
        assertTrue(driver.texts().containsAll(listOf("Menu", "Spectator Info", "Settings", "About the app")))
    }

    @Test
    fun aNewsPushIntentOpensTheNewsListOverTheHomeTab() {
        driver = AppDriver()
        val app = RuntimeEnvironment.getApplication() as MikaApplication
        // Recording the first-launch tutorial as completed for athens2026 before launch makes the
        // app start as for a returning user.
        AppDriver.background { InjectorUtils.getTutorialsRepository(app).addCompletedTutorial("athens2026", "_firstlaunch") }
        driver.launch {
            action = "intent_action_news"
            putExtra("intent_key_meeting_id", "athens2026")
            putExtra("intent_extra_news", "news")
        }
        val meeting = driver.waitFor(MeetingActivity::class.java)
        // the home tab's view is gone before the work it posted on its countdown images runs
        driver.runUntil(what = "news list") { shownFragment(meeting) is NewsOverviewFragment && "Athens Marathon News" in texts() }
        // There is no assertion after this point; the test passes when ten more steps run without
        // an exception.
        repeat(10) { driver.step() }
    }

    @Test
    fun twoMeetingsOpenTheListAndATapOpensTheChosenMeeting() {
        driver = AppDriver().launch()
        val list = driver.waitFor(MeetingListActivity::class.java)
        val rows = list.findViewById<RecyclerView>(R.id.meeting_list)!!
        // Waits until the list has laid out exactly two rows.
        driver.runUntil(what = "two meetings") { rows.childCount == 2 }
        driver.views().first { it is android.widget.TextView && it.text == "Athens 10K 2026" }.let { title ->
            generateSequence(title) { it.parent as? View }.first { it.parent === rows }.performClick()
        }
        val meeting = driver.waitFor(MeetingActivity::class.java)
        assertEquals("athens10k2026", meeting.meetingId)
    }

    @Test
    fun failingApiShowsTheErrorDialogAndRetryRecovers() {
        driver = AppDriver(listOf("athens10k2026"))
        // Requests for config/global fail from the start, so the first load shows the error
        // dialog.
        driver.hub.failPaths("config/global")
        driver.launch().runUntil(what = "error dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The error code GC01 must appear among the visible texts.
        assertTrue(driver.texts().any { "GC01" in it })

        // Calling failPaths with no paths, before the retry, lets the retried request succeed.
        driver.hub.failPaths()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        driver.waitFor(MeetingActivity::class.java)
    }
}
