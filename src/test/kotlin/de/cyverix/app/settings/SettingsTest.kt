/*
 * Two Robolectric tests of the settings for the athens2026 meeting. The first goes from the Menu
 * tab into Settings and checks that the unit choice, the analytics switch and the role choice
 * change what SharedPrefsManager reports and which bottom tabs are visible. The second checks that
 * the push settings sheet and its options come back after the settings screen is saved and
 * rebuilt. Both stop the driver in a finally block, so a failed assertion still stops it.
 */
package de.cyverix.app.settings

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import de.cyverix.app.AppDriver
import de.cyverix.app.R
import de.cyverix.app.common.SharedPrefsManager
import de.cyverix.app.common.dialogfragments.PushSettingsDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    @Test
    fun unitsAnalyticsAndRoleProfile() {
        val app = RuntimeEnvironment.getApplication()
        val d = AppDriver(listOf("athens2026")).launch()
        try {
            val meeting = d.skipTutorial()
            // Lists the titles of the visible menu items only; it is re-read after each choice
            // because the role changes which items are visible.
            val tabs = { meeting.binding.botNav.menu.let { m -> (0 until m.size()).map { m.getItem(it) }.filter { it.isVisible }.map { it.title.toString() } } }
            assertEquals(listOf("Athens Marathon", "Track My Favorites", "Leaderboard", "Track My Race", "Menu"), tabs())
            meeting.binding.botNav.findViewById<View>(R.id.pos4)!!.performClick()
            d.runUntil(5, "more tab") { texts().contains("Settings") }.click("Settings").runUntil(5, "settings") { texts().contains("Units") }

            assertTrue(SharedPrefsManager.areMetricUnitsEnabled(app))
            // Choosing miles turns metric units off and makes the unit string "mi".
            d.click("Miles")
            assertFalse(SharedPrefsManager.areMetricUnitsEnabled(app))
            assertEquals("mi", SharedPrefsManager.getUnitString(app))

            // The switch is the first CompoundButton among the label's siblings in its row; after
            // one click, analytics reads as enabled.
            val analytics = d.views().filterIsInstance<TextView>().first { it.text.toString() == "Share analytics data" }
            (analytics.parent as ViewGroup).let { row -> (0 until row.childCount).map { row.getChildAt(it) } }
                .filterIsInstance<CompoundButton>().first().performClick()
            assertTrue(SharedPrefsManager.isAnalyticsEnabled(app))

            // Spectator and Runner each give a different set and order of tabs.
            d.click("Spectator")
            assertEquals(listOf("Athens Marathon", "Track My Favorites", "Leaderboard", "Athlete Detail", "Menu"), tabs())
            d.click("Runner")
            assertEquals(listOf("Athens Marathon", "Track My Race", "Track My Favorites", "Spectator Info", "Menu"), tabs())

            // a spectator with no favourite and no login: the map tab opens with its sheet closed, no one to show
            d.click("Spectator")
            meeting.binding.botNav.findViewById<View>(R.id.pos3)!!.performClick()
            // With no favourite and no login, the bottom sheet's drag handle ends up GONE.
            d.runUntil(60, "map without a runner") { meeting.findViewById<View>(R.id.bottomSheetDragHandle)?.visibility == View.GONE }
        } finally {
            d.stop()
        }
    }

    @Test
    fun pushSettingsSheetComesBackWhenTheSystemRecreatesTheScreen() {
        val d = AppDriver(listOf("athens2026")).launch()
        try {
            d.skipTutorial()
            // The sheet is found by its tag, and options counts the rows in its category list,
            // with 0 whenever the sheet, dialog or list is missing.
            val sheetOf = { settings: SettingsActivity -> settings.supportFragmentManager.findFragmentByTag("push_settings") as PushSettingsDialogFragment? }
            val options = { settings: SettingsActivity -> sheetOf(settings)?.dialog?.findViewById<ViewGroup>(R.id.push_category_list)?.childCount ?: 0 }
            // The first screen is set up and shows the sheet for the meeting.
            val first = Robolectric.buildActivity(SettingsActivity::class.java).setup()
            first.get().showFragment("athens2026")
            d.runUntil(what = "push options") { options(first.get()) > 0 }
            val state = Bundle()
            // Saves the state into the bundle, then pauses, stops and destroys the screen, as the
            // system does when it recreates one.
            first.saveInstanceState(state).pause().stop().destroy()

            // The new screen is set up only from the saved bundle, with no showFragment call, so
            // the sheet must be restored from that state with its options and showing.
            val again = Robolectric.buildActivity(SettingsActivity::class.java).setup(state)
            d.runUntil(what = "push options again") { options(again.get()) > 0 }
            assertTrue(sheetOf(again.get())!!.dialog!!.isShowing)
        } finally {
            d.stop()
        }
    }
}
