/*
 * Walks the user through config-driven tutorial pages, each shown as a new TutorialScreenFragment,
 * while TutorialViewModel holds the current page index, the page count and the answer chosen for
 * each action type. Next increments the index and pushes a fragment onto the back stack, and back
 * pops one and decrements it, so the index and the stack move in step. Every newly shown page
 * starts with Next disabled until the screen calls enableNextButton. When the current page holds a
 * push-settings action answered yes, advancing first goes through the notification permission
 * check. Past the last page, finishTutorial stores the answers, marks the tutorial as done and
 * opens MeetingActivity with the same extras.
 */
package de.cyverix.app.tutorial

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import de.cyverix.app.R
import de.cyverix.app.common.AppUtils
import de.cyverix.app.common.MeetingActivity
import de.cyverix.app.common.MeetingBaseActivity
import de.cyverix.app.common.SharedPrefsManager
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.databinding.ActivityTutorialBinding

class TutorialActivity : MeetingBaseActivity() {

    private var _binding: ActivityTutorialBinding? = null
    private val binding get() = _binding!!

    private val tutorialViewModel by viewModels<TutorialViewModel>()

    /**
     * Null when the launching intent has no such extra.
     */
    val tutorialKey by lazy { intent.getStringExtra(TUTORIAL_KEY) }

    companion object {
        const val TUTORIAL_KEY = "tutorialKey"
    }

    /**
     * Calls into whichever fragment currently sits in the container, so a page must already be
     * attached.
     */
    private fun forcePushDisabledSelection() = binding.tutorialScreenContainer.getFragment<TutorialScreenFragment>().forcePushDisabledSelection()

    private fun initTheme() {

        // Without tutorial data the method returns here: no page is shown, no buttons are wired
        // and no back callback is registered.
        val tutorial = tutorialViewModel.tutorial ?: return

        setAppBarColors(
            tutorial.getColor(0, Color.WHITE),
            tutorial.lightStatusBar
        )

        // The first page also goes onto the back stack; the back callback only pops above index 0,
        // so that page is never popped.
        setFragment()

        binding.footerLayout.setBackgroundColor(tutorial.getColor(4, Color.WHITE))

        val buttonOptions = tutorial.buttonOptions

        binding.buttonBack.apply {
            setBackgroundColor(buttonOptions.getColor(3, Color.DKGRAY))
            strokeWidth = buttonOptions.borderWidth
            cornerRadius = buttonOptions.cornerRadius
            strokeColor =
                ColorStateList.valueOf(buttonOptions.getColor(4, Color.DKGRAY))
            setTextColor(buttonOptions.getColor(5, Color.WHITE))
            text = viewModel.getI18nString(I18N.Key.TUTORIAL_BUTTON_BACK)
            setOnClickListener { onBackButtonClick() }
        }
        binding.buttonNext.apply {
            setBackgroundColor(buttonOptions.getColor(0, Color.BLACK))
            strokeWidth = buttonOptions.borderWidth
            cornerRadius = buttonOptions.cornerRadius
            strokeColor =
                ColorStateList.valueOf(buttonOptions.getColor(1, Color.BLACK))
            setTextColor(buttonOptions.getColor(2, Color.WHITE))
            text = viewModel.getI18nString(I18N.Key.TUTORIAL_BUTTON_NEXT)
            setOnClickListener { onNextButtonClick() }
        }

        // This always-enabled callback takes over system back: at index 0 it does nothing, so back
        // never closes the activity from here.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Example: going back from index 2 gives 1 and pops one page; going back from 1
                // gives 0, hides Back and disables Next.
                if (tutorialViewModel.currentPageIndex > 0) {
                    tutorialViewModel.currentPageIndex = tutorialViewModel.currentPageIndex.dec()
                    if (tutorialViewModel.currentPageIndex == 0) {
                        binding.buttonBack.visibility = View.INVISIBLE
                        binding.buttonNext.isEnabled = false
                    }
                    supportFragmentManager.popBackStack()

                }
            }

        })
    }

    private fun onBackButtonClick() {
        onBackPressedDispatcher.onBackPressed()
    }

    private fun onNextButtonClick() {

        val tutorial = tutorialViewModel.tutorial
        val containsPushSettingsScreen =
            tutorial?.screens?.get(tutorialViewModel.currentPageIndex)?.content?.any { it.type == "actionPushSettings" } ?: false
        // True only if the stored answer for the push action equals the key of the push-yes
        // button.
        val pushSelectionAccepted = tutorialViewModel.buttonSelection["actionPushSettings"] == I18N.Key.TUTORIAL_BUTTON_PUSH_YES.key
        nextScreen(containsPushSettingsScreen && pushSelectionAccepted)

    }

    private fun nextScreen(checkNotificationPermission: Boolean) {

        if (checkNotificationPermission) {

            // Uses the code table on checkAndRequestNotificationPermission: 1 waits for
            // onRequestPermissionsResult and 0 falls through to advance.
            when (checkAndRequestNotificationPermission()) {
                1 -> return
                0 -> { /* nop */ }

                else -> {
                    showNotificationPermissionMissingDialog(DialogInterface.OnClickListener { _, _ ->
                        forcePushDisabledSelection()
                        nextScreen(false)
                    })
                    return
                }
            }
        }

        // Example with pageCount 3: from index 1, 2 < 3 so page 2 is shown; from index 2, 3 < 3
        // fails, so the tutorial finishes.
        if (tutorialViewModel.currentPageIndex + 1 < tutorialViewModel.pageCount) {

            tutorialViewModel.currentPageIndex = tutorialViewModel.currentPageIndex.inc()

            setFragment()

            binding.buttonBack.visibility = View.VISIBLE
            // Next stays disabled until the new page calls enableNextButton.
            binding.buttonNext.isEnabled = false

        } else finishTutorial()

    }

    private fun setFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.tutorialScreenContainer, TutorialScreenFragment())
            .addToBackStack(null)
            .commit()
    }

    // 0 = allowed, 1 = permission requested, -1 = already requested before, 2 = disabled in settings
    override fun checkAndRequestNotificationPermission(): Int =
        when {
            // On API 33 and above, notifications need the runtime POST_NOTIFICATIONS permission.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                if (ContextCompat.checkSelfPermission(
                        this, Manifest.permission.POST_NOTIFICATIONS
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // An attempt counter kept in prefs allows only one system prompt; after that
                    // an ungranted permission returns -1 without asking again.
                    if (SharedPrefsManager.getNotificationPermissionAttempts(this) > 0) {
                        -1
                    } else {
                        // Request code 22 is the one onRequestPermissionsResult matches.
                        requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 22)
                        SharedPrefsManager.addNotificationPermissionAttempt(this)
                        1
                    }
                } else 0
            }

            // Below API 33 no prompt exists, so only whether the app's notifications are enabled
            // is checked, giving 0 or 2.
            AppUtils.areAppNotificationsEnabled(this, "de.cyverix.athensmarathon.push") -> 0

            else -> 2
        }

    /**
     * Called by the tutorial screens once their page allows moving on.
     */
    fun enableNextButton() {
        binding.buttonNext.isEnabled = true
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == 22) {
            // An empty result does nothing and leaves the user on the page; a denial forces push
            // off and also stays on the page.
            if (grantResults.isNotEmpty()) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Advances without the permission check, since the permission was just
                    // granted.
                    nextScreen(false)
                } else {
                    forcePushDisabledSelection()
                }
            }
        }
    }

    fun finishTutorial() {
        for ((key, value) in tutorialViewModel.buttonSelection) {
            when {
                // Analytics and crash reporting are only switched on here; any other answer writes
                // nothing.
                key == "actionAnalyticsSelection" && value == I18N.Key.TUTORIAL_BUTTON_ENABLE_ANALYTICS.key -> {
                    SharedPrefsManager.setAnalyticsEnabled(this)
                    SharedPrefsManager.setCrashlyticsEnabled(this)
                }

                key == "actionPushSettings" -> {
                    // Checks the permission again: any result other than 0, including a fresh
                    // request that returns 1, stores push as off.
                    if (value == I18N.Key.TUTORIAL_BUTTON_PUSH_YES.key && checkAndRequestNotificationPermission() == 0) {
                        // meetingId!! throws if the activity has no meeting id.
                        meetingPrefsRepository.setTimingPush(meetingId!!, true)
                        viewModel.subscribeAllNewsPushes()
                    } else {
                        meetingPrefsRepository.setTimingPush(meetingId!!, false)
                        viewModel.disableAllNewsPushes()
                    }
                }

                key == "actionProfileSelection" -> setRoleProfile(value)
            }
        }
        viewModel.disableFirstLaunchTutorial()
        startActivity(Intent(this, MeetingActivity::class.java).apply {
            // Forwards the tutorial's own launch extras to MeetingActivity.
            this@TutorialActivity.intent.extras?.let { putExtras(it) }
        })
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityTutorialBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initTheme()
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }
}
