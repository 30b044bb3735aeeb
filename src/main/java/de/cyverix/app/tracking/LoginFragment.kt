/*
 * Shows the tracking login form, colouring the toolbar, inputs, button and help link from the
 * tracking module's configuration and pre-filling both inputs from fragment arguments. On submit
 * it checks the inputs, builds a registration id and a validation value, fades in a progress
 * overlay and enqueues a unique LoginWorker whose work info is observed by a closure object.
 * stopLoginAnimation undoes the submit state. The help link opens a URL or a FAQ dialog.
 * Everything touching binding must run between onCreateView and onDestroyView.
 */
package de.cyverix.app.tracking

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf

import coil.Coil
import coil.request.ImageRequest

import de.cyverix.app.R
import de.cyverix.app.common.AppUtils
import de.cyverix.app.common.MeetingBaseFragment
import de.cyverix.app.common.ToolbarConfig
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.common.widget.MikaTextView
import de.cyverix.app.databinding.FragmentLoginBinding

import org.joda.time.DateTime

class LoginFragment : MeetingBaseFragment() {
    /**
     * Cleared in onDestroyView so the fragment does not hold the destroyed view hierarchy.
     */
    private var _binding: FragmentLoginBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    val binding get() = _binding!!
    /**
     * Main-looper handler used to fill the FAQ dialog after it is shown; its pending posts are
     * dropped in onDestroyView.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    companion object {
        // Argument keys read in initTheme to pre-fill the two inputs.
        const val INTENT_KEY_LOGIN_1 = "login_id"
        const val INTENT_KEY_LOGIN_2 = "lastname"
    }

    /**
     * Returns early when there is no meeting config or tracking module, leaving the default layout
     * with no click listeners on the button or help link.
     */
    private fun initTheme() {
        val meetingConfig = meetingActivity.meetingConfig ?: return
        val trackingModule = meetingConfig.trackingModule ?: return
        // The up arrow is hidden only when the tab bar list contains "tracking"; a missing config
        // or tab bar makes the comparison not true, so the arrow is shown.
        initToolbar(binding.toolbar.root, ToolbarConfig(
            backgroundColor = trackingModule.getColor(28, Color.BLACK),
            foregroundColor = trackingModule.getColor(29, Color.WHITE),
            lightStatusBar = trackingModule.lightStatusBar,
            showUpArrow = meetingActivity.meetingConfig?.global?.modulesTabBar?.contains("tracking") != true
        ))
        binding.toolbar.title.setTextColor(trackingModule.getColor(30, Color.DKGRAY))
        binding.toolbar.title.text = viewModel.getI18nString(trackingModule.captionTile)


        binding.root.setBackgroundColor(trackingModule.getColor(3, Color.LTGRAY))
        binding.loginDescription.setTextColor(trackingModule.getColor(4, Color.BLACK))
        binding.loginDescription.text = viewModel.getI18nString(I18N.Key.TRACKING_LOGIN_TEXT)

        binding.loginDescriptionLink.setTextColor(trackingModule.getColor(4, Color.BLACK))


        val styleColorFont = trackingModule.getColor(7, Color.BLACK)
        val styleColorFontHint = trackingModule.getColor(8, 0xFFF0F0F0.toInt())

        // Placeholder text for the birth date; its character at index 2 is later used as the
        // separator, so it must be at least three characters long.
        val dateFormat = requireContext().getString(R.string.date_placeholder)

        binding.loginInput1.setBackgroundColor(trackingModule.getColor(5, Color.WHITE))
        binding.loginInput1.setTextColor(styleColorFont)
        binding.loginInput1.setHintTextColor(styleColorFontHint)
        binding.loginInput1.hint = viewModel.getI18nString(I18N.Key.TRACKING_PLACEHOLDER_INPUT_1)

        // Argument values are written before the dateOfBirth branch, so a passed value stops the
        // placeholder from being inserted.
        arguments?.getString(INTENT_KEY_LOGIN_1)?.let {
            binding.loginInput1.setText(it, TextView.BufferType.EDITABLE)
        }

        binding.loginInput2.setBackgroundColor(trackingModule.getColor(5, Color.WHITE))
        binding.loginInput2.setTextColor(styleColorFont)
        binding.loginInput2.setHintTextColor(styleColorFontHint)
        binding.loginInput2.hint = viewModel.getI18nString(I18N.Key.TRACKING_PLACEHOLDER_INPUT_2)

        arguments?.getString(INTENT_KEY_LOGIN_2)?.let {
            binding.loginInput2.setText(it, TextView.BufferType.EDITABLE)
        }


        when (trackingModule.loginValidationField) {
            "email" -> {
                binding.loginInput2.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS // specify more restricted input
            }
            "dateOfBirth" ->{
                // Starts in the hint colour so the inserted placeholder reads as a hint; the text
                // watcher below receives both colours.
                binding.loginInput2.setTextColor(styleColorFontHint)


                // Only blank text is replaced, keeping a pre-filled value.
                if (binding.loginInput2.text.isNullOrBlank()) {
                    binding.loginInput2.setText(dateFormat)
                }

                binding.loginInput2.inputType = InputType.TYPE_CLASS_DATETIME // specify more restricted input
                // Silenced because the touch listener below calls performClick for every touch.
                binding.loginInput2.isSoundEffectsEnabled = false
                // Moves the cursor to the first placeholder letter instead of where the user
                // tapped.
                binding.loginInput2.setOnClickListener(fun(_: View?) {
                    updateCursorForDate(binding.loginInput2.text)
                })

                // Returning true consumes the touch, so the default cursor placement never runs;
                // focus, keyboard and the click handler are triggered by hand instead.
                binding.loginInput2.setOnTouchListener { v, _ ->
                    val input = binding.loginInput2
                    input.requestFocus()
                    val imm =
                        input.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT)
                    input.performClick()
                    true
                }

                binding.loginInput2.addTextChangedListener(
                    LoginFragmentInitThemeClosure1x2x4(
                        dateFormat,
                        binding.loginInput2,
                        this,
                        styleColorFont,
                        styleColorFontHint
                    )
                )
            }

        }


        // Any editor action submits through the login button; callOnClick returns true when a
        // listener is set, which marks the action as handled.
        binding.loginInput2.setOnEditorActionListener { _, _, _ ->
            binding.loginButton.callOnClick()
        }

        binding.loginButton.setBackgroundColor(trackingModule.getColor(38, Color.WHITE))
        // Falls back to 1000 dp when no radius is configured, which effectively gives a pill
        // shape.
        binding.loginButton.cornerRadius = AppUtils.convertDpToPixel(
                meetingActivity.meetingConfig?.global?.buttonCornerRadius ?: 1000
        )
        binding.loginButton.strokeColor =
                ColorStateList.valueOf(trackingModule.getColor(39, Color.WHITE))
        binding.loginButton.setTextColor(trackingModule.getColor(40, Color.DKGRAY))
        binding.loginButton.text = viewModel.getI18nString(I18N.Key.TRACKING_LOGIN_BUTTON)

        binding.loginButton.setOnClickListener(fun(_: View?) {
            /* user input validation */
            if ((trackingModule.forceLogoutDateTime?.let { DateTime(it) < DateTime() } == true)) {
                AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
                    .setMessage(viewModel.getI18nString(I18N.Key.TRACKING_LOGIN_CLOSED_CONTENT))
                    .setPositiveButton(
                        viewModel.getI18nString(I18N.Key.TRACKING_LOGIN_CLOSED_CONFIRM), null)
                    .show().apply {
                        getButton(AlertDialog.BUTTON_POSITIVE)
                            .setTextColor(Color.BLACK)
                    }
                return
            }
            // Blank input is ignored silently. A dateOfBirth field still holding its placeholder
            // is not blank, so it passes this check.
            if (binding.loginInput1.text.toString().isBlank() || binding.loginInput2.text.toString().isBlank()) return

            // Stays disabled until stopLoginAnimation runs, preventing duplicate submissions.
            binding.loginButton.isEnabled = false

             val registrationId = binding.loginInput1.text?.let {RegIdText ->
                var trimmedRegIdText = RegIdText.trim().toString()

                // Prepend prefix to registration id.
                val prefix = trackingModule.prefixRecordLocator
                // Example: with prefix "AB", input "123" becomes "AB123", while "AB123" is kept as
                // is unless prefixing is forced. With a null prefix and no forcing, startsWith("")
                // is true, so the id is not changed.
                if (trackingModule.forcePrefixRecordLocator || !trimmedRegIdText.startsWith(prefix ?: "")) {
                    trimmedRegIdText = trackingModule.prefixRecordLocator + trimmedRegIdText
                }

                trimmedRegIdText
            } ?: return

            // A date typed as day, month, year is reordered to year-month-day, e.g. "31.12.1990"
            // with separator '.' becomes "1990-12-31"; text that does not split into exactly three
            // parts is sent unchanged.
            val validation = if (trackingModule.loginValidationField == "dateOfBirth") {
                val split  = binding.loginInput2.text?.split(dateFormat[2])
                if(split?.size == 3){
                    split[2]+"-"+split[1]+"-"+split[0]
                }else  binding.loginInput2.text.toString()
            }
            else {
                // Other validation fields are only trimmed.
                binding.loginInput2.text?.let { it.trim().toString() } ?: return
            }

            val inTime: Long = 200
            // Fades the overlay in over 200 ms; stopLoginAnimation fades it out over the same
            // time.
            var alphaAnimation: Animation = AlphaAnimation(0.0f, 1.0f)
            alphaAnimation.duration = inTime
            binding.progressBarHolder.animation = alphaAnimation
            binding.progressBarHolder.visibility = View.VISIBLE

            /* user input validation done, start login request via worker */
            val workManager = WorkManager.getInstance(requireContext())

            val loginRequest = OneTimeWorkRequestBuilder<LoginWorker>()
                .setInputData(
                    workDataOf(
                        "registrationId" to registrationId,
                        "validation" to validation,
                        "validationField" to trackingModule.loginValidationField
                    )
                )
                .build()

            // REPLACE cancels any still pending request under the same unique name, so only the
            // latest submit runs. The observer is bound to viewLifecycleOwner and stops receiving
            // updates once the view is destroyed.
            workManager.enqueueUniqueWork("loginRequest", ExistingWorkPolicy.REPLACE, loginRequest)
            workManager.getWorkInfosForUniqueWorkLiveData("loginRequest")
                .observe(viewLifecycleOwner, LoginFragmentInitThemeClosure1x3x1x2(this, registrationId))


        })



        binding.loginDescriptionLink.setText(viewModel.getI18nString(I18N.Key.TRACKING_HELP_REGID))
        binding.loginDescriptionLink.paintFlags = binding.loginDescriptionLink.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.loginDescriptionLink.setOnClickListener {

            // No FAQ config opens the localized help URL; a FAQ without a link opens the custom
            // dialog; otherwise the FAQ link, resolved through getI18nString, is opened.
            if(trackingModule.content?.loginFaq == null)
            {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(viewModel.getI18nString(I18N.Key.TRACKING_HELP_REGID_URL))))
            }else{
                val link = trackingModule.content?.loginFaq?.link
                if(link.isNullOrBlank()){
                    val dialog = AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
                        .setView(R.layout.dialog_login)
                        .create()
                    dialog.show()

                    dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                        .setTextColor(Color.BLACK)

                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                        .setTextColor(Color.BLACK)

                    // Posted so the views are looked up after show() has finished setting up the
                    // dialog content; cancelled in onDestroyView.
                    mHandler.post {
                        dialog.findViewById<MikaTextView>(R.id.dialog_login_title)?.let {
                            it.text = viewModel.getI18nString(trackingModule.content?.loginFaq?.textHeadline)
                            it.setTypeface(it.typeface, Typeface.BOLD)
                            it.setTextSize(16.0f)
                        }
                        dialog.findViewById<MikaTextView>(R.id.dialog_login_text)?.let {
                            it.text =   viewModel.getI18nString(trackingModule.content?.loginFaq?.textContent)
                            it.setTextSize(16.0f)
                        }
                        dialog.findViewById<ImageView>(R.id.dialog_login_dismiss)?.let {
                            it.setOnClickListener { _ -> dialog.dismiss() }
                            // load image
                            val url = AppUtils.getImageUrl(trackingModule.content?.loginFaq?.imgClose)
                            // A blank image URL hides the close icon; its dismiss listener is
                            // attached either way.
                            if (url.isNotBlank()) {
                                val imageLoader = Coil.imageLoader(it.context)
                                val request = ImageRequest.Builder(it.context)
                                    .data(url)
                                    .target(it)
                                    .build()
                                imageLoader.enqueue(request)
                            } else
                                it.visibility = View.GONE
                        }
                }}else{
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(viewModel.getI18nString(link))))
                }

            }
        }
    }



    /**
     * Reverses the submit state, fading the overlay out, hiding it and enabling the button again;
     * it uses binding, so it must only be called while the view exists.
     */
    fun stopLoginAnimation(){
        val outTime: Long = 200
        val alphaAnimation = AlphaAnimation(1.0f, 0.0f)
        alphaAnimation.duration = outTime
        binding.progressBarHolder.animation = alphaAnimation
        binding.progressBarHolder.visibility = View.GONE
        binding.loginButton.isEnabled = true
    }

    /* helper functions */

    fun   updateCursorForDate(format: CharSequence?){

        // Places the cursor on the first character that is neither a digit nor one of . , - / or
        // space, e.g. "12.mm.yyyy" gives index 3, before the first 'm'; a fully typed date puts
        // the cursor at the end.
        if (!format.isNullOrBlank() ){
            val i = format.indexOfFirst { !it.isDigit() && !it.toString().matches("[.,\\-/ ]".toRegex()) }
            binding.loginInput2.also { it.setSelection(if(i >= 0) i else format.length) }

        }
           }


    /* override layout methods */
    override fun resetScreenView() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The superclass view is discarded; the binding root is returned instead.
        super.onCreateView(inflater, container, savedInstanceState)

        _binding = FragmentLoginBinding.inflate(inflater, container, false)

        // Set before initTheme so the base class has the module name while the screen is built.
        moduleName = "tracking"
        initTheme()

        return binding.root
    }


    override fun onDestroyView() {

        super.onDestroyView()
        // Pending dialog posts are removed before binding is cleared, so none of them runs against
        // a destroyed view.
        mHandler.removeCallbacksAndMessages(null)
        _binding = null
    }
}
