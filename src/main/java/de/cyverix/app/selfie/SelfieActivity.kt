/*
 * Runs the capture step of photo sharing. onCreate builds the themed layout and the overlay
 * carousel, then either starts the camera or asks for CAMERA; the answer either starts the camera
 * or shows the black screen. startCamera binds a preview and an ImageCapture use case for the
 * current lensFacing and stores the capture in imageCapture, which takePhoto needs. A captured
 * photo and a gallery image both end up in the same cache file. Its path goes to the preview
 * screen together with the module name and the selected overlay index.
 */
package de.cyverix.app.selfie

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.common.dom.modules.SelfieModule
import de.cyverix.app.databinding.ActivitySelfieBinding
import java.io.File

/**
 * Photo sharing, step 1: the camera (CameraX preview, capture, front/back flip) under the selected overlay frame of the
 * SelfieModule (extra intent_key_module_name), the overlay carousel, a photo from the gallery instead; without the
 * CAMERA permission a black screen with a button to the app's settings. The photo goes to SelfiePreviewActivity.
 */
class SelfieActivity : SelfieBaseActivity() {
    /**
     * Set only after the missingConfig check in onCreate, so onResume checks isInitialized before
     * reading it.
     */
    private lateinit var binding: ActivitySelfieBinding
    /**
     * Stays null until a bind in startCamera has succeeded; takePhoto returns without doing
     * anything while it is null, for example before the permission is granted.
     */
    private var imageCapture: ImageCapture? = null
    /**
     * A getter, so each use builds a File for the same cache path; every new photo or gallery pick
     * overwrites the previous one.
     */
    private val photoFile get() = File(cacheDir, "selfie-photo.jpeg")
    /**
     * Starts with the front lens; the flip button toggles it, startCamera binds it and takePhoto
     * reads it for the mirror flag.
     */
    private var lensFacing = CameraSelector.LENS_FACING_FRONT

    /**
     * Result launchers are registered as fields because the activity result API requires
     * registration before the activity is started.
     */
    private val cameraPermissionRequest =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted -> if (granted) startCamera() else showBlackScreen() }

    /**
     * GetContent yields a null Uri when the picker is left without a choice, and then nothing
     * happens.
     */
    private val galleryPicker = registerForActivityResult(ActivityResultContracts.GetContent()) { uri -> uri?.let { onGalleryImage(it) } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the base activity reports missingConfig, nothing of this screen is set up and
        // binding stays uninitialised.
        if (missingConfig) return

        binding = ActivitySelfieBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initTheme()
        // The carousel writes overlayIndex, which openPreview later passes on to the preview
        // screen.
        initOverlays(binding.selfieCarousel, binding.selfieOverlayImageView)

        // All five buttons share onButtonClick, which tells them apart by comparing the clicked
        // view with the bound views.
        listOf(binding.selfieBackButton, binding.selfieCameraFlipButton, binding.selfieCaptureButton,
            binding.selfieGalleryButton, binding.selfieBlackScreenButton).forEach { it.setOnClickListener { view -> onButtonClick(view) } }

        if (hasCameraPermission()) startCamera() else cameraPermissionRequest.launch(Manifest.permission.CAMERA)
    }

    override fun onResume() {
        super.onResume()
        // back from the app's settings with the permission granted
        if (::binding.isInitialized && binding.selfieBlackScreen.visibility == View.VISIBLE && hasCameraPermission()) startCamera()
    }

    private fun hasCameraPermission() =
        ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    /**
     * The second argument of each module.getColor call is the default colour given for that key.
     */
    private fun initTheme() {
        binding.selfieMainView.setBackgroundColor(module.getColor(SelfieModule.COLOR_MAIN_BACKGROUND, Color.BLACK))
        binding.selfieTopBar.setBackgroundColor(module.getColor(SelfieModule.COLOR_HELP_BACKGROUND, Color.BLUE))
        binding.selfieTopBarText.text = getI18nString(I18N.Key.PHOTO_SHARING_MESSAGE_TAKE_PHOTO)
        binding.selfieTopBarText.setTextColor(module.getColor(SelfieModule.COLOR_HELP_COLOR, Color.WHITE))
        binding.selfieCarouselBackground.setBackgroundColor(module.getColor(SelfieModule.COLOR_CAROUSEL_BACKGROUND, Color.BLACK))
        binding.selfieBlackScreen.setBackgroundColor(Color.BLACK)
        binding.selfieBlackScreenTitle.text = getI18nString(I18N.Key.PHOTO_SHARING_MISSING_CAMERA_PERMISSION_TITLE)
        binding.selfieBlackScreenContent.text = getI18nString(I18N.Key.PHOTO_SHARING_MISSING_CAMERA_PERMISSION_CONTENT)
        binding.selfieBlackScreenButton.text = getI18nString(I18N.Key.PHOTO_SHARING_BUTTON_SETTINGS)
        // Hidden from the start, so only a denied permission (showBlackScreen) makes it visible,
        // and only then does onResume try the camera again.
        binding.selfieBlackScreen.visibility = View.GONE
        setAppBarColors(module.getColor(SelfieModule.COLOR_TOOLBAR_BACKGROUND, Color.LTGRAY), false)
    }

    private fun showBlackScreen() {
        binding.selfieBlackScreen.visibility = View.VISIBLE
    }

    /**
     * Hides the black screen first, because this also runs after a permission granted late.
     */
    private fun startCamera() {
        binding.selfieBlackScreen.visibility = View.GONE
        val providerFuture = ProcessCameraProvider.getInstance(this)
        // The provider is ready asynchronously; the listener runs on the main executor, where the
        // preview view may be touched.
        providerFuture.addListener({
            val provider = providerFuture.get()
            val preview = Preview.Builder().build().also { it.setSurfaceProvider(binding.selfiePreviewView.surfaceProvider) }
            val capture = ImageCapture.Builder().build()
            // unbindAll first, so a rebind after a flip or a return from settings replaces the old
            // use cases instead of adding to them.
            provider.unbindAll()
            try {
                // The camera follows this activity's lifecycle; if no camera has the requested
                // lens, the bind throws IllegalArgumentException, which is logged here.
                provider.bindToLifecycle(this, CameraSelector.Builder().requireLensFacing(lensFacing).build(), preview, capture)
                imageCapture = capture
            } catch (e: IllegalArgumentException) {
                Log.w(tag, "No camera facing $lensFacing", e)
            }
        }, ContextCompat.getMainExecutor(this))
    }

    private fun takePhoto() {
        val capture = imageCapture ?: return
        val file = photoFile
        // The mirror flag is set only for the front lens; back-lens photos are saved as captured.
        val metadata = ImageCapture.Metadata().apply { isReversedHorizontal = lensFacing == CameraSelector.LENS_FACING_FRONT }
        capture.takePicture(ImageCapture.OutputFileOptions.Builder(file).setMetadata(metadata).build(), ContextCompat.getMainExecutor(this),
            object : ImageCapture.OnImageSavedCallback {
                // Both callbacks run on the main executor; only a saved image opens the preview,
                // and a failure is only logged and the screen stays.
                override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) = openPreview(file)
                override fun onError(exception: ImageCaptureException) { Log.w(tag, "Photo capture failed", exception) }
            })
    }

    private fun onGalleryImage(uri: Uri) {
        val file = photoFile
        // copyTo returns a byte count, which is never null, so the elvis return triggers only when
        // openInputStream gives no stream; then the preview is not opened.
        contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } } ?: return
        openPreview(file)
    }

    /**
     * The extra keys filePath and overlayIndex are the ones SelfiePreviewActivity reads in its
     * onCreate.
     */
    private fun openPreview(file: File) {
        startActivity(Intent(this, SelfiePreviewActivity::class.java)
            .putExtra("intent_key_module_name", moduleName)
            .putExtra("filePath", file.path)
            .putExtra("overlayIndex", overlayIndex))
    }

    fun onButtonClick(view: View) {
        when (view) {
            binding.selfieBackButton -> finish()
            binding.selfieCaptureButton -> takePhoto()
            binding.selfieGalleryButton -> galleryPicker.launch("image/*")
            // Opens this app's details page in the system settings; once the permission is granted
            // there, onResume restarts the camera.
            binding.selfieBlackScreenButton -> startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)))
            binding.selfieCameraFlipButton -> {
                lensFacing = if (lensFacing == CameraSelector.LENS_FACING_FRONT) CameraSelector.LENS_FACING_BACK else CameraSelector.LENS_FACING_FRONT
                // Without the permission only the lens value changes, so the next startCamera
                // after granting uses the new lens.
                if (hasCameraPermission()) startCamera()
            }
        }
    }
}
