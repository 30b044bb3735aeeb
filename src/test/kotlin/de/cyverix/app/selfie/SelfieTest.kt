/*
 * Robolectric tests that go from the app's launch into the selfie screen and on through it. Both
 * tests use openSelfie, which launches AppDriver for the meeting athens2026, skips the tutorial,
 * taps the bottom-navigation item pos4 and then "Selfie", and returns the SelfieActivity that
 * opens. The driver is kept in a field so the @After method can stop it. The first test grants the
 * camera permission beforehand, then checks the uploaded JPEG in the hub's S3 store by its key and
 * by pixel colours. The second test leaves the permission out and follows the denial to the app
 * settings.
 */
package de.cyverix.app.selfie

import android.Manifest
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import androidx.camera.view.PreviewView
import de.cyverix.app.AppDriver
import de.cyverix.app.CameraHost
import de.cyverix.app.R
import de.cyverix.app.common.MeetingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.awt.Color
import javax.imageio.ImageIO
import kotlin.math.abs

/** Photo sharing from the app's start: more tab -> camera with overlay -> preview -> upload to S3 -> back. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SelfieTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var d: AppDriver

    /**
     * Stops the driver only if openSelfie got as far as assigning it, because reading an
     * unassigned lateinit field would throw and hide the test's own failure.
     */
    @After
    fun stop() { if (::d.isInitialized) d.stop() }

    private fun openSelfie(): SelfieActivity {
        d = AppDriver(listOf("athens2026")).launch()
        val meeting = d.skipTutorial()
        meeting.binding.botNav.findViewById<View>(R.id.pos4)!!.performClick()
        d.runUntil(10, "more tab") { "Selfie" in texts() }.click("Selfie")
        return d.waitFor(SelfieActivity::class.java)
    }

    /**
     * Compares each 8-bit channel of an ARGB pixel with a colour; the masks drop the alpha byte. A
     * difference below 40 is allowed because JPEG is lossy. For example, 0xF0C805 against (240,
     * 200, 0) differs by 0, 0 and 5, so it matches.
     */
    private fun near(rgb: Int, color: Color) =
        listOf(rgb shr 16 and 255 to color.red, rgb shr 8 and 255 to color.green, rgb and 255 to color.blue).all { (a, b) -> abs(a - b) < 40 }

    @Test
    fun photoWithTheChosenOverlayIsUploadedAndDoneReturnsToTheMeeting() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val selfie = openSelfie()
        d.runUntil(10, "camera preview") {
            selfie.findViewById<PreviewView>(R.id.selfie_preview_view)!!.previewStreamState.value == PreviewView.StreamState.STREAMING
        }
        // the second overlay frame (gold), then the shutter
        d.runUntil(10, "overlays") { views().count { it.id == R.id.slider_image } == 2 }
        (d.views().filter { it.id == R.id.slider_image }[1].parent as View).performClick()
        selfie.findViewById<View>(R.id.selfie_capture_button)!!.performClick()
        val preview = d.waitFor(SelfiePreviewActivity::class.java)
        // Exactly one picture went through CameraHost for the single shutter press.
        assertEquals(1L, CameraHost.taken.get())
        d.runUntil(10, "overlay") { preview.findViewById<ImageView>(R.id.preview_overlay_image_view)!!.drawable != null }
        d.click("TAKE THIS!")
        val share = d.waitFor(SelfieShareActivity::class.java)

        d.views().single { it.id == R.id.shareToggleButton }.performClick()
        d.runUntil(5, "upload button") { "UPLOAD" in texts() }.click("UPLOAD")
        d.waitFor(MeetingActivity::class.java)
        assertTrue(listOf(selfie, preview, share).all { it.isFinishing || it.isDestroyed })

        // The upload finishes after the meeting screen is back, so the test waits for the stored
        // object.
        d.runUntil(30, "upload") { hub.s3().objects().isNotEmpty() }
        val (name, stored) = d.hub.s3().objects().entries.single().toPair()
        assertTrue(name, name.matches(Regex("athens-selfies/de\\.cyverix\\.app/athens2026/\\d{8}-\\d{6}-public-\\w+\\.jpeg")))
        val image = ImageIO.read(stored.body().inputStream())!!
        assertTrue(near(image.getRGB(image.width / 2, image.height / 2), CameraHost.pictureColor))
        // The pixel near the corner must be the chosen frame's gold, not the photo's colour.
        assertTrue(near(image.getRGB(2, 2), Color(240, 200, 0)))
    }

    @Test
    fun withoutTheCameraPermissionABlackScreenLeadsToTheAppSettings() {
        val selfie = openSelfie()
        val request = shadowOf(selfie).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        // Answers the activity's own request, with its request code, as a user denial.
        selfie.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        d.runUntil(5, "black screen") { "MISSING PERMISSION" in texts() }
        selfie.findViewById<View>(R.id.selfie_black_screen_button)!!.performClick()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).nextStartedActivity.action)
    }
}
