/*
 * Lets the user choose one person from a participant's split results and then logs in as that
 * participant and person. onCreate builds the screen, starts a SplitsAsyncTask that reports back
 * to onSplitResultsLoaded, and loads a checkmark bitmap from the module assets.
 * onSplitResultsLoaded adds one tappable row per result, and selectedUserItem with
 * selectedSplitResult holds the one current choice. onApplyClick refuses to go on without a
 * choice; otherwise openTrackingScreen stores the login, starts either the tutorial or the meeting
 * screen, and finishes this activity.
 */
package de.cyverix.app.tracking

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.squareup.picasso.Picasso

import de.cyverix.app.common.AppConstants
import de.cyverix.app.common.AppUtils
import de.cyverix.app.common.MeetingActivity
import de.cyverix.app.common.MeetingBaseActivity
import de.cyverix.app.common.SimpleTarget
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.common.dom.SplitResult
import de.cyverix.app.common.dom.modules.TrackingModule
import de.cyverix.app.common.task.api.SplitsAsyncTask
import de.cyverix.app.common.widget.MikaTextView
import de.cyverix.app.databinding.ActivityLoginRelayBinding
import de.cyverix.app.databinding.ToolbarBinding
import de.cyverix.app.tracking.tutorial.TutorialActivity

import org.apache.commons.lang3.StringUtils

/**
 * Implementing MultiSplitResultsLoader is what lets the task started in onCreate deliver its list
 * to onSplitResultsLoaded.
 */
class LoginRelayActivity : MeetingBaseActivity(), SplitsAsyncTask.MultiSplitResultsLoader {

    companion object {
        /**
         * These pixel sizes are computed once, when the companion object is first used, and are
         * shared by every row built in onSplitResultsLoaded.
         */
        private val LIST_ITEM_HEIGHT = AppUtils.convertDpToPixel(50)
        private val LIST_ITEM_PADDING = AppUtils.convertDpToPixel(12)
        private val LIST_ITEM_MARGIN_BOTTOM = AppUtils.convertDpToPixel(1)
    }

    private lateinit var binding: ActivityLoginRelayBinding
    private lateinit var toolbarBinding: ToolbarBinding
    private lateinit var module: TrackingModule
    private var participantId: String? = null
    private var personId: String? = null
    /**
     * selectedUserItem and selectedSplitResult are set and cleared together; both null means no
     * row is selected, and onApplyClick checks only selectedSplitResult.
     */
    private var selectedUserItem: TextView? = null
    private var selectedSplitResult: SplitResult? = null
    /**
     * checkMarker stays null until the bitmap arrives, or for good if the asset URL is blank, so a
     * row selected before then is shown without an icon.
     */
    var checkMarker: Drawable? = null

    override fun getScreenName(): String =
        "LoginRelay"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityLoginRelayBinding.inflate(layoutInflater)
        toolbarBinding = ToolbarBinding.bind(binding.mainScreen)
        setContentView(binding.root)
        setSupportActionBar(toolbarBinding.toolbar)

        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)

        // The cast requires that meetingConfig exist and that the module found for moduleName be a
        // TrackingModule; otherwise it throws, and initTheme later depends on module.
        module = meetingConfig?.getModuleByName(moduleName) as TrackingModule

        initNavigationDrawer()

        // If the extra is missing, participantId is null and is still passed to the task and later
        // stored with the login.
        participantId = intent.extras?.getString(AppConstants.INTENT_KEY_PARTICIPANT_ID)
        personId = intent.extras?.getString("personId")

        // Request the split results of the participant
        SplitsAsyncTask
            .createForMultiLoaderWithNoFilter(this, this)
            .execute(participantId)

        // Add an event handler for the apply button.
        binding.loginRelayApplyButton.setOnClickListener { onApplyClick() }
        // replace tick mark with module asset
        val checkMarkerURL = AppUtils.getImageUrl(module.getAssetUrl("imgCheckmark"))
        // With a blank URL no request is made.
        if (StringUtils.isNotBlank(checkMarkerURL)) {
            val target = object : SimpleTarget(checkMarkerURL, this) {
                override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
                    checkMarker = BitmapDrawable(resources, bitmap)
                }
            }
            // Picasso keeps only a weak reference to its Target, so storing it in the button's tag
            // keeps it alive until the bitmap has been delivered.
            binding.loginRelayApplyButton.tag = target
            val request = Picasso.with(this).load(checkMarkerURL)
            request.noPlaceholder()
            request.into(target)
        }

        initTheme()
    }

    /**
     * This runs after onCreate, so the split request has already been started with the values
     * taken from the intent.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        participantId = savedInstanceState.getString(AppConstants.INTENT_KEY_PARTICIPANT_ID)
        personId = savedInstanceState.getString("personId")
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Both ids are saved only when participantId is set; personId may still be null here.
        if (participantId != null) {
            outState.putSerializable(AppConstants.INTENT_KEY_PARTICIPANT_ID, participantId)
            outState.putSerializable("personId", personId)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onSplitResultsLoaded(splitResults: List<SplitResult>) {
        // displayName ends up as the value from the last result, and with an empty list the intro
        // text is formatted with "".
        var displayName = ""
        // The !! on displayName throws as soon as any result lacks a display name.
        for (splitResult in splitResults!!) {
            displayName = splitResult.displayName!!
            // Generate a list item
            val userItem = MikaTextView(this)
            // A result with firstname "Anna" and lastname "Berg" shows as "Anna Berg"; a null part
            // prints as "null".
            userItem.text = java.lang.String.format("%s %s", splitResult.firstname,
                    splitResult.lastname)
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    LIST_ITEM_HEIGHT)
            params.setMargins(0, 0, 0, LIST_ITEM_MARGIN_BOTTOM)
            userItem.layoutParams = params
            userItem.gravity = Gravity.CENTER_VERTICAL or Gravity.FILL_HORIZONTAL
            userItem.setBackgroundColor(Color.WHITE)
            userItem.setTypeface(userItem.typeface, Typeface.BOLD)
            userItem.setPadding(LIST_ITEM_PADDING, LIST_ITEM_PADDING,
                    LIST_ITEM_PADDING, LIST_ITEM_PADDING)
            // This toggles the selection: tapping A selects A, tapping A again clears it, and
            // tapping B while A is selected clears A and selects B.
            userItem.setOnClickListener {
                // Check if we are selecting a new item or deselecting the same
                // item
                var selectingNew = true
                if (selectedUserItem != null) {
                    selectingNew = selectedUserItem !== userItem
                    // Deselect the previous selection.
                    selectedUserItem!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    selectedUserItem = null
                    selectedSplitResult = null
                }
                if (!selectingNew) return@setOnClickListener

                // Select new item.
                selectedUserItem = userItem
                selectedSplitResult = splitResult
                selectedUserItem!!.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        checkMarker, null)
            }
            // Add list item to the list.
            binding.loginRelayUserList.addView(userItem)
        }
        // The localized text must hold one %s placeholder, which is filled with displayName.
        binding.loginRelayIntroductionText.text = java.lang.String.format(
                getI18nString(I18N.Key.TRACKING_LOGIN_RELAY_TEXT), displayName)
    }

    /**
     * The event handler for the apply button.
     */
    private fun onApplyClick() {
        // Tapping apply with no row selected only shows a snack bar and stays on this screen.
        if (selectedSplitResult == null) {
            val rootView = binding.root
            AppUtils.showSnackBar(rootView,
                    getI18nString(I18N.Key.TRACKING_LOGIN_RELAY_FAILED))
            return
        }

        openTrackingScreen()
    }

    /**
     * The event handler when clicking the help link.
     */
    private fun onHelpLinkClick() {
        val i = Intent(Intent.ACTION_VIEW)
        // The help URL comes from the localized strings; if no app can handle the ACTION_VIEW
        // intent, startActivity throws.
        i.data = Uri.parse(getI18nString(I18N.Key.TRACKING_LOGIN_RELAY_HELP_URL))
        startActivity(i)
    }

    /**
     * Open tracking screen with selected user.
     */
    private fun openTrackingScreen() {
        // Save the selected split participant and person id
        meetingPrefsRepository.setLogin(meetingId!!, participantId, selectedSplitResult!!.idPerson, "(relay)")
        // By this point the login has already been saved with the selected result's idPerson and
        // the "(relay)" marker.
        Log.i(tag, java.lang.String.format("Logged in Participant: '%s'; Person: '%s'", participantId,
                selectedSplitResult!!.idPerson))

        // Go to the tutorial when the meeting prefs ask for it.
        val tutorialIsRequired = mikaApplication.meetingPrefs?.showTutorial
        val intent: Intent
        // Only an explicit true opens the tutorial; false, or null when there are no meeting
        // prefs, leads straight to MeetingActivity with the type "tracking".
        if (tutorialIsRequired == true) {
            intent = Intent(this, TutorialActivity::class.java)
        } else {
            intent = Intent(this, MeetingActivity::class.java)
            intent.putExtra(MeetingActivity.INTENT_KEY_MODULE_TYPE, "tracking")
        }

        // Both targets get the name of the first tracking module in the config, which need not be
        // this screen's moduleName.
        intent.putExtra(AppConstants.INTENT_KEY_MODULE_NAME,
                meetingConfig!!.getFirstModuleNameByType("tracking"))
        intent.putExtra(AppConstants.INTENT_KEY_PARTICIPANT_ID, participantId)
        // After startActivity the activity finishes, so Back from the next screen does not come
        // back here.
        startActivity(intent)

        // Finish the current activity to remove it from the activity stack.
        finish()
    }

    private fun initTheme() {
        // The ids 4, 3 and 28 select module colors, with DKGRAY or LTGRAY passed as the second
        // argument.
        val secondaryColor = module.getColor(4, Color.DKGRAY)
        val backgroundColor = module.getColor(3, Color.LTGRAY)
        binding.mainScreen.setBackgroundColor(backgroundColor)
        supportActionBar!!.setBackgroundDrawable(ColorDrawable(backgroundColor))
        // The quoted text is passed along with the module caption key.
        toolbarBinding.toolbarTitle.text = getI18nString(module.captionTile, "*** RelayLogin ***")
        toolbarBinding.toolbarTitle.setTextColor(secondaryColor)
        binding.loginRelayApplyButton.text = getI18nString(I18N.Key.TRACKING_LOGIN_RELAY_BUTTON)
        binding.loginRelayApplyButton.setTextColor(secondaryColor)
        binding.loginRelayHelpLink.text = getI18nString(I18N.Key.TRACKING_LOGIN_RELAY_HELP_TEXT)
        binding.loginRelayHelpLink.setTextColor(secondaryColor)
        // Combining with or keeps the flags already set and adds underlining.
        binding.loginRelayHelpLink.paintFlags = binding.loginRelayHelpLink.paintFlags or
                Paint.UNDERLINE_TEXT_FLAG
        binding.loginRelayHelpLink.setOnClickListener { onHelpLinkClick() }
        binding.loginRelayIntroductionText.setTextColor(secondaryColor)

        val statusBarColor = module.getColor(28, Color.LTGRAY)
        // The status bar color and the module's lightStatusBar flag are passed on to
        // setAppBarColors.
        setAppBarColors(statusBarColor, module.lightStatusBar)
    }
}
