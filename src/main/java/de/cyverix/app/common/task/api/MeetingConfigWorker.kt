package de.cyverix.app.common.task.api

import android.content.Context
import android.util.Log
import androidx.work.Data
import androidx.work.WorkerParameters
import de.cyverix.app.common.AppConstants
import de.cyverix.app.common.data.MeetingConfigData
import de.cyverix.app.common.dom.Event
import de.cyverix.app.common.dom.EventDefinitions
import de.cyverix.app.common.dom.FavoritesModule
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.common.dom.ImageModule
import de.cyverix.app.common.dom.LeaderboardModule
import de.cyverix.app.common.dom.MapModule
import de.cyverix.app.common.dom.MeetingConfig
import de.cyverix.app.common.dom.NewsModule
import de.cyverix.app.common.dom.SelfieModule
import de.cyverix.app.common.dom.SocialModule
import de.cyverix.app.common.dom.TextModule
import de.cyverix.app.common.dom.TrackingModule
import de.cyverix.app.common.dom.WebViewModule
import de.cyverix.app.common.util.InjectorUtils
import java.io.IOException
import java.util.Date
import java.util.Locale
import wd.a_2

/**
 * The worker loads the MeetingConfig and its i18n strings from the server.
 * The results are persisted in the local database.
 * The database and the application process the data in order to provide the
 * information to the MeetingConfig domain object.
 *
 */

class MeetingConfigWorker(context: Context, workerParameters: WorkerParameters) :
    ApiHubWorker(context, workerParameters) {

    /**
     * Serves a still-valid config from the database when one exists. Otherwise it fetches the
     * config and i18n strings from the server, stores them and publishes both to the application.
     * On success the output data carries "meetingId".
     */
    @Throws(IOException::class)
    override fun doWork(): Result {

        Log.d(tag, "'" + id + "': work request enqueued")

        // "meetingId" takes precedence; the string under "initMeeting" is only the fallback id.
        var meetingId = inputData.getString("meetingId")

        if (meetingId == null || meetingId.isBlank()) {
            meetingId = inputData.getString("initMeeting")

            if (meetingId == null || meetingId.isBlank()) {
                Log.d(tag, "'" + id + "': Missing inputData")
                return Result.Failure()
            }
        }

        meetingId = meetingId!!
        // If "initMeeting" holds the id as a string, the Boolean cast gives null and the flag
        // falls back to false.
        val initMeeting = inputData.keyValueMap["initMeeting"] as? Boolean
            ?: false

        Log.d(tag, "'" + id + "': loading MeetingConfig for $meetingId. Initializing = $initMeeting")

        val injector = InjectorUtils
        val meetingConfigRepository = injector.getMeetingConfigRepository(context)

        /**
         * first load the MeetingConfig from the local db,
         * but only if it is still valid
         */
        val nextReloadTime = meetingConfigRepository.getNextRequest(mikaApplication.apiKey, meetingId)

        // Times are wall-clock milliseconds; a reload time equal to or before now skips the cache
        // and goes to the server.
        if (nextReloadTime > System.currentTimeMillis()) {
            // the stored MeetingConfig is still valid and ready to use,
            // but the I18n strings might be missing
            val feed = meetingConfigRepository.getByIdMeeting(mikaApplication.apiKey, meetingId)

            if (feed != null) {

                val meetingConfig = feed.meetingConfig

                Log.d(
                    tag,
                    "'" + id + "': Found valid MeetingConfig (" + meetingId
                            + ") in DB. Next reload  on " + Date(nextReloadTime)
                )

                val global = meetingConfig.global
                // Defaults are filled in before event definitions are merged, because the merge
                // removes the "_default" entry.
                val eventDefault = global!!.events["_default"]

                meetingConfig.global!!.events =
                    overwriteEventConfig(eventDefault, meetingConfig.global!!.events)

                initEventDefinition(meetingId, meetingConfig)
                initModules(meetingConfig)

                // The stored reload time is kept, not recomputed, so a cached config still expires
                // when the fetched one would have.
                meetingConfig.nextReloadTime = nextReloadTime

                setMeetingConfig(meetingId, meetingConfig, initMeeting)

                val i18nStrings = feed.i18nStrings

                // The early return needs stored i18n strings. Without them the work falls through
                // and fetches both config and strings from the server, even though the config is
                // valid.
                if (i18nStrings != I18N.NULL_OBJECT) {
                    // We can return the combined MeetingConfig object including the i18N string objects
                    mikaApplication.setI18nString(meetingId, i18nStrings)

                    return Result.Success(
                        Data.Builder().putString("meetingId", meetingId)
                            .build()
                    )
                }
                // if we got here no valid i18n string object was stored.
            }
        }

        /**
         * by passing the nextRequest condition
         * the stored MeetingConfig is not up to date
         * we request an updated MeetingConfig from the server
         */

        // lets get the MeetingConfig resource from the server
        val meetingConfigCall = apiClient
            .getMeetingConfig(
                meetingId,
                "mtappConfigMeeting",
                AppConstants.PARAM_USER_LANG
            )

        // A null call, an unsuccessful response or a null body all end the work as Failure.
        val meetingConfigResponse = meetingConfigCall?.execute()

        if (meetingConfigResponse?.body() == null || !meetingConfigResponse.isSuccessful) {
            // request does not work
            return Result.Failure()
        }

        // lets get the I18n resource from the server

        val i18nCall = apiClient
            .getInternationalStrings(
                meetingId,
                "mtapp",
                AppConstants.PARAM_USER_LANG
            )

        val i18nResponse = i18nCall?.execute()
        var i18nJsonRaw: String? = null
        // If the i18n fetch fails, the strings stored with the last database row are used, even if
        // that row has expired. With no stored row the work fails.
        if (i18nResponse?.body() == null || !i18nResponse.isSuccessful) {
            // request does not work
            // try to parse the current global DB instance for i18n strings

            val meetingConfigData =
                meetingConfigRepository.getByIdMeeting(mikaApplication.apiKey, meetingId)

            if (meetingConfigData != null) {
                // we have an instance of the meetingConfig object from db.
                // Parse that for i18n strings and use those to create the initial app-configuration
                i18nJsonRaw = meetingConfigData.strings

            } else {
                // if we cannot load the initial app-configuration
                // we cannot continue
                // return a failure worker result
                return Result.Failure()
            }
        } else {
            // request works
            i18nJsonRaw = i18nResponse.body()!!.string()
        }

        // without i18n strings we cannot continue
        if (i18nJsonRaw == null) {
            return Result.Failure()
        }

        // We have an i18nJson resource.
        var i18n: I18N?
        // i18n is now an object containing all the i18n strings of type I18N
        i18n = gson.fromJson(i18nJsonRaw, I18N::class.java)

        // We have a valid meetingConfigResponse and a valid i18n resource

        val meetingConfigJsonRaw = meetingConfigResponse.body()!!.string()

        // This first parse only supplies languagesAvailable. The JSON is parsed again after
        // "@lang@" replacement, and only that second result is used and stored.
        var config = gson.fromJson(meetingConfigJsonRaw, MeetingConfig::class.java)

        if (config != null) {

            val global = config.global

            // Before parsing the rawMeetingConfigJsonString
            // convert it using "@lang@" replacement
            val meetingConfigJson = replaceLangTemplate(
                global!!.languagesAvailable,
                meetingConfigJsonRaw
            )

            // A leftover "@lang@" means languagesAvailable was empty, since otherwise every
            // occurrence is replaced by the first language.
            if (meetingConfigJson.contains("@lang@")) {
                Log.w(
                    tag,
                    "'" + id + "': @lang@ in config detected... Some URL's (Assets / Feeds) might not work!"
                )
            }

            // parse new meeting config using replaced languages
            config = gson.fromJson(meetingConfigJson, MeetingConfig::class.java)

            // Get the default event
            if (config!!.global != null) {
                val eventDefault = config!!.global!!.events["_default"]
                config.global!!.events =
                    overwriteEventConfig(eventDefault, config!!.global!!.events)
            }

            // Event definitions are fetched from the network on both the cache and server paths;
            // failures there are only logged.
            initEventDefinition(meetingId, config)

            initModules(config)

            // Calculate next reload time, updateInterval is in seconds
            var updateInterval: Long = 0
            if (config!!.global != null) {
                // updateInterval is in seconds; for example, 300 gives a reload 300000 ms from
                // now. An interval of 0, or no global section, makes the next run reload from the
                // server.
                updateInterval = config!!.global!!.updateInterval * 1000
            }

            val nextRequest = System.currentTimeMillis() + updateInterval
            config!!.nextReloadTime = nextRequest

            // The stored row holds the language-replaced config JSON and the raw i18n JSON, not
            // the raw config response.
            val data = MeetingConfigData(
                mikaApplication.apiKey,
                meetingId,
                System.currentTimeMillis(),
                meetingConfigJson,
                i18nJsonRaw
            )

            // store the data in the database
            meetingConfigRepository.insert(data)

            Log.d(
                tag,
                "'" + id + "': Stored MeetingConfig in DB. Next reload on " + Date(nextRequest)
            )

            // we can safely tell the application,
            // that the current meetingConfig and I18n are valid
            if (i18n != null) {
                // A null i18n parse result is skipped; the config is still published.
                mikaApplication.setI18nString(meetingId, i18n)
            }

            setMeetingConfig(meetingId, config, initMeeting)

            return Result.Success(
                Data.Builder().putString("meetingId", meetingId)
                    .build()
            )
        }


        // The meetingConfigJSON could not be parsed
        return Result.Failure()
    }


    /**
     * Merges the meeting's event definitions into global.events. Any failure, including a parse
     * error, is logged and leaves the events as they were.
     */
    private fun initEventDefinition(meetingId: String, meetingConfig: MeetingConfig) {

        Log.v(tag, "'" + id + "': Start initEventDefinition for " + meetingId)

        try {
            val apiCall = apiClient.getEventDefinition(meetingId)
            val response = apiCall?.execute()

            if (response?.body() != null && response.isSuccessful) {
                // parse eventData resource
                val eventDefinitionString = response.body()!!.string()
                val eventDefinitions = gson.fromJson(
                    eventDefinitionString,
                    EventDefinitions::class.java
                )

                if (eventDefinitions?.events != null && meetingConfig.global != null) {
                    meetingConfig.global!!.events = mergeEventDefinitions(
                        meetingConfig.global!!.events.toMutableMap(),
                        eventDefinitions
                    )
                }

            } else {
                Log.e(
                    tag, "'" + id + "': Could not init EventDefinition for meetingId: " +
                            meetingId + " ; Response code: " + response?.code()
                )
            }
        } catch (ioe: Exception) {
            Log.e(
                tag, "'" + id + "': Could not init EventDefinition for meetingId: " +
                        meetingId + "; ExceptionMsg: " + ioe
            )
        }

    }

    /**
     * parses the modules from the remote MeetingConfig JSON
     *
     * @param meetingConfig
     */
    private fun initModules(meetingConfig: MeetingConfig) {

        // modules must be non-null; each value is expected to be a JSON object, decoded as a map
        // with a "type" string.
        val modules = meetingConfig.modules!!

        for ((key, rawAny) in modules) {

            // This cast sits outside the try, so only errors after it are caught per module.
            val raw = rawAny as Map<*, *>
            val moduleType = raw["type"] as String?

            try {
                // serialize the Map of JSON key value pairs into a string
                val jsonString = gson.toJson(raw)

                // Each known type is decoded into its class and registered under its module key.
                // Unknown or null types fall through to the warning. A RuntimeException in one
                // module is logged and the loop moves on to the next module.
                when (moduleType) {
                    "favorites" -> {
                        val favoritesModule =
                            gson.fromJson(jsonString, FavoritesModule::class.java)
                        meetingConfig.registerModule(key, favoritesModule!!)
                        continue
                    }
                    "leaderboard" -> {
                        val leaderboardModule =
                            gson.fromJson(jsonString, LeaderboardModule::class.java)
                        meetingConfig.registerModule(key, leaderboardModule!!)
                        continue
                    }
                    "social" -> {
                        val socialModule = gson.fromJson(jsonString, SocialModule::class.java)
                        meetingConfig.registerModule(key, socialModule!!)
                        continue
                    }
                    "map" -> {
                        val mapModule = gson.fromJson(jsonString, MapModule::class.java)
                        meetingConfig.registerModule(key, mapModule!!)
                        continue
                    }
                    "news" -> {
                        val newsModule = gson.fromJson(jsonString, NewsModule::class.java)
                        meetingConfig.registerModule(key, newsModule!!)
                        continue
                    }
                    "text" -> {
                        val textModule = gson.fromJson(jsonString, TextModule::class.java)
                        meetingConfig.registerModule(key, textModule!!)
                        continue
                    }
                    "image" -> {
                        val imageModule = gson.fromJson(jsonString, ImageModule::class.java)
                        meetingConfig.registerModule(key, imageModule!!)
                        continue
                    }
                    "webview" -> {
                        val webviewModule =
                            gson.fromJson(jsonString, WebViewModule::class.java)
                        meetingConfig.registerModule(key, webviewModule!!)
                        continue
                    }
                    "tracking" -> {
                        val trackingModule =
                            gson.fromJson(jsonString, TrackingModule::class.java)
                        meetingConfig.registerModule(key, trackingModule!!)
                        continue
                    }
                    "photosharing" -> {
                        // "photosharing" modules are decoded as SelfieModule.
                        val photosharingModule =
                            gson.fromJson(jsonString, SelfieModule::class.java)
                        meetingConfig.registerModule(key, photosharingModule!!)
                        continue
                    }
                    else -> {
                    }
                }

                Log.w(
                    tag, "'" + id + "': Could not deserialize module with type: " + moduleType
                )
            } catch (re: RuntimeException) {
                Log.e(
                    tag,
                    "'" + id + "': Could not init JSON module: " + key + "; ExceptionMsg: " + re
                )
            }
        }
    }


    /**
     * Each definition key gets either its existing event or a new one built from "_default".
     * sortOrder follows definition order: 0, 1, 2 and so on. Events without a matching definition
     * stay in the map. Without "_default" the events are left unchanged.
     */
    private fun mergeEventDefinitions(
        meetingConfigEventMap: MutableMap<String, Event>,
        eventDefinitions: EventDefinitions
    ): Map<String, Event> {

        Log.d(tag, "'" + id + "': Start mergeEventData")

        val eventDefault = meetingConfigEventMap["_default"]

        if (eventDefault != null) {

            var sortOrder = 0

            for (eventDefinition in eventDefinitions.events!!) {
                var event: Event? = meetingConfigEventMap[eventDefinition.key]

                // A configured event name wins; the definition's name is used only when it is null
                // or blank.
                if (event == null) {
                    // a new eventDefinition was found
                    event = Event(eventDefault, eventDefinition.nameText)
                } else if (event.name == null || event.name!!
                        .isBlank()
                ) {
                    // an eventDefinition was found and the event has no name yet
                    event.name = eventDefinition.nameText
                }

                meetingConfigEventMap[eventDefinition.key!!] = event

                event.eventKey = eventDefinition.key
                event.eventDefinition = eventDefinition
                event.sortOrder = sortOrder
                sortOrder++
            }

            // "_default" only serves as a template and is dropped once the definitions are merged.
            meetingConfigEventMap.remove("_default")
        } else {
            Log.w(tag, "'" + id + "': Default event is not defined")
        }

        return meetingConfigEventMap.toMap()
    }

    /**
     * replaces each null or empty value of the Event object with the values
     * of the default event
     *
     * @param eventDefault
     * @param meetingConfigEventMap
     * @return
     */
    private fun overwriteEventConfig(
        eventDefault: Event?,
        meetingConfigEventMap: Map<String, Event>
    ): Map<String, Event> {
        if (eventDefault != null) {
            for (entry in meetingConfigEventMap.entries) {
                val entryValue = entry.value

                if (!a_2.b("_default", entry.key)) {
                    if (a_2.d(entryValue.name)) {
                        entryValue.name = eventDefault.name
                    }

                    // Only asset keys the event lacks are copied from the default; keys the event
                    // sets keep their values. Both assets maps must be non-null.
                    val defaultAssetsMap =
                        eventDefault.assets!!.entries
                            .asSequence()
                            .associate { it.key to it.value }

                    for (defaultAsset in defaultAssetsMap) {
                        if (!entryValue.assets!!.containsKey(defaultAsset.key)) {
                            entryValue.assets!![defaultAsset.key] = defaultAsset.value
                        }
                    }

                    // Colors and, below, sponsor links are replaced as a whole when empty, so the
                    // event then holds the default's own instances.
                    if (entryValue.colors == null || entryValue.colors!!.isEmpty()) {
                        entryValue.colors = eventDefault.colors
                    }

                    // These fields are inherited only when null, so an explicit 0 or false from
                    // the server is kept.
                    if (entryValue.eventLabelBorderWidth == null) {
                        entryValue.eventLabelBorderWidth = eventDefault.eventLabelBorderWidth
                    }

                    if (entryValue.eventLabelCornerRadius == null) {
                        entryValue.eventLabelCornerRadius = eventDefault.eventLabelCornerRadius
                    }

                    if (entryValue.userLocationEnabled == null) {
                        entryValue.userLocationEnabled = eventDefault.userLocationEnabled
                    }

                    if (entryValue.myRaceFeedbackCountdownSec == null) {
                        entryValue.myRaceFeedbackCountdownSec =
                            eventDefault.myRaceFeedbackCountdownSec
                    }

                    // inheritance mechanism for sponsors
                    if (entryValue.sponsorLinks.isEmpty()) {
                        entryValue.sponsorLinks = eventDefault.sponsorLinks
                    }

                }
            }
        } else {
            Log.d(tag, "'" + id + "': No default event found, nothing to overwrite")
        }
        // The events are changed in place; the same map is returned.
        return meetingConfigEventMap
    }

    /**
     * parses the local supported languages configured inside the application meeting config
     *
     * @param languagesAvailable
     * @param jsonRaw
     * @return
     */
    private fun replaceLangTemplate(languagesAvailable: List<String>, jsonRaw: String): String {

        var jsonReplacedLang = jsonRaw

        // Example: with ["en", "de"] and device language "de", every "@lang@" becomes "de"; with
        // device language "fr", the fallback uses "en".
        if (languagesAvailable.isNotEmpty()) {
            // Only replace the lang, of (if) there are available languages

            // Loop over all available languages to replace "@lang@" in json
            for (lang in languagesAvailable) {
                val userLanguage = Locale(lang).language

                if (Locale.getDefault().language == userLanguage) {
                    // After the first match no "@lang@" is left, so later matching languages
                    // change nothing.
                    jsonReplacedLang = jsonReplacedLang.replace(
                        "@lang@",
                        lang
                    )
                }
            }

            // Replace everything else with default language (fallback)
            jsonReplacedLang = jsonReplacedLang.replace(
                "@lang@",
                languagesAvailable[0]
            )

        } else {
            Log.w(tag, "'" + id + "': languagesAvailable does not contain any language")
        }

        return jsonReplacedLang
    }

    /**
     * Sets the MeetingConfig to the global instance of the application
     * using methods from the MikaApplication object.
     *
     * @param meetingId
     * @param meetingConfig
     * @param initMeeting
     */
    private fun setMeetingConfig(
        meetingId: String?,
        meetingConfig: MeetingConfig?,
        initMeeting: Boolean = false
    ) {
        // The flag chooses initMeetingId over setMeetingConfig.
        if (initMeeting) {
            mikaApplication.initMeetingId(meetingId, meetingConfig)
        } else {
            mikaApplication.setMeetingConfig(meetingId, meetingConfig)
        }
    }

}
