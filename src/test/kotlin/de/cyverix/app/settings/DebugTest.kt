package de.cyverix.app.settings

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import de.cyverix.app.AppDriver
import de.cyverix.app.MikaApplication
import de.cyverix.app.ProcessExit
import de.cyverix.app.R
import de.cyverix.app.common.SharedPrefsManager
import de.cyverix.app.common.data.AppDatabase
import de.cyverix.app.tutorial.TutorialActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DebugTest {
    private val app get() = RuntimeEnvironment.getApplication() as MikaApplication

    /**
     * COUNT(*) always returns one row, so after moveToFirst column 0 is the row count, which is 0
     * for an empty table.
     */
    private fun rows(table: String) = AppDriver.background {
        AppDatabase.getInstance(app).openHelper.readableDatabase.query("SELECT COUNT(*) FROM $table").use { it.moveToFirst(); it.getInt(0) }
    }

    /**
     * Reaches the debug screen as a user would: the pos4 tab, then Settings, then seven taps on
     * the version.
     */
    private fun openDebugScreen(d: AppDriver): DebugActivity {
        val meeting = d.skipTutorial()
        meeting.binding.botNav.findViewById<View>(R.id.pos4)!!.performClick()
        d.runUntil(5, "more tab") { texts().contains("Settings") }.click("Settings")
        // seven taps on the version open the debug screen
        val version = d.views().first { it.id == R.id.appVersion }
        repeat(7) { version.performClick() }
        return d.waitFor(DebugActivity::class.java)
    }

    @Test
    fun debugScreenClearsTheDatabaseAndSwitchesTheEnvironment() {
        val d = AppDriver(listOf("athens2026")).launch()
        try {
            val debug = openDebugScreen(d)

            d.click("Clear DB").runUntil(10, "empty database") { rows("meeting_data") == 0 }
            // no purchases while billing answers unpaid
            d.click("Purchases")
            // A missing list or adapter counts as zero entries.
            assertEquals(0, debug.findViewById<RecyclerView>(R.id.debugIapRecyclerView)?.adapter?.itemCount ?: 0)

            d.click("General").click("Environment").click("TEST 'mtapp-test'")
            // Picking an environment ends the app process, and AppDriver.exited records that.
            d.runUntil(10, "restart") { AppDriver.exited }
            // The choice outlives the restart, and the base URL now points at the test hub.
            assertEquals("TEST", SharedPrefsManager.getAppEnvironment(app))
            assertEquals("https://apihub-test.example/ah/rest/appapi/", app.baseURL)
        } finally {
            d.stop()
        }
    }

    @Test
    fun clearCacheEmptiesTheApiClientsHttpCacheAndRestarts() {
        val d = AppDriver(listOf("athens2026")).launch()
        try {
            openDebugScreen(d)
            assertTrue(app.httpCache.urls().hasNext()) // the start's answers are cached
            assertThrows(ProcessExit::class.java) { d.click("Clear cache") } // the app restarts in a new process
            // The cache was emptied before the process exit.
            assertFalse(app.httpCache.urls().hasNext())
        } finally {
            d.stop()
        }
    }

    @Test
    fun aStartInTheTestEnvironmentAsksTheTestHub() {
        // The environment is stored before launch, so the very first request already goes to the
        // test environment.
        SharedPrefsManager.setAppEnvironment(app, "TEST")
        val d = AppDriver(listOf("athens2026")).launch()
        try {
            d.waitFor(TutorialActivity::class.java)
            // Set equality means that no other API host was asked.
            assertEquals(setOf("apihub-test.example"), d.hub.apiHosts())
        } finally {
            d.stop()
        }
    }
}
