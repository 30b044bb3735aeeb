/*
 * Android login screen where a participant enters a registration ID and last name to sign in to a
 * meeting's tracking module. onCreate inflates the views, sets up the toolbar, stores the tracking
 * module and wires the login button to start a LoginAsyncTask. It then applies the module's theme
 * and fills the fields from intent extras, which triggers the button. onLogInResult takes a
 * RecordLocator and chooses among three outcomes: a failure message, a hand-off to
 * LoginRelayActivity, or storing the login and opening the tutorial or meeting screen. The binding
 * and module fields are set in onCreate and must exist before the other methods read them.
 */
package de.cyverix.app.tracking

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog

import com.squareup.picasso.Picasso

import de.cyverix.app.R
import de.cyverix.app.common.AppConstants
import de.cyverix.app.common.AppUtils
import de.cyverix.app.common.MeetingActivity
import de.cyverix.app.common.MeetingBaseActivity
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.common.dom.modules.TrackingModule
import de.cyverix.app.common.widget.MikaTextView
import de.cyverix.app.databinding.ActivityLoginBinding
import de.cyverix.app.databinding.ToolbarBinding
import de.cyverix.app.tracking.dom.RecordLocator
import de.cyverix.app.tracking.task.api.LoginAsyncTask
import de.cyverix.app.tracking.tutorial.TutorialActivity

class LoginActivity : MeetingBaseActivity() {
    /**
     * Assigned only in onCreate after the config checks pass, so reading it from an activity that
     * returned early throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityLoginBinding
    private lateinit var toolbarBinding: ToolbarBinding
    /**
     * Set in onCreate and read later by showInfoDialog and onLogInResult.
     */
    private lateinit var module: TrackingModule
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, which
     * is the main thread, so posted blocks run on the UI.
     */
    private val handler = Handler()

    override fun getScreenName(): String {
        return "Login"
    }

    /**
     * Colours are looked up by index in the tracking module, each with a fallback used when the
     * module has none.
     */
    private fun initTheme() {
        // If meetingConfig is null the method returns before styling anything, and the views keep
        // their layout defaults.
        val module = meetingConfig?.let {
            it.getModuleByName(moduleName) as TrackingModule
        } ?: return

        binding.mainScreen.setBackgroundColor(module.getColor(3, Color.LTGRAY))

        supportActionBar!!.setBackgroundDrawable(
            ColorDrawable(module.getColor(28, Color.WHITE))
        )

        val toolbarTextColor = module.getColor(29, Color.BLACK)

        toolbarBinding.toolbarTitle.setTextColor(module.getColor(30, Color.DKGRAY))
        toolbarBinding.toolbarTitle.text = getI18nString(module.captionTile, "*** Login ***")

        toolbarBinding.toolbar.navigationIcon?.setTint(toolbarTextColor)
        toolbarBinding.toolbar.overflowIcon?.setTint(toolbarTextColor)
        toolbarBinding.toolbar.collapseIcon?.setTint(toolbarTextColor)


        binding.loginDescription.setTextColor(module.getColor(4, Color.BLACK))
        binding.loginDescriptionLink.setTextColor(module.getColor(4, Color.BLACK))

        binding.loginDescription.text = getI18nString(I18N.Key.TRACKING_LOGIN_TEXT)

        binding.loginRegistrationId.setBackgroundColor(
            module.getColor(
                5, Color.WHITE
            )
        )
        binding.loginRegistrationId.setTextColor(module.getColor(7, Color.BLACK))
        binding.loginRegistrationId.setHintTextColor(module.getColor(8, -986896))
        binding.loginRegistrationId.hint = getI18nString(I18N.Key.TRACKING_PLACEHOLDER_INPUT_1)

        binding.loginLastName.setBackgroundColor(module.getColor(5, Color.WHITE))
        binding.loginLastName.setTextColor(module.getColor(7, Color.BLACK))
        binding.loginLastName.setHintTextColor(module.getColor(8, -986896))
        binding.loginLastName.hint = getI18nString(I18N.Key.TRACKING_PLACEHOLDER_INPUT_2)

        binding.loginButton.setBackgroundColor(
            module.getColor(
                38,
                Color.WHITE
            )
        )
        // The radius comes from the global config in dp, defaulting to 1000 dp when unset, and is
        // converted to pixels.
        binding.loginButton.cornerRadius =
            AppUtils.convertDpToPixel(meetingConfig?.global?.buttonCornerRadius ?: 1000)
        binding.loginButton.strokeColor = ColorStateList.valueOf(
            module.getColor(
                39,
                Color.WHITE
            )
        )
        binding.loginButton.setTextColor(module.getColor(40, Color.DKGRAY))
        binding.loginButton.text = getI18nString(I18N.Key.TRACKING_LOGIN_BUTTON)

        binding.loginDescriptionLink.text = getI18nString(I18N.Key.TRACKING_HELP_REGID)
        // OR-ing keeps the view's existing paint flags and only adds underlining.
        binding.loginDescriptionLink.paintFlags =
            binding.loginDescriptionLink.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        // Help link target: with no loginFaq it opens the URL from the localized help key. With a
        // loginFaq whose link is null or blank it shows the in-app dialog. Otherwise it opens the
        // loginFaq link, resolved through getI18nString.
        if (module.content!!.loginFaq == null) {
            binding.loginDescriptionLink.setOnClickListener {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(getI18nString(I18N.Key.TRACKING_HELP_REGID_URL)))
                startActivity(intent)
            }
        } else if (module.content.loginFaq?.link.isNullOrBlank()) {
            binding.loginDescriptionLink.setOnClickListener {
                this.showInfoDialog()
            }
        } else {
            binding.loginDescriptionLink.setOnClickListener {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(getI18nString(module.content.loginFaq?.link)))
                startActivity(intent)
            }
        }

        setAppBarColors(module.getColor(28, Color.LTGRAY), module.lightStatusBar)
    }

    /**
     * Fills both fields from the extras and presses the login button. The click listener only
     * starts a task when both fields are non-blank. So with no extras nothing is sent, while
     * extras such as ID "123" and name "Doe" start a login immediately.
     */
    private fun loadIntentData() {
        val lastName = intent.getStringExtra(AppConstants.INTENT_KEY_LOGIN_LASTNAME)
        val regId = intent.getStringExtra(AppConstants.INTENT_KEY_LOGIN_ID)

        binding.loginLastName.setText(lastName)
        binding.loginRegistrationId.setText(regId)
        binding.loginButton.callOnClick()
    }

    /**
     * Reached only from the branch where loginFaq is non-null, which the non-null assertions below
     * depend on.
     */
    private fun showInfoDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setView(R.layout.dialog_login)
        val dialog = builder.show()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK)
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK)
        // The dialog's content views are looked up in a posted block, so this runs after the
        // current message instead of during show().
        handler.post {
            dialog.findViewById<MikaTextView>(R.id.dialog_login_title)!!.let {
                it.text = getI18nString(module.content!!.loginFaq!!.textHeadline)
                it.setTypeface(it.typeface, Typeface.BOLD)
                it.setTextSize(16f);
                it.setTextColor(module.getColor(4, Color.BLACK))
            }

            dialog.findViewById<MikaTextView>(R.id.dialog_login_text)!!.let {
                it.text = getI18nString(module.content!!.loginFaq!!.textContent)
                it.setTextSize(16f);
                it.setTextColor(module.getColor(4, Color.BLACK))
            }

            dialog.findViewById<ImageView>(R.id.dialog_login_dismiss)!!.let {
                it.setOnClickListener {
                    dialog.dismiss()
                }
                // The close image URL is built from imgClose. When it is missing or blank, the
                // close icon is hidden instead of loaded.
                val imageUrl = module.content!!.loginFaq!!.imgClose?.let {
                    AppUtils.getImageUrl(it)
                }
                if (!imageUrl.isNullOrBlank()) {
                    Picasso
                        .with(this)
                        .load(imageUrl)
                        .noPlaceholder()
                        .into(it)
                } else {
                    it.visibility = View.GONE
                }
            }
        }
    }


    /**
     * If the config is missing or there is no meetingId, it returns right after super.onCreate,
     * leaving no content view and no bindings.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (missingConfig || meetingId == null) {
            return
        }
        binding = ActivityLoginBinding.inflate(layoutInflater)
        // The toolbar views are bound from inside mainScreen, not from a separate layout root.
        toolbarBinding = ToolbarBinding.bind(binding.mainScreen)

        setContentView(binding.root)
        setSupportActionBar(toolbarBinding.toolbar)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)

        // Kept in the field for showInfoDialog and onLogInResult.
        module = meetingConfig?.getModuleByName(moduleName) as TrackingModule

        initNavigationDrawer()

        // Both fields must be non-blank, so whitespace-only input is ignored and no task is
        // started.
        binding.loginButton.setOnClickListener {
            if (binding.loginRegistrationId.text.toString().isNotBlank() && binding.loginLastName.text.toString().isNotBlank()) {
                LoginAsyncTask(
                    this,
                    meetingId!!,
                    binding.loginRegistrationId.text.toString(),
                    binding.loginLastName.text.toString()
                ).execute()
            }
        }

        // Any editor action on the last-name field goes through the same click path. The returned
        // boolean from callOnClick marks the action as handled.
        binding.loginLastName.setOnEditorActionListener { _, _, _ ->
            binding.loginButton.callOnClick()
        }

        // initTheme runs before loadIntentData, and the click listener is set above both. That
        // order means an automatic login fired by the extras already finds the listener in place.
        initTheme()
        loadIntentData()
    }

    /**
     * The outcome is dropped when there is no meetingId. A null locator means failure, relay ==
     * true means a hand-off, and anything else is a completed login.
     */
    fun onLogInResult(locator: RecordLocator?) {
        meetingId ?: return

        if (locator == null) {
            Log.w(tag, "Login failed")
            // The analytics event records the entered registration ID under the key "username".
            mikaApplication.sendFirebaseEvent("login_failure", Pair("username", binding.loginRegistrationId.text.toString()))
            AppUtils.showSnackBar(
                binding.root,
                getI18nString(I18N.Key.TRACKING_MESSAGE_CONTENT_LOGIN_FAILED))
        } else if (locator.relay == true) {
            // Relay logins forward the participant and person IDs and finish this screen, so Back
            // does not return to the login form.
            val intent = Intent(this, LoginRelayActivity::class.java)
            val mobileModuleName =
                meetingConfig?.getFirstModuleNameByType("tracking")
            mobileModuleName?.let { intent.putExtra(AppConstants.INTENT_KEY_MODULE_NAME, it) }
            intent.putExtra(AppConstants.INTENT_KEY_PARTICIPANT_ID, locator.participantId)
            intent.putExtra("personId", locator.personId)
            startActivity(intent)
            finish()
        } else {
            // A completed login needs a non-null participantId. It clears that participant's
            // favorite, stores the login triple, requests split calls and subscribes to
            // notifications before navigating.
            favoritesRepository.removeFavorite(meetingId!!, locator.participantId!!)

            meetingPrefsRepository.setLogin(
                meetingId!!,
                locator.participantId,
                locator.personId,
                locator.recordLocatorId
            )
            mikaApplication.requestSplitCalls(locator.participantId)
            notificationsRepository?.subscribeLogin(meetingId!!)

            Log.i(tag, "Logged in RecordLocator: ${locator.recordLocatorId} ; Participant: ${locator.participantId}")

            // With tutorial screens configured, the target is TutorialActivity when
            // meetingPrefs.showTutorial is true, otherwise MeetingActivity. Both intents carry
            // module type "tracking", the first tracking module name if any, and the participant
            // ID.
            module.content?.tutorialScreens?.let {
                val intent = Intent(
                    this,
                    if (mikaApplication.meetingPrefs?.showTutorial == true) TutorialActivity::class.java else MeetingActivity::class.java)
                intent.putExtra(MeetingActivity.INTENT_KEY_MODULE_TYPE, "tracking")
                val mobileModuleName =
                    meetingConfig?.getFirstModuleNameByType("tracking")
                mobileModuleName?.let { m ->
                    intent.putExtra(AppConstants.INTENT_KEY_MODULE_NAME, m)
                }
                intent.putExtra(AppConstants.INTENT_KEY_PARTICIPANT_ID, locator.participantId)
                startActivity(intent)
                finish()
            } ?: run {
                val intent = Intent(this, MeetingActivity::class.java)
                intent.putExtra(MeetingActivity.INTENT_KEY_MODULE_TYPE, "tracking")
                val mobileModuleName =
                    meetingConfig?.getFirstModuleNameByType("tracking")
                mobileModuleName?.let { m ->
                    intent.putExtra(AppConstants.INTENT_KEY_MODULE_NAME, m)
                }
                intent.putExtra(AppConstants.INTENT_KEY_PARTICIPANT_ID, locator.participantId)
                startActivity(intent)
                finish()
            }
        }
    }
}
