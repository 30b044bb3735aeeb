/*
 * Loads one meeting's configuration, map overlay categories, overlays and tracks as a WorkManager
 * worker, taking each from the Room-backed repositories or from the API. It writes them back to
 * storage and pushes them into the application's in-memory state. doWork resolves the meeting id
 * from the input data and uses the stored next-request time to decide whether Room data is still
 * fresh. It then runs initMeetingConfig, initModules, setMeetingConfig, initOverlays and
 * initTracks in that order, and stops with a "cause" code at the first step that fails.
 * eventFilterItems is shared: the config download fills it, and the leaderboard module setup reads
 * it.
 */
package de.cyverix.app.common.task.api

import android.content.Context
import android.util.Log

import androidx.work.WorkerParameters
import androidx.work.workDataOf

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import de.cyverix.app.common.BaseConstants
import de.cyverix.app.common.data.MeetingData
import de.cyverix.app.common.data.OverlayCategoryData
import de.cyverix.app.common.data.OverlayData
import de.cyverix.app.common.data.TrackData
import de.cyverix.app.common.dom.Event
import de.cyverix.app.common.dom.EventDefinition
import de.cyverix.app.common.dom.MeetingConfig
import de.cyverix.app.common.dom.modules.FavoritesModule
import de.cyverix.app.common.dom.modules.ImageModule
import de.cyverix.app.common.dom.modules.LeaderboardModule
import de.cyverix.app.common.dom.modules.MeetingModule
import de.cyverix.app.common.dom.modules.NewsModule
import de.cyverix.app.common.dom.modules.SelfieModule
import de.cyverix.app.common.dom.modules.SocialModule
import de.cyverix.app.common.dom.modules.TextModule
import de.cyverix.app.common.dom.modules.TrackingModule
import de.cyverix.app.common.dom.modules.WebViewModule
import de.cyverix.app.common.util.InjectorUtils
import de.cyverix.app.map.dom.OverlayCategoryList
import de.cyverix.app.map.dom.OverlayList
import de.cyverix.app.map.dom.TrackList

import java.io.IOException
import java.io.Serializable
import java.net.UnknownHostException
import java.util.Locale

import kotlin.reflect.KMutableProperty1
import kotlin.reflect.full.memberProperties

/**
 * Its fields belong to one doWork run: doWork sets meetingId before any helper or initModules
 * reads it.
 */
class MeetingDataWorker(
    context: Context,
    workerParameters: WorkerParameters
) : ApiHubWorker(context, workerParameters) {

    companion object {

        /**
         * Gson shape of the event-definition response, a top-level "events" array.
         */
        data class EventDefinitionList(
            @SerializedName("events")
            @Expose
            val events: List<EventDefinition>
        ) : Serializable

        /**
         * Gson shape of the age-group response, which wraps a single event definition under
         * "event"; only its ageGroups are taken.
         */
        data class AgeGroupList(
            @SerializedName("event")
            @Expose
            val eventDefinition: EventDefinition
        ) : Serializable

        /**
         * Config key sent with getMeetingConfig.
         */
        const val PARAM_CONFIG_KEY_MEETING = "mtappConfigMeeting"
    }

    /**
     * doWork assigns this before initModules reads it, and initModules keys RSS feeds by it;
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var meetingId: String
    /**
     * Event keys from the downloaded event definitions; the leaderboard filter receives this same
     * list object, so later additions show up there too.
     */
    private val eventFilterItems = mutableListOf<String>()


    /**
     * Downloads the config, i18n strings, event definitions and each event's age groups in
     * sequence, then merges them into one MeetingData. It returns null as soon as any response is
     * invalid or no language can be chosen. Only the first request catches UnknownHostException;
     * one thrown by a later request propagates to doWork.
     */
    private fun getMeetingConfigFromApi(meetingId: String): MeetingData? {

        val configResponse = try {
            apiClient
                .getMeetingConfig(
                    meetingId,
                    PARAM_CONFIG_KEY_MEETING,
                    BaseConstants.PARAM_USER_LANG
                )
                ?.execute()
        } catch (e: UnknownHostException) {
            // Returning null here makes doWork fail with cause "config" or "config_room".
            Log.w(tag, "Could not download MeetingConfig($meetingId). Retrying...")
            mikaApplication.setOnlineStatus(false)
            return null
        }

        when (validResponse(configResponse)) {
            true  -> Unit
            false -> return null
        }

        // define the language
        val configString = configResponse!!.body()!!.string()
        val config = gson.fromJson(configString, MeetingConfig::class.java)
        // The first parse only serves to read the language list; a missing list ends the download
        // with null.
        val languagesAvailable = config.global?.languagesAvailable
        val language = languagesAvailable
            ?.let {
                // Example: device language "de" with ["en","de"] picks "de"; with ["en","fr"] it
                // picks "en", the first entry.
                if (languagesAvailable.contains(Locale.getDefault().language))
                    Locale.getDefault().language
                else languagesAvailable[0]
            }
            ?: run {
                Log.d(tag, "no available languages found")
                return null
            }

        // deserialize configuration with language replaced (this is NOT redundant)
        val newConfigString = configString.replace("@lang@", language)
        val newConfig = gson.fromJson(newConfigString, MeetingConfig::class.java)
            .let {
                // A reparsed config without a global section yields null.
                it?.global ?: return null
                it
            }

        // get international strings for requested language
        val i18nResponse = apiClient
            .getInternationalStrings(
                meetingId,
                "mtapp",
                BaseConstants.PARAM_USER_LANG
            )
            ?.execute()

        when (validResponse(i18nResponse)) {
            true  -> Unit
            false -> return null
        }

        // get event definitions and age groups
        val eventDefinitionListResponse = apiClient
            .getEventDefinition(meetingId)
            ?.execute()

        when (validResponse(eventDefinitionListResponse)) {
            true  -> Unit
            false -> return null
        }

        // Mutable copy of the config's events; "_default" is added as an empty Event when absent,
        // so the !! on eventDefault cannot fail.
        val eventMap: MutableMap<String, Event> = newConfig.global!!.events
            .toMutableMap()
            .apply {
                if (!containsKey("_default"))
                    this["_default"] = Event()
            }
        val eventDefault = eventMap["_default"]!!

        // extract event definitions from response
        val eventDefinitionListString = eventDefinitionListResponse!!.body()!!.string()
        // For each server event definition, this records its key, fetches its age groups and
        // attaches the definition to an event entry. Because the lambda is inline, the return null
        // inside aborts the whole download on the first invalid age-group response.
        gson.fromJson(
                eventDefinitionListString,
                EventDefinitionList::class.java
            )
            .events
            .forEach {
                eventFilterItems.add(it.key)
                val ageGroupListResponse = apiClient
                    .getEventAgeGroups(
                        meetingId,
                        it.key,
                        BaseConstants.PARAM_USER_LANG
                    )
                    ?.execute()

                when (validResponse(ageGroupListResponse)) {
                    true  -> Unit
                    false -> return null
                }

                // add age groups to event
                val ageGroupListString = ageGroupListResponse!!.body()!!.string()
                val ageGroupList: AgeGroupList? = gson.fromJson(
                    ageGroupListString,
                    AgeGroupList::class.java
                )
                // A null parse keeps whatever ageGroups the definition list already carried.
                ageGroupList?.let { agl ->
                    it.ageGroups =
                        agl.eventDefinition.ageGroups
                }

                // Events configured explicitly keep their own settings; keys known only from the
                // server start from a clone of the default event.
                if (!eventMap.containsKey(it.key))
                    eventMap[it.key] = eventDefault.clone()
                eventMap[it.key]!!.eventDefinition = it
            }

        // Every event except "_default" inherits from the default here: first its assets, then,
        // through reflection, every other property that is still null.
        eventMap
            .filterKeys { key -> key != "_default" }
            .forEach { (_, event) ->
                val eventAssets = event.assets
                // Both null and empty assets are replaced by the default event's assets object.
                if (eventAssets.isNullOrEmpty())
                    event.assets = eventDefault.assets

                // fill every property that is still unset from the default event
                Event::class.memberProperties.forEach { kPropEvent ->
                    val kPropMatch = Event::class.memberProperties.find { it.name == kPropEvent.name }
                    if (kPropMatch?.get(event) == null && kPropMatch is KMutableProperty1<Event, *>) {
                        (kPropMatch as KMutableProperty1<Event, Any?>).set(event, kPropEvent.get(eventDefault))
                    }
                }
            }

        val global = newConfig.global!!
        global.events = eventMap
        // updateInterval is in seconds: 3600 gives 3,600,000 ms, so nextReloadTime is one hour
        // from now. doWork later compares the stored nextRequest with the clock to decide whether
        // Room data is fresh.
        val nextLoadInMillis = newConfig.global!!.updateInterval * 1000L
        newConfig.nextReloadTime = System.currentTimeMillis() + nextLoadInMillis

        // The row is keyed by apiKey and meeting id, the same pair that getByIdMeeting and
        // getNextRequest look up.
        val meetingData = MeetingData(
            apiKey = mikaApplication.apiKey,
            idMeeting = meetingId,
            nextRequest = newConfig.nextReloadTime,
            config = gson.toJson(newConfig),
            strings = i18nResponse!!.body()!!.string()
        )

        return meetingData
    }


    /**
     * Returns null on an invalid response or unknown host; a valid but empty list comes back as an
     * empty list.
     */
    private fun getOverlayCategoriesFromApi(meetingId: String): List<OverlayCategoryData>? {
        return try {
            val overlayCategoryList = apiClient
                .getMapOverlayCategories(
                    meetingId,
                    BaseConstants.PARAM_USER_LANG
                )
                ?.execute()
            if (validResponse(overlayCategoryList))
                gson.fromJson(
                    overlayCategoryList!!.body()!!.string(),
                    OverlayCategoryList::class.java
                ).overlayCategories
            else null
        } catch (e: UnknownHostException) {
            Log.w(tag, "Could not download OverlayCategories. Retrying...")
            mikaApplication.setOnlineStatus(false)
            null
        }
    }


    /**
     * Fetches the overlays of one category; failures yield null, as for categories.
     */
    private fun getOverlaysFromApi(meetingId: String, categoryId: String): List<OverlayData>? {
        return try {
            val overlayList = apiClient
                .getMapOverlays(
                    meetingId,
                    categoryId,
                    BaseConstants.PARAM_USER_LANG
                )
                ?.execute()
            if (validResponse(overlayList))
                gson.fromJson(
                    overlayList!!.body()!!.string(),
                    OverlayList::class.java
                ).overlays
            else null
        } catch (e: UnknownHostException) {
            Log.w(tag, "Could not download Overlays. Retrying...")
            mikaApplication.setOnlineStatus(false)
            null
        }
    }


    /**
     * The second argument is the literal text "null", not a Kotlin null.
     */
    private fun getTracksFromApi(meetingId: String): List<TrackData>? {
        return try {
            val trackList = apiClient
                .getTracks(
                    meetingId,
                    "null",
                    BaseConstants.PARAM_USER_LANG
                )
                ?.execute()
            if (validResponse(trackList))
                gson.fromJson(
                    trackList!!.body()!!.string(),
                    TrackList::class.java
                ).tracks
            else null
        } catch (e: UnknownHostException) {
            Log.w(tag, "Could not download Tracks. Retrying...")
            mikaApplication.setOnlineStatus(false)
            null
        }
    }

    /**
     * With useRoomData, the stored row is used only if it has both the config and the i18n
     * strings; otherwise the API is asked. The row is inserted again even when it came from Room.
     * The strings are then handed to the application, and the parsed config is returned.
     */
    private fun initMeetingConfig(meetingId: String, useRoomData: Boolean): MeetingConfig? {

        val meetingConfigRepository = InjectorUtils.getMeetingConfigRepository(context)
        val storedMeetingData = if (useRoomData) {
            // load config from Room
            meetingConfigRepository
                .getByIdMeeting(
                    mikaApplication.apiKey,
                    meetingId
                )
                .let {
                    if (it?.meetingConfig != null && it.i18nStrings != null)
                        it
                    else {
                        // something is missing in room - get from API
                        getMeetingConfigFromApi(meetingId)
                    }
                }
        } else {
            // get from API
            getMeetingConfigFromApi(meetingId)
        }

        // A null from either source ends here, before anything is saved.
        val meetingData = storedMeetingData
            ?: return null
        val meetingConfig = meetingData.meetingConfig
            ?: return null

        // save config
        meetingConfigRepository.insert(meetingData)

        // initialize MikaApplication in memory
        mikaApplication.apply {
            // This return leaves initMeetingConfig itself, not just the apply block.
            val i18nStrings = meetingData.i18nStrings
                ?: return null
            setI18nStrings(meetingId, i18nStrings)
        }

        return meetingConfig
    }


    /**
     * Each module in the config arrives as a raw map. It is written back to JSON and parsed into
     * the class its "type" selects. Successfully built modules are registered and their images
     * preloaded. A RuntimeException while building one module is logged and skips that module
     * only.
     */
    private fun initModules(meetingConfig: MeetingConfig) {
        meetingConfig.modules?.let { modules ->
            modules.forEach { (key, module) ->
                module as Map<*, *>
                val type = module["type"] as String?
                try {
                    // The JSON round trip turns the generic map into a typed module object.
                    val myModule = gson.toJson(module)
                    val moduleInstance: MeetingModule? = when (type) {
                        "social"       -> gson.fromJson(myModule, SocialModule::class.java)
                            "news"         -> {
                                gson.fromJson(myModule, NewsModule::class.java).also {
                                    // Registers one empty RSS list per news category, keyed by
                                    // meeting, module key and index; three categories give indices
                                    // 0, 1 and 2.
                                    it.newsCategories?.forEachIndexed { index, category ->
                                        mikaApplication.setRssFeeds(meetingId, key, index, listOf())
                                    }
                                }
                            }
                            "favorites"    -> gson.fromJson(myModule, FavoritesModule::class.java)
                            "text"         -> gson.fromJson(myModule, TextModule::class.java)
                            "image"        -> gson.fromJson(myModule, ImageModule::class.java)
                            "webview"      -> gson.fromJson(myModule, WebViewModule::class.java)
                            "tracking"     -> gson.fromJson(myModule, TrackingModule::class.java)
                            "leaderboard"  -> gson.fromJson(myModule, LeaderboardModule::class.java).also { lm ->
                                // cache the list of eventKeys filled from API
                                if (eventFilterItems.isEmpty())
                                    // The list is empty when the config came from Room, because
                                    // then getMeetingConfigFromApi did not run; it is rebuilt from
                                    // events that carry a definition.
                                    meetingConfig.global?.events
                                        ?.filter { event -> event.value.eventDefinition != null }
                                        ?.forEach { event -> event.value.eventDefinition?.key?.let { eventFilterItems.add(it) } }

                                // add the event filters to the leaderboard module
                                if (lm?.filters?.firstOrNull { it.type == "eventkey" }?.items?.joinToString() == "_allfromapi")
                                    // The replacement happens only when the joined items equal
                                    // "_allfromapi", that is a single item with that text;
                                    // ["a","b"] joins to "a, b" and is left alone.
                                    lm.filters?.firstOrNull { it.type == "eventkey" }?.items = eventFilterItems
                            }
                            "photosharing" -> gson.fromJson(myModule, SelfieModule::class.java)
                        else           -> null
                    }

                    when (moduleInstance) {
                        // An unknown type reaches this branch and is only logged.
                        null -> Log.w(tag, "'$id': Could not deserialize module with type: $type")
                        else -> {
                            // Modules are registered under their key from the config map.
                            meetingConfig.registerModule(key, moduleInstance)

                            // Preloads home-screen images and asset URLs of each registered
                            // module.
                            moduleInstance.imgsHomeScreen?.forEach { imgUrl -> mikaApplication.preloadImageUrl(imgUrl) }
                            moduleInstance.assets?.forEach { (_, url) -> mikaApplication.preloadImageUrl(url) }
                        }
                    }
                } catch (e: RuntimeException) {
                    Log.e(tag, "'$id': Could not init JSON module: $key; ExceptionMsg: $e")
                }
            }
        }
    }


    /**
     * Loads categories from Room, falling back to the API when Room has none, or from the API
     * directly. It stamps and stores them, then does the same for each category's overlays. It
     * returns false on the first null list. Categories and overlays stored before that point stay
     * in the database and in memory.
     */
    private fun initOverlays(meetingId: String, useRoomData: Boolean): Boolean {

        val overlayCategoryRepository = InjectorUtils.getOverlayCategoryRepository(context)
        val overlayCategoryList = if (useRoomData) {
            // ifEmpty can return the API's null, so the list stays nullable here.
            overlayCategoryRepository.getOverlayCategoryList(meetingId)
                .overlayCategories
                .ifEmpty {
                    // something is missing in room - get from API
                    getOverlayCategoriesFromApi(meetingId)
                }
        } else
            getOverlayCategoriesFromApi(meetingId)

        if (overlayCategoryList == null)
            return false

        // add MeetingId and insert into database
        overlayCategoryList.forEach { oc -> oc.meetingId = meetingId }
        overlayCategoryRepository.insertAll(overlayCategoryList)

        // initialize MikaApplication in memory : overlay categories
        mikaApplication.overlayCategories = overlayCategoryList

        // initialize MikaApplication in memory : overlays
        val overlayRepository = InjectorUtils.getOverlayRepository(context)
        // Overlays are reset before accumulating so that lists from an earlier run are not kept.
        mikaApplication.overlays = listOf()
        overlayCategoryList.forEach { oc ->
            val overlayList = if (useRoomData) {
                overlayRepository.getOverlayList(oc.id)
                    .overlays.ifEmpty { getOverlaysFromApi(meetingId, oc.id) }
            } else
                getOverlaysFromApi(meetingId, oc.id)

            if (overlayList == null)
                return false

            // add MeetingId and insert into database
            overlayList.forEach { ol ->
                ol.meetingId  = meetingId
                // The stamped categoryId lets getOverlayList(oc.id) find these rows on a later
                // Room load.
                ol.categoryId = oc.id
            }
            overlayRepository.insertAll(overlayList)
            // Each category's overlays are prepended: categories A then B leave B's overlays ahead
            // of A's.
            mikaApplication.overlays = overlayList + mikaApplication.overlays
        }
        return true
    }


    /**
     * Uses the same Room-or-API choice as initOverlays for the meeting's tracks. It returns false
     * only when no list could be obtained, and otherwise stores the tracks and sets them in the
     * application.
     */
    private fun initTracks(meetingId: String, useRoomData: Boolean): Boolean {

        val trackRepository = InjectorUtils.getTrackRepository(context)
        val trackList = if (useRoomData) {
            trackRepository.getTrackList(meetingId)
                .tracks
                .ifEmpty {
                    // something is missing in room - get from API
                    getTracksFromApi(meetingId)
                }
        } else
            getTracksFromApi(meetingId)

        if (trackList == null)
            return false

        // add MeetingId and insert into database
        trackList.forEach { t -> t.meetingId = meetingId }
        trackRepository.insertAll(trackList)

        // initialize MikaApplication in memory : tracks
        mikaApplication.tracks = trackList
        return true
    }


    /**
     * performInit chooses between initMeetingId and setMeetingConfig on the application; doWork
     * passes the initMeeting input flag.
     */
    private fun setMeetingConfig(meetingId: String, meetingConfig: MeetingConfig, performInit: Boolean = false) {
        if (performInit) {
            mikaApplication.initMeetingId(meetingId, meetingConfig)
        } else {
            mikaApplication.setMeetingConfig(meetingId, meetingConfig)
        }
    }


    override fun doWork(): Result {
        Log.d(tag, "'$id': work request enqueued")

        return try {
            // The meeting id comes from "meetingId", or from "initMeeting" when that is blank;
            // input {initMeeting: "m1"} gives meetingId "m1".
            val meetingId_inputData = inputData.getString("meetingId")
            val initMeeting_inputData = inputData.getString("initMeeting")
            if (meetingId_inputData.isNullOrBlank() && initMeeting_inputData.isNullOrBlank()) {
                Log.d(tag, "'$id': Missing inputData")
                return Result.failure(workDataOf("cause" to "input"))
            }
            meetingId = if (meetingId_inputData.isNullOrBlank()) initMeeting_inputData!! else meetingId_inputData
            // Only a Boolean stored under "initMeeting" turns initialization on; a String there,
            // as in the fallback above, gives false.
            val initMeeting = inputData.keyValueMap["initMeeting"] as? Boolean ?: false

            // request meeting data
            Log.d(tag, "'$id': loading MeetingConfig for $meetingId. Initializing = $initMeeting")
            val meetingConfigRepository = InjectorUtils.getMeetingConfigRepository(context)
            // Room data counts as fresh only while its stored next-request time lies in the
            // future.
            val nextRequest = meetingConfigRepository.getNextRequest(mikaApplication.apiKey, meetingId)
            val validRoomData = nextRequest > System.currentTimeMillis()

            try {
                // The order matters: initModules needs the config and meetingId, and
                // setMeetingConfig receives the config after its modules are registered.
                val meetingConfig: MeetingConfig? = initMeetingConfig(meetingId, validRoomData)
                meetingConfig?.let {
                    initModules(meetingConfig)
                    setMeetingConfig(meetingId, meetingConfig, initMeeting)
                } ?: run {
                    // A "_room" suffix on the cause tells callers that the failed step was allowed
                    // to use stored data.
                    val outputData = workDataOf("cause" to
                        if (validRoomData) "config_room" else "config"
                    )
                    return Result.failure(outputData)
                }

                if (!initOverlays(meetingId, validRoomData)) {
                    val outputData = workDataOf("cause" to
                            if (validRoomData) "overlays_room" else "overlays"
                    )
                    return Result.failure(outputData)
                }

                if (!initTracks(meetingId, validRoomData)) {
                    val outputData = workDataOf("cause" to
                            if (validRoomData) "tracks_room" else "tracks"
                    )
                    return Result.failure(outputData)
                }

            } catch (e: UnknownHostException) {
                // Catches UnknownHostException from requests in the steps above that do not catch
                // it themselves.
                Log.w(tag, "Could not download meeting data. Retrying...")
                mikaApplication.setOnlineStatus(false)
                return Result.failure()
            } catch(e: Exception) {
                // This also catches IOException raised inside the inner block, so the outer
                // IOException handler only sees failures from the repository lookup before it.
                Log.e(tag, "caught:\n${e.stackTraceToString()}")
                mikaApplication.sendFirebaseEventForException("MeetingDataWorker.doWork()", e)
                return Result.failure()
            }

            // The online status is set to true only after config, overlays and tracks have all
            // succeeded.
            mikaApplication.setOnlineStatus(true)

            // The resolved meeting id is returned so observers know which meeting was loaded.
            Result.success(workDataOf("meetingId" to meetingId))
        } catch (e: IOException) {
            mikaApplication.sendFirebaseEventForException("MeetingDataWorker.doWork", e)
            return Result.failure(workDataOf("cause" to "IOException"))
        }
    }    
}
