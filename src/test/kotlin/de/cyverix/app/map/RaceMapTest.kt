/*
 * Opens the athlete detail screen through an athlete-details intent and checks the race map and
 * the bottom sheet that MapsHost records. reset clears MapsHost before each test, so maps and
 * markers from an earlier test cannot satisfy a wait. openMap marks the tutorial as seen,
 * launches, and waits until the nav host shows an AthleteDetailFragment and the map has a live
 * marker titled with the participant id. The three tests cover a visible runner with tracks,
 * points of interest and GPS, a runner locked behind a privacy key, and a meeting locked until a
 * purchase.
 */
package de.cyverix.app.map

import android.graphics.BlurMaskFilter
import android.graphics.Color
import android.view.View
import android.widget.TableRow
import androidx.navigation.fragment.NavHostFragment
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import de.cyverix.app.AppDriver
import de.cyverix.app.MapsHost
import de.cyverix.app.R
import de.cyverix.app.billing.MikaBillingClient
import de.cyverix.app.common.MeetingActivity
import de.cyverix.app.common.data.AppDatabase
import de.cyverix.app.common.data.TutorialsData
import de.cyverix.app.common.widget.InitialsButton
import de.cyverix.app.common.widget.MikaTextView
import de.cyverix.app.map.widget.AthleteDetailFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Athlete detail and race map, opened from the app's start by a push to a participant's details. */
@RunWith(RobolectricTestRunner::class)
class RaceMapTest {
    private lateinit var driver: AppDriver
    /**
     * The most recently created map; this throws when no map exists, which openMap guards against
     * with isNotEmpty first.
     */
    private val map get() = MapsHost.maps.last()

    @Before
    fun reset() = MapsHost.reset()

    @After
    fun stop() { if (::driver.isInitialized) driver.stop() }

    private fun openMap(meetingId: String, participantId: String): AthleteDetailFragment {
        driver = AppDriver(listOf(meetingId))
        // a returning user: the first-launch tutorial was seen before
        AppDriver.background {
            AppDatabase.getInstance(RuntimeEnvironment.getApplication()).tutorialsDao().insert(TutorialsData(meetingId, "_firstlaunch"))
        }
        driver.launch { action = "intent_action_athlete_details"; putExtra("intent_key_participant_id", participantId) }
        val meeting = driver.waitFor(MeetingActivity::class.java)
        var fragment: AthleteDetailFragment? = null
        driver.runUntil(60, "map of $participantId") {
            // Reassigned on every run of the condition, so it holds the fragment seen when the
            // wait ends. If that fragment is not an AthleteDetailFragment, the !! below throws.
            fragment = (meeting.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment)
                .childFragmentManager.primaryNavigationFragment as? AthleteDetailFragment
            MapsHost.maps.isNotEmpty() && map.markers.any { it.title == participantId && !it.removed }
        }
        return fragment!!
    }

    /**
     * Takes the last non-removed marker with that title in the markers list.
     */
    private fun marker(title: String) = map.markers.last { it.title == title && !it.removed }

    @Test
    fun runnerOnTheMapWithTracksPoisSplitsGpsPolylineAndMapOptions() {
        val fragment = openMap("athens2026", "P1019")
        val sheet = fragment.binding!!.bottomSheet
        driver.runUntil(what = "bottom sheet") { "Chloe Dubois" in texts() && "25 km" in texts() }
        assertTrue(driver.texts().containsAll(listOf("Split", "Time", "Diff", "Pace", "2:48:35")))
        // The favourites row of the sheet must hold exactly one InitialsButton, for P1019.
        assertEquals(listOf("P1019"), (0 until sheet.favoritesLayout.childCount)
            .map { (sheet.favoritesLayout.getChildAt(it) as InitialsButton).participantId })
        assertEquals(View.VISIBLE, sheet.raceTimeSponsorImage.visibility)

        // tracks in their colours, the running participant at his estimated position, the water stations
        assertEquals(listOf(Color.parseColor("#1e4d8c"), Color.parseColor("#d98a1f")), map.polylines.take(2).map { it.color })
        val start = map.polylines[0].points.first()
        // SphericalUtil measures in metres, so the marker must be more than 20 km from the first
        // point of the first track.
        driver.runUntil(what = "marker moved along the track") { SphericalUtil.computeDistanceBetween(start, marker("P1019").position) > 20_000 }
        assertTrue(marker("P1019").visible)
        assertTrue(marker("Water station km 10").visible && marker("Water station km 30").visible)

        // his GPS positions come page by page (PolylineCallWorker) and are drawn newest first
        driver.runUntil(30, "GPS polyline") { map.polylines.any { !it.removed && it.points.size == 18 } }
        val gps = map.polylines.last { !it.removed && it.points.size == 18 }
        assertEquals(Color.YELLOW, gps.color)
        // Newest first means its first point lies within 1 m of this coordinate.
        assertTrue(SphericalUtil.computeDistanceBetween(LatLng(38.01054, 23.87875), gps.points.first()) < 1)

        // map options: map style and points of interest
        fragment.binding!!.poiMenuButton.performClick()
        driver.runUntil(what = "map options") { "Points of interest" in texts() }
        assertTrue(driver.texts().containsAll(listOf("Map style", "Map", "Satellite", "Courses", "Marathon", "10K")))
        driver.click("Satellite")
        // The satellite choice must reach the map's type.
        driver.runUntil(what = "satellite map") { map.getMapType() == GoogleMap.MAP_TYPE_SATELLITE }
        driver.click("Water stations")
        assertFalse(marker("Water station km 10").visible || marker("Water station km 30").visible)
        // Hiding the water stations is also saved as false under _overlayswater in the meeting's
        // map preferences.
        assertEquals(false, fragment.viewModel.meetingPrefs?.mapPreferences?.get("_overlayswater"))
    }

    @Test
    fun sharedTrackingStaysLockedUntilTheRightPrivacyKey() {
        val fragment = openMap("athens2026", "P1001")
        val sheet = fragment.binding!!.bottomSheet
        // P1001 opens locked: the privacy layout is shown, the splits table is hidden and the
        // runner's marker is invisible.
        driver.runUntil(what = "privacy lock") { sheet.trackingPrivacyLayout.visibility == View.VISIBLE }
        assertEquals(View.GONE, sheet.splitsTableLayout.visibility)
        assertFalse(marker("P1001").visible)

        // A key other than the accepted one shows the mismatch text, and the lock stays in place.
        sheet.privacyKeyEditText.setText("00000000")
        sheet.privacyKeyConfirmButton.performClick()
        driver.runUntil(what = "key mismatch") { sheet.privacyKeyErrorText.visibility == View.VISIBLE }
        assertTrue("The privacy key does not match." in driver.texts())
        assertEquals(View.VISIBLE, sheet.trackingPrivacyLayout.visibility)

        // With this key the splits table is shown and the lock is hidden.
        sheet.privacyKeyEditText.setText("B70BFA10")
        sheet.privacyKeyConfirmButton.performClick()
        driver.runUntil(what = "unlocked splits") { sheet.splitsTableLayout.visibility == View.VISIBLE }
        assertEquals(View.GONE, sheet.trackingPrivacyLayout.visibility)
        assertTrue(driver.texts().containsAll(listOf("Finish", "3:32:45")))
        // Both the rejected key and the accepted key must have been sent in splits requests.
        assertTrue(driver.hub.received("meetings/athens2026/splits").any { "00000000" in it } &&
            driver.hub.received("meetings/athens2026/splits").any { "B70BFA10" in it })
        // The accepted key ends up in the meeting's stored privacy data.
        driver.runUntil(what = "stored key") { fragment.viewModel.meetingPrefs?.privacyData?.any { it.privacyKey == "B70BFA10" } == true }
    }

    @Test
    fun unpaidLiveTrackingShowsThePremiumLockUntilAPurchase() {
        val fragment = openMap("athens10k2026", "Q2001")
        val binding = fragment.binding!!
        // Q2001 in athens10k2026 has unpaid live tracking, so the map and the sheet show the
        // premium views and the map options button is hidden.
        driver.runUntil(what = "premium lock") { binding.mapPremiumView.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, binding.bottomSheet.premiumView.visibility)
        assertEquals(View.GONE, binding.poiMenuButton.visibility)
        assertTrue(driver.texts().containsAll(listOf("Live tracking", "1.99 EUR", "Unlock")))
        assertFalse(marker("Q2001").visible)
        // Waits for more than one row in the splits table; the second cell of its second row must
        // be drawn with a blur mask.
        driver.runUntil(what = "blurred splits") { binding.bottomSheet.splitsTable.childCount > 1 }
        val cell = (binding.bottomSheet.splitsTable.getChildAt(1) as TableRow).getChildAt(1) as MikaTextView
        assertTrue(cell.paint.maskFilter is BlurMaskFilter)

        // Play's answer to a purchase of the product (the test's own call; billing itself answers unpaid)
        val client = MikaBillingClient.getInstance(RuntimeEnvironment.getApplication())
        // Reads the private purchasesUpdatedListener by reflection; this throws if the field is
        // renamed.
        val listener = MikaBillingClient::class.java.getDeclaredField("purchasesUpdatedListener")
            .apply { isAccessible = true }.get(client) as PurchasesUpdatedListener
        listener.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
            listOf(Purchase("""{"productId":"live_map_athens10k2026","purchaseState":0,"purchaseToken":"t1","acknowledged":true}""", "")))
        // After the purchase both premium views are hidden and the map options button comes back.
        driver.runUntil(what = "unlocked") { binding.mapPremiumView.visibility == View.GONE }
        assertEquals(View.GONE, binding.bottomSheet.premiumView.visibility)
        assertEquals(View.VISIBLE, binding.poiMenuButton.visibility)
    }
}
