/*
 * Reads the start options from system properties, builds the launch intent from them and starts
 * the app through an AppDriver. It then waits until a screen other than SplashActivity has kept
 * the same visible texts for more than three seconds. After that it prints the toolbar title, the
 * visible tabs, the rows of each list and every text, and writes a screenshot. The driver is
 * stopped in the finally block whether the wait succeeds or fails.
 */
package de.cyverix.app

import android.content.Intent
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import java.io.File

/**
 * The start command (see README): `./start.sh [deep-link URL] [-a action] [-e key=value ...] [-m meetingId,...]`.
 * Starts the API hub stand-in and the app from its launcher activity, lets start-up run to the first screen, prints
 * what that screen shows and writes a screenshot. Not a test: surefire runs it only when asked by name.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        val url = System.getProperty("start.url").orEmpty()
        val action = System.getProperty("start.action").orEmpty()
        // Extras are comma-separated and any entry without '=' is dropped, so "a=1,b" keeps only
        // a=1; a value therefore cannot contain a comma.
        val extras = System.getProperty("start.extras").orEmpty().split(',').filter { '=' in it }
        // An unset property becomes "" and splits to [""], which the blank filter removes, leaving
        // an empty meeting list.
        val meetings = System.getProperty("start.meetings").orEmpty().split(',').filter { it.isNotBlank() }
        if (System.getProperty("start.log") == "true") ShadowLog.stream = System.out
        val driver = AppDriver(meetings)
        try {
            driver.launch {
                // A URL turns the intent into an ACTION_VIEW with that data.
                if (url.isNotBlank()) { this.action = Intent.ACTION_VIEW; data = Uri.parse(url) }
                // An explicit action is applied after the URL, so it replaces ACTION_VIEW while
                // keeping the URL as data.
                if (action.isNotBlank()) this.action = action
                // Only the first '=' separates key from value, so "k=v=w" puts the extra k with
                // the value "v=w".
                extras.forEach { putExtra(it.substringBefore('='), it.substringAfter('=')) }
            }
            // Each run of the condition compares the current texts with the last ones, and any
            // change restarts the clock. The screen counts as settled only after 3000 ms with no
            // change.
            var last = emptyList<String>()
            var stableSince = System.currentTimeMillis()
            driver.runUntil(60, "the first screen") {
                val texts = texts()
                if (texts != last) { last = texts; stableSince = System.currentTimeMillis() }
                current != null && current !is de.cyverix.app.common.SplashActivity && System.currentTimeMillis() - stableSince > 3000
            }
            report(driver)
        } finally {
            driver.stop()
        }
    }

    private fun report(driver: AppDriver) {
        // Safe to dereference because runUntil returns only once current is non-null.
        val activity = driver.current!!
        val views = driver.views()
        println("== screen: ${activity.javaClass.name}")
        // When the toolbar's title is null or blank, the title is rebuilt from the toolbar's
        // direct TextView children, joined by spaces.
        views.filterIsInstance<androidx.appcompat.widget.Toolbar>().firstOrNull()?.let { toolbar ->
            val title = toolbar.title?.takeIf { it.isNotBlank() } ?: (0 until toolbar.childCount).map { toolbar.getChildAt(it) }
                .filterIsInstance<TextView>().joinToString(" ") { it.text }
            println("== title: $title")
        }
        views.filterIsInstance<BottomNavigationView>().firstOrNull()?.let { nav ->
            val items = (0 until nav.menu.size()).map { nav.menu.getItem(it) }.filter { it.isVisible }
            // The checked tab is marked with a leading "*".
            println("== tabs: " + items.joinToString(" | ") { (if (it.isChecked) "*" else "") + it.title })
        }
        // The row count comes from the adapter, while only the rows attached as children are
        // printed, so fewer rows can be listed than counted.
        views.filterIsInstance<RecyclerView>().forEach { list ->
            println("== list (${list.adapter?.itemCount ?: 0} rows):")
            (0 until list.childCount).map { list.getChildAt(it) }.forEach { row ->
                val texts = views.filter { generateSequence(it.parent) { p -> p.parent }.any { p -> p === row } }
                    .filterIsInstance<TextView>().map { it.text.toString().trim().replace("\n", " ") }.filter { it.isNotEmpty() }
                println("   - " + texts.joinToString(" / "))
            }
        }
        println("== texts:")
        driver.texts().forEach { println("   $it") }
        // Without start.screenshot the image goes to target/screenshots/start.png.
        val shot = driver.screenshot(File(System.getProperty("start.screenshot", "target/screenshots/start.png")))
        println("== screenshot: ${shot.absolutePath}")
    }
}
