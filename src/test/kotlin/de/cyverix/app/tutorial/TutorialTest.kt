package de.cyverix.app.tutorial

import android.view.View
import de.cyverix.app.AppDriver
import de.cyverix.app.R
import de.cyverix.app.common.MeetingActivity
import de.cyverix.app.common.SharedPrefsManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TutorialTest {

    @Test
    fun firstStartShowsTheTutorialOnceAndKeepsItsChoices() {
        val app = RuntimeEnvironment.getApplication()
        val d = AppDriver(listOf("athens2026")).launch()
        try {
            d.waitFor(TutorialActivity::class.java)
            d.click("Next").runUntil(5, "push page") { texts().contains("Stay informed") }
            // next waits for a choice of every action on the page
            assertFalse(d.current!!.findViewById<View>(R.id.buttonNext)!!.isEnabled)
            // Each action needs one choice: push is declined and analytics accepted. Only then is
            // Next enabled.
            d.click("No").click("Yes, share crash- and analytics data").click("Next")
            d.runUntil(5, "profile page") { texts().contains("Who are you?") }
            d.click("Spectator").click("Next")
            val meeting = d.waitFor(MeetingActivity::class.java)
            assertTrue(SharedPrefsManager.isAnalyticsEnabled(app))
            // The Spectator choice is kept as the role key.
            assertEquals("spectator", meeting.viewModel.roleProfileKey)

            // the user leaves the app and starts it again from the launcher
            meeting.finish()
            // Waits until no activity is left, as after a real exit.
            d.runUntil(5, "no activity") { current == null }
            // check fails at once if the tutorial comes back, instead of waiting out the 60. The
            // loop ends when the meeting shows.
            d.launch().runUntil(60, "MeetingActivity without the tutorial") {
                check(current !is TutorialActivity) { "tutorial shown again" }
                current is MeetingActivity
            }
        } finally {
            d.stop()
        }
    }
}
