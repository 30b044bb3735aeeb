/*
 * Shows one participant on a map, with a draggable bottom sheet that holds favorites buttons, race
 * info, a splits table, and privacy and premium overlays. onCreateView inflates the binding, adds
 * the child GoogleMapsFragment, then sets up the premium dialogs, the theme and the subscriptions,
 * so the binding must exist before those calls. Participants are registered with initParticipant
 * and picked with selectParticipant. selectParticipant syncs button state, the map, the premium
 * lock and the sheet contents through the activity-scoped MapViewModel. Layout listeners keep the
 * map height equal to the sheet's top on screen, and onDestroyView clears the binding so later
 * callbacks find null.
 */
package de.cyverix.app.map.widget

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.BlurMaskFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowInsets
import android.widget.LinearLayout
import android.widget.TableRow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.children
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import coil.load
import coil.request.ImageRequest
import com.google.android.material.bottomsheet.BottomSheetBehavior
import de.cyverix.app.R
import de.cyverix.app.billing.MikaBillingClient
import de.cyverix.app.common.AppUtils
import de.cyverix.app.common.MeetingBaseFragment
import de.cyverix.app.common.SharedPrefsManager
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.common.dom.IAPContent
import de.cyverix.app.common.dom.SplitResultData
import de.cyverix.app.common.dom.SplitsTableColumn
import de.cyverix.app.common.dom.SponsorLink
import de.cyverix.app.common.dom.modules.ScreenAthleteDetail
import de.cyverix.app.common.widget.InitialsButton
import de.cyverix.app.common.widget.MikaTextView
import de.cyverix.app.databinding.FragmentAthleteDetailBinding
import de.cyverix.app.databinding.UnlockDialogBinding
import de.cyverix.app.map.MapViewModel
import de.cyverix.app.map.fragments.GoogleMapsFragment
import de.cyverix.app.map.fragments.PoiMenuFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Builds on MeetingBaseFragment, which supplies the activity, viewModel, logTag, moduleName and
 * imageLoader used throughout; resetScreenView overrides its hook.
 */
class AthleteDetailFragment : MeetingBaseFragment() {
    companion object {
        /**
         * Argument key read in initTheme; the back button is shown only when its value is
         * non-blank.
         */
        const val INTENT_KEY_PREVIOUS_DESTINATION = "from"
        const val INTENT_KEY_PARTICIPANT_ID = "participantId"

        /**
         * Token in splits table headers that is replaced with the unit string from
         * SharedPrefsManager before the header is localized.
         */
        const val PLACEHOLDER_DIST_UNIT = "@distunit@"
    }

    /**
     * Nullable so it can be dropped in onDestroyView. Async code reads it with ?., while setup
     * code called from onCreateView uses !!.
     */
    internal var binding: FragmentAthleteDetailBinding? = null

    /**
     * Created and added in onCreateView. The click handlers and the premium lock methods use it,
     * so they depend on onCreateView having run.
     */
    private lateinit var googleMapsFragment: GoogleMapsFragment
    /**
     * Created once in initTheme when null, shown on poiMenuButton clicks, and cleared together
     * with the view.
     */
    private var poiModalMenu: PoiMenuFragment? = null

    /**
     * Scoped to the activity, so its state outlives this fragment; that is why onCreate clears the
     * selection.
     */
    internal val mapViewModel: MapViewModel by activityViewModels()

    /**
     * Read from color slot 1 of the screen config on first use and then cached for the fragment's
     * life, so the activity and its config must be ready by that first read.
     */
    val primaryTextColor: Int by lazy {
        activity.meetingConfig?.global?.screenAthleteDetail?.getColor(1, Color.BLACK) ?: Color.BLACK
    }

    /**
     * Same lazy pattern as primaryTextColor, using slot 2 with dark gray as the fallback.
     */
    internal val secondaryTextColor: Int by lazy {
        activity.meetingConfig?.global?.screenAthleteDetail?.getColor(2, Color.DKGRAY) ?: Color.DKGRAY
    }

    /**
     * Slot 0, with white as the fallback; it is also the default cell background in the splits
     * table.
     */
    private val backgroundColor: Int by lazy {
        activity.meetingConfig?.global?.screenAthleteDetail?.getColor(0, Color.WHITE) ?: Color.WHITE
    }

    /**
     * Maps a participant id to its favorites bar button; selectParticipant toggles isSelected
     * through this map.
     */
    internal val participantButtonMap = mutableMapOf<String, InitialsButton>()

    /**
     * Holds one pixel width per header cell built by updateSplitsTable, or 0 when the column has
     * no width template; data cells look widths up by column index.
     */
    private val tableWidths = ArrayList<Int>()

    /**
     * Holds the bottom sheet state saved when the privacy key field gains focus, just before the
     * sheet is forced open.
     */
    internal var resetPosition: Int? = null

    /**
     * Recomputes the map height on every layout pass of the fragment view; it is added in
     * onViewCreated and removed in onDestroyView.
     */
    private var onGlobalLayoutListener = android.view.ViewTreeObserver.OnGlobalLayoutListener {
        updateMapsHeight()
    }

    /**
     * Holds the running sponsor image timer so that startSponsorImageTimer can cancel it before
     * starting another.
     */
    internal var sponsorImageJob: Job? = null

    /**
     * Set by initPremiumPackage when an IAP content entry lists the MAP feature.
     */
    private var mapNeedsIAP: Boolean = false

    /**
     * Set by initPremiumPackage when an IAP content entry lists the SPLITS_TABLE feature.
     */
    private var splitsTableNeedsIAP: Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)
    }

    /**
     * Runs before the view is built. Clearing the id here means the first selectParticipant call
     * has no previous button to deselect.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // reset selected participant id
        mapViewModel.selectedParticipantId = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // Inflated first because initPremiumPackage and initTheme dereference the binding with !!.
        binding = FragmentAthleteDetailBinding.inflate(inflater, container, false)

        googleMapsFragment = GoogleMapsFragment()
        // The map is added as a child fragment, so its lifecycle follows this fragment.
        childFragmentManager.commit {
            add(R.id.googleMapsFragmentContainerView, googleMapsFragment)
        }

        moduleName = "_map"

        // Premium setup runs before initTheme. Both style the same unlock dialogs, and initTheme's
        // initPremiumLockDialog sets the buy and FAQ button colors again from the same slots.
        initPremiumPackage()
        initTheme()

        // Subscriptions start last, once the binding, the map fragment and the theme are in place.
        subscribeUi()

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the listener added in onViewCreated, so updateMapsHeight is not called for a
        // view being torn down.
        view?.viewTreeObserver?.removeOnGlobalLayoutListener(onGlobalLayoutListener)
        poiModalMenu = null
        // Once the binding is null, coroutines and listeners that reach it through binding?. skip
        // their work.
        binding = null
    }

    /**
     * Base class hook; it refills the sheet the same way a participant switch does.
     */
    override fun resetScreenView() {
        setBottomSheetDetails(true)
    }

    /**
     * Registers a callback object, built with the favorites bar color, on the sheet's
     * BottomSheetBehavior; a binding is required.
     */
    private fun addBottomSheetCallback(colorFavoritesBarBg: Int) {
        val callback = AthleteDetailFragmentAddBottomSheetCallbackCallbackClosure(colorFavoritesBarBg, this)

        binding!!.bottomSheet.root.let { BottomSheetBehavior.from(it) }.addBottomSheetCallback(callback)
    }

    /**
     * Returns true only when fine location is already granted. Otherwise it requests it with
     * request code 1 and returns false at once, so the my-location click has no effect until the
     * user taps again after granting.
     */
    private fun checkLocationPermissions(): Boolean {
        return when {
            ContextCompat.checkSelfPermission(
                requireContext(), ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED -> {
                true
            }
            else -> {
                ActivityCompat.requestPermissions(activity, arrayOf(ACCESS_FINE_LOCATION), 1)
                return false
            }
        }
    }

    /**
     * Clears the lock flag in MapViewModel even when IAP is off. Only when IAP is on does it go
     * further: it hides the premium overlays and shows the map buttons from a view lifecycle
     * coroutine.
     */
    internal fun disablePremiumLock() {
        mapViewModel.setPremiumLocked(false)
        val isIap = activity.globalConfig?.iapEnabled ?: false
        if (!isIap) return
        viewLifecycleOwner.lifecycleScope.launch {
            Log.d(logTag, "disabling Premium Lock")
            binding?.apply {
                // Gives every split cell the software layer type that updateSplitsTable sets on
                // unlocked cells.
                bottomSheet.splitsTable.children.forEach { view ->
                    if (view is TableRow) {
                        view.children.forEach { view2 ->
                            if (view2 is MikaTextView) {
                                view2.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                            }
                        }
                    }
                }
                mapPremiumView.visibility = View.GONE
                bottomSheet.premiumView.visibility = View.GONE
                trackOverviewZoomButton.visibility = View.VISIBLE
                myLocationButton.visibility = View.VISIBLE
                poiMenuButton.visibility = View.VISIBLE
            }
            // Zooms to the selected participant now that the map is usable; a null selection is
            // passed on as it is.
            googleMapsFragment.tryZoomToParticipant(mapViewModel.selectedParticipantId)
        }
    }

    /**
     * Unlike disablePremiumLock, this sets the flag only when IAP is enabled. The UI work runs in
     * a callback object once the view lifecycle is at least started.
     */
    private fun enablePremiumLock() {
        val isIap = activity.globalConfig?.iapEnabled ?: false
        if (!isIap) return
        mapViewModel.setPremiumLocked()
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.whenStarted(
                AthleteDetailFragmentEnablePremiumLockClosure1x1(this@AthleteDetailFragment)
            )
        }

    }

    /**
     * Sizes the sheet and the insets from statusBarHeight after the info section's first layout,
     * when measured sizes and the bottom navigation height are known.
     */
    internal fun initPadding(statusBarHeight: Int) {
        try {
            binding?.bottomSheet?.infoSectionTopContainer?.viewTreeObserver?.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // Removes itself first, so this body runs on one layout pass only.
                        binding?.bottomSheet?.infoSectionTopContainer?.viewTreeObserver
                            ?.removeOnGlobalLayoutListener(this)
                        // The peek height becomes statusBarHeight, so the collapsed sheet shows
                        // that many pixels.
                        binding?.bottomSheet?.root?.let { root ->
                            BottomSheetBehavior.from(root).peekHeight = statusBarHeight

                            // Places the back button 32 px from the left and 32 px below the
                            // status bar; for example, a 60 px status bar gives a top margin of
                            // 92.
                            val params = binding?.backButton?.layoutParams as ConstraintLayout.LayoutParams
                            params.setMargins(32, statusBarHeight + 32, 0, 0)
                            binding?.backButton?.layoutParams = params

                            // The overlay and premium views take the status bar height as top
                            // padding, so their content starts below it.
                            binding?.overlayContainer?.apply {
                                setPadding(
                                    paddingLeft,
                                    statusBarHeight,
                                    paddingRight,
                                    paddingBottom
                                )
                            }
                            binding?.mapPremiumView?.apply {
                                setPadding(
                                    paddingLeft,
                                    statusBarHeight,
                                    paddingRight,
                                    paddingBottom
                                )
                            }
                            // Bottom padding is the bottom navigation height plus 100 px, so the
                            // last details are not hidden behind the navigation; for example, a
                            // 150 px navigation bar gives 250.
                            binding?.bottomSheet?.bottomSheetDetails?.apply {
                                setPadding(
                                    paddingLeft,
                                    paddingTop,
                                    paddingRight,
                                    activity.binding.botNav.height + 100
                                )
                            }

                            // Recalculates the map height after these changes have moved the
                            // sheet.
                            updateMapsHeight()
                        }
                    }
                })
            // Attaches a further callback object that watches the bottom navigation's layout.
            activity.binding.botNav.viewTreeObserver?.addOnGlobalLayoutListener(
                AthleteDetailFragmentInitPaddingClosure2(this)
            )
        } catch (e: Exception) {
            // Reports any exception thrown here, such as a failed layout params cast, through the
            // view model instead of crashing.
            viewModel.sendFirebaseEventForException("AthleteDetailFragment.initPadding()", e)
        }
    }

    /**
     * Registers a participant. Its id goes into MapViewModel.participantIds, whose index
     * selectParticipant uses for scrolling, and a hidden InitialsButton is created and mapped to
     * it.
     */
    internal fun initParticipant(participantId: String) {
        // keep track of initialized participant IDs
        mapViewModel.participantIds.add(participantId)

        val btn = InitialsButton(requireContext()).apply {
            // Reads the button's existing layoutParams as LinearLayout params and adds a start
            // margin of default_content_padding_small.
            val layoutParams = (this.layoutParams as LinearLayout.LayoutParams).apply {
                this.marginStart = resources.getDimension(R.dimen.default_content_padding_small).toInt()
            }
            this.layoutParams = layoutParams
            this.participantId = participantId
            // Clicking the button selects this participant.
            setOnClickListener { selectParticipant(participantId) }
            visibility = View.GONE
        }
        participantButtonMap[participantId] = btn
        // The button is added to favoritesLayout from the view lifecycle scope, and the add is
        // skipped if the binding is already gone.
        viewLifecycleOwner.lifecycleScope.launch {
            binding?.bottomSheet?.favoritesLayout?.addView(btn)
        }
    }

    /**
     * Styles an unlock dialog with color slots 17 to 21 and 23 and fills its texts from the first
     * iapContent entry. It does nothing without a screen config or IAP content.
     */
    private fun initPremiumLockDialog(dialog: UnlockDialogBinding) {
        val screenAthleteDetail =
            activity.meetingConfig?.global?.screenAthleteDetail
                ?: return

        if (activity.globalConfig?.iapContent.isNullOrEmpty()) return
        dialog.unlockViewInner.setBackgroundColor(screenAthleteDetail.getColor(17, Color.DKGRAY))
        dialog.unlockViewTitle.setTextColor(screenAthleteDetail.getColor(18, Color.WHITE))
        // The title, description and buy label always come from the first IAP content entry,
        // whatever features that entry has.
        dialog.unlockViewTitle.text =
            viewModel.getI18nString(activity.globalConfig!!.iapContent!![0].strings.lockscreenTitle)
        dialog.unlockViewPrice.setTextColor(screenAthleteDetail.getColor(23, Color.GRAY))

        dialog.unlockViewPackageName.setTextColor(screenAthleteDetail.getColor(19, Color.WHITE))
        dialog.unlockViewContent.setTextColor(screenAthleteDetail.getColor(19, Color.WHITE))
        dialog.unlockViewContent.text = AppUtils.formatString(
            viewModel.getI18nString(activity.globalConfig!!.iapContent!![0].strings.lockscreenDescription)
        )

        dialog.unlockViewButtonFAQ.setTextColor(screenAthleteDetail.getColor(20, 0xffffff00.toInt()))
        dialog.unlockViewButtonFAQ.setBackgroundColor(screenAthleteDetail.getColor(17, Color.DKGRAY))
        dialog.unlockViewButtonFAQ.text =
            viewModel.getI18nString(I18N.Key.IAP_MAP_SPLITS_PUSH_BUTTON_FAQ_TITLE)

        dialog.unlockViewButtonBuy.setTextColor(screenAthleteDetail.getColor(21, Color.WHITE))
        dialog.unlockViewButtonBuy.setBackgroundColor(screenAthleteDetail.getColor(20, 0xffffff00.toInt()))
        dialog.unlockViewButtonBuy.text =
            viewModel.getI18nString(activity.globalConfig!!.iapContent!![0].strings.lockscreenButtonBuyTitle)

        // Opens the localized FAQ link with ACTION_VIEW only when it begins with "http"; any other
        // value makes the click do nothing.
        dialog.unlockViewButtonFAQ.setOnClickListener {
            val faqLink = viewModel.getI18nString(I18N.Key.IAP_MAP_SPLITS_PUSH_BUTTON_FAQ_LINK)
            if (faqLink.startsWith("http")) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(faqLink)))
            }
        }
    }

    /**
     * Does nothing when IAP is off. Otherwise it records the events without IAP. Then, for the
     * first IAP content entry offering the map feature and the first offering the splits table
     * feature, it marks that part as needing a purchase and prepares its unlock dialog.
     */
    private fun initPremiumPackage() {
        val isIap = activity.globalConfig?.iapEnabled ?: false
        if (!isIap) {
            android.util.Log.i(logTag, "IAP DISABLED!!!")
            return
        }

        val binding = binding!!
        //remember all IAP disabled events
        activity.meetingConfig?.global?.events?.filter { it.value.iapEnabled != true }?.forEach {
            mapViewModel.listOfIapDisabledEvents.add(it.key)
        }

        // If a single entry lists both MAP and SPLITS_TABLE, both dialogs are set up from that one
        // entry.
        activity.globalConfig?.iapContent?.find {
            it.features.contains(IAPContent.IAPFeatures.MAP)
        }?.let {
            mapNeedsIAP = true
            initUnlockDialog(binding.mapUnlock, it)
        }

        activity.globalConfig?.iapContent?.find {
            it.features.contains(IAPContent.IAPFeatures.SPLITS_TABLE)
        }?.let {
            splitsTableNeedsIAP = true
            initUnlockDialog(binding.bottomSheet.bottomSheetUnlock, it)
        }
    }

    /**
     * Applies colors, images and click handlers from screenAthleteDetail. With no such config it
     * returns before creating the POI menu or registering the bottom sheet callback.
     */
    private fun initTheme() {
        val binding = binding!!
        val screenAthleteDetail =
            activity.meetingConfig?.global?.screenAthleteDetail
                ?: return

        activity.setAppBarColors(0, screenAthleteDetail.lightStatusBar)

        if (poiModalMenu == null) {
            poiModalMenu = PoiMenuFragment()
        }

        // back button
        binding.backButton.apply {
            // The back button appears only if the caller passed a non-blank "from" argument, and
            // clicking it pops the activity's back stack.
            val previousDestination = arguments?.getString(INTENT_KEY_PREVIOUS_DESTINATION)
            if (previousDestination.isNullOrBlank()) {
                visibility = View.GONE
            } else {
                val imageUrl = screenAthleteDetail.getFinalImageUrl("imgIconBack")
                load(imageUrl)
                setOnClickListener { activity.supportFragmentManager.popBackStack() }
                // On API 30 and up, the status bar inset is read once from the decor view's
                // rootWindowInsets after layout; older versions get it from an insets listener.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    activity.window.decorView.viewTreeObserver.addOnGlobalLayoutListener(
                        object : ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                try {
                                    activity.window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(
                                        this
                                    )
                                    // The top margin is the status bar inset plus 8 px; a 63 px
                                    // inset gives 71.
                                    val top =
                                        activity.window.decorView.rootWindowInsets.getInsets(
                                            WindowInsets.Type.statusBars()
                                        ).top + 8
                                    val lp = (binding.backButton.layoutParams as ConstraintLayout.LayoutParams)
                                    lp.setMargins(20, top, 0, 0)
                                    binding.backButton.layoutParams = lp
                                } catch (e: Exception) {
                                    viewModel.sendFirebaseEventForException(
                                        "AthleteDetailFragment.initTheme()", e
                                    )
                                }
                            }
                        })
                } else {
                    ViewCompat.setOnApplyWindowInsetsListener(
                        activity.window.decorView
                    ) { _, insets ->
                        val lp = (binding.backButton.layoutParams as ConstraintLayout.LayoutParams)
                        lp.setMargins(20, insets.getInsets(WindowInsetsCompat.Type.statusBars()).top + 8, 0, 0)
                        binding.backButton.layoutParams = lp
                        // Returns the insets unchanged, so other views still receive them.
                        insets
                    }
                }
                visibility = View.VISIBLE
            }
        }

        binding.trackOverviewZoomButton.apply {
            val imageUrl = screenAthleteDetail.getFinalImageUrl("imgMapButtonCenterAll")
            load(imageUrl)
            setOnClickListener {
                googleMapsFragment.zoomToBounds()
            }
        }

        binding.myLocationButton.apply {
            val imageUrl = screenAthleteDetail.getFinalImageUrl("imgMapButtonCenterMe")
            load(imageUrl)
            setOnClickListener {
                // Only when permission is already granted does it stop following the participant
                // and switch on the device location.
                if (checkLocationPermissions()) {
                    mapViewModel.followParticipant = false
                    mapViewModel.myLocationEnabled.value = true
                }
            }
        }

        binding.poiMenuButton.apply {
            val imageUrl = screenAthleteDetail.getFinalImageUrl("imgMapButtonOverlays")
            load(imageUrl)
            // Showing the same dialog fragment while it is already added throws
            // IllegalStateException; that exception is logged instead of propagated.
            setOnClickListener {
                try {
                    poiModalMenu?.show(activity.supportFragmentManager, "PoiMenuFragment")
                } catch (e: IllegalStateException) {
                    Log.w(logTag, "Attempt to add multiple instances of PoiMenuFragment: $e")
                }
            }
        }

        val colors = screenAthleteDetail.colors
        // only the first six hex digits are used, without alpha
        val bgColor = colors?.get(6) ?: "FFFFFF"
        // Slot 6 is also read through getColor, for the favorites bar background and the bottom
        // sheet callback.
        val fallbackColor = screenAthleteDetail.getColor(6, Color.WHITE)
        binding.bottomSheet.favoritesBarSearchButtonBg
            .background.setTint(
                AppUtils.convertCSSToAndroidColor(
                    "#${bgColor.substring(0, 6)}",
                    Color.WHITE
                )
            )
        binding.bottomSheet.bottomSheetDragHandle.drawable.setTint(primaryTextColor)
        binding.bottomSheet.favoritesBarScrollView.setBackgroundColor(fallbackColor)
        binding.bottomSheet.infoSectionTopContainer.setBackgroundColor(backgroundColor)
        binding.bottomSheet.raceTimeLayout.setBackgroundColor(backgroundColor)
        binding.bottomSheet.raceTimeHeader.setTextColor(secondaryTextColor)
        binding.bottomSheet.raceTimeTextView.setTextColor(primaryTextColor)
        binding.bottomSheet.bottomSheetDetails.setBackgroundColor(backgroundColor)
        binding.bottomSheet.favoritesBarSearchButton.setTextColor(
            screenAthleteDetail.getColor(
                5,
                Color.BLACK
            )
        )
        // Loads the add-favorite icon through the base imageLoader into a target object built with
        // the binding, rather than straight into a view.
        imageLoader.enqueue(
            ImageRequest.Builder(requireContext())
                .data(screenAthleteDetail.getFinalImageUrl("imgMapButtonAddFavorite"))
                .target(AthleteDetailFragmentInitThemeLambdaInlinedTargetDefaultClosure23x1(binding))
                .build()
        )
        if (screenAthleteDetail.enableAddFavorites) {
            with(binding.bottomSheet.favoritesBarSearchButton) {
                setOnClickListener {
                    // Navigates only when the meeting config has a favorites module; a blank name
                    // means there is none.
                    if (!activity.meetingConfig!!.getFirstModuleNameByType("favorites").isBlank()) {
                        activity.navigateTo("favorites")
                    }
                }
            }
        } else {
            binding.bottomSheet.favoritesBarSearchButton.visibility = View.GONE
        }

        val trackingPrivacyEnabled = activity.meetingConfig?.global?.trackingPrivacyEnabled == true
        // The privacy key controls are styled only when tracking privacy is on.
        if (trackingPrivacyEnabled) {
            binding.bottomSheet.trackingPrivacyLayout.setBackgroundColor(
                screenAthleteDetail.getColor(28, Color.WHITE)
            )

            val textColor = screenAthleteDetail.getColor(29, Color.BLACK)
            binding.bottomSheet.privacyKeyCaption.apply {
                setTextColor(textColor)
                text = viewModel.getI18nString(I18N.Key.PRIVACY_CAPTION_SHARED)
            }
            binding.bottomSheet.privacyLockImage.setColorFilter(
                PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_IN)
            )

            binding.bottomSheet.privacyKeyEditText.apply {
                setTextColor(textColor)
                setHintTextColor(Color.DKGRAY)
                hint = viewModel.getI18nString(I18N.Key.PRIVACY_HINT_SHARED)
                inputType = InputType.TYPE_CLASS_DATETIME
                // On focus, it saves the current sheet state to resetPosition, expands the sheet,
                // resizes the map, and attaches a callback object to the decor view's layout.
                onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                    val behavior = BottomSheetBehavior.from(binding.bottomSheet.root)
                    if (hasFocus) {
                        resetPosition = behavior.state
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                        updateMapsHeight()
                        activity.window.decorView.viewTreeObserver.addOnGlobalLayoutListener(
                            AthleteDetailFragmentInitThemeClosure1x10x1x1(this@AthleteDetailFragment, binding)
                        )
                    }
                }
                // The keyboard action runs the confirm button's click handler; callOnClick returns
                // true when a listener is set, which marks the action as handled.
                setOnEditorActionListener { _, _, _ ->
                    binding.bottomSheet.privacyKeyConfirmButton.callOnClick()
                }
            }

            binding.bottomSheet.privacyKeyConfirmButton.apply {
                setBackgroundColor(Color.BLACK)
                setTextColor(Color.WHITE)
                text = viewModel.getI18nString(I18N.Key.PRIVACY_BUTTON_SHARED)
            }

            binding.bottomSheet.privacyKeyErrorText.apply {
                setTextColor(screenAthleteDetail.getColor(30, Color.RED))
                text = viewModel.getI18nString(I18N.Key.PRIVACY_ERROR_MESSAGE)
            }

            binding.bottomSheet.whiteSpace.setBackgroundColor(backgroundColor)
        }

        // Registered after the sheet is styled, using the same slot 6 color as the favorites bar.
        addBottomSheetCallback(colorFavoritesBarBg = fallbackColor)

        // Premium Lock
        binding.mapPremiumView.setBackgroundColor(
            screenAthleteDetail.getColor(16, 0xffcccccc.toInt())
        )
        // Both premium views share background slot 16, and each one's dialog is then styled.
        initPremiumLockDialog(binding.mapUnlock)
        binding.bottomSheet.premiumView.setBackgroundColor(
            screenAthleteDetail.getColor(16, 0xffcccccc.toInt())
        )
        initPremiumLockDialog(binding.bottomSheet.bottomSheetUnlock)
    }

    /**
     * Colors the buy and FAQ buttons of one unlock dialog and starts a product details query. It
     * then hands the IAP content and the dialog to a callback that runs once the view is started.
     */
    private fun initUnlockDialog(unlockDialogBinding: UnlockDialogBinding, iapContent: IAPContent) {
        val screenAthleteDetail =
            activity.meetingConfig?.global?.screenAthleteDetail
                ?: return

        //set color and/or dimensions of buttons
        val text = screenAthleteDetail.getColor(20, Color.DKGRAY)
        // The variable named text (slot 20) fills the buy button and is used for the FAQ label
        // color and both strokes; background (slot 21) is the buy label color.
        val background = screenAthleteDetail.getColor(21, Color.WHITE)
        val backgroundFAQ = screenAthleteDetail.getColor(17, Color.WHITE)
        unlockDialogBinding.unlockViewButtonBuy.apply {
            // fill the button
            setBackgroundColor(text)
            // round the buttons
            cornerRadius = AppUtils.convertDpToPixel(activity.meetingConfig?.global?.buttonCornerRadius ?: 1000)
            strokeColor = (ColorStateList.valueOf(text))
            setTextColor(background)
        }

        unlockDialogBinding.unlockViewButtonFAQ.apply {
            // fill the button
            setBackgroundColor(backgroundFAQ)
            // round the buttons
            cornerRadius = AppUtils.convertDpToPixel(activity.meetingConfig?.global?.buttonCornerRadius ?: 1000)
            // stroke color same as text color
            strokeColor = (ColorStateList.valueOf(text))
            setTextColor(text)
        }


        // With no billing client, the query is skipped.
        val billingClient: MikaBillingClient? = viewModel.billingClient
        billingClient?.queryProductDetails()

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.whenStarted(
                AthleteDetailFragmentInitUnlockDialogClosure1x1x3x1(
                    this@AthleteDetailFragment,
                    iapContent,
                    unlockDialogBinding,
                    unlockDialogBinding
                )
            )
        }
    }

    /**
     * Fills the sheet in a view lifecycle coroutine and passes participantSwitch on to that work;
     * with no screen config nothing happens.
     */
    internal fun setBottomSheetDetails(participantSwitch: Boolean) {
        val screenAthleteDetail = activity.meetingConfig?.global?.screenAthleteDetail ?: return
        viewLifecycleOwner.lifecycleScope.launch(
            block = AthleteDetailFragmentSetBottomSheetDetailsClosure(this, screenAthleteDetail, participantSwitch)
        )
    }

    /**
     * Turns the screen into a sheet-only view: the map and the back button are hidden, and the
     * sheet stays expanded and cannot be dragged. selectParticipant can make the sheet draggable
     * again.
     */
    internal fun setFixedExpandedBottomSheet(bottomSheet: BottomSheetBehavior<CoordinatorLayout>) {
        binding?.googleMapsFragmentContainerView?.visibility = View.GONE
        binding?.backButton?.visibility = View.GONE
        bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheet.isDraggable = false
        binding?.bottomSheet?.bottomSheetDragHandle?.visibility = View.GONE
    }

    /**
     * Sets the map container height to the screen y of the info section's top, so the map fills
     * the space above the sheet; for example, a top at y = 1200 gives a 1200 px map. Without a
     * binding nothing changes.
     */
    internal fun updateMapsHeight() {
        val location = IntArray(2)
        binding?.bottomSheet?.infoSectionTopContainer?.getLocationOnScreen(location)
        val params: ConstraintLayout.LayoutParams? = binding?.googleMapsFragmentContainerView?.layoutParams as ConstraintLayout.LayoutParams?
        if (params != null) {
            params.height = location[1]
        }
        binding?.googleMapsFragmentContainerView?.layoutParams = params
        binding?.googleMapsFragmentContainerView?.requestLayout()
    }

    /**
     * Rebuilds the splits table: it hides the privacy layout, adds a bold header row, then adds
     * one row per split, and shows the table. With no screen config, only the privacy layout is
     * hidden.
     */
    internal fun updateSplitsTable(splitResultData: SplitResultData) {
        binding?.bottomSheet?.trackingPrivacyLayout?.visibility = View.GONE
        val screenAthleteDetail = activity.meetingConfig?.global?.screenAthleteDetail ?: return
        binding?.bottomSheet?.splitsTable?.removeAllViews()
        val tr = TableRow(requireContext())
        val padding = resources.getDimension(R.dimen.default_content_padding_small).toInt()

        for (col in screenAthleteDetail.splitsTableColumns) {
            val tv = MikaTextView(requireContext()).apply {
                setPadding(padding, padding, padding, padding)
                val align = when (col.textAlignment) {
                    SplitsTableColumn.TextAlignment.START -> Gravity.START
                    SplitsTableColumn.TextAlignment.CENTER -> Gravity.CENTER
                    SplitsTableColumn.TextAlignment.END -> Gravity.END
                }
                gravity = align
                maxLines = 2
                setTextColor(primaryTextColor)
                setTypeface(typeface, Typeface.BOLD)
                // The header cell first gets the column's widthTemplate as text only so it can be
                // measured; the real header text replaces it below.
                text = col.widthTemplate



                // The width is the text bounds plus padding on both sides; for example, a template
                // measuring 70 px with 8 px padding gives 86. A null template stores 0 and leaves
                // the width unset.
                tableWidths.add(
                    col.widthTemplate?.let {
                        val bounds = Rect()
                        paint.getTextBounds(it, 0, it.length, bounds)
                        padding * 2 + bounds.width()
                    } ?: 0
                )

                if (tableWidths.last() > 0) {
                    width = tableWidths.last()
                }

                // The unit placeholder is replaced before the i18n lookup, so the string passed to
                // getI18nString already contains the unit.
                text = viewModel.getI18nString(
                    col.header.replace(
                        PLACEHOLDER_DIST_UNIT, SharedPrefsManager.getUnitString(requireContext())
                    )
                )
            }

            tr.addView(tv)
        }

        binding?.bottomSheet?.splitsTable?.addView(tr)

        // A null splits list leaves only the header row.
        splitResultData.splits?.forEach { split ->
            val tr = TableRow(requireContext())

            screenAthleteDetail.splitsTableColumns.forEachIndexed { index, col ->
                val tv = MikaTextView(requireContext()).apply {
                    // A data cell takes the width stored at its column's index when that width is
                    // positive, so it lines up with the header.
                    if (tableWidths.size > index && tableWidths[index] > 0) {
                        width = tableWidths[index]
                    }
                    // Vertical padding is a quarter of the header's, which makes data rows
                    // tighter.
                    setPadding(padding, padding / 4, padding, padding / 4)
                    val align = when (col.textAlignment) {
                        SplitsTableColumn.TextAlignment.START -> Gravity.START
                        SplitsTableColumn.TextAlignment.CENTER -> Gravity.CENTER
                        SplitsTableColumn.TextAlignment.END -> Gravity.END
                    }
                    gravity = align
                    isSingleLine = true


                    // Colors start from the column's default cell profile, falling back to the
                    // screen background and the primary text color. Each tag's profile for this
                    // column then overrides them in tag order, so the last matching tag wins; for
                    // example, tags [a, b] that both set colorBg give b's color.
                    val cellProfileBackground =
                        screenAthleteDetail.getDefaultCellProfile(col.key)
                    var backgroundColor = AppUtils.convertToAndroidColor(
                        cellProfileBackground?.colorBg, this@AthleteDetailFragment.backgroundColor
                    )
                    var textColor = AppUtils.convertToAndroidColor(
                        cellProfileBackground?.colorText, primaryTextColor
                    )
                    split.tags?.forEach { tag ->
                        screenAthleteDetail.getCellProfile(tag, col.key)?.let { cellProfile ->
                            cellProfile.colorBg?.let {
                                backgroundColor =
                                    AppUtils.convertToAndroidColor(
                                        it, backgroundColor
                                    )
                            }
                            cellProfile.colorText?.let {
                                textColor = AppUtils.convertToAndroidColor(
                                    it, textColor
                                )
                            }
                        }
                    }
                    setBackgroundColor(backgroundColor)
                    setTextColor(textColor)


                    // blur the values while the premium lock is active
                    if (mapViewModel.isPremiumLocked(splitResultData)) {
                        // Locked rows get a blur mask on the text paint; unlocked rows get the
                        // software layer type that disablePremiumLock also applies.
                        paint.maskFilter =
                            BlurMaskFilter(
                                15f,
                                BlurMaskFilter.Blur.NORMAL
                            )
                    } else {
                        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                    }

                    // Keys beginning with "_" are computed: _pace and _speed pick metric or
                    // imperial values by the unit setting, and speed is formatted to one decimal,
                    // so 12.34 shows as "12.3" in the default locale. Any other such key is shown
                    // literally. All remaining keys are read from the split by field name, and a
                    // missing value shows "–".
                    text = if (col.key.startsWith("_")) {
                        when (col.key) {
                            "_pace" -> (if (SharedPrefsManager.areMetricUnitsEnabled(requireContext())) split.kmPace else split.milesPace) ?: "–"
                            "_speed" -> (if (SharedPrefsManager.areMetricUnitsEnabled(requireContext())) split.kmh else split.mph)
                                ?.let { String.format("%.1f", it) } ?: "–"
                            else -> col.key
                        }
                    } else {
                        split.getFieldByReflection(col.key) ?: "–"
                    }


                }
                tr.addView(tv)
            }

            binding?.bottomSheet?.splitsTable?.addView(tr)

        }

        // The table is shown even when no data rows were added.
        binding?.bottomSheet?.splitsTableLayout?.visibility = View.VISIBLE
    }

    /**
     * Replaces the splits table with the privacy panel. For shared tracking, the confirm button
     * sends the typed key to a callback on the IO dispatcher and the key input is shown. For
     * private tracking, the input and the error text are hidden.
     */
    internal fun showPrivacyLock(splitResultData: SplitResultData, shared: Boolean) {
        with(binding) {
            if (shared) {
                this?.bottomSheet?.privacyKeyConfirmButton?.setOnClickListener {
                    // The key is read at click time, not when the listener is set.
                    val privacyKey = binding?.bottomSheet?.privacyKeyEditText?.text?.toString()
                    viewLifecycleOwner.lifecycleScope.launch(
                        Dispatchers.IO,
                        block = AthleteDetailFragmentShowPrivacyLockClosure1x1(
                            this@AthleteDetailFragment,
                            splitResultData,
                            privacyKey
                        )
                    )
                }
                this?.bottomSheet?.privacyInfoText?.text = viewModel.getI18nString(I18N.Key.PRIVACY_TEXT_SHARED)
                this?.bottomSheet?.privacyKeyCaption?.visibility = View.VISIBLE
                this?.bottomSheet?.privacyKeyInputLayout?.visibility = View.VISIBLE
            } else {
                this?.bottomSheet?.privacyInfoText?.text = viewModel.getI18nString(I18N.Key.PRIVACY_TEXT_PRIVATE)
                this?.bottomSheet?.privacyKeyCaption?.visibility = View.GONE
                this?.bottomSheet?.privacyKeyInputLayout?.visibility = View.GONE
                this?.bottomSheet?.privacyKeyErrorText?.visibility = View.GONE
            }
            this?.bottomSheet?.trackingPrivacyLayout?.visibility = View.VISIBLE
            this?.bottomSheet?.splitsTableLayout?.visibility = View.GONE
        }
    }

    /**
     * Cancels any running timer first, so only one sponsor rotation runs at a time. The new one
     * runs on Dispatchers.Default with the given delay, links and start index.
     */
    internal fun startSponsorImageTimer(delay: Long, sponsorLinks: List<SponsorLink>, index: Int) {
        sponsorImageJob?.cancel()
        sponsorImageJob = viewLifecycleOwner.lifecycleScope.launch(
            Dispatchers.Default,
            block = AthleteDetailFragmentStartSponsorImageTimerClosure(delay, this, sponsorLinks, index)
        )
    }

    /**
     * Fills MapViewModel.activationStatusMap for each track group and overlay category from the
     * saved map preferences, using the configured default when no saved Boolean exists. It then
     * starts two view lifecycle coroutines.
     */
    private fun subscribeUi() {
        // trackgroups
        activity.meetingConfig?.global?.trackGroups?.forEach { entry ->
            val key = "_trackgroups${entry.key}"
            // Keys are prefixed; for example, track group 3 becomes "_trackgroups3".
            mapViewModel.activationStatusMap[key] = viewModel.meetingPrefs?.mapPreferences?.get(key) as Boolean?
                ?: entry.value.options.defaultActive
        }
        // overlay categories
        activity.mikaApplication.overlayCategories.forEach { entry ->
            val key = "_overlays${entry.id}"
            mapViewModel.activationStatusMap["_overlays${entry.id}"] = viewModel.meetingPrefs?.mapPreferences?.get(key) as Boolean?
                ?: entry.options.defaultActive
        }

        // One coroutine runs on Dispatchers.Default, and the other waits until the view lifecycle
        // is started.
        viewLifecycleOwner.lifecycleScope.launch(
            Dispatchers.Default,
            block = AthleteDetailFragmentSubscribeUiClosure3(this)
        )

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.whenStarted(AthleteDetailFragmentSubscribeUiClosure4x1(this@AthleteDetailFragment))
        }
    }

    /**
     * Chooses the message shown over the map. A logged-in-only notice appears when nobody is
     * logged in, the selected participant is not the login id, and map visibility is LOGGED_IN;
     * otherwise the text follows trackingPrivacy.
     */
    internal fun updateFavoriteVisibilityTextView(splitResultData: SplitResultData?) {
        val isOtherProfileAndNotLoggedInButLoggedInOnly =
            viewModel.loginId.isNullOrBlank() &&
                    mapViewModel.selectedParticipantId != viewModel.loginId &&
                    activity.meetingConfig?.global?.screenAthleteDetail?.mapVisibility == ScreenAthleteDetail.MapVisibilityState.LOGGED_IN

        val showMessage = isOtherProfileAndNotLoggedInButLoggedInOnly

        binding?.favoriteVisibilityTextView?.apply {
            if (showMessage) {
                text = viewModel.getI18nString(I18N.Key.SCREENATHLETEDETAIL_MESSAGE_LOGGED_IN_ONLY_TRACK)
                visibility = View.VISIBLE
            } else {
                // SHARED with a valid key hides the message, and without a valid key shows the
                // shared notice. PRIVATE always shows its notice, and any other value or null data
                // hides the message.
                when (splitResultData?.trackingPrivacy) {
                    "SHARED" -> {
                        if (splitResultData?.trackingPrivacyKeyValid == true) {
                            visibility = View.GONE
                        } else {
                            text = viewModel.getI18nString(I18N.Key.PRIVACY_MESSAGE_TEXT_SHARED)
                            visibility = View.VISIBLE
                        }
                    }
                    "PRIVATE" -> {
                        text = viewModel.getI18nString(I18N.Key.PRIVACY_MESSAGE_TEXT_PRIVATE)
                        visibility = View.VISIBLE
                    }
                    else -> visibility = View.GONE
                }
            }
        }

    }

    /**
     * Makes participantId the current selection: it deselects the previous button, follows the new
     * participant, refreshes the message and the map, and sets the premium lock.
     */
    fun selectParticipant(participantId: String) {
        mapViewModel.selectedParticipantId?.let {
            participantButtonMap[it]?.isSelected = false
        }
        mapViewModel.selectedParticipantId = participantId
        mapViewModel.followParticipant = true
        participantButtonMap[participantId]?.isSelected = true
        updateFavoriteVisibilityTextView(viewModel.getLatestSplitResult(participantId))
        googleMapsFragment.updateParticipantSelection(participantId)

        // The logged-in user's own participant is always unlocked. Another participant is locked,
        // when IAP is on, unless its event has iapEnabled false, so a missing event is locked too.
        if (participantId != viewModel.loginId) {
            val event = viewModel.getEventOrDefault(participantId)
            if (event?.iapEnabled != false) {
                enablePremiumLock()
            } else {
                disablePremiumLock()
            }
        } else {
            disablePremiumLock()
        }

        // Only a participant registered through initParticipant has an index and a button. For
        // such a participant, the favorites bar scrolls to it after layout, dragging is allowed
        // when the map is PUBLIC or the user is logged in under LOGGED_IN, and the sheet is
        // refilled. For any other participant, the error is logged and the sheet stays unchanged.
        val index = mapViewModel.participantIds.indexOf(participantId)
        if (index >= 0 && participantButtonMap.containsKey(participantId)) {
            binding?.bottomSheet?.favoritesBarScrollView?.let { scrollView ->
                try {
                    scrollView.viewTreeObserver?.addOnGlobalLayoutListener(
                        AthleteDetailFragmentSelectParticipantClosure3(scrollView, this, index)
                    )
                } catch (e: IllegalStateException) {
                    viewModel.sendFirebaseEventForException("AthleteDetailFragment.selectParticipant(..)", e)
                }
            }
            activity.meetingConfig?.global?.screenAthleteDetail?.let { screenAthleteDetail ->
                val mapVisibility = screenAthleteDetail.mapVisibility
                if (mapVisibility != null && binding != null &&
                    (mapVisibility == ScreenAthleteDetail.MapVisibilityState.PUBLIC ||
                            viewModel.isLoggedIn && mapVisibility == ScreenAthleteDetail.MapVisibilityState.LOGGED_IN)
                ) {
                    BottomSheetBehavior.from(binding!!.bottomSheet.root).isDraggable = true
                    binding!!.bottomSheet.bottomSheetDragHandle.visibility = View.VISIBLE
                }
            }
            setBottomSheetDetails(true)
            return
        }
        Log.e(
            logTag,
            "Error while selecting participant $participantId: index = $index\nparticipantButtonMap: $participantButtonMap"
        )
    }
}
