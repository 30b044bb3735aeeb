/*
 * Shows the photo from the capture step under the chosen overlay and turns it into the image to
 * share. onCreate loads the file upright into photo and restores overlayIndex before initOverlays,
 * so the carousel opens on the frame chosen before. Flip mirrors photo. Confirm first checks the
 * storage permission below Android 10. Then compose draws the overlay over a copy of photo,
 * saveToGallery copies the result into MediaStore, and share shows the outcome in a toast and
 * opens the share screen with a FileProvider URI. A denied permission leads to a dialog whose
 * abort button shares without the gallery copy.
 */
package de.cyverix.app.selfie

import android.Manifest
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.exifinterface.media.ExifInterface
import de.cyverix.app.R
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.common.dom.modules.SelfieModule
import de.cyverix.app.databinding.ActivitySelfiePreviewBinding
import java.io.File
import java.io.IOException

/**
 * Photo sharing, step 2: the photo (extra filePath) under the overlay frame (extra overlayIndex, changed in the carousel),
 * flip and confirm. Confirm composes photo and overlay into a JPEG in the app's pictures folder, saves a copy to the
 * gallery (asking for the storage permission where the system needs it) and opens SelfieShareActivity with its
 * content URI (extra imageUri).
 */
class SelfiePreviewActivity : SelfieBaseActivity() {
    private lateinit var binding: ActivitySelfiePreviewBinding
    /**
     * The bitmap as currently shown, replaced on each flip; compose reads it, so the flip carries
     * into the result.
     */
    private lateinit var photo: Bitmap

    /**
     * A grant continues straight into confirm; a denial shows the dialog that leads either to
     * settings or to sharing without a gallery copy.
     */
    private val storagePermissionRequest =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted -> if (granted) confirm() else showPermissionDialog() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (missingConfig) return

        binding = ActivitySelfiePreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra becomes an empty path, which loadPhoto turns into a 1x1 bitmap.
        photo = loadPhoto(intent.getStringExtra("filePath") ?: "")
        binding.previewImageView.setImageBitmap(photo)
        // Must be set before initOverlays, which selects this index and hands it to the carousel
        // as the selected row.
        overlayIndex = intent.getIntExtra("overlayIndex", 0)
        initTheme()
        initOverlays(binding.previewCarousel, binding.previewOverlayImageView)
        listOf(binding.previewBackButton, binding.previewCameraFlipButton, binding.previewConfirmButton)
            .forEach { it.setOnClickListener { view -> onButtonClick(view) } }
    }

    /** the photo upright, as its EXIF orientation says */
    private fun loadPhoto(path: String): Bitmap {
        val file = File(path)
        // Falls back to a 1x1 ARGB bitmap, fully transparent, when the path is not a file or
        // BitmapFactory cannot decode it.
        val bitmap = (if (file.isFile) file.inputStream().use { BitmapFactory.decodeStream(it) } else null)
            ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        // A missing file throws FileNotFoundException, which is an IOException, so exif becomes
        // null and neither rotation nor flip is applied.
        val exif = try { file.inputStream().use { ExifInterface(it) } } catch (e: IOException) { null }
        // Rotation first, then the mirror: with rotationDegrees 90 and isFlipped, the image is
        // turned a quarter and then mirrored left to right.
        val matrix = Matrix().apply {
            postRotate(exif?.rotationDegrees?.toFloat() ?: 0f)
            if (exif?.isFlipped == true) postScale(-1f, 1f)
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    private fun initTheme() {
        binding.previewMainView.setBackgroundColor(module.getColor(SelfieModule.COLOR_MAIN_BACKGROUND, Color.BLACK))
        binding.previewTopBar.setBackgroundColor(module.getColor(SelfieModule.COLOR_HELP_BACKGROUND, Color.BLUE))
        binding.previewTopBarText.text = getI18nString(I18N.Key.PHOTO_SHARING_MESSAGE_CONFIRM_PHOTO)
        binding.previewTopBarText.setTextColor(module.getColor(SelfieModule.COLOR_HELP_COLOR, Color.WHITE))
        binding.previewCarouselBackground.setBackgroundColor(module.getColor(SelfieModule.COLOR_CAROUSEL_BACKGROUND, Color.BLACK))
        // The flip and confirm buttons get the same button font and background colours from the
        // module.
        listOf(binding.previewCameraFlipButton, binding.previewConfirmButton).forEach {
            it.setTextColor(module.getColor(SelfieModule.COLOR_BUTTON_FONT, Color.BLACK))
            it.setBackgroundColor(module.getColor(SelfieModule.COLOR_BUTTON_BACKGROUND, Color.WHITE))
        }
        binding.previewCameraFlipButton.text = getI18nString(I18N.Key.PHOTOSHARING_BUTTON_FLIP)
        binding.previewConfirmButton.text = getI18nString(I18N.Key.PHOTO_SHARING_BUTTON_CONFIRM_PHOTO)
        setAppBarColors(module.getColor(SelfieModule.COLOR_TOOLBAR_BACKGROUND, Color.LTGRAY), false)
    }

    fun onButtonClick(view: View) {
        when (view) {
            binding.previewBackButton -> finish()
            binding.previewCameraFlipButton -> {
                // Mirrors only the photo, not the overlay view above it; two flips give back the
                // original.
                photo = Bitmap.createBitmap(photo, 0, 0, photo.width, photo.height, Matrix().apply { postScale(-1f, 1f) }, true)
                binding.previewImageView.setImageBitmap(photo)
            }
            // Below API 29 (Android 10), writing to the shared image collection needs
            // WRITE_EXTERNAL_STORAGE, so it is requested first; from API 29 on, confirm runs at
            // once.
            binding.previewConfirmButton ->
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(
                        this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                ) storagePermissionRequest.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE) else confirm()
        }
    }

    /** storage access denied: the app's settings, or on without saving to the gallery */
    private fun showPermissionDialog() {
        // Not cancelable, so back or an outside tap cannot dismiss it and one of the two buttons
        // must be chosen.
        AlertDialog.Builder(this, R.style.AlertDialogTheme)
            .setTitle(getI18nString(I18N.Key.GLOBAL_HEADLINE_PHOTOSTORAGE_DENIED))
            .setMessage(getI18nString(I18N.Key.GLOBAL_MESSAGE_PHOTOSTORAGE_DENIED))
            .setPositiveButton(getI18nString(I18N.Key.GLOBAL_SETTINGS_PHOTOSTORAGE_DENIED)) { dialog, which -> onPermissionDialogClick(dialog, which) }
            .setNegativeButton(getI18nString(I18N.Key.GLOBAL_ABORT_PHOTOSTORAGE_DENIED)) { dialog, which -> onPermissionDialogClick(dialog, which) }
            .setCancelable(false)
            .show()
    }

    fun onPermissionDialogClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        // The settings button only opens the app details page; nothing reruns confirm afterwards,
        // so the confirm button starts the flow again.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)))
        } else {
            // The abort button still composes and shares, with saved false, so the toast reports
            // the photo as not saved.
            share(compose(), saved = false)
        }
    }

    private fun confirm() {
        val image = compose()
        // The composed file is shared whether or not the gallery copy worked; the result of
        // saveToGallery only picks the toast text.
        share(image, saveToGallery(image))
    }

    /** the photo with the overlay frame drawn over it, as a JPEG in the app's pictures folder */
    private fun compose(): File {
        // copy gives a mutable ARGB_8888 bitmap, which Canvas needs to draw on; photo itself stays
        // unchanged, so a later confirm starts clean.
        val result = photo.copy(Bitmap.Config.ARGB_8888, true)
        // Draws whatever drawable the overlay view holds at this moment, stretched to the photo
        // size; with no drawable loaded, the photo is saved without a frame.
        binding.previewOverlayImageView.drawable?.let { overlay ->
            overlay.setBounds(0, 0, result.width, result.height)
            overlay.draw(Canvas(result))
        }
        // The millisecond timestamp gives each confirm its own file in the app-specific pictures
        // folder.
        val file = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "selfie-${System.currentTimeMillis()}.jpeg")
        // JPEG quality 90 on the 0 to 100 scale.
        file.outputStream().use { result.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file
    }

    /**
     * True only when insert returns a URI and openOutputStream returns a stream; a null at either
     * step gives null, so the comparison yields false. Any exception is logged and also gives
     * false.
     */
    private fun saveToGallery(image: File): Boolean = try {
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, image.name)
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        }
        contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            ?.let { uri -> contentResolver.openOutputStream(uri)?.use { out -> image.inputStream().use { it.copyTo(out) } } } != null
    } catch (e: Exception) {
        Log.w(tag, "Photo not saved to the gallery", e)
        false
    }

    private fun share(image: File, saved: Boolean) {
        Toast.makeText(this, getI18nString(
            if (saved) I18N.Key.PHOTO_SHARING_MESSAGE_PHOTO_SAVED else I18N.Key.PHOTO_SHARING_MESSAGE_PHOTO_NOT_SAVED), Toast.LENGTH_SHORT).show()
        // The FileProvider authority is packageName plus .fileprovider; it must match a provider
        // the app declares. The URI points at the composed file in the app folder, not at the
        // gallery copy.
        startActivity(Intent(this, SelfieShareActivity::class.java)
            .putExtra("intent_key_module_name", moduleName)
            .putExtra("imageUri", FileProvider.getUriForFile(this, "$packageName.fileprovider", image).toString()))
    }
}
