/*
 * Backs the meeting screens with one shared view model that reads the current meetingId from the
 * application object and routes each request to a repository or to the application itself. Lazily
 * built repositories handle preferences, favorites, tutorials and push subscriptions. The push
 * repository stays null unless the global config enables push, and push calls then do nothing.
 * Screens also keep plain mutable state here for search, leaderboard filters and map markers, and
 * they read split results from a state flow held by the application. Construction reads the
 * favorites flows at once, so meetingId must already be set when the view model is created.
 */
package de.cyverix.app.common

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.Marker
import de.cyverix.app.MikaApplication
import de.cyverix.app.billing.MikaBillingClient
import de.cyverix.app.common.data.FavoriteData
import de.cyverix.app.common.data.FavoritesRepository
import de.cyverix.app.common.data.MeetingPrefData
import de.cyverix.app.common.data.MeetingPrefsRepository
import de.cyverix.app.common.data.NotificationsRepository
import de.cyverix.app.common.data.PrivacyData
import de.cyverix.app.common.data.TutorialsRepository
import de.cyverix.app.common.dom.Event
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.common.dom.IAPContent
import de.cyverix.app.common.dom.Meeting
import de.cyverix.app.common.dom.SplitResultData
import de.cyverix.app.common.dom.modules.MeetingModule
import de.cyverix.app.common.dom.modules.NewsModule
import de.cyverix.app.common.util.InjectorUtils
import de.cyverix.app.leaderboard.dom.EventSplitConfig
import de.cyverix.app.leaderboard.dom.Leader
import de.cyverix.app.news.dom.NewsItem
import de.cyverix.app.tracking.TrackingGpsService
import de.cyverix.app.tracking.dom.MyRaceTutorialScreen
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 *  ViewModel for all Meeting related UI Components
 */
class MeetingViewModel(application: Application): AndroidViewModel(application) {

    // Notifications Repository may be null, if push is not enabled in the global config
    private val notificationsRepository: NotificationsRepository? by lazy {
        // Only an explicit true enables push. A missing config or flag gives a warning and null,
        // and every push call below then short-circuits on that null.
        if (mikaApplication.globalConfig?.global?.pushEnabled == true) {
            InjectorUtils.getNotificationsRepository(mikaApplication)
        } else {
            Log.w(tag, "Notification Repository requested, but globalPush is not enabled")
            null
        }
    }

    private val mikaApplication by lazy { getApplication<Application>() as MikaApplication }  // application reference
    val meetingId get() = mikaApplication.meetingId  // meetingId resides in mikaApplication
    private val tag = "MeetingViewModel"

    // Repositories
    private val meetingPrefsRepository: MeetingPrefsRepository by lazy {
        InjectorUtils.getMeetingPrefsRepository(mikaApplication)
    }
    /**
     * These lazy delegates must stay declared above the favorites LiveData fields, which call into
     * them during construction; a delegate declared further down would not exist yet at that
     * point.
     */
    private val favoritesRepository: FavoritesRepository by lazy {
        InjectorUtils.getFavoritesRepository(mikaApplication)
    }
    private val tutorialsRepository: TutorialsRepository by lazy {
        InjectorUtils.getTutorialsRepository(mikaApplication)
    }

    // In App Purchases
    val billingClient: MikaBillingClient? by lazy {
        mikaApplication.billingClient
    }

    // Tutorials/TutorialList needs to be be accessible at some places
    var tutorialScreenList: List<MyRaceTutorialScreen>? = null

    // **** SEARCH FUNCTIONS ********************************************************************** //

    var searchModeActive: Boolean = false
    var nextResultIndex: Int = 0
    val searchResult: MutableLiveData<List<FavoriteData>> = MutableLiveData(emptyList())
    var currentSearchFilter: String = ""
    var searchQuery: String = ""

    // **** LEADERBOARD FUNCTIONS ***************************************************************** //
    var leaders: List<Leader> = emptyList()
    var countParticipants: Int = 0
    /**
     * Maps a filter key to its selected position; getSelectedItemKey turns that position into an
     * item key, with an offset of one for ageGroup.
     */
    var filterSelectionIndex: MutableMap<String, Int> = mutableMapOf()
    val leaderboardFilterItems: MutableMap<String, List<String>> = mutableMapOf()
    var eventSplitList: List<EventSplitConfig> = listOf()

    // **** USER DATA FUNCTIONS ******************************************************************* //
    // favorite observers
    fun addFavoritesObserver(observer: Observer<List<String>>) {
        // Only records the observer in the list; removeFavoritesObservers later detaches each
        // recorded observer from favoriteIdsLiveData.
        favoriteObserverList.add(observer)
    }
    fun removeFavoritesObservers() {
        favoriteObserverList.forEach { observer ->
            favoriteIdsLiveData.removeObserver(observer)
        }
    }
    private val favoriteObserverList: MutableList<Observer<List<String>>> = mutableListOf()
    /**
     * Both flows are converted during construction using meetingId!!, so a null meetingId throws
     * here, and both stay bound to the meetingId present at that moment.
     */
    val favoritesLiveData: LiveData<List<FavoriteData>> = favoritesRepository.getAll(meetingId!!).asLiveData()
    val favoriteIdsLiveData: LiveData<List<String>> = favoritesRepository.getAllIds(meetingId!!).asLiveData()

    /**
     * Returns the id list directly instead of through LiveData, for callers that need the ids
     * immediately.
     */
    fun getFavoriteIds(): List<String> = favoritesRepository.getAllIdsStatic(meetingId!!)
    // login
    fun clearLogin() {
        // stop split calls for login id
        mikaApplication.meetingPrefs?.loginId?.let { loginId ->
            mikaApplication.stopSplitCalls(loginId)
            // delete favorite from repository
            favoritesRepository.removeFavorite(meetingId!!, loginId)
            // unset Favorite push
            if (meetingPrefs?.favoritesPush == true) {
                // favoritesPush is read from the current prefs before setLogin(null) below clears
                // the login.
                notificationsRepository?.unsubscribeFavorite(meetingId!!, loginId)
            }
            // unset other data
            notificationsRepository?.unsubscribeLogin(meetingId!!)
            InjectorUtils.getPolylineRepository(mikaApplication).clearData()
        }
        // clear preferences data
        meetingPrefsRepository.setLogin(meetingId!!, null)
        // Clearing the login and re-enabling the tutorial run even when no loginId was stored; in
        // that case the cleanup block above is skipped but the prefs are still reset.
        meetingPrefsRepository.enableTutorial(meetingId!!)
    }
    // role profile
    fun setRoleProfile(key: String): Unit? = meetingId?.let { meetingId ->
        meetingPrefsRepository.setRoleProfile(meetingId, key)
    }
    val roleProfileKey: String?
        get() = meetingPrefs?.roleProfile

    val isLoggedIn
        get() = mikaApplication.isLoggedIn
    val loginId: String?
        get() = meetingPrefs?.loginId
    val meeting: Meeting?
        get() = mikaApplication.getMeeting(meetingId)

    /**
     * Simple Helper to send firebase events
     * @param eventId: the firebase event id
     * @param params: vararg Pair<String, String> for KEY - VALUE
     */
    fun sendFirebaseEvent(eventId: String, vararg params: Pair<String, String?>) =
        mikaApplication.sendFirebaseEvent(eventId, *params)

    fun sendFirebaseEventForException(functionString: String, e: Exception) =
        mikaApplication.sendFirebaseEventForException(functionString, e)

    fun sendFirebaseScreenViewEvent(screenId: String) {
        mikaApplication.sendFirebaseScreenViewEvent(screenId)
    }

    fun setOnlineStatus(online: Boolean) {
        mikaApplication.setOnlineStatus(online)
    }

    // *** I18n String Functions ****************************************************************** //

    fun getI18nString(key: String?, defaultStr: String? = null): String {
        // Keys starting with mtapp. are looked up in the current meeting's strings, falling back
        // to defaultStr and then to the text "null". Other keys return defaultStr, or the key
        // itself when no default is given, or "key_null" when both are null. For example, key
        // "title" with no default returns "title".
        var i18nKey: String? = key
        var i18nDefault: String? = defaultStr
        if (i18nKey?.startsWith("mtapp.") == true) {
            val i18n = mikaApplication.i18nStringsList[meetingId]
            i18nKey = (i18n?.getStringNullableDefault(i18nKey, i18nDefault))
            if (i18n == null || i18nKey == null) {
                if (i18nDefault == null) {
                    i18nKey = "null"
                    i18nDefault = i18nKey
                }
            } else {
                i18nDefault = i18nKey
            }
        } else if (i18nDefault == null) {
            i18nKey = i18nKey ?: "key_null"
            i18nDefault = i18nKey
        }
        // Escaped \n sequences in the stored text become real line breaks, so a lookup giving A\nB
        // returns A, a newline, then B.
        return i18nDefault!!.replace("\\n", "\n")
    }
    fun getI18nString(i18nKey: I18N.Key, defaultStr: String? = null): String {
        return getI18nString(i18nKey.key, defaultStr)
    }

    /**
     * Same resolution as getI18nString, but the lookup uses the strings of
     * mikaApplication.defaultMeetingId instead of the current meeting.
     */
    fun getDefaultI18nString(key: String?, defaultStr: String? = null): String {
        var i18nKey: String? = key
        var i18nDefault: String? = defaultStr
        if (i18nKey?.startsWith("mtapp.") == true) {
            val i18n = mikaApplication.i18nStringsList[mikaApplication.defaultMeetingId]
            i18nKey = (i18n?.getStringNullableDefault(i18nKey, i18nDefault))
            if (i18n == null || i18nKey == null) {
                if (i18nDefault == null) {
                    i18nKey = "null"
                    i18nDefault = i18nKey
                }
            } else {
                i18nDefault = i18nKey
            }
        } else if (i18nDefault == null) {
            i18nKey = i18nKey ?: "key_null"
            i18nDefault = i18nKey
        }
        return i18nDefault!!.replace("\\n", "\n")
    }

    fun getDefaultI18nString(i18nKey: I18N.Key, defaultStr: String? = null): String {
        return getDefaultI18nString(i18nKey.key, defaultStr)
    }

    /**
     * returns the string or its i18n value if it starts with "http", else null
     * @param linkStr: the string supposedly containing an url
     */
    fun extractUrlOrNull(linkStr: String?): String? {
        // A null linkStr resolves to "key_null", which fails the http check, so the result is
        // null. A key whose translation starts with http returns that translation.
        return when {
            linkStr?.startsWith("http") == true -> linkStr
            else -> getI18nString(linkStr).takeIf { it.startsWith("http") }
        }
    }

    // ***** Filter functions ********************************************************************* //

    // returns the key of the selected item of a filter, or null
    fun getSelectedItemKey(filterKey: String): String? {
        // No stored position means no selection.
        if (filterSelectionIndex[filterKey] == null) return null
        var itemIndex = filterSelectionIndex[filterKey]!!
        // For ageGroup, position 0 is the leading empty entry, so 0 or below returns null and
        // position 3 maps to item 2.
        if (filterKey == "ageGroup") {
            if (filterSelectionIndex[filterKey]!! <=0) {
                return null
            }
            itemIndex = filterSelectionIndex[filterKey]!! - 1 // Keys {[] + age group keys}
        }
        // Positions for split index eventSplitList; every other filter indexes its own list in
        // leaderboardFilterItems, and a position past the end returns null.
        return if (filterKey == "split") {
            if (eventSplitList.size > itemIndex) eventSplitList[itemIndex].key else null
        } else {
            if (leaderboardFilterItems[filterKey]?.size ?: 0 > itemIndex) leaderboardFilterItems[filterKey]?.get(itemIndex) else null
        }
    }

    // ***** RSS Feed functions ******************************************************************* //

    fun getRssFeedsByModule(moduleName: String): Map<String, MutableStateFlow<List<NewsItem>>> {
        // A null meetingId is passed on as an empty string.
        return mikaApplication.getRssFeedsByModule(meetingId ?: "", moduleName)
    }

    fun getRssFeedByCategory(moduleName: String, categoryIndex: Int): MutableStateFlow<List<NewsItem>>? {
        return mikaApplication.getRssFeedByCategory(meetingId ?: "", moduleName, categoryIndex)
    }

    /**
     * triggers the loading of the rss feeds for a module
     * @param moduleName
     */
    fun requestRssFeeds(moduleName: String?)  {
        mikaApplication.requestRssFeeds(moduleName)
    }

    // ***** Firebase Push functions ************************************************************** //

    /**
     * Returns all subscribed meetingIds of this device
     */
    fun getAllMeetingIds() = notificationsRepository?.getAllMeetingIds() ?: emptySet()
    /**
     * Returns all meetingIds with local favorite push switch enabled
     */
    fun getAllMeetingIdsWithFavoritePush() = meetingPrefsRepository.getAllMeetingIdsWithFavoritePush()

    /**
     * Returns All News Modules, which have push enabled in meetingConfig
     * NOT the local prefs for this
     */
    val allNewsModulesWithPush: Map<String, MeetingModule>? get() = mikaApplication.meetingConfig?.moduleMap?.filter {
        // The cast relies on every module of type news being a NewsModule; the result is null
        // while no meeting config is loaded.
        it.value.type == "news" && (it.value as NewsModule).pushEnabled == true
    }

    /**
     * subscribes all allNewsModulesWithPush for the api meetingId
     */
    fun subscribeAllNewsPushes(): Unit? = meetingId?.let { meetingId ->
        allNewsModulesWithPush?.forEach { entry ->
            notificationsRepository?.subscribeNewsPush(meetingId, entry.key)
        }
    }

    /**
     * disables the local news push pref of all news modules with push, NOT what is currently subscribed at api
     */
    fun disableAllNewsPushes(): Unit? = meetingId?.let { meetingId ->
        allNewsModulesWithPush?.forEach { entry ->
            meetingPrefsRepository.setNewsPush(meetingId, entry.key, false)
        }
    }
    /**
     * subscribes news push option for module
     */
    fun subscribeNewsPush(moduleName: String): Unit? = meetingId?.let { meetingId ->
        notificationsRepository?.subscribeNewsPush(meetingId, moduleName)
    }
    /**
     * unsubscribes news push option for module
     */
    fun unsubscribeNewsPush(moduleName: String): Unit? = meetingId?.let { meetingId ->
        notificationsRepository?.unsubscribeNewsPush(meetingId, moduleName)
    }

    // ***** Local Preferences functions ********************************************************** //

    val meetingPrefs: MeetingPrefData? get() = mikaApplication.meetingPrefs

    /**
     * Marks the first-launch tutorial as completed under the key _firstlaunch, and returns null
     * when no meetingId is set.
     */
    fun disableFirstLaunchTutorial() = meetingId?.let {
        tutorialsRepository.addCompletedTutorial(it, "_firstlaunch")
    }

    fun disableTrackingTutorial() = meetingId?.let {
        meetingPrefsRepository.disableTrackingTutorial(it)
    }

    fun addPrivacyKey(participantId: String, code: String?) {
        // A blank or missing meetingId or code stores nothing.
        if (meetingId?.isNotBlank() == true && code?.isNotBlank() == true) {
            meetingPrefsRepository.addTrackingPrivacyKey(
                PrivacyData(meetingId!!, participantId, code)
            )
        }
    }

    fun savePrefs(key: String, value: Boolean) {
        // The flag is written into the in-memory prefs map first, then saveCurrentPrefs persists
        // the prefs; without prefs, only the save call runs.
        meetingPrefs?.mapPreferences?.set(key, value)
        meetingPrefsRepository.saveCurrentPrefs()
    }

    fun setAudioExperience(enabled: Boolean) {
        // Persists the choice for the meeting and mirrors it into TrackingGpsService; meetingId!!
        // throws if no meeting is set.
        meetingPrefsRepository.setAudioExperience(meetingId!!, enabled)
        // also set the flag in the tracking service
        TrackingGpsService.setAudioExperienceEnabled(enabled)
    }

    // ***** In App Purchase functions ************************************************************ //

    fun getFeaturePurchasedStateFlow(feature: IAPContent.IAPFeatures): StateFlow<Boolean>? {
        // Null when no meetingId is set or no billing client exists.
        val mId = meetingId ?: return null
        return billingClient?.getFeaturePurchasedStateFlow(mId, feature)
    }

    // ***** MAP POI ******************************************************************* //

    private val markerMap: MutableStateFlow<MutableMap<String, Marker>> = MutableStateFlow(mutableMapOf())

    fun getPoiMarkers(categoryId: String): Set<Marker> {
        // The trailing dot keeps category 1 from matching keys of category 10, such as poi.10.0.
        return markerMap.value.filterKeys { key -> key.startsWith("poi.${categoryId}.")}.values.toSet()
    }

    fun getPoiMarkers(): Set<Marker> {
        return markerMap.value.filterKeys { key -> key.startsWith("poi.")}.values.toSet()
    }

    fun storePoiMarkers(categoryId: String, markerSet: Set<Marker>) {
        // Keys take the form poi.<category>.<position>. Storing a set overwrites positions 0 to
        // size-1 in place, so entries at higher positions from an earlier, larger set stay in the
        // map.
        markerSet.forEachIndexed { index, marker ->
            markerMap.value["poi.${categoryId}.$index"] = marker
        }
    }

    // ***** MAP USER LOCATION ******************************************************************* //

    fun getUserLocationMarker(participantId: String) = markerMap.value[ "participant.user.$participantId"]

    /**
     * Returns a filtered map keyed by the full marker key, not by participantId.
     */
    fun getUserLocationMarkers() = markerMap.value.filterKeys { key -> key.startsWith("participant.user.")}

    fun storeUserLocationMarker(participantId: String, marker: Marker) {
        // User and event markers use separate key prefixes, so one participant can hold both at
        // once.
        markerMap.value["participant.user.$participantId"] = marker
    }

    // ***** MAP EVENT LOCATION ******************************************************************* //

    fun getEventLocationMarker(participantId: String) = markerMap.value["participant.event.$participantId"]

    fun getEventLocationMarkers() = markerMap.value.filterKeys { key -> key.startsWith("participant.event.")}

    fun storeEventLocationMarker(participantId: String, marker: Marker) {
        markerMap.value["participant.event.$participantId"] = marker
    }

    fun refreshMarkerMap() {
        markerMap.value = markerMap.value
    }
    // **** SPLIT FUNCTIONS ******************************************************************************** //

    private val splitResultMap: StateFlow<Map<String, SplitResultData>> by lazy {
        // Points at the application's flow; this view model only reads it.
        mikaApplication.splitResultsMap
    }
    fun requestSplitCalls(idString: String? = null) {
        mikaApplication.requestSplitCalls(idString)
    }
    fun stopSplitCalls(idString: String? = null) {
        mikaApplication.stopSplitCalls(idString)
    }
    fun getLatestSplitResult(participantId: String?): SplitResultData? {
        // Null when no result is stored for the participant or when participantId is null.
        return splitResultMap.value[participantId]
    }
    fun getEventOrDefault(participantId: String): Event? {
        // Without a split result the event key passed on is null, and the choice of event is left
        // to getEventOrDefault.
        return mikaApplication.meetingConfig?.global?.getEventOrDefault(getLatestSplitResult(participantId)?.eventKey)
    }
    fun isLatestSplitResultAvailable(participantId: String): Boolean {
        // Checks only whether the participant has an entry in the current map.
        return splitResultMap.value.containsKey(participantId)
    }
    fun getSplitResultStateFlow(participantId: String): StateFlow<SplitResultData?> {
        // Each call builds a new flow that starts with the current value and emits only when this
        // participant's entry changes. It starts on first collection and lives until
        // viewModelScope is cancelled.
        return this.splitResultMap.map { it[participantId] }.distinctUntilChanged().stateIn(
            viewModelScope, SharingStarted.Lazily, splitResultMap.value[participantId]
        )
    }
    /**
     * Exposes the shared flow itself rather than a snapshot; latestSplitResults below gives the
     * current value.
     */
    val splitResultsStateFlow: StateFlow<Map<String, SplitResultData>> get() {
        return splitResultMap
    }
    val latestSplitResults: Map<String, SplitResultData> get() {
        return splitResultMap.value
    }

}
