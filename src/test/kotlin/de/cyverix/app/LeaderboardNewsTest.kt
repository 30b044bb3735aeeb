/*
 * UI tests that drive MeetingActivity through AppDriver on stub meetings. start launches the
 * athens10k2026 meeting and waits until the nav host shows a fragment. From there, helpers click
 * bottom tabs, tap visible texts and read leaderboard rows from the driver's list of texts. The
 * tests walk the leaderboard filters, the news list and its details, the share chooser and the
 * push question. driver is lateinit, so stop in @After only runs when a test got as far as
 * launching.
 */
package de.cyverix.app

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.github.barteksc.pdfviewer.PDFView
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.cyverix.app.common.MeetingActivity
import de.cyverix.app.common.dom.modules.NewsModule
import de.cyverix.app.common.widget.MikaChip
import de.cyverix.app.leaderboard.LeaderboardFragment
import de.cyverix.app.more.MoreFragment
import de.cyverix.app.news.NewsDetailsFragment
import de.cyverix.app.news.NewsOverviewFragment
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
import java.text.DateFormat
import java.time.OffsetDateTime
import java.util.Date

/** Leaderboard and news, reached from the tabs and the more tab of the 10K meeting. */
@RunWith(RobolectricTestRunner::class)
class LeaderboardNewsTest {
    private lateinit var driver: AppDriver
    private lateinit var meeting: MeetingActivity

    @After
    fun stop() { if (::driver.isInitialized) driver.stop() }

    /**
     * Returns the fragment of the current navigation destination, which is the nav host's primary
     * navigation fragment; it is null until the first destination is shown.
     */
    private fun shown() = (meeting.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment

    private fun start() {
        driver = AppDriver(listOf("athens10k2026")).launch()
        meeting = driver.waitFor(MeetingActivity::class.java)
        driver.runUntil(what = "home tab") { shown() != null }
    }

    /**
     * Throws unless exactly one BottomNavigationView is present; the id is a menu item id looked
     * up as a view inside it.
     */
    private fun tab(id: Int) = driver.views().filterIsInstance<BottomNavigationView>().single().findViewById<View>(id)!!.performClick()

    /**
     * Finds the first TextView whose text matches exactly, then climbs its parents to the nearest
     * one with a click listener, since a row may listen on a container. It throws
     * NoSuchElementException if neither exists.
     */
    private fun tap(text: String) = driver.views().first { it is TextView && it.text.toString() == text }
        .let { view -> generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick() }

    /** the leaderboard rows as "rank name time" */
    private fun rows() = driver.texts().dropWhile { it != "1" }.dropLast(1).chunked(4).map { it.take(3).joinToString(" ") }

    /**
     * Formats the ISO instant with the short date and time format of the JVM's default locale and
     * time zone.
     */
    private fun shortDate(iso: String) = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(Date.from(OffsetDateTime.parse(iso).toInstant()))

    /**
     * Used for both "Spectator Info" and "About the app"; both entries of the more tab open a
     * NewsOverviewFragment.
     */
    private fun openNews(entry: String) {
        tab(R.id.pos3)
        driver.runUntil(what = "more tab") { shown() is MoreFragment && entry in texts() }
        tap(entry)
        driver.runUntil(what = "news list") { shown() is NewsOverviewFragment }
    }

    @Test
    fun leaderboardIsFilteredByMenusAndSplitBarAndARowOpensTheMap() {
        start()
        tab(R.id.pos2)
        driver.runUntil(what = "leaders") { shown() is LeaderboardFragment && "Tom Clarke" in texts() }
        assertEquals(listOf("1 Tom Clarke 0:41:01", "2 Petros Antoniou 0:57:37"), rows())

        // Tapping the split bar switches every time to the 5 km split.
        tap("5 km") // split bar
        driver.runUntil(what = "5 km leaders") { "0:20:24" in texts() }
        assertEquals(listOf("1 Tom Clarke 0:20:24", "2 Petros Antoniou 0:27:42"), rows())

        // The sex menu is the AutoCompleteTextView whose second adapter item is "women". Its
        // listener is called directly with position 1, passing null for both the parent and the
        // view.
        val sexMenu = driver.views().filterIsInstance<AutoCompleteTextView>().first { it.adapter?.run { count > 1 && getItem(1) == "women" } == true }
        sexMenu.onItemClickListener.onItemClick(null, null, 1, 1)
        driver.runUntil(what = "women") { "Nina Hoffmann" in texts() }
        assertEquals(listOf("1 Nina Hoffmann 0:48:00", "2 Maria Papadopoulos 0:59:08"), rows())

        // the map belongs to another area: the destination is kept, its screen is a plain fragment here
        (meeting.navController.graph.findNode(R.id.athleteDetailFragment) as FragmentNavigator.Destination).setClassName(Fragment::class.java.name)
        tap("Nina Hoffmann")
        driver.runUntil(what = "map") { meeting.navController.currentDestination?.id == R.id.athleteDetailFragment }
        val args = meeting.navController.currentBackStackEntry!!.arguments!!
        // The tapped row passes its participant id and "leaderboard" as the source to the map
        // destination.
        assertEquals("Q2004" to "leaderboard", args.getString("participantId") to args.getString("from"))
    }

    @Test
    fun splitMenuLeavesOutSplitsWithoutANameAndShowsTheLatestWithData() {
        // The athens2026 meeting is used here, entered through skipTutorial instead of start.
        driver = AppDriver(listOf("athens2026")).launch()
        meeting = driver.skipTutorial()
        tab(R.id.pos2)
        // Looked up anew on every call, because the menu may be rebuilt while the screen loads;
        // the split menu is the one whose first item is "5 km".
        val splitMenu = { driver.views().filterIsInstance<AutoCompleteTextView>().firstOrNull { it.adapter?.run { count > 0 && getItem(0) == "5 km" } == true } }
        driver.runUntil(what = "split menu") { shown() is LeaderboardFragment && splitMenu() != null }
        // The chip is the only MikaChip in the same parent row as the split menu.
        val chip = (splitMenu()!!.parent as ViewGroup).let { row -> (0 until row.childCount).map { row.getChildAt(it) } }.filterIsInstance<MikaChip>().single()
        // Both the chip label and the view model's selected split key show the finish, not a split
        // without a name.
        assertEquals("Finish" to "FINISH", chip.text.toString() to meeting.viewModel.getSelectedItemKey("split"))
    }

    @Test
    fun newsListOpensHtmlOrPdfDetailsWhichShareTheLinkAndTheAboutScreenReadsTheGlobalConfig() {
        start()
        openNews("Spectator Info")
        driver.runUntil(what = "news items") { "Course map" in texts() }
        // header: the channel's title; each item under its date (pubDate) as the device formats it
        assertEquals(listOf("Spectator Info", "Athens 10K News", shortDate("2026-04-10T12:00:00+03:00"), "Race-day schedule"), driver.texts().take(4))
        assertTrue(shortDate("2026-04-11T09:00:00+03:00") in driver.texts())

        // the list reuses its rows while scrolled down and up: a category header takes no tap, a news item keeps its arrow and divider
        val list = meeting.findViewById<RecyclerView>(R.id.newsRecyclerView)!!
        // Seven entries, with category headers at positions 0 and 3.
        driver.runUntil(what = "second category") { list.adapter!!.itemCount == 7 }
        // Scrolls twelve steps of 150 down, then twelve back up, stepping the driver after each so
        // that rows are laid out and rebound. This catches a header row reused as an item, or the
        // reverse, that keeps the other type's click listener or divider state.
        for (dy in List(12) { 150 } + List(12) { -150 }) {
            list.scrollBy(0, dy)
            driver.step()
            (0 until list.childCount).map { list.getChildAt(it) }.forEach { row ->
                if (list.getChildAdapterPosition(row) in listOf(0, 3)) assertFalse(row.hasOnClickListeners())
                else assertEquals(View.VISIBLE, row.findViewById<View>(R.id.newsItemDivider)!!.visibility)
            }
        }

        tap("Race-day schedule")
        driver.runUntil(what = "details") { shown() is NewsDetailsFragment && "Race-day schedule" in texts() }
        assertTrue(driver.views().any { it is WebView })
        // The details toolbar is the one with a menu, and its first item is the share action.
        val toolbar = driver.views().filterIsInstance<Toolbar>().first { it.menu.size() > 0 }
        toolbar.menu.performIdentifierAction(toolbar.menu.getItem(0).itemId, 0)
        // Sharing starts a chooser whose wrapped intent carries the item's link as EXTRA_TEXT.
        val chooser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("https://media.example/news/schedule.html", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))

        meeting.onBackPressedDispatcher.onBackPressed()
        driver.runUntil(what = "news list again") { shown() is NewsOverviewFragment && "Course map" in texts() }
        tap("Course map")
        // The PDF item is recognised by its details showing no WebView.
        driver.runUntil(what = "pdf") { shown() is NewsDetailsFragment && views().none { it is WebView } }
        assertTrue(driver.views().any { it is PDFView } && driver.views().none { it.id == R.id.newsDetailTextView })

        openNews("About the app")
        driver.runUntil(what = "about") { "About this app" in texts() }
    }

    @Test
    fun newsAsksForPushOnlyForAModuleWithPushAndNoStoredAnswer() {
        start()
        // pushEnabled is set through reflection on the config's module, so this meeting's news
        // module now has push.
        val news = meeting.meetingConfig!!.getModuleByName("news") as NewsModule
        NewsModule::class.java.getDeclaredField("pushEnabled").apply { isAccessible = true }.set(news, true) // a module with push
        openNews("Spectator Info")
        // The question appears as soon as the list opens; the negative button answers no.
        driver.runUntil(what = "question") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue("Would you like to receive push notifications for 'Spectator Info'?" in driver.texts())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()

        // Storing false in newsPushes counts as an answer, so reopening the list must not ask
        // again.
        meeting.viewModel.meetingPrefs!!.newsPushes!!["news"] = false // the answer as stored where push is on globally
        tab(R.id.homeFragment)
        // Waits until the news list is gone, so that openNews really opens it afresh.
        driver.runUntil(what = "home tab") { shown() !is NewsOverviewFragment }
        openNews("Spectator Info")
        // One step gives any new dialog a chance to appear before the check.
        driver.step()
        assertFalse(ShadowDialog.getShownDialogs().any { it.isShowing })
    }
}
