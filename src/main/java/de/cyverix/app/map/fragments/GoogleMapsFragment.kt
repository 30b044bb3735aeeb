/*
 * Shows a meeting's participants on a Google Maps MapView inside the athlete detail screen. Each
 * participant can have an event location marker, placed on its track from split results, and a
 * user location marker, placed at reported positions; both are kept as a pair in
 * participantMarkers. The map arrives asynchronously in subscribeUi, which wires the listeners and
 * launches the collecting coroutines, while onResume starts the periodic marker and
 * PolylineCallWorker loops that onPause cancels. Decoded track polylines are turned into
 * cumulative distance lists, which calculateCurrentPositionIndex and interpolatePosition use to
 * turn a participant's estimated kilometres into a map position. A premium lock path and a
 * location mode switch decide which markers are visible and which one the camera follows.
 */
package de.cyverix.app.map.fragments

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import coil.imageLoader
import coil.load
import coil.request.ImageRequest
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.GroundOverlayOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.PolyUtil
import com.google.maps.android.SphericalUtil
import de.cyverix.app.MikaApplication
import de.cyverix.app.common.AppUtils
import de.cyverix.app.common.MeetingActivity
import de.cyverix.app.common.MeetingViewModel
import de.cyverix.app.common.SharedPrefsManager
import de.cyverix.app.common.data.GeoPositionDataTuple
import de.cyverix.app.common.data.OverlayCategoryData
import de.cyverix.app.common.data.OverlayData
import de.cyverix.app.common.data.TrackData
import de.cyverix.app.common.dom.Event
import de.cyverix.app.common.dom.EventLocation
import de.cyverix.app.common.dom.SplitResultData
import de.cyverix.app.common.dom.UserLocation
import de.cyverix.app.common.dom.modules.ScreenAthleteDetail
import de.cyverix.app.common.task.api.PolylineCallWorker
import de.cyverix.app.databinding.FragmentGoogleMapsBinding
import de.cyverix.app.map.MapViewModel
import de.cyverix.app.map.widget.AthleteDetailFragment
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Google Maps implementation of the map feature
 */
class GoogleMapsFragment : Fragment() {
    /**
     * Created only in initTheme when the map may be shown. As a lateinit property, reading it
     * while the map stays hidden throws UninitializedPropertyAccessException.
     */
    internal lateinit var locationProviderClient: FusedLocationProviderClient
    internal val tag: String = "MIKA-ATHENS-2095-GoogleMapsFragment"

    internal val mikaApplication: MikaApplication by lazy { activity.mikaApplication }

    /**
     * Both this lazy and mikaApplication resolve on first access, so they need the fragment
     * attached to a MeetingActivity. Any other host makes this cast throw ClassCastException.
     */
    internal val activity: MeetingActivity by lazy { context as MeetingActivity }
    /**
     * Cast on first use, so this fragment only works as a child of AthleteDetailFragment. The
     * marker click listener relies on it to select a participant.
     */
    private val athleteDetailFragment: AthleteDetailFragment by lazy { parentFragment as AthleteDetailFragment }
    /**
     * Both view models are scoped to the activity, so selection, location mode, cached polylines
     * and distance lists are shared with other fragments of that activity and outlive this
     * fragment's view.
     */
    internal val viewModel: MeetingViewModel by activityViewModels()
    internal val mapViewModel: MapViewModel by activityViewModels()

    /**
     * Non-null only between onCreateView and onDestroyView. Every access uses a safe call except
     * in onCreateView and onViewCreated, where the view is known to exist.
     */
    private var binding : FragmentGoogleMapsBinding? = null

    // the GoogleMap used for our maps
    internal var googleMap: GoogleMap? = null

    // jobs of the running update loops
    private val jobList = ArrayList<Job>()

    // current ground overlays
    private var overlays: MutableList<GroundOverlay?> = ArrayList()

    // asset map for each event (by eventKey), mapping asset key -> asset url
    private val eventAssetsMap = mutableMapOf<String, Map<String, String>>()

    // map of each participant's markers (event location marker, user location marker)
    private val participantMarkers = mutableMapOf<String, Pair<Marker?, Marker?>>()

    /**
     * Set to true just before each animateCamera call and reset by both the finish and cancel
     * callbacks. zoomTo and zoomToBounds stop a running animation first when it is true.
     */
    internal var inCameraAnimation = false
    /**
     * Holds the participant id whose zoom waits until the map exists and that participant's marker
     * is created. createEventMarker or createUserLocationMarker clears it after zooming, depending
     * on which location mode is the configured default.
     */
    private var performInitialZoom: String? = null

    /**
     * called by [onViewCreated]
     */
    private fun subscribeUi() {
        // load the map asynchronously, the setup continues with the returned [GoogleMap] instance
        this.binding?.map?.getMapAsync { googleMap ->
            this.googleMap = googleMap

            // if no mapConfig is defined, no need to process anything else here
            if (activity.missingConfig) {
                // googleMap is already stored before this return, so other methods can still reach
                // the map without a config, but no listeners, collectors or POI icon URLs are set
                // up.
                return@getMapAsync
            }

            // Only gesture-driven moves stop following. Camera moves started by zoomTo or
            // zoomToBounds leave followParticipant as it is.
            googleMap.setOnCameraMoveStartedListener { reason ->
                // stop following the participant once the user moves the map
                if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                    mapViewModel.followParticipant = false
                }
            }
            googleMap.uiSettings.isMapToolbarEnabled = false
            // Marker clicks resolve participants through marker titles, which createEventMarker
            // sets to the participant id.
            this.setOnMarkerClickListener(googleMap)

            activity.meetingConfig?.global?.screenAthleteDetail?.let { config ->
                if (config.userLocation.enabled && config.userLocation.default) {
                    // Set before any coroutine or the switch listener runs, so the first marker
                    // placement and zoom already use user location mode when that mode is both
                    // enabled and the default.
                    mapViewModel.isUserLocationModeActive = true
                }

                this.binding?.switchLocationMode?.setOnClickListener {
                    // on click, toggle target location mode
                    val targetUserLocationMode = !(mapViewModel.isUserLocationModeActive)
                    // checkAndUpdateLocationMode may refuse the switch. In that case it only
                    // refreshes the switch button and the zoom.
                    checkAndUpdateLocationMode(targetUserLocationMode)
                }

                // These coroutines are tied to the view lifecycle scope and end when the view is
                // destroyed. The first two run on the scope's main dispatcher, the third on IO,
                // and the fourth on Default together with the screen config.
                this.viewLifecycleOwner.lifecycleScope.launch(
                    block = GoogleMapsFragmentSubscribeUiClosure1x2x2(this, googleMap)
                )
                this.viewLifecycleOwner.lifecycleScope.launch(
                    block = GoogleMapsFragmentSubscribeUiClosure1x2x3(this, googleMap)
                )
                this.viewLifecycleOwner.lifecycleScope.launch(
                    Dispatchers.IO,
                    block = GoogleMapsFragmentSubscribeUiClosure1x2x4(this, googleMap)
                )
                this.viewLifecycleOwner.lifecycleScope.launch(
                    Dispatchers.Default,
                    block = GoogleMapsFragmentSubscribeUiClosure1x2x5(this, config, googleMap)
                )

                // Fills mapViewModel.poiIconUrlMap for every overlay category once the map is
                // ready, so getPoiIconUrl can answer by category id.
                for (iconCategory in mikaApplication.overlayCategories) {
                    initOrUpdatePoiIconUrlMap(iconCategory)
                }
            }

            // Registered even when screenAthleteDetail is absent, as long as a config exists. The
            // observer lives only as long as the view.
            mapViewModel.myLocationEnabled.observe(
                this@GoogleMapsFragment.viewLifecycleOwner,
                GoogleMapsFragmentSubscribeUiClosure1x3(this, googleMap)
            )
        }
    }

    /**
     * shows the markers of all participants except the logged-in user again and re-enables the map gestures
     */
    private fun disablePremiumLock() {
        // Re-enables the gestures that enforcePremiumLock turned off.
        googleMap?.uiSettings?.setAllGesturesEnabled(true)
        // The logged-in user's markers are skipped, since the lock's hiding step never touches
        // them.
        val markerMap = participantMarkers.filterKeys { it != viewModel.loginId }
        markerMap.forEach { value ->
            // the event location marker respects marker mutes
            val latestSplitResult = viewModel.getLatestSplitResult(value.key)
            // Without a split result the event marker is shown, and a muted result keeps it
            // hidden. The user location marker is always shown again.
            value.value.first?.isVisible = latestSplitResult?.let { !it.isMarkerMuted } ?: true
            value.value.second?.isVisible = true
        }
        enableDefaultActivePoiMarker()
        // Brings the camera back to the selected participant after the lock had zoomed out to the
        // track bounds.
        tryZoomToParticipant(mapViewModel.selectedParticipantId)
    }

    /**
     * Draws the uppercased short display name centred on a copy of the drawable. The text uses the
     * event's COLOR_TEXT_CIRCLE_MAP color, or white when the event or the color is missing. A null
     * name draws an empty string.
     */
    internal fun createBitmapWithInitials(
        drawable: Drawable, displayNameShort: String?, eventKey: String?
    ): Bitmap {
        val event = activity.meetingConfig?.global?.getEventOrDefault(eventKey)
        val textColor = event?.getColor(Event.COLOR_TEXT_CIRCLE_MAP, Color.WHITE) ?: Color.WHITE

        // copy with mutable set to true yields a bitmap a Canvas can draw into. The source
        // drawable stays unchanged.
        val bitmap = drawable.toBitmap().copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(bitmap)

        canvas.drawBitmap(bitmap, 0f, 0f, null)

        // Set up text paint
        val textPaint = Paint().apply {
            color = textColor
            textSize = MARKER_TEXT_SIZE_INITIALS_PX.toFloat()
            typeface = Typeface.create(typeface, Typeface.BOLD)
            isAntiAlias = true
        }

        val displayName = displayNameShort?.uppercase() ?: ""
        val textWidth: Float = textPaint.measureText(displayName)
        val textHeight: Float = textPaint.descent() - textPaint.ascent()

        // Centres the text block vertically, allowing 4 density units of extra height. Because
        // ascent is negative, subtracting it below moves the baseline down by the ascent, plus 2
        // dp. Example: height 120, text height 50 and density 3 give (120 − 62) / 2 = 29, so with
        // ascent −40 the baseline sits at 69 px plus 2 dp.
        val yPos: Float = ((bitmap.height - (textHeight + (4 * AppUtils.DENSITY))) / 2f)
        val xPos: Float = (bitmap.width - textWidth) / 2f

        // Draw the text on the canvas over the background image
        canvas.drawText(
            displayNameShort?.uppercase() ?: "",
            xPos,
            yPos - textPaint.ascent() + AppUtils.convertDpToPixel(2),
            textPaint
        )

        return bitmap
    }

    /**
     * draws the initials on the drawable and a distance label next to the initials
     */
    private fun createBitmapWithInitialsAndLabel(
        drawable: Drawable,
        kilometerEstimated: Double,
        displayNameShort: String?,
        eventKey: String?
    ): Bitmap {
        // Draws the same initials as createBitmapWithInitials, but 23 dp left of centre. It also
        // draws a distance text in MARKER_TEXT_SIZE_DISTANCE_PX 25 dp right of centre, both on one
        // copy of the label image.
        val event = activity.meetingConfig?.global?.getEventOrDefault(eventKey)
        val textColor = event?.getColor(Event.COLOR_TEXT_CIRCLE_MAP, Color.WHITE) ?: Color.WHITE
        val bitmap = drawable.toBitmap().copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(bitmap)

        canvas.drawBitmap(bitmap, 0f, 0f, null)

        // Set up text paint
        val textPaint = Paint().apply {
            color = textColor
            textSize = MARKER_TEXT_SIZE_INITIALS_PX.toFloat()
            typeface = Typeface.create(typeface, Typeface.BOLD)
            isAntiAlias = true
        }

        val displayName = displayNameShort?.uppercase() ?: ""
        val textWidth: Float = textPaint.measureText(displayName)
        val textHeight: Float = textPaint.descent() - textPaint.ascent()

        val yPos: Float = ((bitmap.height - (textHeight + (4 * AppUtils.DENSITY))) / 2f)
        val xPos: Float = (bitmap.width - textWidth) / 2f

        // Draw the text on the canvas over the background image
        canvas.drawText(
            displayNameShort?.uppercase() ?: "",
            xPos - AppUtils.convertDpToPixel(23),
            yPos - textPaint.ascent() + AppUtils.convertDpToPixel(2),
            textPaint
        )

        // Metric is the default when the preference is unset, and the != false check also treats a
        // null result as metric. Kilometres are truncated to two decimals (12.349 → "12.34 km").
        // Miles are divided by 1.609344 and rounded by the formatter (10.0 km → "6.21 mi").
        // Locale.US keeps the decimal point a dot.
        val distanceTag = if (SharedPrefsManager.get(requireContext(), SharedPrefsManager.Key.METRIC_UNITS, true) != false)
                "%.2f km".format(Locale.US, BigDecimal(kilometerEstimated.toString()).setScale(2, RoundingMode.DOWN))
            else
                "%.2f mi".format(Locale.US, kilometerEstimated / 1.609344)

        // Set up text paint
        val distancePaint = Paint().apply {
            color = textColor
            textSize = MARKER_TEXT_SIZE_DISTANCE_PX.toFloat()
            typeface = Typeface.create(typeface, Typeface.BOLD)
            isAntiAlias = true
        }

        val distanceTextWidth: Float = distancePaint.measureText(distanceTag, 0, distanceTag.length)
        // The 4 density units are added to the height here rather than inside the subtraction,
        // which gives the same vertical centring as the initials.
        val distanceTextHeight: Float = distancePaint.descent() - distancePaint.ascent() + (4 * AppUtils.DENSITY)

        val distanceYPos: Float = ((bitmap.height - distanceTextHeight) / 2f)
        val distanceXPos: Float = (bitmap.width - distanceTextWidth) / 2f

        // Draw the text on the canvas over the background image
        canvas.drawText(
            distanceTag,
            distanceXPos + AppUtils.convertDpToPixel(25),
            distanceYPos - distancePaint.ascent() + AppUtils.convertDpToPixel(2),
            distancePaint
        )

        return bitmap
    }

    /**
     * helper method to update an event location [Marker], called from [updateOrGenerateEventMarker]
     * and [mapUpdateTimer]
     */
    private fun updateEventLocationMarker(
        splitResult: SplitResultData, eventMarker: Marker?, eventLocation: LatLng
    ): Marker? {
        // A null marker is returned unchanged and nothing else happens. The marker and its new
        // position go to a coroutine on Dispatchers.Main, because this method is also reached from
        // the Default-dispatcher loop in mapUpdateTimer.
        eventMarker?.let { marker ->
            this.viewLifecycleOwner.lifecycleScope.launch(
                Dispatchers.Main,
                block = GoogleMapsFragmentUpdateEventLocationMarkerClosure1x1(marker, eventLocation)
            )
            // The label is redrawn right after this, but it only takes effect for the selected
            // participant.
            this.drawSelectedFavoriteMarker(marker, splitResult)
        }

        return eventMarker
    }

    /**
     * redraws the marker of the selected participant with initials and the current distance label
     */
    internal fun drawSelectedFavoriteMarker(eventMarker: Marker, splitResult: SplitResultData) {
        // Non-selected participants are left untouched, so at most this participant's marker gets
        // the distance label here.
        if (mapViewModel.selectedParticipantId == splitResult.idParticipant) {
            // recalculate distance
            val currentKm = when (
                splitResult.getStatusConsideringTracking(activity.meetingId)
            ) {
                "A" -> splitResult.calculateCurrentEstimatedKm()
                "F" -> {
                    // Statuses "A" and "a" use the live estimate. "F" uses it only when
                    // setFinishMarkerToTrackLength is explicitly false, and otherwise the stored
                    // estimatedKm. The stored value also covers any other status and a missing
                    // config.
                    if (activity.meetingConfig?.global?.screenAthleteDetail?.setFinishMarkerToTrackLength == false) {
                        splitResult.calculateCurrentEstimatedKm()
                    } else {
                        splitResult.estimatedKm
                    }
                }
                "a" -> splitResult.calculateCurrentEstimatedKm()
                else -> splitResult.estimatedKm
            }

            val context = this.requireContext()
            // Coil loads the event's imgLabelMap asset asynchronously. The target lambda builds
            // the labelled bitmap only when the image arrives, so the icon changes after this
            // method returns.
            val request = ImageRequest.Builder(context)
                .data(eventAssetsMap[splitResult.eventKey]?.get("imgLabelMap")?.let { v ->
                    AppUtils.getImageUrl(v)
                })
                .target { result ->
                    // create updated image
                    val markerImage = createBitmapWithInitialsAndLabel(
                        result, currentKm, splitResult.displayNameShort, splitResult.eventKey
                    )
                    eventMarker.setIcon(BitmapDescriptorFactory.fromBitmap(markerImage))
                    // Anchors the icon left of its horizontal centre, at 0.238 of the width, and
                    // at half the height.
                    eventMarker.setAnchor(0.238f, 0.5f)
                }
                .build()
            requireContext().imageLoader.enqueue(request)
            // Runs as soon as the image request is queued, not after the image has loaded.
            this.viewLifecycleOwner.lifecycleScope.launch(
                Dispatchers.Main,
                block = GoogleMapsFragmentDrawSelectedFavoriteMarkerClosure(eventMarker)
            )
        }
    }

    /**
     * zooms to the marker of the participant matching the active location mode,
     * or to the track bounds if there is no visible marker
     */
    fun tryZoomToParticipant(participantId: String?) {
        // Always posted to the main dispatcher, because mapUpdateTimer calls this from a
        // background loop. The marker is taken from the pair by the active mode: the second in
        // user location mode, the first otherwise.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            participantMarkers[participantId]?.let { group ->
                (if (mapViewModel.isUserLocationModeActive) group.second else group.first)?.let { marker ->
                    val latestSplitResult : SplitResultData? = viewModel.getLatestSplitResult(participantId);

                    // A missing or muted split result zooms to the track bounds instead. So does a
                    // missing pair, or a missing marker for the active mode.
                    if (latestSplitResult == null || latestSplitResult.isMarkerMuted) {
                        zoomToBounds()
                        return@launch
                    }

                    Log.v(tag, "ZOOM TO PARTICIPANT: $participantId (${marker.position})")
                    zoomTo(marker.position)
                } ?: zoomToBounds()
            } ?: zoomToBounds()
        }
    }

    /**
     * selects the given participant on the map; if the map is not ready yet, the zoom is delayed
     * until the participant's marker is created
     */
    fun updateParticipantSelection(participantId: String) {
        // Before the map exists, the id is parked in performInitialZoom and picked up when that
        // participant's marker is created.
        if (googleMap == null) {
            Log.d(tag, "Map not initialized, delaying initial zoom to $participantId")
            performInitialZoom = participantId // delay the zoom until the map is loaded and the marker is placed
            return
        }

        // get the split result for the selected participant from live data
        if (mapViewModel.isPremiumLocked(viewModel.getLatestSplitResult(participantId))) {
            // Locked participants go to enforcePremiumLock, which changes nothing unless in-app
            // purchases are enabled.
            enforcePremiumLock()
        } else {
            this.disablePremiumLock()
            this.updateFavoriteSelection(participantId)
            // After selection, the location mode is reset to the configured default, which is
            // false without config. When the screen config exists, this also refreshes the switch,
            // the overlay color and the zoom.
            val targetUserLocationMode =
                activity.meetingConfig?.global?.screenAthleteDetail?.userLocation?.default ?: false
            this.checkAndUpdateLocationMode(targetUserLocationMode)
        }
    }

    /**
     * periodically updates the markers of all participants on the map
     */
    private fun mapUpdateTimer(interval: Long): Job {
        // Runs on its own CoroutineScope with Dispatchers.Default, independent of the view
        // lifecycle. The returned Job is kept in jobList, so stopWorkers can cancel it.
        return CoroutineScope(Dispatchers.Default).launch {
            try {
                while (isActive) {
                    // toList takes a snapshot, so changes to participantIds during a pass don't
                    // affect the iteration.
                    for (id in this@GoogleMapsFragment.mapViewModel.participantIds.toList()) {
                        val splitResult = viewModel.getLatestSplitResult(id)
                        if (splitResult != null) {
                            participantMarkers[id]?.first?.let {
                                // Recomputes the track position from the latest split result and
                                // redraws the label if this is the selected participant.
                                this@GoogleMapsFragment.updateEventLocationMarker(
                                    splitResult, it, calculateFavoriteEventLocation(splitResult)
                                )

                                // Following applies only to the selected participant. zoomToBounds
                                // or a user gesture switches it off.
                                if ((id == mapViewModel.selectedParticipantId) && mapViewModel.followParticipant) {
                                    tryZoomToParticipant(id)
                                }
                            }
                            // The user location marker keeps its position here. Only its label is
                            // redrawn, and only for the selected participant.
                            participantMarkers[id]?.second?.let { userLocationMarker ->
                                this@GoogleMapsFragment.drawSelectedFavoriteMarker(userLocationMarker, splitResult)
                            }
                        }

                        // The delay follows each participant, so a pass over n participants takes
                        // about n times the interval. For example, 5 participants at 1000 ms take
                        // about 5 seconds.
                        delay(interval)
                    }
                }
            } catch (exc: Exception) {
                // The catch sits outside the while loop, so any exception ends the loop after it
                // is logged.
                Log.e(tag, "mapUpdateTimer throws:\n${exc.stackTraceToString()}")
            }
        }
    }

    /**
     * animates the camera to the bounds of all known tracks
     */
    fun zoomToBounds() {
        Log.v(tag, "ZOOM TO BOUNDS")
        if (inCameraAnimation) {
            googleMap?.stopAnimation()
        }
        inCameraAnimation = true
        // Showing the whole track turns following off, so the next mapUpdateTimer pass doesn't
        // pull the camera back to the participant.
        mapViewModel.followParticipant = false

        googleMap?.let { map->
            val trackBounds = getTrackBounds()
            val width = resources.displayMetrics.widthPixels
            // The box is the screen width by the screen height minus
            // MAP_ZOOM_PADDING_TOP_BOTTOM_PX, with MAP_ZOOM_PADDING_PX inside it on every side.
            // Example: a 2000 px screen with 220 dp at density 3 (660 px) leaves a 1340 px high
            // box.
            val height = resources.displayMetrics.heightPixels - MAP_ZOOM_PADDING_TOP_BOTTOM_PX
            val padding = MAP_ZOOM_PADDING_PX

            val cu = CameraUpdateFactory.newLatLngBounds(trackBounds, width, height, padding)

            map.animateCamera(cu,
                object : GoogleMap.CancelableCallback {
                    override fun onFinish() {
                        this@GoogleMapsFragment.inCameraAnimation = false
                    }

                    override fun onCancel() {
                        this@GoogleMapsFragment.inCameraAnimation = false
                    }
                }
            )
        }
    }

    /**
     * calculates the bounds of all points of all cached polylines
     */
    private fun getTrackBounds(): LatLngBounds {
        // One point list per cached polyline. The bounds include every point of every track.
        val pointLists = mapViewModel.polylineOptionsMap.values.map { it.points }

        // calculate track bounds
        val builder = LatLngBounds.Builder();
        if (pointLists.isEmpty()) {
            Log.d(tag, "No points on any map, cannot get track bounds!");
            // Without tracks, the bounds shrink to the single DEFAULT_LAT_LNG point, so the camera
            // centres there.
            builder.include(DEFAULT_LAT_LNG);
        } else {
            pointLists.forEach { points ->
                points!!.forEach {
                    builder.include(it);
                }
            }
        }

        return builder.build();
    }

    /**
     * animates the camera to the given position
     */
    internal fun zoomTo(zoomTarget: LatLng) {
        // don't trigger any action if the next position is the same
        if (googleMap?.cameraPosition?.target == zoomTarget) {
            return
        }
        // Unlike zoomToBounds, this leaves followParticipant unchanged, so following continues
        // after the move.
        if (inCameraAnimation) {
            googleMap?.stopAnimation()
        }
        inCameraAnimation = true

        googleMap?.let { map ->
            val cu = CameraUpdateFactory.newLatLng(zoomTarget)

            map.animateCamera(
                cu,
                object : GoogleMap.CancelableCallback {
                    override fun onFinish() {
                        this@GoogleMapsFragment.inCameraAnimation = false
                    }

                    override fun onCancel() {
                        this@GoogleMapsFragment.inCameraAnimation = false
                    }
                }
            )
        }
    }

    /**
     * switches between event location mode and user location mode, if the configuration allows it
     */
    private fun checkAndUpdateLocationMode(targetUserLocationMode: Boolean) {
        // Reads the config once. The mode change itself runs in a main-thread coroutine, because
        // it touches views and map overlays.
        val screenAthleteDetail = activity.meetingConfig?.global?.screenAthleteDetail
        if (screenAthleteDetail == null) {
            // without config there is nothing to switch
            return
        }

        CoroutineScope(Dispatchers.Main).launch {
            // The mode rules depend on the selected participant's event. Without a split result,
            // getEventOrDefault receives a null key.
            val mapParticipant = mapViewModel.selectedParticipantId
            val eventKey = viewModel.getLatestSplitResult(mapParticipant)?.eventKey
            val event = activity.meetingConfig!!.global!!.getEventOrDefault(eventKey)
            // Switches to event mode only when event location is enabled and user mode is active,
            // and either event mode is requested or user mode is no longer allowed for this
            // participant or event. Example: in user mode with loggedInOnly set, requesting user
            // mode for another participant still falls back to event mode.
            if (screenAthleteDetail.eventLocation.enabled && mapViewModel.isUserLocationModeActive
                && (
                        !targetUserLocationMode || !screenAthleteDetail.userLocation.enabled
                                || (screenAthleteDetail.userLocation.loggedInOnly && mapParticipant != viewModel.loginId)
                                || (event.userLocationEnabled == false)
                        )
            ) {
                Log.d(tag, "Change map mode to EVENT location mode")
                mapViewModel.isUserLocationModeActive = false

                if (screenAthleteDetail.userLocation.enabled
                    && (!screenAthleteDetail.userLocation.loggedInOnly || mapParticipant == viewModel.loginId)
                    && event.userLocationEnabled != false
                ) {
                }
            } else {
                // A switch to user mode is refused when user location is disabled, already active,
                // not requested, restricted to the logged-in user, or disabled for the event.
                // Requesting event mode while event location is disabled and user mode is on also
                // ends here and is refused.
                if (!screenAthleteDetail.userLocation.enabled || mapViewModel.isUserLocationModeActive
                    || !targetUserLocationMode
                    || (screenAthleteDetail.userLocation.loggedInOnly && mapParticipant != viewModel.loginId)
                    || (event.userLocationEnabled == false)
                ) {
                    Log.w(
                        tag,
                        "Cannot change location mode to " + (if (targetUserLocationMode) "USER" else "EVENT")
                    )
                    // make sure correct visibility is in place after aborted user action
                    setLocationSwitchVisibility(mapParticipant, eventKey)
                    tryZoomToParticipant(mapParticipant)
                    return@launch
                }

                Log.d(tag, "Change map mode to USER location mode")
                mapViewModel.isUserLocationModeActive = true
            }

            // set the ground overlay color of the active location mode
            val groundOverlayColor = if (mapViewModel.isUserLocationModeActive)
                // A color of 0 from the defaults is fully transparent, so setGroundOverlay then
                // only removes the old overlays.
                screenAthleteDetail.userLocation.getColor(UserLocation.COLOR_OVERLAY, 0)
            else
                screenAthleteDetail.eventLocation.getColor(EventLocation.COLOR_OVERLAY, 0)

            // apply the possible color change
            setGroundOverlay(groundOverlayColor)

            setLocationSwitchVisibility(mapParticipant, eventKey)

            tryZoomToParticipant(mapParticipant)
        }
    }

    /**
     * resets the marker images of all other participants and updates the marker of the selected one
     * called from [updateParticipantSelection]
     */
    private fun updateFavoriteSelection(idParticipant: String) {
        // Runs on Dispatchers.Default. Marker changes are handed to view-scoped coroutines and to
        // image request targets.
        this.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
            this@GoogleMapsFragment.participantMarkers.forEach favorite@ { favorite ->
                if (favorite.key == idParticipant) {
                    // The selected participant is skipped here and handled after the loop.
                    // Participants without an event marker are skipped too.
                    return@favorite
                }
                val marker: Marker = favorite.value.first ?: return@favorite

                val splitResult = viewModel.getLatestSplitResult(favorite.key)

                // redraw the unselected marker image
                splitResult?.let { participant ->
                    val request = ImageRequest.Builder(this@GoogleMapsFragment.requireContext())
                        .data(eventAssetsMap[participant.eventKey]?.get("imgCircleMap")?.let { url ->
                            AppUtils.getImageUrl(url)
                        })
                        .target(
                            GoogleMapsFragmentUpdateFavoriteSelectionInvokeSuspendLambdaLambdaLambdaInlinedTargetDefaultClosure1x4x3x2x1(
                                this@GoogleMapsFragment, participant, marker
                            )
                        )
                        .build()
                    // Reloads the plain circle asset, so a previously labelled marker loses its
                    // label. The target object receives both the participant and the marker.
                    activity.imageLoader.enqueue(request)
                }

                this@GoogleMapsFragment.viewLifecycleOwner.lifecycleScope.launch(
                    block = GoogleMapsFragmentUpdateFavoriteSelectionClosure1x1x1x2(marker)
                )
            }

            // get the split result for the selected participant from live data
            val favoriteSplitResult = viewModel.getLatestSplitResult(idParticipant)
            // Without a split result, the selected participant's marker is left as it is.
            if (null == favoriteSplitResult) {
                return@launch
            }

            if (participantMarkers.containsKey(idParticipant)) {
                val marker = participantMarkers[idParticipant]!!
                Log.d(tag, "MarkerPair for participant $idParticipant is $marker")
                // Passes the event marker, which may be null, together with the split result to a
                // coroutine on the view scope.
                this@GoogleMapsFragment.viewLifecycleOwner.lifecycleScope.launch(
                    block = GoogleMapsFragmentUpdateFavoriteSelectionClosure1x2x1(
                        marker.first, this@GoogleMapsFragment, idParticipant, favoriteSplitResult
                    )
                )
            } else {
                Log.d(tag, "No marker found in markerMap for participant: $idParticipant")
                Log.d(tag, "Current markerMap keys: ${participantMarkers.keys.toString()}")
            }
        }
    }

    /**
     * starts the update loops for user locations and marker positions
     */
    private fun startWorkers() {
        // Called from onResume. Without the screen config no loop starts, and each call adds new
        // jobs to jobList.
        val config = activity.meetingConfig?.global?.screenAthleteDetail
            ?: // without config no workers are started
            return

        // The polyline request loop runs only when user location is enabled, while the marker loop
        // always runs. Both intervals come from the config in milliseconds.
        if (config.userLocation.enabled) {
            jobList.add(
                startRealPolylineWorker(
                    config.intervals.updateUserLocationMs.toLong()
                )
            )
        }

        jobList.add(
            mapUpdateTimer(
                config.intervals.updateRaceMapAndroid.toLong()
            )
        )
    }

    /**
     * Inflates the binding and applies initTheme before onViewCreated creates the map, so a hidden
     * map view is already GONE.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        this.binding = FragmentGoogleMapsBinding.inflate(getLayoutInflater())

        initTheme()

        return binding!!.root
    }

    private fun initTheme() {
        // The map is visible for PUBLIC maps, or for LOGGED_IN maps when a non-blank login id is
        // present. Any other state, including a missing config, hides the map view.
        val mapVisibility = activity.meetingConfig?.global?.screenAthleteDetail?.mapVisibility
        if (mapVisibility == ScreenAthleteDetail.MapVisibilityState.PUBLIC
            || (!viewModel.loginId.isNullOrBlank()
                    && activity.meetingConfig?.global?.screenAthleteDetail?.mapVisibility == ScreenAthleteDetail.MapVisibilityState.LOGGED_IN)
        ) {
            locationProviderClient = LocationServices.getFusedLocationProviderClient(requireContext())
        } else {
            Log.d(tag, "Map not Public")
            // hide the map if it is not public and the user is not allowed to see it
            this.binding?.map?.visibility = View.GONE
        }

        // initialize the event assets map
        this.activity.meetingConfig?.global?.events?.forEach { eventsEntry ->
            val event = eventsEntry.value
            // Every configured event gets all six asset keys, with an empty string when the event
            // lacks that asset. Events missing from the config have no entry, and
            // setLocationSwitchVisibility covers them with the "_default" key.
            this@GoogleMapsFragment.eventAssetsMap[eventsEntry.key] = mapOf(
                "imgSwitchMapEvent" to (event.getAssetUrl("imgSwitchMapEvent") ?: ""),
                "imgSwitchMapUser" to (event.getAssetUrl("imgSwitchMapUser") ?: ""),
                "imgCircleList" to (event.getAssetUrl("imgCircleList") ?: ""),
                "imgCircleMap" to (event.getAssetUrl("imgCircleMap") ?: ""),
                "imgCircleMapActive" to (event.getAssetUrl("imgCircleMapActive") ?: ""),
                "imgLabelMap" to (event.getAssetUrl("imgLabelMap") ?: "")
            )
        }
    }

    /**
     * create a user location marker including setting its props
     */
    private fun createUserLocationMarker(
        idParticipant: String, location: LatLng
    ): Marker? {
        // Returns null with a warning when no split result exists, before the map is touched.
        val splitResult = viewModel.getLatestSplitResult(idParticipant)
            ?: return null.also {
                Log.w(tag, "missing SplitResult[$idParticipant]: cannot create UserLocationMarker")
            }

        Log.d(tag, "createUserLocationMarker with: $idParticipant, $location")

        // The new marker becomes the second element of the pair, and the event marker is kept. Any
        // previous user location marker is removed from the map first.
        return MarkerOptions().position(location).let { markerOptions ->
            googleMap?.addMarker(markerOptions)?.let { marker ->
                this.createMarkerIcon(splitResult, marker)
                // replace the previous user location marker
                participantMarkers[idParticipant]?.second?.remove()
                participantMarkers[idParticipant] = Pair(
                    participantMarkers[idParticipant]?.first, marker
                )

                // The pending zoom applies only to the pending id, only when not premium locked,
                // and only if user location is the default mode. The own participant always zooms,
                // and others only when loggedInOnly is explicitly false. Otherwise
                // performInitialZoom stays set for a later marker.
                if (performInitialZoom == idParticipant && !mapViewModel.isPremiumLocked(splitResult)) {
                    val isDefaultMapItem =
                        (activity.meetingConfig?.global?.screenAthleteDetail?.userLocation?.default ?: false)

                    if (!isDefaultMapItem) return@let marker

                    if (idParticipant == viewModel.loginId)  {
                        tryZoomToParticipant(idParticipant)
                        performInitialZoom = null
                    } else if (!(activity.meetingConfig?.global?.screenAthleteDetail?.userLocation?.loggedInOnly ?: true)) {
                        tryZoomToParticipant(idParticipant)
                        performInitialZoom = null
                    } else {
                        return@let marker
                    }
                }
                return@let marker
            } ?: googleMap?.let {
                // If addMarker returned no marker, a bare marker at DEFAULT_LAT_LNG is added and
                // returned. It gets no icon and is not stored in participantMarkers.
                it.addMarker(
                    MarkerOptions().position(DEFAULT_LAT_LNG)
                )
            }
        }
    }

    /**
     * creates the event location marker of the participant
     */
    private fun createEventMarker(splitResult: SplitResultData, pos: LatLng): Marker? {
        // The title carries the participant id, so setOnMarkerClickListener can map a tapped
        // marker back to its participant.
        return MarkerOptions().position(pos).let { options ->
            options.title(splitResult.idParticipant);

            googleMap?.addMarker(options)?.let { marker: Marker ->
                this.createMarkerIcon(splitResult, marker)

                // remove old marker, if there is any
                participantMarkers[splitResult.idParticipant]?.first?.remove()

                // The user location marker already in the pair is kept.
                participantMarkers[splitResult.idParticipant] = Pair(
                    marker, participantMarkers[splitResult.idParticipant]?.second
                )

                // The initial zoom happens here only when event location is the default mode.
                // Otherwise createUserLocationMarker may consume the pending id.
                if (performInitialZoom == splitResult.idParticipant && !mapViewModel.isPremiumLocked(splitResult)) {
                    val isDefaultMapItem =
                        (activity.meetingConfig?.global?.screenAthleteDetail?.eventLocation?.default ?: false)

                    if (isDefaultMapItem) {
                        tryZoomToParticipant(splitResult.idParticipant)
                        performInitialZoom = null
                    }
                }

                return@let marker
            } ?: googleMap?.let {
                // This fallback marker is stored nowhere and stays hidden while the participant is
                // premium locked.
                it.addMarker(
                    MarkerOptions().position(DEFAULT_LAT_LNG).visible(!mapViewModel.isPremiumLocked(splitResult))
                )
            }
        }
    }

    /**
     * Chooses the icon by selection. The selected participant gets the imgLabelMap image with
     * initials and its stored estimatedKm; others get the imgCircleMap image with initials. Images
     * load asynchronously, so the marker shows the default icon until the target runs.
     */
    private fun createMarkerIcon(splitResult: SplitResultData, marker: Marker) {
        if (mapViewModel.selectedParticipantId == splitResult.idParticipant) {
            // selected map item: initials with distance label
            val request = ImageRequest.Builder(this@GoogleMapsFragment.requireContext())
                .data(this@GoogleMapsFragment.eventAssetsMap[splitResult.eventKey]?.get("imgLabelMap")?.let {
                    AppUtils.getImageUrl(it)
                })
                .target { result ->
                    // create updated image
                    val markerImage = createBitmapWithInitialsAndLabel(
                        result,
                        splitResult.estimatedKm,
                        splitResult.displayNameShort, splitResult.eventKey
                    )
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(markerImage))
                    marker.setAnchor(0.25f, 0.5f)
                }
                .build()
            requireContext().imageLoader.enqueue(request)
        } else {
            // unselected map item: round marker with initials
            val request = ImageRequest.Builder(this@GoogleMapsFragment.requireContext())
                .data(this@GoogleMapsFragment.eventAssetsMap[splitResult.eventKey]?.get("imgCircleMap")?.let {
                    AppUtils.getImageUrl(it)
                })
                .target { result ->
                    // create updated image
                    val markerImage = createBitmapWithInitials(result, splitResult.displayNameShort, splitResult.eventKey)
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(markerImage))
                    // Circle icons are anchored at their centre.
                    marker.setAnchor(0.5f, 0.5f)
                }
                .build()
            requireContext().imageLoader.enqueue(request)
        }
    }

    /**
     * moves the user location marker of the participant or creates it, if allowed by the config
     */
    internal fun updateOrGenerateUserLocationMarker(idParticipant: String, location: LatLng) {
        // With an existing pair, the user location marker moves only when the position differs. A
        // pair without one creates it through updateUserLocationMarker.
        Log.d(tag, "updateOrGenerateUserLocationMarker with $idParticipant, $location")

        // we either modify an existing (user) marker
        if (participantMarkers.containsKey(idParticipant)) {
            participantMarkers[idParticipant]?.let { markers ->
                val userLocationMarker = markers.second

                if (needMarkerUpdate(userLocationMarker, location)) {
                    updateUserLocationMarker(userLocationMarker, idParticipant, location)

                    // The camera follows the new position only in user mode while following is on.
                    if (mapViewModel.isUserLocationModeActive && mapViewModel.followParticipant) {

                        Log.v(tag, "CAMERA ZOOM TO MARKER: $idParticipant ($location)")
                        zoomTo(location)
                    }
                }
            }
        }
        // OR we generate a new one
        else {
            // if UserLocation is disabled in config, we do not generate any markers
            if (activity.meetingConfig?.global?.screenAthleteDetail?.userLocation?.enabled == false) {
                // Creation is skipped only when enabled is explicitly false. A missing config
                // still allows it.
                return
            }

            // markers of other participants are only created if user location is not restricted to the logged-in user
            if ((viewModel.loginId == idParticipant)
                || (activity.meetingConfig?.global?.screenAthleteDetail?.userLocation?.loggedInOnly == false)) {

                // Other participants need loggedInOnly to be explicitly false, so a missing config
                // only allows the logged-in user.
                createUserLocationMarker(idParticipant, location)
            }
        }
    }

    /**
     * moves an already placed user location marker, or creates it
     */
    private fun updateUserLocationMarker(
        marker: Marker?, idParticipant: String, location: LatLng
    ) {
        Log.d(tag, "updateUserLocationMarker with $marker, $idParticipant, $location")

        // A null marker is created instead of moved, and creation also stores it in
        // participantMarkers.
        if (marker != null) {
            marker.position = location

        } else {
            createUserLocationMarker(idParticipant, location)
        }
    }

    /**
     * A missing marker always needs an update. Otherwise only an exact LatLng difference counts,
     * so identical repeated fixes cause no work.
     */
    private fun needMarkerUpdate(marker: Marker?, location: LatLng): Boolean {
        Log.d(tag, "needMarkerUpdate with $marker, $location")

        if (null != marker) {
            return marker.position != location
        }
        return true
    }

    /**
     * a click on a participant's marker selects the participant
     */
    internal fun setOnMarkerClickListener(it: GoogleMap) {
        // Returning true consumes the click, so the map's default behaviour of centring the camera
        // and opening the info window does not run. Info windows are opened here by hand for
        // titled markers that are not participants.
        it.setOnMarkerClickListener { item ->
            if (this@GoogleMapsFragment.participantMarkers.containsKey(item.title)) {
                // title is non-null here, because it matched a key of participantMarkers.
                athleteDetailFragment.selectParticipant(item.title!!)
                item.hideInfoWindow()
            } else if (!item.title.isNullOrBlank()) {
                item.showInfoWindow()
            }
            return@setOnMarkerClickListener true
        }
    }

    /**
     * locks the map: disables the map gestures and hides all participant markers except the personal ones
     */
    private fun enforcePremiumLock() {
        // When in-app purchases are not enabled, whether false or missing from the config, a
        // locked participant changes nothing on the map.
        if (activity.globalConfig?.iapEnabled != true) {
            return
        }

        googleMap?.let {
            it.uiSettings?.let { settings ->
                settings.setAllGesturesEnabled(false)
            }
        }
        // zoomToBounds also turns following off, so the camera stays on the whole track while
        // gestures are disabled.
        zoomToBounds()

        hideAllFavoriteMarkerExceptPersonal()

        disableActivePoiMarkerExceptFixed()
    }

    /**
     * replaces the colored ground overlays of the map
     */
    private fun setGroundOverlay(color: Int) {
        // remove previous ground overlays
        overlays.forEach {
            it!!.remove()
        }
        // only add the overlays if the color is not fully transparent;
        // the two overlays together cover the whole world
        if ((color shr 24 and 0xff) > 0) {
            // Each overlay stretches a 1×1 bitmap of the color over its bounds, and transparency
            // 0.5 halves its opacity. The first overlay spans eastward from longitude −27 across
            // the antimeridian to −172, and the second covers −172 to −27.
            GroundOverlayOptions().apply {
                image(BitmapDescriptorFactory.fromBitmap(Bitmap.createBitmap(intArrayOf(color), 1, 1, Bitmap.Config.ARGB_8888)))
                positionFromBounds(
                    LatLngBounds(
                        LatLng(-89.0, -27.0),
                        LatLng(89.9, -172.0)
                    )
                )
                transparency(0.5f)
            }.let { op ->
                overlays.add(
                    googleMap?.addGroundOverlay(op)
                )
            }

            GroundOverlayOptions().apply {
                image(BitmapDescriptorFactory.fromBitmap(Bitmap.createBitmap(intArrayOf(color), 1, 1, Bitmap.Config.ARGB_8888)))
                positionFromBounds(
                    LatLngBounds(
                        LatLng(-89.0, -172.0),
                        LatLng(89.9, -27.0)
                    )
                )
                transparency(0.5f)
            }.let { op ->
                overlays.add(
                    googleMap?.addGroundOverlay(op)
                )
            }
        }
    }

    /**
     * returns the url of the "marker" icon of the overlay
     */
    internal fun extractPoiMarkerIconUrl(overlayData: OverlayData): String {
        // Returns the first icon with key "marker", cut at the first '.' and passed through
        // AppUtils.getImageUrl: for example, "pin.png" becomes getImageUrl("pin"). With no such
        // icon it returns an empty string.
        for (icon in overlayData.icons) {
            val dotIndex = icon.url?.indexOf('.')
            if (icon.key == "marker") {
                return AppUtils.getImageUrl(icon.url?.substring(0, dotIndex ?: 0) ?: "")
            }
        }
        return ""
    }

    /**
     * stores the icon urls (settings_active, settings, marker) of the overlay category
     */
    internal fun initOrUpdatePoiIconUrlMap(iconCategory: OverlayCategoryData) {
        // Keys without a matching icon keep their empty default, and when several icons share a
        // key the last one wins. The entry for the category id is replaced on every call.
        var selectedURL = ""
        var unselectedURL = ""
        var markerURL = ""

        for (icon in iconCategory.icons) {
            // Icons without a url or a key are skipped.
            val url = icon.url ?: continue

            // Find the index of the '.' character
            val dotIndex = url.indexOf('.')

            val key = icon.key ?: continue

            // the image name is the url part before the '.'
            when (key) {
                "settings" ->
                    unselectedURL = AppUtils.getImageUrl(url.substring(0, dotIndex))

                "settings_active" ->
                    selectedURL = AppUtils.getImageUrl(url.substring(0, dotIndex))

                "marker" ->
                    markerURL = AppUtils.getImageUrl(url.substring(0, dotIndex))
            }
        }

        mapViewModel.poiIconUrlMap[iconCategory.id] = MapViewModel.PoiIconUrls(
            selectedURL,
            unselectedURL,
            markerURL
        )
    }

    /**
     * Looks up the prepared URLs by category id. An unknown key or an uninitialised category
     * returns an empty string and logs a debug message.
     */
    internal fun getPoiIconUrl(id: String, keyMarker: String = "marker"): String {
        val iconUrls = mapViewModel.poiIconUrlMap[id]
        var url: String? = ""
        if (iconUrls != null) {
            url = when (keyMarker) {
                "settings_active" -> iconUrls.settingsActiveUrl
                "settings" -> iconUrls.settingsUrl
                "marker" -> iconUrls.markerUrl
                else -> {
                    Log.d(tag, "POI icon key $keyMarker not defined")
                    ""
                }
            }
        } else {
            Log.d(tag, "POI category $id not initialized")
        }
        return url!!
    }

    /**
     * MapView needs the host's lifecycle forwarded. The update loops start after the map resumes
     * and are cancelled in onPause, so they only run while the fragment is resumed.
     */
    override fun onResume() {
        super.onResume()
        binding?.map?.onResume()

        // start update loop
        startWorkers()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding?.map?.onLowMemory()
    }

    /**
     * Destroys the map and clears both binding and googleMap, so later calls that use safe calls
     * do nothing to the map.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        binding?.map?.onDestroy();

        binding = null
        googleMap = null

        // stop polling for temporary participants
        lifecycleScope.launch(Dispatchers.IO) {
            // Uses the fragment's lifecycleScope, not the view's, because the view scope is being
            // cancelled. Participants that are neither favorites nor the logged-in user have their
            // split calls stopped and are removed from participantIds.
            mapViewModel.participantIds.filter { this@GoogleMapsFragment.isTemporaryParticipant(it) }
                .forEach {
                    viewModel.stopSplitCalls(it)
                }
            val isTemporary = GoogleMapsFragmentOnDestroyViewClosure1x3(this@GoogleMapsFragment)
            mapViewModel.participantIds.removeIf { isTemporary(it) }
        }
    }

    override fun onPause() {
        super.onPause()
        binding?.map?.onPause()

        // stop update loop
        stopWorkers()
    }

    /**
     * MapView.onCreate must run before getMapAsync, and subscribeUi waits until MapsInitializer
     * has set up the latest renderer. Any exception here is logged and leaves the map without
     * listeners.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            this.binding!!.map.onCreate(savedInstanceState)

            MapsInitializer.initialize(requireContext(), MapsInitializer.Renderer.LATEST) {
                subscribeUi()
            }
        } catch (exc: Exception) {
            Log.e(tag, "Could not initialize map\n${exc.stackTraceToString()}")
        }
    }

    /**
     * periodically enqueues a [PolylineCallWorker] for the user locations of the participants
     */
    private fun startRealPolylineWorker(interval: Long): Job {
        Log.d(tag, "Starting User Location Worker with interval $interval")
        // Launched in the fragment's lifecycleScope on Dispatchers.Default. It ends when
        // stopWorkers cancels it or the fragment is destroyed.
        return lifecycleScope.launch(Dispatchers.Default) {
            while (isActive) {
                val workManager = WorkManager.getInstance(requireContext())
                // A set, so the logged-in user appears only once even when also listed in
                // participantIds.
                val requests = mutableSetOf<String>()
                activity.meetingConfig?.global?.screenAthleteDetail?.let { config ->
                    // other participants are only added if user location is not restricted to the logged-in user
                    if (!config.userLocation.loggedInOnly) {
                        requests.addAll(this@GoogleMapsFragment.mapViewModel.participantIds)
                    }
                }
                // the logged-in user is always added
                if (!viewModel.loginId.isNullOrBlank()) {
                    requests.add(viewModel.loginId!!)
                }

                // Nothing is enqueued while there are no ids or no meeting id. Otherwise each pass
                // enqueues one one-time work request carrying the meeting id and the id array.
                if (requests.isNotEmpty() && viewModel.meetingId != null) {
                    OneTimeWorkRequest.Builder(PolylineCallWorker::class.java).apply {
                        setInputData(
                            workDataOf(
                                "meetingId" to viewModel.meetingId,
                                "participantIds" to requests.toTypedArray()
                            )
                        )
                    }.let {
                        workManager.beginWith(it.build()).enqueue()
                    }
                }

                // Waits the configured user location interval between passes.
                delay(interval)
            }
        }
    }

    /**
     * stop our update loops
     */
    private fun stopWorkers() {
        // Cancels every job in jobList. The cancelled jobs stay in the list.
        jobList.forEach {
            it.cancel()
        }
    }

    /**
     * hides the markers of all participants except the logged-in user and participants of events without in-app purchase
     */
    private fun hideAllFavoriteMarkerExceptPersonal() {
        // Keeps the logged-in user and participants whose event is in listOfIapDisabledEvents.
        // Every remaining entry is handed, with its marker pair, to a view-scoped coroutine.
        participantMarkers
            .filter { participantMarker ->

                // we should NOT hide the marker if it is our own user
                if (participantMarker.key == viewModel.loginId) {
                    return@filter false;
                }

                // markers of events with disabled in-app purchase stay visible
                if (mapViewModel.listOfIapDisabledEvents.contains(viewModel.getLatestSplitResult(participantMarker.key)?.eventKey)
                ) {
                    return@filter false;
                }

                return@filter true;
            }
            // actually hide the markers
            .forEach {
                viewLifecycleOwner.lifecycleScope.launch(
                    block = GoogleMapsFragmentHideAllFavoriteMarkerExceptPersonalClosure2x1(it)
                )
            }
    }

    /**
     * hides all POI markers except the fixed ones
     */
    private fun disableActivePoiMarkerExceptFixed() {
        // Categories listed in poiFixedActive keep their markers, and every marker of any other
        // category is hidden.
        mapViewModel.poiMarkerMap.forEach { markers ->
            // won't disable fixed markers
            if (!mapViewModel.poiFixedActive.contains(markers.key)) {
                markers.value.forEach { it.isVisible = false }
            }
        }
    }

    /**
     * shows the POI markers of all default active categories
     */
    private fun enableDefaultActivePoiMarker() {
        // Only categories in poiDefaultActive are shown again. Other categories remain as they
        // are.
        mapViewModel.poiDefaultActive.forEach {
            mapViewModel.poiMarkerMap.get(it)?.forEach { marker ->
                marker.isVisible = true
            }
        }
    }

    /**
     * updates the event location marker of the participant, or creates it if allowed by the config
     */
    internal fun updateOrGenerateEventMarker(splitResult: SplitResultData) {
        // if the participant is not in our local participantIds, remove its marker from the map
        if (!mapViewModel.participantIds.contains(splitResult.idParticipant)) {
            // A participant no longer in participantIds has its event marker removed from the map,
            // and the method returns while the pair stays in participantMarkers. Without a pair,
            // the creation branch below still applies.
            participantMarkers[splitResult.idParticipant]?.let { markers ->
                markers.first?.remove()
                return
            }
        }

        var eventMarker: Marker? = null

        // we either modify an existing marker
        if (participantMarkers.containsKey(splitResult.idParticipant)) {
            // With an existing pair, the event marker, possibly null, is moved to the recalculated
            // track position.
            participantMarkers[splitResult.idParticipant]?.let { markers ->
                eventMarker = this.updateEventLocationMarker(
                    splitResult, markers.first, this@GoogleMapsFragment.calculateFavoriteEventLocation(splitResult)
                )
            }
        }
        // OR we generate a new one, if event location is not disabled AND the map is not restricted to the logged-in user
        else if (activity.meetingConfig?.global?.screenAthleteDetail?.eventLocation?.enabled != false && ((activity.meetingConfig?.global?.screenAthleteDetail?.mapVisibility != ScreenAthleteDetail.MapVisibilityState.LOGGED_IN) || splitResult.idParticipant == viewModel.loginId)) {
            // A new marker needs eventLocation.enabled not explicitly false, and either a map not
            // restricted to LOGGED_IN or the logged-in participant. Example: with LOGGED_IN
            // visibility, another participant gets no event marker.
            eventMarker = this.createEventMarker(splitResult, this.calculateFavoriteEventLocation(splitResult))
        }

        // Visibility is set on every call: the marker is hidden while premium locked or muted.
        eventMarker?.isVisible = !mapViewModel.isPremiumLocked(splitResult) && !splitResult.isMarkerMuted
    }

    /**
     * calculates the event location of the participant on its track, depending on the participant's status
     */
    private fun calculateFavoriteEventLocation(splitResult: SplitResultData): LatLng {
        // Picks the position by status. "A" interpolates between track points. "F" uses the last
        // point and "a" the first, unless setFinishMarkerToTrackLength is explicitly false, in
        // which case both use the distance-based point. "S" uses the first point. Any other
        // status, or a missing or empty track, falls through to DEFAULT_LAT_LNG.
        if (mapViewModel.polylineOptionsMap.containsKey(splitResult.idTrack)) {
            mapViewModel.polylineOptionsMap[splitResult.idTrack]?.let {

                if (!it.points.isNullOrEmpty()) {
                    when (splitResult.status) {
                        "A" -> {
                            val actualPositionIndex =
                                this@GoogleMapsFragment.calculateCurrentPositionIndex(splitResult, it.points.size)
                            return this@GoogleMapsFragment.interpolatePosition(actualPositionIndex, splitResult, it.points)
                        }

                        "F" -> {
                            val location = if (activity.meetingConfig?.global?.screenAthleteDetail?.setFinishMarkerToTrackLength != false) {
                                it.points.get(it.points.size - 1)
                            } else {
                                val positionIndex =
                                    this@GoogleMapsFragment.calculateCurrentPositionIndex(splitResult, it.points.size)
                                it.points.get(positionIndex)
                            }
                            return location ?: DEFAULT_LAT_LNG
                        }

                        "a" -> {
                            val location = if (activity.meetingConfig?.global?.screenAthleteDetail?.setFinishMarkerToTrackLength != false) {
                                it.points.get(0)
                            } else {
                                val positionIndex =
                                    this@GoogleMapsFragment.calculateCurrentPositionIndex(splitResult, it.points.size)
                                it.points.get(positionIndex)
                            }
                            return location ?: DEFAULT_LAT_LNG
                        }

                        "S" -> {
                            return it.points.get(0) ?: DEFAULT_LAT_LNG
                        }
                    }
                }
            }
        }

        // Also logged for statuses not handled above, even when the track exists.
        Log.d(tag, "Did not find track with idTrack: ${splitResult.idTrack}")
        return DEFAULT_LAT_LNG
    }

    /**
     * interpolates the position between the track point at the given index and the next one,
     * using the distance travelled by the participant
     */
    private fun interpolatePosition(
        actualPositionIndex: Int, splitResult: SplitResultData, actualGooglePolylineArray: List<LatLng>
    ): LatLng {
        // beyond the last track point, the last point is used
        if (actualPositionIndex >= actualGooglePolylineArray.size - 1) {
            return actualGooglePolylineArray.last()
        }
        val lastPointInArray = actualGooglePolylineArray.get(actualPositionIndex)
        val nextPointInArray = actualGooglePolylineArray.get(actualPositionIndex + 1)

        // distance along the track up to this point (in meters)
        val alreadyTravelledMetersForActualPositionIndex =
            mapViewModel.trackPointToDistanceMap[splitResult.idTrack]?.get(actualPositionIndex) ?: 0.0
            // calculateCurrentEstimatedKm returns kilometres while the distance list holds metres,
            // hence the factor 1000.
            val kilometerEstimated = splitResult.calculateCurrentEstimatedKm()
            val alreadyTravelledMetersTotal = kilometerEstimated * 1000

        // distance between the two track points in meters
        val currentDistanceBetweenPointsInMeters =
            SphericalUtil.computeDistanceBetween(lastPointInArray, nextPointInArray)

        // fraction of the way between the two track points
        val frac =
            (100 / currentDistanceBetweenPointsInMeters) * (alreadyTravelledMetersTotal - alreadyTravelledMetersForActualPositionIndex) * 0.01

        // The frac above reduces to (metres travelled − metres at the index) / segment length.
        // Example: index 1 at 100 m, the next point 150 m away and 180 m travelled give 80 / 150 ≈
        // 0.53 of the way along the segment, interpolated on the sphere.
        return SphericalUtil.interpolate(lastPointInArray, nextPointInArray, frac)
    }

    /**
     * finds the index of the track point matching the distance travelled by the participant
     */
    private fun calculateCurrentPositionIndex(
        splitResult: SplitResultData, amountTrackPoints: Int
    ): Int {
        // at 0 (the first point), or without any distances loaded, we will return this index
        var targetIndex = 0;

        // the distance "already travelled" by the participant
        val travelled: Double = splitResult.calculateCurrentEstimatedKm()

        // The distances come from generateTrackDistance in metres, one per track point and
        // ascending, which binarySearch requires.
        val list = mapViewModel.trackPointToDistanceMap[splitResult.idTrack]
        if (list.isNullOrEmpty()) {
            return targetIndex;
        }

        // generateTrackDistance always stores 0.0 first, so this returns index 0 for no progress
        // or a negative estimate.
        if (travelled <= (mapViewModel.trackPointToDistanceMap[splitResult.idTrack]?.get(0)
                ?: 0.0)) {
            return targetIndex
        }

        // get index from binary search
        targetIndex = (mapViewModel.trackPointToDistanceMap[splitResult.idTrack]?.binarySearch(travelled * 1000)
            ?: 0)

        // binarySearch returns the index on an exact hit, or −(insertion point) − 1 otherwise.
        // Example with [0, 100, 250, 400] and 0.18 km: 180 m inserts at 2, the result is −3, and 3
        // − 2 gives index 1. At 0.5 km the insertion point is 4, the result is −5, and since 5 > 4
        // points the last index 3 is used.
        return if (abs(targetIndex) > amountTrackPoints) {
            amountTrackPoints - 1
        } else if (targetIndex < 0) {
            // no exact match: the index before the insertion point
            abs(targetIndex) - 2
        } else {
            return targetIndex
        };
    }

    /**
     * a participant is temporary if it is neither a favorite nor the logged-in user
     */
    internal fun isTemporaryParticipant(participant: String): Boolean {
        // A participant that is a favorite or the logged-in user counts as kept. onDestroyView
        // uses this check to stop and drop everyone else.
        return viewModel.getFavoriteIds().contains(participant).not()
            && viewModel.loginId != participant
    }

    /**
     * Sets the top and bottom map padding. If setPadding throws a NullPointerException, only the
     * bottom value is kept, in initialMapPadding.
     */
    fun refreshPadding(bot: Int, top: Int = 0) {
        try {
            binding?.map?.setPadding(0, top, 0, bot)
        } catch (e: NullPointerException) {
            mapViewModel.initialMapPadding = bot
        }
    }

    /**
     * shows or hides the button to switch the location mode
     */
    private fun setLocationSwitchVisibility(
        selectedParticipantId: String?, eventKey: String?
    ) {
        val screenAthleteDetail = activity.meetingConfig?.global?.screenAthleteDetail ?: return

        // In user mode the switch is offered when event location is enabled, so the user can
        // switch back.
        var allowUserLocationSwitch = (mapViewModel.isUserLocationModeActive
                && screenAthleteDetail.eventLocation.enabled)

        // the event's setting takes precedence over the general user location setting
        val userLocationEnabled = activity.meetingConfig?.global?.getEventOrDefault(eventKey)?.userLocationEnabled
            ?: screenAthleteDetail.userLocation.enabled

        // In event mode the switch is offered when user location is enabled for the event, where
        // the event's own value wins when set. It also needs either no loggedInOnly restriction,
        // or the selected participant being the logged-in user with an active login.
        if (!mapViewModel.isUserLocationModeActive && userLocationEnabled &&
            (!screenAthleteDetail.userLocation.loggedInOnly
                    || selectedParticipantId == viewModel.loginId && viewModel.isLoggedIn)
        ) {
            allowUserLocationSwitch = true
        }

        this.viewLifecycleOwner.lifecycleScope.launch {
            binding?.switchLocationMode?.let {
                it.visibility = if (allowUserLocationSwitch) {
                    val viewValue = if (mapViewModel.isUserLocationModeActive) {
                        // The icon shows the current mode: imgSwitchMapUser in user mode,
                        // imgSwitchMapEvent otherwise. The "_default" entry is used only when the
                        // event key has no entry at all, because initTheme maps every key for each
                        // configured event.
                        eventAssetsMap[eventKey]?.get("imgSwitchMapUser")
                            ?: eventAssetsMap["_default"]?.get("imgSwitchMapUser")
                    } else {
                        eventAssetsMap[eventKey]?.get("imgSwitchMapEvent")
                            ?: eventAssetsMap["_default"]?.get("imgSwitchMapEvent")
                    }
                    it.load(AppUtils.getImageUrl(viewValue))

                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }
    }

    /**
     * decodes the polyline of the tuple and hands it over for drawing and caching
     */
    internal fun generateAndCachePolyline(
        geoPositionDataTuple: GeoPositionDataTuple, polylineColor: Int, polyline: Polyline? = null
    ) {
        Log.d(tag, "generateAndCachePolyline")
        // PolyUtil decodes the encoded polyline format into LatLng points. An empty result does
        // nothing.
        val points = PolyUtil.decode(geoPositionDataTuple.encodedPolyline)
        if (points.size > 0) {
            val polylineOptions = PolylineOptions()
            // Without a user location config, the options keep the library's default color.
            activity.meetingConfig?.global?.screenAthleteDetail?.userLocation?.let { userLocation ->
                polylineOptions.color(userLocation.getColor(UserLocation.COLOR_TRACK, Color.YELLOW))
            }
            polylineOptions.addAll(points)
            // Drawing is skipped while no map exists, for example after onDestroyView. The
            // options, tuple, color and any existing polyline go to a main-thread coroutine.
            if (googleMap != null) {
                viewLifecycleOwner.lifecycleScope.launch(
                    Dispatchers.Main,
                    block = GoogleMapsFragmentGenerateAndCachePolylineClosure2(
                        polyline, points, geoPositionDataTuple, this@GoogleMapsFragment, polylineColor, polylineOptions
                    )
                )
            }
        }
    }

    /**
     * stores the accumulated distance (in meters) of each point of the track
     */
    internal fun generateTrackDistance(trackData: TrackData, polylineOptions: PolylineOptions) {
        // Builds cumulative metres per point, aligned with the point indices. Example: segments of
        // 100 m and 150 m give [0.0, 100.0, 250.0]. The list never decreases, which the
        // binarySearch in calculateCurrentPositionIndex relies on.
        val distances = ArrayList<Double>()
        var totalDistance = 0.0
        polylineOptions.points.forEachIndexed { index, point ->
            if (index == 0) {
                distances.add(index, totalDistance)
            } else {
                totalDistance = SphericalUtil.computeDistanceBetween(point, polylineOptions.points[index - 1]) + totalDistance
                distances.add(index, totalDistance)
            }
        }
        Log.d(tag, "total calculated distance for track ${trackData.trackId} is $totalDistance")
        // Replaces any earlier list for the same track id.
        mapViewModel.trackPointToDistanceMap[trackData.trackId] = distances
    }

    internal fun showPolylines(participantId: String) {
        // Collects on Dispatchers.IO in the fragment's lifecycleScope until the fragment is
        // destroyed, and distinctUntilChanged drops consecutive equal emissions. A null meetingId
        // throws here and is logged like any other failure, which ends the collection.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val meetingId = viewModel.meetingId!!
                val action = GoogleMapsFragmentShowPolylinesClosure1x1(this@GoogleMapsFragment)
                mapViewModel.getGeoPosition(meetingId, participantId).distinctUntilChanged().collect { action(it) }
            } catch (exc: Exception) {
                Log.e(tag, exc.stackTraceToString())
            }
        }
    }

    companion object {
        /**
         * Fallback position for empty track bounds, missing tracks and the fallback markers.
         */
        val DEFAULT_LAT_LNG = LatLng(50.0, 7.0)

        /**
         * Converted from dp once, when the companion object is initialised.
         */
        val MARKER_TEXT_SIZE_INITIALS_PX = AppUtils.convertDpToPixel(16)
        val MARKER_TEXT_SIZE_DISTANCE_PX = AppUtils.convertDpToPixel(10)
        val MAP_ZOOM_PADDING_PX = AppUtils.convertDpToPixel(32)

        /**
         * Subtracted from the screen height in zoomToBounds to leave room above and below the map.
         */
        val MAP_ZOOM_PADDING_TOP_BOTTOM_PX = AppUtils.convertDpToPixel(220)
    }
}
