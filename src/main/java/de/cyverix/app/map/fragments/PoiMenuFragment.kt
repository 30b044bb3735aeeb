/*
 * Shows a bottom-sheet menu of map options whose buttons switch POI overlays, track groups and map
 * styles on and off. When the view is created, initTheme reads the activity's meeting
 * configuration and fills sectionList with a title, a horizontally scrolling button row and a
 * divider for each configured section. When no sections are configured, it builds one default row
 * of overlay buttons instead. Each button's on/off state lives in
 * MapViewModel.activationStatusMap, which is shared through the activity, under a key built from
 * the section type and the item id. A click flips that state through switchStatus, changes marker,
 * polygon, track or map-type state on MapViewModel, and then restyles the button.
 */
package de.cyverix.app.map.fragments

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.fragment.app.activityViewModels

import coil.load

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel

import de.cyverix.app.R
import de.cyverix.app.common.AppUtils
import de.cyverix.app.common.MeetingActivity
import de.cyverix.app.common.MeetingViewModel
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.common.widget.MikaTextView
import de.cyverix.app.databinding.FragmentMapOptionsMenuBinding
import de.cyverix.app.map.MapViewModel
import de.cyverix.app.map.widget.MapPoiButton
import de.cyverix.app.map.widget.TrackVisibilityButton

class PoiMenuFragment : BottomSheetDialogFragment() {

    /**
     * Used as the log tag for every warning and debug message in this fragment except the one in
     * the track-group loop.
     */
    private val logTag = "RACEAPP-SAMPLE-PoiMenuFragment"

    /**
     * Holds the inflated layout from onCreateView until onDestroyView sets it back to null;
     * binding dereferences it with !!, so it throws outside that window.
     */
    private var _binding: FragmentMapOptionsMenuBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    /**
     * Casts the attached context on first use, so the host activity must be a MeetingActivity or
     * the first access throws ClassCastException.
     */
    private val meetingActivity by lazy { context as MeetingActivity }
    /**
     * Both view models are activity-scoped, so the status map and preferences outlive this dialog
     * and are seen again on the next opening.
     */
    private val viewModel: MeetingViewModel by activityViewModels()
    private val mapViewModel: MapViewModel by activityViewModels()
    /**
     * Read once on first access; a null config chain leaves it null, and the track-group section
     * then adds no buttons.
     */
    private val trackGroups by lazy { meetingActivity.meetingConfig?.global?.trackGroups }

    /**
     * Looks up the icon row for a category and picks one of three URLs by key, for example ("12",
     * "settings_active") returns settingsActiveUrl. It returns an empty string when the category
     * has no row or the key is unknown. Callers treat a blank result as "skip this button", so an
     * uninitialized category simply drops out of the menu.
     */
    private fun getPoiIconUrl(poiCategoryId: String, key: String): String {
        val poiIconUrlRow = mapViewModel.poiIconUrlMap[poiCategoryId] ?: run {
            Log.w(logTag, "POI icon categoryId '$poiCategoryId' not initialized")
            return ""
        }
        return when (key) {
            "settings" -> poiIconUrlRow.settingsUrl
            "settings_active" -> poiIconUrlRow.settingsActiveUrl
            "marker" -> poiIconUrlRow.markerUrl
            else -> {
                Log.w(logTag, "POI icon key '$key' not defined")
                ""
            }
        }
    }

    /**
     * Gives the dialog the app's bottom-sheet style instead of the default one.
     */
    override fun getTheme(): Int = R.style.Theme_MikaBottomSheetDialog


    // Called to have the fragment instantiate its user interface view.
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // Inflates without attaching to the container, because the dialog fragment attaches the
        // returned root itself.
        _binding = FragmentMapOptionsMenuBinding.inflate(inflater, container, false)
        // Must run after _binding is set, since initTheme reads binding throughout.
        initTheme()

        return binding.root
    }

    /**
     * Builds the whole menu content. Without a screenAthleteDetail section it returns before any
     * styling, so the inflated layout is shown unchanged. For each section, buttons are added to a
     * row, and the row is added only when it has at least one button.
     */
    private fun initTheme() {
        val themeSection = meetingActivity.meetingConfig?.global?.screenAthleteDetail ?: return

        // Caps the list height once, after the first layout pass, when measuredHeight is known.
        binding.poiMenuScrollView.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removes itself at once, so the cap is applied only on the first layout and
                    // later layouts don't reset the height.
                    binding.poiMenuScrollView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // The cap is 80% of the physical screen height; for example, 2000 px gives
                    // 1600, so a list measured at 1800 px is set to 1600 px and scrolls.
                    val screenHeight = (Resources.getSystem().displayMetrics.heightPixels * 0.8).toInt()
                    if (binding.poiMenuScrollView.measuredHeight > screenHeight) {
                        binding.poiMenuScrollView.layoutParams.height = screenHeight
                    }
                }
            })
        binding.poiMenuScrollView.isVerticalScrollBarEnabled = false
        // Without this, a downward drag inside the scrolled list would drag the whole sheet
        // instead of scrolling back up.
        binding.poiMenuScrollView.setOnScrollChangeListener { _, _, _, _, _ ->
            val bottomSheetDialog = dialog as BottomSheetDialog

            // the sheet is only draggable while the list is scrolled to the top
            bottomSheetDialog.behavior.isDraggable = !binding.poiMenuScrollView.canScrollVertically(-1)
        }

        // globalConfig is dereferenced with !!, so opening the menu throws when the activity has
        // no global config.
        dialog?.window?.navigationBarColor = meetingActivity.globalConfig!!.getColor(19, Color.BLACK)
        val padding = resources.getDimension(R.dimen.default_content_padding_small).toInt()
        binding.root.setPadding(padding, padding, padding, padding)
        // Colors come from numbered slots of the theme section, each with a fixed fallback when
        // the slot is missing.
        binding.root.setBackgroundColor(themeSection.getColor(7, Color.DKGRAY))
        binding.mapOptionsMenuClose.setImageResource(R.drawable.ic_baseline_close_24)
        // Clears the default button background so only the tinted close icon shows.
        binding.mapOptionsMenuClose.setBackgroundColor(0)
        binding.mapOptionsMenuClose.setColorFilter(
                themeSection.getColor(8, Color.WHITE), PorterDuff.Mode.SRC_ATOP)
        binding.mapOptionsMenuClose.setOnClickListener { dismiss() }

        // The same category list feeds both the default row and any "_overlays" section.
        val overlayCategories = meetingActivity.mikaApplication.overlayCategories

        // Clears anything inflated into sectionList, so only the views built below remain.
        binding.sectionList.removeAllViews()

        // if section is empty show a default list
        if (themeSection.mapOptions.isEmpty()) {

            // Only the two background shapes are set here, and null is passed as the color list,
            // so setButtonStyle gets no config colors in this path.
            val defaultButtonShapes: MutableMap<String, MaterialShapeDrawable> = mutableMapOf()

            defaultButtonShapes["activeBg"] = MaterialShapeDrawable().apply {
                setCornerSize(AppUtils.convertDpToPixel(10F))
            }
            defaultButtonShapes["inactiveBg"] = MaterialShapeDrawable().apply {
                setCornerSize(AppUtils.convertDpToPixel(10F))
            }
            // adjusting background colors through the Shapeable instance
            context?.let {
                defaultButtonShapes["activeBg"]!!.setFillColor(
                        ColorStateList.valueOf(it.getColor(R.color.colorMapOptionsItemBgActive)))
                defaultButtonShapes["activeBg"]!!.setStroke(
                        AppUtils.convertDpToPixel(3F),
                        ColorStateList.valueOf(it.getColor(R.color.colorMapOptionsItemBorder)))
                defaultButtonShapes["inactiveBg"]!!.setFillColor(
                        ColorStateList.valueOf(it.getColor(R.color.colorMapOptionsItemBgInactive)))
            }

            val titleText = MikaTextView(meetingActivity)
            titleText.setPadding(padding, padding, padding, 0)
            titleText.text = getString(R.string.poi_marker_title)
            titleText.setTextAppearance(R.style.TextAppearance_MaterialComponents_Headline6)
            titleText.setTextColor(themeSection.getColor(8, Color.LTGRAY))

            binding.sectionList.addView(titleText)

            val buttonRow = LinearLayout(context)
            buttonRow.orientation = LinearLayout.HORIZONTAL
            buttonRow.setPadding(0, 0, 0, padding)
            binding.sectionList.addView(buttonRow)

            // Categories with options.fixed set get no button; the others are skipped too when
            // they have no "settings" icon URL.
            for (overlayCategory in overlayCategories) {
                if (!overlayCategory.options.fixed) {
                    val staticMarkerUrl = getPoiIconUrl(overlayCategory.id, "settings")
                    // if icon url undefined: skip drawing buttons for section
                    if (staticMarkerUrl.isNullOrBlank()) {
                        Log.d(logTag, "[mapOptions empty] POI icon url for overlayCategory ${overlayCategory.id} is empty")
                        continue
                    }

                    // get status from MapViewModel and save it
                    if (mapViewModel.activationStatusMap[overlayCategory.id] == null) {
                        mapViewModel.activationStatusMap[overlayCategory.id] = overlayCategory.options.defaultActive
                    }

                    val button = MapPoiButton(meetingActivity)

                    button.poiButtonImage.load(staticMarkerUrl)
                    button.poiButtonText.text = overlayCategory.title
                    button.setButtonStyle(defaultButtonShapes,
                            mapViewModel.activationStatusMap[overlayCategory.id]!!, null)
                    // Flips the status first, then shows or hides every marker of the category to
                    // match it, then restyles the button.
                    button.setOnClickListener {
                        switchStatus(overlayCategory.id)

                        mapViewModel.poiMarkerMap[overlayCategory.id]?.forEach {
                            it.isVisible = mapViewModel.activationStatusMap[overlayCategory.id]!!
                        }

                        button.setButtonStyle(defaultButtonShapes,
                                mapViewModel.activationStatusMap[overlayCategory.id]!!, null)
                    }
                    buttonRow.addView(button)
                }
            }
        }

        // Each configured section adds, in order: a title, a scrolling button row when it has
        // buttons, and a divider unless it is the last section.
        for (themeMapOptSec in themeSection.mapOptions) {
            val sectionTitle = MikaTextView(context)
            sectionTitle.setPadding(padding, padding, padding, 0)
            sectionTitle.text = viewModel.getI18nString(themeMapOptSec.caption)
            sectionTitle.setTextAppearance(R.style.TextAppearance_MaterialComponents_Headline6)
            sectionTitle.setTextColor(themeSection.getColor(8, Color.LTGRAY))

            binding.sectionList.addView(sectionTitle)

            val sectionRow = LinearLayout(context)
            sectionRow.orientation = LinearLayout.HORIZONTAL

            // specify button styles here
            val buttonShapeModels: MutableMap<String, MaterialShapeDrawable> = mutableMapOf()

            buttonShapeModels["activeBg"] = MaterialShapeDrawable().apply {
                setCornerSize(AppUtils.convertDpToPixel(themeMapOptSec.cornerRadius))
            }
            // adjusting background colors through the Shapeable instance
            buttonShapeModels["activeBg"]!!.setFillColor(
                    ColorStateList.valueOf(
                            AppUtils.extractColor(themeMapOptSec.colors, 1, Color.MAGENTA)))

            buttonShapeModels["inactiveBg"] = MaterialShapeDrawable().apply {
                setCornerSize(AppUtils.convertDpToPixel(themeMapOptSec.cornerRadius))
            }
            buttonShapeModels["inactiveBg"]!!.setFillColor(
                    ColorStateList.valueOf(
                            AppUtils.extractColor(themeMapOptSec.colors, 0, Color.DKGRAY)))

            buttonShapeModels["activeFg"] = MaterialShapeDrawable().apply {
                setCornerSize(AppUtils.convertDpToPixel(themeMapOptSec.cornerRadius))
            }
            buttonShapeModels["activeFg"]!!.setFillColor(
                    ColorStateList.valueOf(
                            Color.TRANSPARENT))
            buttonShapeModels["activeFg"]!!.setStroke(
                    AppUtils.convertDpToPixel(themeMapOptSec.borderWidth),
                    ColorStateList.valueOf(
                            AppUtils.extractColor(themeMapOptSec.colors, 5, Color.WHITE)))

            buttonShapeModels["inactiveFg"] = MaterialShapeDrawable().apply {
                setCornerSize(AppUtils.convertDpToPixel(themeMapOptSec.cornerRadius))
            }
            buttonShapeModels["inactiveFg"]!!.setFillColor(
                    ColorStateList.valueOf(
                            Color.TRANSPARENT))
            buttonShapeModels["inactiveFg"]!!.setStroke(
                    AppUtils.convertDpToPixel(themeMapOptSec.borderWidth),
                    ColorStateList.valueOf(
                            AppUtils.extractColor(themeMapOptSec.colors, 4, Color.BLACK)))


            // Overlay buttons use the key "_overlays" plus the category id, for example
            // "_overlays7". The icon shown depends on the current status, and categories with no
            // icon URL for that status are skipped.
            if (themeMapOptSec.type == "_overlays") {
                for (overlayCategory in overlayCategories) {
                    if (!overlayCategory.options.fixed) {
                        val statusMapKey = "_overlays${overlayCategory.id}"
                        if (mapViewModel.activationStatusMap[statusMapKey] == null) {
                            mapViewModel.activationStatusMap[statusMapKey] =
                                    overlayCategory.options.defaultActive
                        }

                        val overlayMarkerUrl = if (mapViewModel.activationStatusMap[statusMapKey]!!)
                            getPoiIconUrl(overlayCategory.id, "settings_active")
                        else
                            getPoiIconUrl(overlayCategory.id, "settings")

                        if (overlayMarkerUrl.isNullOrBlank()) {
                            Log.d(logTag, "[${themeMapOptSec.type}] POI icon url for overlayCategory ${overlayCategory.id} is empty")
                            continue
                        }

                        val button = MapPoiButton(meetingActivity)

                        button.poiButtonImage.load(overlayMarkerUrl)
                        // The caption color comes from slot 3 of the section, with yellow when it
                        // is missing.
                        button.poiButtonText.setTextColor(themeMapOptSec.getColor(3, Color.YELLOW))
                        button.poiButtonText.text = overlayCategory.title
                        button.setButtonStyle(buttonShapeModels,
                                mapViewModel.activationStatusMap[statusMapKey]!!, themeMapOptSec.colors)
                        // After toggling, markers and any polygons of the category take the new
                        // visibility. The icon is swapped to the matching active or inactive URL
                        // only when that URL is non-blank, so a missing URL keeps the old icon.
                        button.setOnClickListener {
                            switchStatus(statusMapKey)

                            mapViewModel.poiMarkerMap[overlayCategory.id]?.forEach {
                                it.isVisible = mapViewModel.activationStatusMap[statusMapKey]!!
                            }

                            mapViewModel.polygonMap?.get(overlayCategory.id)?.forEach {
                                it.isVisible = mapViewModel.activationStatusMap[statusMapKey]!!
                            }
                            // update marker icon color
                            val activeMarkerUrl = if (mapViewModel.activationStatusMap[statusMapKey]!!)
                                getPoiIconUrl(overlayCategory.id, "settings_active")
                            else
                                getPoiIconUrl(overlayCategory.id, "settings")

                            if (!activeMarkerUrl.isNullOrBlank()) {
                                button.poiButtonImage.load(activeMarkerUrl)
                            }

                            button.setButtonStyle(buttonShapeModels,
                                    mapViewModel.activationStatusMap[statusMapKey]!!, themeMapOptSec.colors)
                        }

                        sectionRow.addView(button)
                    }
                }
            }
            else if (themeMapOptSec.type == "_trackgroups") {
                // Copies the lazy value into a local so the null check also covers the loop.
                val groups = trackGroups
                if (groups != null) {
                    for (trackGroup in groups) {
                        // Track-group keys are "_trackgroups" plus the map key of the group.
                        val statusMapKey = "_trackgroups${trackGroup.key}"

                        // Matches only the group's first listed track. When tracks is null or no
                        // loaded track has that id, the group gets no button.
                        val track = meetingActivity.mikaApplication.tracks.find { it.trackId == trackGroup.value.tracks?.get(0) }

                        if (track == null) {
                            Log.w(tag, "TrackGroup ${trackGroup.value.title} is missing a track")
                            continue
                        }
                        // The bar color is the track's CSS color with '#' removed, for example
                        // "#FF8800" becomes "FF8800", with gray passed as the default.
                        val color = track.colorCss.replace("#", "")
                        val defaultTrackColor = Color.GRAY

                        var amountFavorites = 0

                        // Sums, over every track of the group, the latest split results whose
                        // participant is in participantIds and whose track is that track. For
                        // tracks [A, B] and matching results p1 on A and p2 on B, the total is 2;
                        // a result for a participant outside participantIds adds nothing.
                        trackGroup.value.tracks?.forEach { trackId ->
                            amountFavorites += viewModel.latestSplitResults.filter { splitResult ->
                                (mapViewModel.participantIds.contains(splitResult.value.idParticipant) &&
                                        (trackId == splitResult.value.idTrack))
                            }.size
                        }
                        // Seeded once: on when any favorites were counted or when the group is
                        // active by default. A stored value is kept even if the count has changed
                        // since.
                        if (mapViewModel.activationStatusMap[statusMapKey] == null) {
                            mapViewModel.activationStatusMap[statusMapKey] =
                                (amountFavorites > 0) ||
                                        trackGroup.value.options.defaultActive
                        }

                        // Icons come from the group's own assets rather than from the POI icon
                        // map, and are turned into a full URL at 345.
                        val trackPoiIconUrl = if (mapViewModel.activationStatusMap[statusMapKey]!!)
                            trackGroup.value.getAssetUrl("imgMapOptionsIconActive")
                        else
                            trackGroup.value.getAssetUrl("imgMapOptionsIconInactive")

                        if (trackPoiIconUrl.isNullOrBlank()) {
                            Log.d(logTag, "POI icon url for trackGroup ${trackGroup.value.title} is empty")
                            continue
                        }

                        val button = TrackVisibilityButton(meetingActivity)

                        val imageUrl = AppUtils.getImageUrl(trackPoiIconUrl)
                        button.poiButtonImage.load(imageUrl)

                        button.poiButtonBar.setBackgroundColor(
                                AppUtils.convertToAndroidColor(color, defaultTrackColor))

                        button.getPoiButtonTitle().text = trackGroup.value.title
                        button.getPoiButtonSubtitle().text = trackGroup.value.subtitle

                        // reset right padding
                        button.setPadding(0, 0, 0, button.paddingBottom)

                        button.poiButtonImage.layoutParams =
                                ConstraintLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT
                                )

                        // corner radius
                        val cornerRadius = AppUtils.convertDpToPixel(themeMapOptSec.cornerRadius)

                        // create rounded corners for button shape
                        val shapeModel = ShapeAppearanceModel().toBuilder()
                                .setTopLeftCorner(CornerFamily.ROUNDED, cornerRadius)
                                .setTopRightCorner(CornerFamily.ROUNDED, cornerRadius)
                                .setBottomLeftCorner(CornerFamily.CUT, 0F)
                                .setBottomRightCorner(CornerFamily.CUT, 0F)
                                .build()

                        button.poiButtonImage.shapeAppearanceModel = shapeModel

                        button.setButtonStyle(buttonShapeModels,
                                mapViewModel.activationStatusMap[statusMapKey]!!, themeMapOptSec.colors)

                        // With favorites on the group, the button gets a tinted overlay and a
                        // favorites count, and its click only shows a message. Its status is never
                        // toggled from here, so the tracks stay as seeded.
                        if (amountFavorites > 0) {

                            val gradientDrawable = GradientDrawable()

                            // crop-top corners
                            gradientDrawable.cornerRadii =
                                floatArrayOf(
                                    cornerRadius, cornerRadius, cornerRadius,
                                    cornerRadius, 0F, 0F, 0F, 0F
                                )

                            // set background color
                            gradientDrawable.color = ColorStateList.valueOf(
                                AppUtils.convertCSSToAndroidColor("#55000000", Color.RED))

                            button.poiButtonImage.foreground = gradientDrawable

                            //alternate content
                            button.setFavoritesCircle(amountFavorites)
                            button.setOnClickListener { trackButtonClickListener(amountFavorites) }
                        } else {
                            // Without favorites, a click toggles the status, asks MapViewModel to
                            // update the group's tracks, and restyles the button.
                            button.setOnClickListener {
                                switchStatus(statusMapKey)

                                mapViewModel.updateTracksForGroup(trackGroup)
                                button.setButtonStyle(buttonShapeModels,
                                        mapViewModel.activationStatusMap[statusMapKey]!!, themeMapOptSec.colors)
                            }
                        }
                        sectionRow.addView(button)
                    }
                }
            }
            // regular section
            else {
                // Other section types build one button per configured item, keyed as type plus
                // item key. A section with no items gets no buttons.
                val items = themeMapOptSec.items
                if (items != null) {
                    for (mapOptionsItem in items) {
                        val statusMapKey = "${themeMapOptSec.type}${mapOptionsItem.key}"

                        // When no status is stored yet, the item counts as active only if its key
                        // equals the current map type.
                        if (mapViewModel.activationStatusMap[statusMapKey] == null) {
                            mapViewModel.activationStatusMap[statusMapKey] =
                                    (mapOptionsItem.key == mapViewModel.currentMapType.value)
                        }
                        // The icon URL is read from the item's assets for the current status;
                        // blank or missing assets skip the item.
                        val poiIconUrl = if (mapViewModel.activationStatusMap[statusMapKey]!!)
                            mapOptionsItem.assets?.get("iconActive")
                        else
                            mapOptionsItem.assets?.get("iconInactive")

                        if (poiIconUrl.isNullOrBlank()) {
                            Log.d(logTag, "POI icon url for item ${mapOptionsItem.key} is empty")
                            continue
                        }

                        val button = MapPoiButton(meetingActivity)

                        val imageUrl = AppUtils.getImageUrl(poiIconUrl)

                        button.poiButtonImage.load(imageUrl)

                        // Map-style buttons carry their item key as tag, so the click handler can
                        // find each sibling's status key.
                        if (themeMapOptSec.type == "_mapstyle") {
                            button.tag = mapOptionsItem.key
                            button.setPadding(0, 0, 0, button.paddingBottom)

                            button.poiButtonImage.layoutParams =
                                LinearLayoutCompat.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )

                            // create rounded corners for button shape
                            val shapeModel = ShapeAppearanceModel().toBuilder()
                                    .setTopLeftCorner(CornerFamily.ROUNDED,
                                            AppUtils.convertDpToPixel(themeMapOptSec.cornerRadius))
                                    .setTopRightCorner(CornerFamily.ROUNDED,
                                            AppUtils.convertDpToPixel(themeMapOptSec.cornerRadius))
                                    .setBottomLeftCorner(CornerFamily.CUT, 0F)
                                    .setBottomRightCorner(CornerFamily.CUT, 0F)
                                    .build()

                            button.poiButtonImage.shapeAppearanceModel = shapeModel


                            // get status from the meeting preferences and save it
                            mapViewModel.activationStatusMap[statusMapKey] =
                                viewModel.meetingPrefs?.mapPreferences?.getOrDefault("_mapstyle", "map") ==
                                        mapOptionsItem.key
                            // Acts as a radio group. Every status key starting with the section
                            // type is set to false except this item's, every tagged sibling is
                            // restyled from its key, and then the map type changes to this item.
                            button.setOnClickListener {
                                val allItems = mapViewModel.activationStatusMap.filter {
                                    it.key.startsWith(themeMapOptSec.type)
                                }
                                allItems.forEach {
                                    mapViewModel.activationStatusMap[it.key] =
                                        (it.key == themeMapOptSec.type + mapOptionsItem.key)
                                }

                                // Siblings whose type-plus-tag key has no status are left
                                // unstyled.
                                sectionRow.children.filter(PoiMenuFragmentInitThemeClosure1x6x3x1x3).forEach {
                                    mapViewModel.activationStatusMap[
                                            themeMapOptSec.type + it.tag]?.let { isActive ->
                                        (it as MapPoiButton).setButtonStyle(buttonShapeModels, isActive, themeMapOptSec.colors)
                                    }
                                }

                                // change mapType variable according to button tag
                                mapViewModel.setMapType(mapOptionsItem.key)
                            }
                        }

                        button.poiButtonText.text = viewModel.getI18nString(mapOptionsItem.caption)

                        button.setButtonStyle(buttonShapeModels,
                                mapViewModel.activationStatusMap[statusMapKey]!!, themeMapOptSec.colors)

                        sectionRow.addView(button)
                    }
                }
            }

            // Wraps the button row so a section with many buttons scrolls sideways.
            val buttonRow = HorizontalScrollView(context)
            buttonRow.setPadding(0, 0, 0, padding)
            buttonRow.isHorizontalScrollBarEnabled = false
            buttonRow.horizontalScrollbarThumbDrawable = ColorDrawable(
                    themeSection.getColor(8, Color.LTGRAY))


            // if there are no buttons in section: remove section from list
            if (sectionRow.childCount <= 0) {
                binding.sectionList.children.last {
                    if (it is ImageView) {
                        it.visibility = View.GONE
                    }
                    true
                }
                sectionTitle.visibility = View.GONE
            } else {
                buttonRow.addView(sectionRow)
                binding.sectionList.addView(buttonRow)
            }

            // Compares with the last configured section, so no divider follows the final one.
            if (themeMapOptSec != themeSection.mapOptions.last()) {
                val divider = ImageView(context)

                val params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // Margins and the one-pixel height are raw pixels, not dp.
                params.setMargins(4, 16, 4, 8)
                params.height = 1
                divider.layoutParams = params
                divider.setBackgroundColor(
                        themeSection.getColor(8, Color.LTGRAY))

                binding.sectionList.addView(divider)
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the layout isn't held after the view is gone; binding throws
        // from here on.
        _binding = null
    }

    /**
     * Flips the stored status and saves the new value under the same key, for example true becomes
     * false and is saved as false. A key with no stored status is left alone and nothing is saved,
     * which is why each caller seeds its key before attaching the click handler.
     */
    private fun switchStatus(key: String) {
        mapViewModel.activationStatusMap[key]?.let {
            mapViewModel.activationStatusMap[key] = !it
            viewModel.savePrefs(key, !it)
        }
    }

    /**
     * Chooses the plural message for counts above 1 and the singular one otherwise, so 1 gives the
     * singular and 3 the plural. The count is then inserted into the message before it is shown as
     * a short toast.
     */
    private fun trackButtonClickListener(amountFavorites: Int) {
        val toastText = if (amountFavorites > 1)
            viewModel.getI18nString(
                    I18N.Key.TRACK_GROUP_MESSAGE_NA)
        else
            viewModel.getI18nString(
                    I18N.Key.TRACK_GROUP_MESSAGE_NA_SINGULAR)

        Toast.makeText(meetingActivity,
            AppUtils.formatString(toastText, amountFavorites.toString()),
            Toast.LENGTH_SHORT).show()
    }

}
