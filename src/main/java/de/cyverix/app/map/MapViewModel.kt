/*
 * Holds the map screen's state for one meeting: the chosen map style, track polylines, overlay
 * polygons, POI markers and the premium-lock decision. The map style is read from the meeting
 * preferences under "_mapstyle", falling back to "map". setMapType writes it back, saves it and
 * publishes it through a StateFlow. Geo positions come from the polyline repository as a flow held
 * in the view model scope. Track groups are shown or hidden by looking up activationStatusMap
 * under a prefixed group key and applying the result to the polylines in polylineMap on the main
 * thread.
 */
package de.cyverix.app.map

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import de.cyverix.app.MikaApplication
import de.cyverix.app.common.data.GeoPositionDataTuple
import de.cyverix.app.common.data.OverlayData
import de.cyverix.app.common.dom.SplitResultData
import de.cyverix.app.common.dom.TrackGroup
import de.cyverix.app.common.util.InjectorUtils
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions

class MapViewModel(application: Application) : AndroidViewModel(application) {
    private val mikaApplication = application as MikaApplication
    /**
     * Created only when getGeoPosition is first called.
     */
    private val polylineRepository by lazy { InjectorUtils.getPolylineRepository(application) }

    /**
     * When the application has no meeting id, this is the empty string, and getOverlays compares
     * overlays against it.
     */
    private val meetingId = mikaApplication.meetingId.orEmpty()
    val participantIds: MutableSet<String> = mutableSetOf()

    private val _currentMapType = MutableStateFlow((mikaApplication.meetingPrefs?.mapPreferences?.get("_mapstyle") ?: "map") as String)
    val currentMapType: StateFlow<String> = _currentMapType
    val myLocationEnabled = MutableLiveData(false)

    var followParticipant = true
    val polylineOptionsMap = mutableMapOf<String, PolylineOptions>()
    /**
     * updateTrack reads only the Polyline half of each pair.
     */
    val polylineMap = mutableMapOf<String, Pair<Int, Polyline>>()

    var polygonMap: Map<String, List<Polygon>>? = null

    val trackPointToDistanceMap = mutableMapOf<String, List<Double>>()
    val activationStatusMap = mutableMapOf<String, Boolean>()
    val poiMarkerMap = mutableMapOf<String, MutableSet<Marker>>()

    val poiDefaultActive = mutableSetOf<String>()
    val poiFixedActive = mutableSetOf<String>()
    val listOfIapDisabledEvents = mutableSetOf<String>()
    val poiIconUrlMap = mutableMapOf<String, PoiIconUrls>()
    var selectedParticipantId: String? = null
    var isUserLocationModeActive = false

    var initialMapPadding = 0
    private var isPremiumLocked = false

    fun getGeoPosition(idMeeting: String, idParticipant: String): Flow<List<GeoPositionDataTuple>> {
        // Each call builds a new StateFlow that starts as an empty list and keeps collecting the
        // repository for 5 seconds after its last subscriber leaves.
        return polylineRepository.getBy(idParticipant, idMeeting).stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = listOf()
        )
    }

    private fun updateTrack(track: String, activationStatusMapKey: String) {
        // Polyline changes are run on the main dispatcher, as Google Maps objects are changed on
        // the UI thread.
        MainScope().launch {
            val polyline = polylineMap[track]?.second
            // A missing activation entry means visible. A track with no polyline is skipped.
            polyline?.setVisible(activationStatusMap[activationStatusMapKey] ?: true)
        }
    }

    fun getOverlays(categoryId: String): List<OverlayData> {
        return mikaApplication.overlays
            .filter { it.meetingId == meetingId && it.categoryId == categoryId }
    }

    /**
     * Checks run in order: purchases off globally gives false, then a null result or the logged-in
     * participant's own result gives false, then a blank id returns the stored flag. An event with
     * iapEnabled == false gives false, and otherwise the stored flag is returned.
     */
    fun isPremiumLocked(splitResultData: SplitResultData?): Boolean {
        if (mikaApplication.globalConfig?.global?.iapEnabled != true) {
            return false
        }
        // The logged-in participant's own results are never locked
        if ((splitResultData == null) ||
            (splitResultData.idParticipant == mikaApplication.meetingPrefs?.loginId)
        ) {
            return false
        }
        // Without a participant id the event setting is not consulted
        if (splitResultData.idParticipant.isBlank()) {
            return isPremiumLocked
        }

        // A null event, or an iapEnabled of null or true, falls through to the stored flag.
        mikaApplication.meetingConfig?.global?.getEventOrDefault(splitResultData.eventKey)?.let { event ->
            if (event.iapEnabled == false) {
                return false
            }
        }
        return isPremiumLocked
    }

    fun setPremiumLocked(value: Boolean = true) {
        isPremiumLocked = value
    }

    fun setMapType(mapType: String) {
        // The preference is saved on every call, even when the style is unchanged.
        mikaApplication.meetingPrefs?.mapPreferences?.put("_mapstyle", mapType)
        InjectorUtils.getMeetingPrefsRepository(mikaApplication).saveCurrentPrefs()
        if (currentMapType.value != mapType) {
            _currentMapType.value = mapType
        }
    }

    /**
     * For the group key "a", each track's visibility is read from
     * activationStatusMap["_trackgroupsa"].
     */
    fun updateTracksForGroup(trackGroup: Map.Entry<String, TrackGroup>) {
        trackGroup.value.tracks?.forEach { track ->
            updateTrack(track, "${PREFIX_TRACK_GROUP}${trackGroup.key}")
        }
    }

    /** the icon urls of an overlay category: map options button (active / inactive) and map marker */
    data class PoiIconUrls(val settingsActiveUrl: String, val settingsUrl: String, val markerUrl: String)

    companion object {
        /**
         * The key is joined directly to this prefix with no separator.
         */
        const val PREFIX_TRACK_GROUP = "_trackgroups"
        const val PREFIX_OVERLAY = "_overlays"
    }
}
