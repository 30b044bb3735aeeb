/*
 * Opens athens2026 as a returning user, switches to the "Track My Favorites" tab and drives the
 * favourites screen. The single test goes through search, paging, adding, race time and removal
 * with undo. openFavorites must run first, because it sets the driver and the activity that names,
 * row and swipeRight read. names reads rows from the adapter rather than from views, and row
 * scrolls a name into view so that its view exists. Stored ids are checked in the database through
 * stored(), and requests are checked through the driver's hub.
 */
package de.cyverix.app.favorites

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.cyverix.app.AppDriver
import de.cyverix.app.R
import de.cyverix.app.common.MeetingActivity
import de.cyverix.app.common.data.AppDatabase
import de.cyverix.app.common.data.TutorialsData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The favourites tab of athens2026, reached from the app's start: participant search, paging, add/remove, live results. */
@RunWith(RobolectricTestRunner::class)
class FavoritesTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so AppDatabase.getInstance is called again on each access.
     */
    private val db get() = AppDatabase.getInstance(app)
    private lateinit var d: AppDriver
    private lateinit var activity: MeetingActivity

    @After
    fun stop() { if (::d.isInitialized) d.stop() }

    private fun openFavorites() {
        d = AppDriver(listOf("athens2026"))
        // Inside runCatching, any failure of the insert is ignored, for example a row that already
        // exists.
        AppDriver.background { runCatching { db.tutorialsDao().insert(TutorialsData("athens2026", "_firstlaunch")) } }
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true) // launched by a finger on the launcher
        d.launch()
        // Waits for MeetingActivity to show the text "days".
        d.runUntil(60, "meeting screen") { current is MeetingActivity && "days" in texts() }
        activity = d.current as MeetingActivity
        val botNav = activity.findViewById<BottomNavigationView>(R.id.botNav)!!
        // The tab is found by title rather than position; first() throws if no item has that
        // title.
        val tab = (0 until botNav.menu.size()).map { botNav.menu.getItem(it) }.first { it.title == "Track My Favorites" }
        botNav.findViewById<View>(tab.itemId)!!.performClick()
        d.runUntil(30, "favourites screen") { activity.findViewById<View>(R.id.toolbarSearchView) != null }
    }

    /** the rows of a list by name ("…" for the load-more row) */
    private fun names(list: Int) = (activity.findViewById<RecyclerView>(list)!!.adapter as FavoritesBaseAdapter).participants.map { it.displayName ?: "…" }

    /**
     * Scrolls to the row's adapter position and runs one step so that it gets laid out. Returns
     * null when no view holder exists yet, which callers inside runUntil treat as not ready.
     */
    private fun row(list: Int, name: String): View? = activity.findViewById<RecyclerView>(list)!!.let { rv ->
        val position = names(list).indexOf(name)
        rv.scrollToPosition(position)
        d.step()
        rv.findViewHolderForAdapterPosition(position)?.itemView
    }

    private fun swipeRight(list: Int, name: String) {
        val rv = activity.findViewById<RecyclerView>(list)!!
        // Waits until no animation or layout is pending, so the row's top and height used for the
        // gesture are current.
        d.runUntil(5, "list settled") { !rv.isAnimating && !rv.isLayoutRequested }
        val row = row(list, name)!!
        val y = row.top + row.height / 2f
        val t = SystemClock.uptimeMillis()
        // Events share one down time and are spaced 16 ms apart. Each event is recycled right
        // after the RecyclerView has handled it.
        fun touch(action: Int, x: Float, step: Int) =
            MotionEvent.obtain(t, t + step * 16L, action, x, y, 0).also { rv.dispatchTouchEvent(it); it.recycle() }
        touch(MotionEvent.ACTION_DOWN, 10f, 0)
        (1..10).forEach { touch(MotionEvent.ACTION_MOVE, 10f + (rv.width - 20f) * it / 10, it) }
        // The gesture ends at step 11, which is 176 ms after the down event.
        touch(MotionEvent.ACTION_UP, rv.width - 10f, 11)
    }

    /**
     * The ids stored as favourites for athens2026, read through AppDriver.background.
     */
    private fun stored() = AppDriver.background { db.favoritesDao().getAllIdsStatic("athens2026") }

    @Test
    fun searchPagesAddsShowsRaceTimeAndRemoves() {
        openFavorites()
        val searchView = activity.findViewById<SearchView>(R.id.toolbarSearchView)!!
        // Clicking the collapsed search button opens the SearchView.
        searchView.findViewById<View>(androidx.appcompat.R.id.search_button)!!.performClick()
        d.runUntil(10, "filter chips") { "Last name" in d.texts() }

        // a chip chosen while the search text is empty asks nothing of the API
        d.views().filterIsInstance<TextView>().first { it.text == "Last name" }.performClick()
        // A blank query is submitted after choosing the chip. The following 1500 ms wait covers
        // the search timer, and no /participants request may follow.
        searchView.setQuery(" ", true)
        val until = System.currentTimeMillis() + 1500
        d.runUntil(5, "search timer") { System.currentTimeMillis() > until }
        assertEquals(emptyList<String>(), d.hub.requests().filter { "/participants" in it })

        searchView.setQuery("Papadopoulos", true)
        // Six rows means five participants plus the load-more row; the request asserted below asks
        // for limit=5.
        d.runUntil(30, "first page") { "6 search results for 'Papadopoulos'" in d.texts() && names(R.id.participantSearchRecyclerView).size == 6 }
        assertEquals(listOf("Christos Papadopoulos", "Dimitris Papadopoulos", "Eleni Papadopoulos", "Giorgos Papadopoulos", "Maria Papadopoulos", "…"),
            names(R.id.participantSearchRecyclerView))
        assertTrue(d.hub.requests().any { it.startsWith("GET meetings/athens2026/participants?start=0&limit=5&lastname=Papadopoulos") })

        // Clicking the card of the "…" row loads the next page.
        row(R.id.participantSearchRecyclerView, "…")!!.findViewById<View>(R.id.listItemFavListCard)!!.performClick()
        d.runUntil(30, "second page") { "Yannis Papadopoulos" in names(R.id.participantSearchRecyclerView) }
        // Once Yannis Papadopoulos appears, the list still holds six rows.
        assertEquals(6, names(R.id.participantSearchRecyclerView).size)

        // a tap on a result adds it: stored, and its results come through SplitCallWorker into the favourites list
        row(R.id.participantSearchRecyclerView, "Maria Papadopoulos")!!.findViewById<View>(R.id.listItemFavListCard)!!.performClick()
        // P1002 is the id that gets stored when Maria Papadopoulos is tapped. The name must also
        // reach the favourites list's adapter.
        d.runUntil(10, "stored favourite") { stored() == listOf("P1002") && "Maria Papadopoulos" in names(R.id.favListRecyclerView) }
        // Back closes the search and returns to the favourites list.
        activity.onBackPressedDispatcher.onBackPressed()
        d.runUntil(30, "race time") {
            "Maria Papadopoulos" in names(R.id.favListRecyclerView) &&
                row(R.id.favListRecyclerView, "Maria Papadopoulos")?.findViewById<TextView>(R.id.listItemFavListTime)?.text == "4:09:40"
        }
        // The most recent splits request must include her id.
        assertTrue(d.hub.received("meetings/athens2026/splits").last().contains("P1002"))

        // swipe right removes it, undo brings it back, the undo offer ends after 5 s
        swipeRight(R.id.favListRecyclerView, "Maria Papadopoulos")
        d.runUntil(10, "removed") { stored().isEmpty() && names(R.id.favListRecyclerView).isEmpty() }
        assertTrue("Maria Papadopoulos removed from favorites" in d.texts())
        activity.findViewById<View>(R.id.favoriteRemovedButton)!!.performClick()
        // The undo is checked through the view model's favourite ids, not the database.
        d.runUntil(10, "undone") { activity.viewModel.favoriteIdsLiveData.value == listOf("P1002") && "Maria Papadopoulos" in names(R.id.favListRecyclerView) }
        swipeRight(R.id.favListRecyclerView, "Maria Papadopoulos")
        d.runUntil(10, "removed again") { stored().isEmpty() }
        // The overlay with the undo button must be GONE before the test ends.
        d.runUntil(10, "undo offer over") { activity.findViewById<View>(R.id.favoriteRemovedOverlay)!!.visibility == View.GONE }
    }
}
