/*
 * Shows a captured selfie passed in as the "imageUri" extra and lets the user share it through a
 * system chooser, return to the meeting screen, or queue an upload. A switch writes into
 * SelfieShareViewModel.isUploadActivated, and subscribeUi observes that value to swap the done
 * button's label and click listener between finishing and uploading. Both finishing paths start
 * MeetingActivity with CLEAR_TOP and then ask the application to close the selfie activities.
 * onCreate must inflate the binding before loadImage, initTheme, initSwitch and subscribeUi,
 * because all four read it.
 */
package de.cyverix.app.selfie

import android.animation.LayoutTransition
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import coil.load
import de.cyverix.app.common.AppUtils
import de.cyverix.app.common.MeetingActivity
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.databinding.ActivitySelfieShareBinding
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

class SelfieShareActivity : SelfieBaseActivity() {
    private lateinit var binding: ActivitySelfieShareBinding
    private val model: SelfieShareViewModel by viewModels()
    /**
     * Kept as fields so that subscribeUi can reattach the same listener instances each time the
     * switch flips.
     */
    private val doneClickListener = View.OnClickListener { onDoneClicked(it) }
    private val uploadClickListener = View.OnClickListener { onUploadClicked(it) }

    private fun onDoneClicked(view: View) {
        val intent = Intent(this, MeetingActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        mikaApplication.killSelfieActivities()
    }

    private fun onShareClicked(view: View) {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND

        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(getIntent().getStringExtra("imageUri")))
        intent.putExtra(Intent.EXTRA_TEXT, getI18nString(I18N.Key.PHOTOSHARING_TEXT_SHARING))
        intent.type = "image/jpeg"
        // Every app that can receive the send intent gets read and write grants on the image URI,
        // so whichever target the user picks in the chooser can open the file.
        val resInfoList = packageManager
            .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        for (r in resInfoList) {
            val packageName = r.activityInfo.packageName
            grantUriPermission(
                packageName,
                Uri.parse(getIntent().getStringExtra("imageUri")),
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
            grantUriPermission(
                packageName,
                Uri.parse(getIntent().getStringExtra("imageUri")),
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        }

        // Launched through the result launcher so that onChooserResult can log an event, which
        // happens only when the chooser returns RESULT_OK.
        chooserResultListener.launch(Intent.createChooser(intent, "*** SHARE ***"))
    }

    private fun onChooserResult(activityResult: ActivityResult) {
        if (activityResult.resultCode == Activity.RESULT_OK) {
            mikaApplication.sendFirebaseEvent("photosharing_share")
        }
    }

    /**
     * registerForActivityResult has to run before the activity is started, and a property
     * initializer runs during construction, which satisfies that rule.
     */
    private val chooserResultListener = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ::onChooserResult
    )

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun initSwitch() {
        // Only the model is updated here; the button change happens in the observer set up by
        // subscribeUi.
        binding.shareToggleButton.setOnCheckedChangeListener { _, isChecked ->
            model.isUploadActivated.value = isChecked
        }
    }

    private fun initTheme() {
        binding.shareTopBar.setBackgroundColor(module.getColor(12, Color.BLUE))
        binding.shareHelpText.text = getI18nString(I18N.Key.PHOTOSHARING_MESSAGE_SHARE)
        binding.shareHelpText.setTextColor(module.getColor(13, Color.WHITE))
        binding.shareBackButton.drawable.setTint(module.getColor(13, Color.WHITE))

        binding.shareMainView.setBackgroundColor(module.getColor(18, Color.GRAY))

        val shapeDrawable = GradientDrawable()
        shapeDrawable.mutate()
        shapeDrawable.setStroke(
            AppUtils.convertDpToPixel(2),
            module.getColor(9, Color.BLACK)
        )

        binding.shareButton.setTextColor(module.getColor(25, Color.BLACK))
        binding.shareButton.setBackgroundColor(module.getColor(23, Color.WHITE))
        binding.shareDoneButton.setTextColor(module.getColor(25, Color.BLACK))
        binding.shareDoneButton.setBackgroundColor(module.getColor(23, Color.WHITE))
        binding.shareConsentText.text = getI18nString(I18N.Key.PHOTOSHARING_MESSAGE_SHARE)
        binding.shareButton.text =
            getI18nString(I18N.Key.PHOTO_SHARING_BUTTON_SHARE)
        binding.shareDoneButton.text =
            getI18nString(I18N.Key.PHOTO_SHARING_BUTTON_DONE)

        setAppBarColors(module.getColor(5, Color.LTGRAY), false)
        // Comparing with true treats a null setting as false, so the switch and the upload consent
        // text appear only when uploads are explicitly enabled.
        if (module.uploadPhotos == true) {
            binding.shareConsentText.text = getI18nString(I18N.Key.PHOTOSHARING_MESSAGE_CONSENT_UPLOAD)
            binding.shareToggleButton.visibility = View.VISIBLE
        }

        binding.shareBackButton.setOnClickListener { onBackClicked(it) }
    }

    private fun loadImage() {
        val filePath = Uri.parse(getIntent().getStringExtra("imageUri"))
        binding.shareImageView.load(filePath)
    }

    private fun onUploadClicked(view: View) {
        // Without a meeting id nothing is queued and the screen stays open.
        if (meetingId == null) return

        // The key takes the form "<package>/<meetingId>/<yyyyMMdd-HHmmss->" plus either the
        // participant id or "public-<8 hex chars>", followed by ".jpeg".
        val key = StringBuilder("${applicationContext.packageName}/${mikaApplication.meetingId}/")
        val sdf = SimpleDateFormat("yyyyMMdd-HHmmss-", Locale.US)
        // UTC keeps the timestamp part of the key independent of the device's time zone.
        sdf.timeZone = TimeZone.getTimeZone("UTC")

        val timestamp = sdf.format(Calendar.getInstance().time)
        key.append(timestamp)

        if (participantId.isNullOrBlank()) {
            val uuid = UUID.randomUUID().toString()
            // The first group of a random UUID has 8 hex characters, which keeps anonymous keys
            // short while still separating uploads made in the same second.
            val shortUuid = uuid.split("-")[0]
            key.append("public-${shortUuid}")
        } else {
            key.append(participantId)
        }
        key.append(".jpeg")
        // A blank bucket setting falls back to the fixed default name.
        val bucketName =
            if (module.uploadBucket.isBlank()) "example-photosharing" else module.uploadBucket

        // use closes the descriptor straight away, and a failure to open it throws before any
        // upload work is queued.
        val fileDescriptor = applicationContext.contentResolver.openFileDescriptor(
            Uri.parse(getIntent().getStringExtra("imageUri")), "r"
        )
        // Only checks that the image can be opened
        fileDescriptor.use {
        }

        val baseDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // The worker receives a plain file path, built from the URI's last path segment under the
        // app's external Pictures directory, so the image must have been saved there under that
        // name.
        val image = File(baseDir, Uri.parse(getIntent().getStringExtra("imageUri")).pathSegments.last())

        val photoUploadRequest = OneTimeWorkRequestBuilder<SelfieUploadWorker>().setInputData(
            workDataOf(
                "filePath" to image.path,
                "bucketName" to bucketName,
                "fileKey" to key.toString()
            )
        ).build()

        // Enqueued work runs independently of this activity, so closing the selfie screens
        // immediately afterwards does not cancel the upload.
        WorkManager.getInstance(applicationContext).enqueue(photoUploadRequest)

        val intent = Intent(this, MeetingActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        mikaApplication.killSelfieActivities()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the base class reports missing configuration, no layout is set and no listeners are
        // attached.
        if (missingConfig) return

        // Enabling CHANGING animates size changes inside the root, such as the switch becoming
        // visible.
        binding = ActivitySelfieShareBinding.inflate(layoutInflater)
        (binding.root as ViewGroup).layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        setContentView(binding.root)

        binding.shareButton.setOnClickListener { onShareClicked(it) }
        // The LiveData starts with no value, so its observer does not fire and this done listener
        // stays in place until the user first toggles the switch.
        binding.shareDoneButton.setOnClickListener(doneClickListener)

        loadImage()

        initTheme()
        initSwitch()

        subscribeUi()
    }

    private fun subscribeUi() {
        // Update UI
        model.isUploadActivated.observe(this) { isActivated ->
            if (isActivated) {
                // While upload is activated, the done button becomes the upload button; switching
                // off restores the plain done behaviour.
                binding.shareDoneButton.text = getI18nString(I18N.Key.PHOTOSHARING_BUTTON_UPLOAD)
                binding.shareDoneButton.setOnClickListener(uploadClickListener)
            } else {
                binding.shareDoneButton.text = getI18nString(I18N.Key.PHOTO_SHARING_BUTTON_DONE)
                binding.shareDoneButton.setOnClickListener(doneClickListener)
            }
        }
    }
}
