package de.cyverix.app

import android.content.Context
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.hardware.camera2.impl.CameraMetadataNative
import android.hardware.camera2.params.StreamConfiguration
import android.hardware.camera2.params.StreamConfigurationDuration
import android.hardware.camera2.params.StreamConfigurationMap
import android.media.Image
import android.media.ImageReader
import android.os.Handler
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowImageReader
import org.robolectric.shadows.ShadowSurfaceView
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicLong
import javax.imageio.ImageIO

/**
 * The device's cameras (the camera HAL and the compositor's part), on which CameraX (camera-camera2) runs unchanged:
 * a back and a front camera (camera2 characteristics with 4:3 stream sizes up to 1280x960), a real Surface for a
 * SurfaceView once its size is set, and capture requests answered as a sensor would: a JPEG [picture] into every
 * ImageReader the request targets, then the capture result with the image's timestamp. Registered in
 * robolectric.properties; [install] is called by AppDriver as the device starts.
 */
object CameraHost {
    /** the JPEG the sensor delivers: 640x480, [pictureColor] */
    val pictureColor = Color(30, 90, 200)
    /**
     * Encoded once with ImageIO's JPEG writer. Every capture delivers these same bytes.
     */
    val picture: ByteArray by lazy {
        val image = BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply { color = pictureColor; fillRect(0, 0, 640, 480); dispose() }
        ByteArrayOutputStream().also { ImageIO.write(image, "jpg", it) }.toByteArray()
    }

    /** number of pictures taken since the device started */
    val taken = AtomicLong()

    fun install() {
        // Restarted per process, so the count covers only this test.
        taken.set(0)
        val cameras = RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE) as CameraManager
        // Ids "0" for the back camera and "1" for the front.
        listOf("0" to CameraMetadata.LENS_FACING_BACK, "1" to CameraMetadata.LENS_FACING_FRONT).forEach { (id, facing) ->
            val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
            Shadow.extract<ShadowCameraCharacteristics>(characteristics).apply {
                set(CameraCharacteristics.LENS_FACING, facing)
                set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED)
                set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, intArrayOf(CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE))
                set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
                set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, Rect(0, 0, 1280, 960))
                set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, streams())
            }
            shadowOf(cameras).addCamera(id, characteristics)
        }
    }

    /** HAL formats BLOB (JPEG), IMPLEMENTATION_DEFINED (PRIVATE), YCbCr_420_888 at 320x240, 640x480, 1280x960, 30 fps */
    private fun streams(): StreamConfigurationMap {
        val sizes = listOf(320 to 240, 640 to 480, 1280 to 960)
        val formats = listOf(0x21, 0x22, 0x23)
        val configs = formats.flatMap { f -> sizes.map { (w, h) -> StreamConfiguration(f, w, h, false) } }.toTypedArray()
        // 33,333,333 ns per frame is 1e9 / 33,333,333 ≈ 30 frames per second for every format and
        // size.
        val frames = formats.flatMap { f -> sizes.map { (w, h) -> StreamConfigurationDuration(f, w, h, 33_333_333L) } }.toTypedArray()
        // Stall entries only for the first format, all zero.
        val stalls = sizes.map { (w, h) -> StreamConfigurationDuration(0x21, w, h, 0L) }.toTypedArray()
        return StreamConfigurationMap(configs, frames, stalls, null, null, null, null, null, null, null, null, null, null, null, null, null, null, true)
    }

    /** the sensor's answer to one capture request: a picture into each targeted ImageReader, then the result */
    internal fun capture(session: CameraCaptureSession, request: CaptureRequest, callback: CameraCaptureSession.CaptureCallback?, post: (Runnable) -> Unit) {
        // an image's timestamp is its reader's count; preview frames get 0 (CameraX matches images to results by
        // timestamp and drops images older than the oldest result still waiting)
        var timestamp = 0L
        // Robolectric's reader surfaces are found by class name. Other targets, such as the
        // preview surface, get no image.
        request.targets.filter { it.javaClass.name.endsWith("ShadowImageReader\$FakeSurface") }.forEach { surface ->
            surface.unlockCanvasAndPost(surface.lockCanvas(null))
            // "this$0" is the inner class's outer instance: the reader that owns the surface.
            // These private names tie this code to Robolectric's internals.
            val reader = surface.javaClass.getDeclaredField("this$0").apply { isAccessible = true }.get(surface) as ShadowImageReader
            // With several readers targeted, the last one's count becomes the result's timestamp.
            timestamp = (ShadowImageReader::class.java.getDeclaredField("imageCount").apply { isAccessible = true }.get(reader) as AtomicLong).get()
            taken.incrementAndGet()
        }
        // The frame number is the running total of pictures. A preview-only request repeats the
        // last number, which is 0 before any picture.
        val frame = taken.get()
        // The camera id is always "0", even for requests to the front camera.
        val result = TotalCaptureResult("0", CameraMetadataNative(), request, 1, frame, emptyList(), 0, emptyArray())
        // the constructor moves the metadata into a new native object (empty here): the timestamp goes into that one
        (CaptureResult::class.java.getDeclaredField("mResults").apply { isAccessible = true }.get(result) as CameraMetadataNative)
            .set(CaptureResult.SENSOR_TIMESTAMP, timestamp)
        // Without a callback the images are still posted but no result is delivered. The order is
        // started, completed, then sequence completed.
        if (callback != null) post(Runnable {
            callback.onCaptureStarted(session, request, timestamp, frame)
            callback.onCaptureCompleted(session, request, result)
            callback.onCaptureSequenceCompleted(session, 1, frame)
        })
    }

    @Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl")
    class CaptureSessionHost : ShadowCameraCaptureSessionImpl() {
        @RealObject private lateinit var session: CameraCaptureSession

        /**
         * With no handler, callbacks run inline on the caller's thread.
         */
        private fun on(handler: Handler?): (Runnable) -> Unit = { handler?.post(it) ?: it.run() }

        @Implementation
        override fun capture(request: CaptureRequest, callback: CameraCaptureSession.CaptureCallback?, handler: Handler?): Int {
            // Always sequence id 1, matching onCaptureSequenceCompleted.
            capture(session, request, callback, on(handler)); return 1
        }

        @Implementation
        override fun captureSingleRequest(request: CaptureRequest, executor: Executor, callback: CameraCaptureSession.CaptureCallback?): Int {
            capture(session, request, callback, executor::execute); return 1
        }

        @Implementation
        fun captureBurst(requests: List<CaptureRequest>, callback: CameraCaptureSession.CaptureCallback?, handler: Handler?): Int {
            requests.forEach { capture(session, it, callback, on(handler)) }; return 1
        }

        @Implementation
        fun captureBurstRequests(requests: List<CaptureRequest>, executor: Executor, callback: CameraCaptureSession.CaptureCallback?): Int {
            requests.forEach { capture(session, it, callback, executor::execute) }; return 1
        }

        /** a repeating request (the preview): its first frame's result; the app's later frames change nothing */
        @Implementation
        override fun setRepeatingRequest(request: CaptureRequest, callback: CameraCaptureSession.CaptureCallback?, handler: Handler?): Int {
            // One capture only: a repeating request produces no further frames.
            capture(session, request, callback, on(handler)); return 1
        }

        @Implementation
        override fun setSingleRepeatingRequest(request: CaptureRequest, executor: Executor, callback: CameraCaptureSession.CaptureCallback?): Int {
            capture(session, request, callback, executor::execute); return 1
        }

        /**
         * Captures complete at once, so nothing is ever in flight to stop or abort.
         */
        @Implementation
        fun stopRepeating() {}

        @Implementation
        fun abortCaptures() {}
    }

    /** the camera's ImageReaders are the ones of Robolectric's legacy shadow (also under the native graphics mode) */
    @Implements(ImageReader::class)
    class ImageReaderHost : ShadowImageReader()

    /** the picture's bytes as the one plane of a JPEG image */
    @Implements(className = "android.media.ImageReader\$SurfaceImage")
    class SurfaceImageHost : ShadowImageReader.ShadowSurfaceImage() {
        @RealObject private lateinit var image: Image

        @Implementation
        protected fun nativeCreatePlanes(numPlanes: Int, readerFormat: Int, readerUsage: Long): Array<Any> {
            // Always one plane, whatever numPlanes asks for. The buffer wraps the picture without
            // copying, so every image reads the same array.
            val plane = Class.forName("android.media.ImageReader\$SurfaceImage\$SurfacePlane").declaredConstructors.single { it.parameterCount == 4 }
                .apply { isAccessible = true }.newInstance(image, 0, 0, ByteBuffer.wrap(picture))
            // The array is of the plane's own class, not Object[].
            val planes = java.lang.reflect.Array.newInstance(plane.javaClass, 1)
            java.lang.reflect.Array.set(planes, 0, plane)
            @Suppress("UNCHECKED_CAST") return planes as Array<Any>
        }
    }

    /** the compositor's part: a SurfaceView gets a Surface and its callbacks once its buffer size is set */
    @Implements(SurfaceView::class)
    class SurfaceViewHost : ShadowSurfaceView() {
        private val holder = object : FakeSurfaceHolder() {
            // valid as a compositor's surface is (under the native graphics mode a bare SurfaceTexture's is not)
            private val made by lazy { object : Surface(SurfaceTexture(0)) { override fun isValid() = true } }
            override fun getSurface(): Surface = made
            override fun setFixedSize(width: Int, height: Int) {
                // Callbacks are copied so that they may register or unregister during dispatch.
                // Every setFixedSize repeats surfaceCreated as well as surfaceChanged.
                callbacks.toList().forEach { it.surfaceCreated(this); it.surfaceChanged(this, PixelFormat.RGBA_8888, width, height) }
            }
        }

        @Implementation
        override fun getHolder(): SurfaceHolder = holder
    }
}
