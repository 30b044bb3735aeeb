/*
 * Turns the loaded tracks and overlay categories into map content and records the results in the
 * fragment's mapViewModel. For each track, the encoded polyline is decoded into PolylineOptions
 * coloured from the track's CSS colour and stored under its trackId; drawing is launched as a
 * coroutine and the same options are passed on for distance generation. For each overlay category,
 * the default and fixed activation ids are recorded and every overlay is launched as a marker
 * coroutine that shares a fresh marker set. Markers already stored for that category are passed to
 * their own coroutines, and then the stored set is replaced. Finally, polylines are shown for the
 * logged-in user and, unless the screen is limited to logged-in only, for every participant.
 */
package de.cyverix.app.map.fragments

import android.graphics.Color
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.PolyUtil
import de.cyverix.app.common.AppUtils
import de.cyverix.app.common.dom.modules.ScreenAthleteDetail
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class GoogleMapsFragmentSubscribeUiClosure1x2x5(
    private val fragment: GoogleMapsFragment,
    private val screenAthleteDetail: ScreenAthleteDetail,
    private val google: GoogleMap
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        for (track in fragment.mikaApplication.tracks) {
            Log.d(fragment.tag, "Creating polyline for $track")
            val polylineOptions = PolylineOptions()
            // PolyUtil.decode expands the Google encoded polyline string into the ordered list of
            // LatLng points the line is drawn through.
            val path = PolyUtil.decode(track.encodedPolyline)
            polylineOptions.addAll(path)
            // The leading "#" is stripped first, so "#FF0000" reaches convertToAndroidColor as
            // "FF0000".
            polylineOptions.color(
                AppUtils.convertToAndroidColor(track.colorCss.replace("#", ""), Color.GRAY))
            // The options are stored before the draw is launched, so later lookups by trackId
            // reach the same object the coroutine draws; a repeated trackId overwrites the earlier
            // entry.
            fragment.mapViewModel.polylineOptionsMap[track.trackId] = polylineOptions
            // The drawing is deferred to the view lifecycle scope, so it is cancelled if the view
            // is destroyed before it runs.
            fragment.viewLifecycleOwner.lifecycleScope.launch(
                block = GoogleMapsFragmentSubscribeUiClosure1x2x5x1x1(fragment, track, google, polylineOptions)
            )
            fragment.generateTrackDistance(track, polylineOptions)
        }
        // The camera step is skipped while a camera animation is in progress.
        if (!fragment.inCameraAnimation) {
            fragment.viewLifecycleOwner.lifecycleScope.launch(
                block = GoogleMapsFragmentSubscribeUiClosure1x2x5x2(fragment)
            )
        }

        // A missing meeting config, global section or trackGroups list skips the group update
        // entirely.
        fragment.activity.meetingConfig?.global?.trackGroups?.forEach {
            fragment.mapViewModel.updateTracksForGroup(it)
        }

        for (overlayCategory in fragment.mikaApplication.overlayCategories) {
            fragment.initOrUpdatePoiIconUrlMap(overlayCategory)
            // A stored user choice under "_overlays" plus the category id takes precedence over
            // the category default; for example, with no stored entry and defaultActive true, the
            // result is true.
            val activationStatus: Boolean = (fragment.mapViewModel.activationStatusMap[
                    "_overlays" + overlayCategory.id
            ]
                ?: overlayCategory.options.defaultActive)
            if (activationStatus) {
                fragment.mapViewModel.poiDefaultActive.add(overlayCategory.id)
            }
            if (overlayCategory.options.fixed) {
                fragment.mapViewModel.poiFixedActive.add(overlayCategory.id)
            }
            Log.d(fragment.tag, "Overlay change")

            // The set is created fresh for each category, and LinkedHashSet keeps markers in
            // insertion order; it is handed to each marker coroutine, which may run after this
            // loop iteration ends.
            val overlays: MutableSet<Marker> = LinkedHashSet()

            fragment.mapViewModel.getOverlays(overlayCategory.id).forEach {
                val latlng = LatLng(it.location.lat, it.location.lng)

                // while premium is locked for the selected participant, only overlays forced by config start visible
                val startVisible: Boolean =
                    if ((fragment.mapViewModel.isPremiumLocked(fragment.viewModel.getLatestSplitResult(
                            fragment.mapViewModel.selectedParticipantId
                        )))
                    ) {
                    overlayCategory.options.fixed
                } else {
                    // enable chosen visibility by user
                    (fragment.mapViewModel.activationStatusMap[
                            "_overlays" + overlayCategory.id
                    ]
                        ?: overlayCategory.options.defaultActive) as Boolean
                }

                // Each overlay gets its own coroutine carrying its position, its start visibility,
                // the shared marker set and its category.
                fragment.viewLifecycleOwner.lifecycleScope.launch(
                    block = GoogleMapsFragmentSubscribeUiClosure1x2x5x4x1x1(
                        google,
                        latlng,
                        it,
                        startVisible,
                        fragment,
                        overlays,
                        overlayCategory
                    )
                )
            }
            // The previous set is read before the map entry is overwritten at the end of this
            // iteration; reading it afterwards would return the new set instead.
            val itExisting = fragment.mapViewModel.poiMarkerMap[overlayCategory.id]
            itExisting?.forEach {
                // The try only covers an exception thrown while the launch call itself runs, not
                // failures inside the launched block.
                try {
                    fragment.viewLifecycleOwner.lifecycleScope.launch(
                        block = GoogleMapsFragmentSubscribeUiClosure1x2x5x4x2x1x1(it)
                    )
                } catch (e: IllegalArgumentException) {
                    Log.d(fragment.tag, e.stackTraceToString())
                }
            }

            // store the generated set for this category
            fragment.mapViewModel.poiMarkerMap[overlayCategory.id] = overlays
        }

        // create default polylines

        val loginId = fragment.viewModel.loginId
        // A null or blank login id skips showing the user's own polylines.
        if (!loginId.isNullOrBlank()) {
            fragment.showPolylines(fragment.viewModel.loginId!!)
        }

        // When loggedInOnly is false, showPolylines is also called for each participant id,
        // including the login id again if it is among them.
        if (!screenAthleteDetail.userLocation.loggedInOnly) {
            fragment.mapViewModel.participantIds.forEach {
                fragment.showPolylines(it)
            }
        }
    }
}
