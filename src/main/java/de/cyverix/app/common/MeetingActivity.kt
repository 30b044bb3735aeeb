/*
 * Hosts the meeting screens in a navigation host and sends destination names, incoming intents and
 * bottom-tab taps to fragments, external links or other activities. onCreate inflates the binding
 * and calls initTheme. initTheme styles the window and bottom bar, calls updateBotNavMenu to build
 * the tabs and bind navController, and after the first global layout passes the launch intent
 * through onNewIntent. navigateTo maps a name to a fragment, a screen module or an activity, while
 * navigateToMap waits for split results before opening athlete details. Adding and removing
 * favorites keeps the favorites repository, split-call requests and push subscriptions in step,
 * and onResume/onPause start and stop split calls.
 */
package de.cyverix.app.common

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import coil.imageLoader
import coil.request.ImageRequest
import de.cyverix.app.R
import de.cyverix.app.common.data.FavoriteData
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.common.dom.modules.LeaderboardModule
import de.cyverix.app.common.dom.modules.NewsModule
import de.cyverix.app.common.dom.modules.SelfieModule
import de.cyverix.app.common.dom.modules.SocialModule
import de.cyverix.app.common.dom.modules.TrackingModule
import de.cyverix.app.databinding.ActivityMeetingBinding
import de.cyverix.app.selfie.SelfieActivity
import de.cyverix.app.settings.DebugActivity
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MeetingActivity : MeetingBaseActivity() {

    /**
     * Intent extra keys read by onNewIntent; INTENT_KEY_MODULE_NAME is also the argument key for
     * news destinations and the extra handed to SelfieActivity.
     */
    companion object {
        const val INTENT_KEY_MEETING_ID = "intent_key_meeting_id"
        const val INTENT_KEY_PARTICIPANT_ID = "intent_key_participant_id"
        const val INTENT_KEY_MODULE_NAME = "intent_key_module_name"
        const val INTENT_KEY_MODULE_TYPE = "intent_key_module_type"
    }

    /**
     * Set in onCreate and cleared in onDestroy, so the binding getter below throws outside that
     * span.
     */
    private var _binding: ActivityMeetingBinding? = null

    val binding: ActivityMeetingBinding get() = _binding!!

    /**
     * Assigned only in updateBotNavMenu, so every navigation method depends on that call having
     * run, which initTheme does during onCreate.
     */
    internal lateinit var navController: NavController

    /**
     * Compared with the requested destination in navigateTo to tell a re-tap of the current screen
     * from a real navigation.
     */
    private val currentScreenName: String?
        get() = currentFragment?.moduleName

    /**
     * The last child fragment of the nav host is the one on top; this is null when the host holds
     * no fragment, and every hosted fragment must be a MeetingBaseFragment for the cast to
     * succeed.
     */
    internal val currentFragment: MeetingBaseFragment?
        get() = this.binding.navHostFragment.getFragment<NavHostFragment>().childFragmentManager.fragments.lastOrNull() as MeetingBaseFragment?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityMeetingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Runs after setContentView because initTheme reads the binding and the nav host inside
        // it.
        initTheme()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Falls back to the default up handling when the nav controller has nothing to pop.
        return navController.navigateUp() || super.onSupportNavigateUp()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returning false means no options menu is shown.
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Log.d(tag, "new intent:\nEXTRAS: ${intent?.extras}\nACTION: ${intent?.action}\ndata: ${intent?.data}")
        // Only intents carrying a module type are routed; others return here. For example, type
        // "map" with a participant extra opens that participant's details.
        val screenName = intent?.extras?.getString(INTENT_KEY_MODULE_TYPE) ?: return
        when (screenName) {
            "map" -> {
                // With a participant the athlete detail screen opens directly; without one the
                // generic "_map" destination is used.
                val participantId = intent.extras?.getString(INTENT_KEY_PARTICIPANT_ID)
                if (participantId != null) {
                    navigateToMap(participantId)
                } else {
                    navigateTo("_map")
                }
            }
            "news" -> {
                val moduleName = intent.extras?.getString(INTENT_KEY_MODULE_NAME)
                // A news intent without a module name is ignored.
                if (moduleName != null)
                    navigateToNews(moduleName)
            }
            "tracking" -> {
                // These extras use plain keys rather than the companion constants; they are passed
                // on as prefill values for the login screen.
                val loginId = intent.extras?.getString("login_id")
                val lastName = intent.extras?.getString("lastname")
                navigateToMyRace(loginId, lastName)
            }
            "photosharing" -> navigateTo("selfie")
        }
    }

    override fun onResume() {
        super.onResume()
        // Purchases and split calls are only requested when the meeting configuration is present.
        if (!missingConfig) {
            mikaApplication.billingClient?.queryPurchases()
            mikaApplication.requestSplitCalls()
        }
    }

    override fun onPause() {
        super.onPause()
        // Split calls are stopped on every pause, whether or not onResume requested them.
        mikaApplication.stopSplitCalls()
    }

    @Suppress("unused", "RedundantSuppression")
    private fun initTheme() {
        // From API 30 the window draws edge to edge through WindowCompat; older versions use
        // FLAG_LAYOUT_NO_LIMITS and size spacer views from the insets instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowCompat.setDecorFitsSystemWindows(window, false)
        } else {
            @Suppress("DEPRECATION")
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
            @Suppress("DEPRECATION")
            ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { _, windowInsets ->
                val statusBarHeight = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars()).top
                // A zero inset leaves the spacer at its layout height.
                if (statusBarHeight > 0) {
                    binding.statusBarSpace.layoutParams = binding.statusBarSpace.layoutParams.apply { height = statusBarHeight }
                }
                val navBarInset = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                val navGestureInset = windowInsets.getInsets(WindowInsetsCompat.Type.systemGestures()).bottom
                // The larger of the navigation-bar and gesture insets wins, e.g. a bar inset of 0
                // and a gesture inset of 48 give a 48 px spacer.
                val navBarHeight = max(navBarInset, navGestureInset)
                binding.navBarSpace.setBackgroundColor(Color.BLACK)
                if (navBarHeight > 0) {
                    binding.navBarSpace.layoutParams = binding.navBarSpace.layoutParams.apply { height = navBarHeight }
                    binding.navBarSpace.visibility = View.VISIBLE
                } else {
                    binding.navBarSpace.visibility = View.GONE
                }
                // The insets are returned unconsumed, so child views still receive them.
                windowInsets
            }
        }
        // The warning text comes from i18n; its display is left to the closure, which runs only
        // while the activity is at least started.
        binding.connectivityIndicator.apply {
            text = viewModel.getI18nString(I18N.Key.CONNECTIVITY_WARNING)
            lifecycleScope.launch {
                whenStarted(MeetingActivityInitThemeClosure2x1x1(this@MeetingActivity, this@apply))
            }
        }
        // Bar colors apply only when the meeting config has a color list: index 0 is the
        // background, 1 and 2 the selected and enabled icon tints, 3 and 4 the same for text, and
        // the second argument to getColor is passed as the default.
        if (!meetingConfig?.global?.colors.isNullOrEmpty()) {
            binding.botNav.setBackgroundColor(meetingConfig!!.global!!.getColor(0, Color.WHITE))
            // A ColorStateList takes the first matching state set, so a selected item gets the
            // first color and any other enabled item gets the second.
            binding.botNav.itemIconTintList = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_selected),
                    intArrayOf(android.R.attr.state_enabled)
                ),
                intArrayOf(
                    meetingConfig!!.global!!.getColor(1, Color.parseColor("#0071F8")),
                    meetingConfig!!.global!!.getColor(2, Color.parseColor("#989898"))
                )
            )
            binding.botNav.itemTextColor = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_selected),
                    intArrayOf(android.R.attr.state_enabled)
                ),
                intArrayOf(
                    meetingConfig!!.global!!.getColor(3, Color.parseColor("#0071F8")),
                    meetingConfig!!.global!!.getColor(4, Color.parseColor("#989898"))
                )
            )
        }
        // This sets navController, which the deferred intent replay below needs.
        updateBotNavMenu()
        // A one-shot listener: it removes itself before acting, so the launch intent is routed
        // exactly once, after the first layout pass.
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                this@MeetingActivity.onNewIntent(this@MeetingActivity.intent)
            }
        })
    }

    private fun navigateToMyRace(loginId: String?, lastName: String?) {
        // The login values are logged only when a login id is present.
        Log.v(tag, "navigateToMyRace(${if (!loginId.isNullOrBlank()) "login1=$loginId, login2=$lastName" else ""})")
        // This hides the spinner that navigateToMap may have left visible.
        binding.progressCircular.visibility = View.GONE
        // A logged-in user goes to the "tracking" module through navigateTo; otherwise the login
        // screen opens with the intent values as arguments.
        if (viewModel.isLoggedIn) {
            navigateTo("tracking")
        } else {
            navController.navigate(R.id.loginFragment, bundleOf("login_id" to loginId, "lastname" to lastName))
        }
    }

    private fun navigateToNews(moduleName: String) {
        val rssFeedsForModules = viewModel.getRssFeedsByModule(moduleName)
        // Shortcut: when the module has exactly one feed entry and the feed keyed
        // "<meetingId>.<moduleName>.0" (e.g. "m1.news.0") holds exactly one item, that item opens
        // directly; otherwise the overview opens.
        if (rssFeedsForModules.size == 1 && rssFeedsForModules["${meetingId}.${moduleName}.0"]?.value?.size == 1) {
            navigateToNewsItemByIndex(moduleName, 0, 0)
        } else {
            navController.navigate(R.id.newsOverviewFragment, bundleOf(INTENT_KEY_MODULE_NAME to moduleName))
        }
    }

    private fun setBotNavIcon(menuItem: MenuItem, iconUrl: String, placeHolderResId: Int) {
        // A blank URL uses the local placeholder at once; otherwise Coil loads the image
        // asynchronously and the target sets the icon when the load finishes.
        if (iconUrl.isBlank()) {
            menuItem.icon = ResourcesCompat.getDrawable(resources, placeHolderResId, null)
        } else {
            imageLoader.enqueue(
                ImageRequest.Builder(this)
                    .data(iconUrl)
                    .target(MeetingActivitySetBotNavIconInlinedTargetDefaultClosure(menuItem))
                    .build()
            )
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must choose: confirming starts timing push and,
     * when initLogin is set, subscribes the meeting login; declining stores timing push as off.
     */
    fun showParticipantPushDialog(initLogin: Boolean = false) {
        AlertDialog.Builder(this, R.style.AlertDialogTheme).run {
            setTitle(viewModel.getI18nString(I18N.Key.GENERAL_MESSAGE_HEADLINE_USE_PUSH_FAVORITES))
            setMessage(viewModel.getI18nString(I18N.Key.GENERAL_MESSAGE_CONTENT_USE_PUSH_FAVORITES))
            setPositiveButton(viewModel.getI18nString(I18N.Key.GENERAL_MESSAGE_CONFIRM_USE_PUSH_FAVORITES)) { _, _ ->
                initTimingPush()
                if (initLogin)
                    notificationsRepository?.subscribeLogin(meetingId!!)
            }
            setNegativeButton(viewModel.getI18nString(I18N.Key.GENERAL_MESSAGE_ABORT_USE_PUSH_FAVORITES)) { _, _ ->
                meetingPrefsRepository.setTimingPush(meetingId!!, false)
            }
            setCancelable(false)
            show()
        }.run {
            getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK)
            getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK)
        }
    }

    fun addFavorite(favorite: FavoriteData) {
        // Favorites are dropped while finishing or when they belong to a different meeting than
        // the active one.
        if (isFinishing) {
            Log.w(tag, "favorite not added because current activity is in finishing process")
            return
        }
        if (favorite.meetingId != meetingId) {
            Log.w(tag, "favorite not added (favorite meetingId = ${favorite.meetingId} / active meetingId = $meetingId)")
            return
        }
        Log.i(tag, "adding favorite ${favorite.displayNameShort} (${favorite.participantId})")
        mikaApplication.sendFirebaseEvent("favorite_add", "participant_id" to favorite.participantId)
        favoritesRepository.storeFavorite(favorite)
        mikaApplication.requestSplitCalls(favorite.participantId)
        // The push handling runs only when favorite push is enabled: a stored preference of true
        // subscribes this participant, false does nothing, and no stored preference shows the
        // dialog to ask.
        if (meetingConfig?.global?.favoritePushEnabled == true) {
            viewModel.meetingPrefs?.favoritesPush?.let {
                if (it) {
                    notificationsRepository?.subscribeFavorite(meetingId!!, favorite.participantId)
                }
            } ?: showParticipantPushDialog()
        }
    }

    /**
     * This finds the tab that represents a module: the module itself if it is on the tab bar,
     * otherwise "_home" or "_more" when it is listed there. E.g. a module listed only in
     * modulesMore, with "_more" at tab index 4, checks pos4.
     */
    fun checkMenu(moduleName: String?) {
        val tabModuleName = if (modulesTabBar.contains(moduleName)) {
            moduleName
        } else if (modulesHome?.contains(moduleName) == true) {
            "_home"
        } else if (modulesMore?.contains(moduleName) == true) {
            "_more"
        } else {
            moduleName
        }
        // Only tab positions 0 to 4 map to menu ids; any other index leaves the check state
        // unchanged.
        when (modulesTabBar.indexOf(tabModuleName)) {
            0 -> R.id.homeFragment
            1 -> R.id.pos1
            2 -> R.id.pos2
            3 -> R.id.pos3
            4 -> R.id.pos4
            else -> null
        }?.let {
            binding.botNav.menu.findItem(it).isChecked = true
        }
    }

    /**
     * Yields a listener only for actions starting with "http" (used as is, which also covers
     * https) or "mtapp" (resolved through i18n); a null action, another prefix or a blank result
     * gives null.
     */
    fun getStaticUrlOnClickListener(action: String?): View.OnClickListener? =
        action
            ?.run {
                when {
                    startsWith("http") -> action
                    startsWith("mtapp") -> viewModel.getI18nString(this)
                    else -> null
                }
            }
            ?.takeIf { it.isNotBlank() }
            ?.let { url ->
                View.OnClickListener {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                }
            }

    /**
     * Returns null for a null view, otherwise whatever hideSoftInputFromWindow reports.
     */
    fun hideKeyboard(view: View?): Boolean? =
        view?.let {
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(it.windowToken, 0)
        }

    /**
     * The keyboard counts as visible when the part of the screen below the visible frame exceeds
     * 10% of the screen height, e.g. a 2000 px screen with bottom 1400 leaves 600 > 200, so true.
     */
    fun isKeyboardVisible(): Boolean =
        Rect().also {
            window.decorView.getWindowVisibleDisplayFrame(it)
        }.run {
            val screenHeight = resources.displayMetrics.heightPixels
            val keyboardHeight = screenHeight - bottom
            keyboardHeight > screenHeight * 0.1
        }

    fun navigateTo(destination: String, popBackStack: Boolean = false, forceReload: Boolean = false) {
        binding.progressCircular.visibility = View.GONE
        // Re-selecting the current screen only resets it, unless forceReload asks for a fresh
        // navigation.
        if (destination == currentScreenName && !forceReload) {
            currentFragment?.resetScreenView()
            return
        } else {
            Log.v(tag, "navigateTo(destination=$destination${if(popBackStack) ", popBackStack=true" else ""}${if(forceReload) ", forceReload=true" else ""})")
            // Popping first makes the new destination replace the current one on the back stack.
            if (popBackStack)
                navController.popBackStack()
            when (destination) {
                "_about" -> navigateToNews(destination)
                "_map" -> {
                    // Favorite ids are read on the IO dispatcher, then the map closure is launched
                    // in lifecycleScope, which runs on the main dispatcher.
                    lifecycleScope.launch(Dispatchers.IO) {
                        viewModel.getFavoriteIds().let {
                            lifecycleScope.launch(block = MeetingActivityNavigateToClosure1x1(it, this@MeetingActivity))
                        }
                    }
                }
                "_debug" -> {
                    startActivity(Intent(this@MeetingActivity, DebugActivity::class.java))
                }
                "favorites" -> navController.navigate(R.id.favoritesFragment)
                "_home" -> navController.navigate(R.id.homeFragment)
                "_more" -> navController.navigate(R.id.moreFragment)
                "_settings" -> navController.navigate(R.id.settingsFragment)
                else -> {
                    // Any other name is looked up as a configured module; unknown names and module
                    // types not listed below do nothing.
                    val module = meetingConfig?.getModuleByName(destination)
                    when (module) {
                        is NewsModule -> navigateToNews(destination)
                        is LeaderboardModule -> navController.navigate(R.id.leaderboardFragment)
                        is SocialModule ->
                            (viewModel.extractUrlOrNull(module.linkStr) ?: module.link)?.let {
                                // The link comes from linkStr when a URL can be taken from it,
                                // else from link; blank links are ignored.
                                if (it.isNotBlank()) {
                                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
                                }
                            }
                        is TrackingModule ->
                            if (viewModel.isLoggedIn) {
                                // The tutorial shows only when the module defines tutorial screens
                                // and the meeting preferences still ask for it.
                                if (module.content?.tutorialScreens != null && viewModel.meetingPrefs?.showTutorial == true) {
                                    navController.navigate(R.id.tutorialFragment)
                                } else {
                                    navController.navigate(R.id.trackingFragment)
                                }
                            } else {
                                navController.navigate(R.id.loginFragment)
                            }
                        is SelfieModule -> {
                            // The selfie screen runs as its own activity and receives the module
                            // name as an extra.
                            startActivity(Intent(this@MeetingActivity, SelfieActivity::class.java).apply {
                                putExtra(INTENT_KEY_MODULE_NAME, destination)
                            })
                        }
                    }
                }
            }
        }
    }

    fun navigateToMap(participantId: String, previousDestination: String? = null) {
        Log.v(tag,"navigateToMap(participantId=$participantId, previousDestination=$previousDestination)")
        binding.progressCircular.visibility = View.GONE
        // Details open at once when a split result is already available; otherwise the spinner
        // shows and the closure waits for the result while the activity is started.
        if (viewModel.isLatestSplitResultAvailable(participantId)) {
            navController.navigate(R.id.athleteDetailFragment, bundleOf("participantId" to participantId, "from" to previousDestination))
        } else {
            binding.progressCircular.visibility = View.VISIBLE
            Log.v(tag,"navigateToMap(..) -- Waiting for SplitResult...")
            lifecycleScope.launch {
                whenStarted(MeetingActivityNavigateToMapClosure1x1(this@MeetingActivity, participantId, previousDestination))
            }
        }
        // Split calls for this participant are requested in both cases.
        mikaApplication.requestSplitCalls(participantId)
    }

    /**
     * Opens the same details screen as navigateToNewsItemByIndex, but names the item by its hash
     * under "itemHash" instead of by position.
     */
    fun navigateToNewsItemByHash(moduleName: String, categoryIndex: Int, hashCode: Int) {
        navController.navigate(
            R.id.newsDetailsFragment,
            bundleOf(
                INTENT_KEY_MODULE_NAME to moduleName,
                "categoryIndex" to categoryIndex,
                "itemHash" to hashCode
            )
        )
    }

    fun navigateToNewsItemByIndex(moduleName: String, categoryIndex: Int, itemIndex: Int) {
        navController.navigate(
            R.id.newsDetailsFragment,
            bundleOf(
                INTENT_KEY_MODULE_NAME to moduleName,
                "categoryIndex" to categoryIndex,
                "itemIndex" to itemIndex
            )
        )
    }

    /**
     * Unlike addFavorite there is no finishing or meeting check; meetingId must be set, and the
     * push unsubscribe happens only when favorite push is stored as on.
     */
    fun removeFavorite(participantId: String) {
        mikaApplication.sendFirebaseEvent("favorite_remove", "participant_id" to participantId)
        favoritesRepository.removeFavorite(meetingId!!, participantId)
        mikaApplication.stopSplitCalls(participantId)
        viewModel.meetingPrefs?.takeIf { it.favoritesPush == true }?.let {
            notificationsRepository?.unsubscribeFavorite(meetingId!!, participantId)
        }
    }

    fun updateBotNavMenu() {
        // navController is re-read from the nav host on every call, so this method can rebuild the
        // tabs at any time.
        navController = (supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController
        val menuItemNames: List<String> = modulesTabBar
        with(binding.botNav.menu) {
            var menuItem: MenuItem
            // Menu items beyond the number of tab modules are hidden, e.g. 5 items and 3 tab
            // modules hide items 3 and 4.
            for (i in 0 until size()) {
                menuItem = getItem(i)
                if (i >= menuItemNames.size) {
                    menuItem.setVisible(false)
                    continue
                } else {
                    menuItem.setVisible(true)
                    val moduleName = menuItemNames[i]
                    when (moduleName) {
                        "_about" -> {
                            menuItem.title = viewModel.getI18nString(globalConfig?.screenAbout?.captionTile)
                            // A missing screen or image URL becomes "", which makes setBotNavIcon
                            // use the placeholder.
                            val iconUrl = globalConfig?.screenAbout?.let { it.getFinalImageUrl("imgIconNavTab_android") ?: "" } ?: ""
                            setBotNavIcon(menuItem, iconUrl, R.drawable.ic_baseline_home_24)
                        }
                        "_home" -> {
                            menuItem.title = viewModel.getI18nString(meetingConfig?.global?.screenHome?.captionTile)
                            val iconUrl = meetingConfig?.global?.screenHome?.let { it.getFinalImageUrl("imgIconNavTab_android") ?: "" } ?: ""
                            setBotNavIcon(menuItem, iconUrl, R.drawable.ic_baseline_home_24)
                        }
                        "_map" -> {
                            menuItem.title = viewModel.getI18nString(meetingConfig?.global?.screenAthleteDetail?.captionTile)
                            val iconUrl = meetingConfig?.global?.screenAthleteDetail?.let { it.getFinalImageUrl("imgIconNavTab_android") ?: "" } ?: ""
                            setBotNavIcon(menuItem, iconUrl, R.drawable.ic_baseline_map_24)
                        }
                        "_more" -> {
                            // Only "_more" falls back to a string resource when no caption is
                            // configured.
                            menuItem.title =
                                meetingConfig?.global?.screenMore?.captionTile?.let { viewModel.getI18nString(it) }
                                    ?: getString(R.string.bot_nav_more)
                            val iconUrl = meetingConfig?.global?.screenMore?.let { it.getFinalImageUrl("imgIconNavTab_android") ?: "" } ?: ""
                            setBotNavIcon(menuItem, iconUrl, R.drawable.baseline_more_horiz_24)
                        }
                        "_settings" -> {
                            menuItem.title = viewModel.getI18nString(globalConfig?.screenSettings?.captionTile)
                            val iconUrl = globalConfig?.screenSettings?.let { it.getFinalImageUrl("imgIconNavTab_android") ?: "" } ?: ""
                            setBotNavIcon(menuItem, iconUrl, R.drawable.ic_baseline_settings_24)
                        }
                        else -> {
                            // Other names are looked up as modules, and the placeholder icon is
                            // chosen by module type.
                            menuItem.title = viewModel.getI18nString(meetingConfig?.getModuleByName(moduleName)?.captionTile)
                            meetingConfig?.getModuleByName(moduleName)?.let { module ->
                                val iconUrl = module.getFinalImageUrl("imgIconNavTab_android") ?: ""
                                setBotNavIcon(
                                    menuItem, iconUrl, when (module.type) {
                                        "leaderboard" -> R.drawable.baseline_leaderboard_24
                                        "tracking" -> R.drawable.ic_baseline_emoji_events_24
                                        "favorites" -> R.drawable.ic_baseline_person_search_24
                                        else -> R.drawable.tab_selector
                                    }
                                )
                            }
                        }
                    }
                }
                // Each tap routes through navigateTo using this item's tab name; returning true
                // marks the click as handled.
                menuItem.setOnMenuItemClickListener {
                    navigateTo(menuItemNames[i])
                    true
                }
            }
            // This links the bottom bar to navController after all items are set up.
            NavigationUI.setupWithNavController(binding.botNav, navController)
        }
    }

}
