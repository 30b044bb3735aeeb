/*
 * Keeps the app-wide state in one object: the global config, the meeting list, per-meeting configs
 * and preferences, localized strings, cached RSS feeds and the ids used for split calls. It also
 * builds the Retrofit API client. Getters for config-like data return whatever is cached at once.
 * When that value is missing or stale, they also enqueue a WorkManager job, and the setters store
 * the fresh values. Choosing a meeting through initMeetingId saves the id and then runs
 * initMeetingIdTask on the IO dispatcher. RSS feeds are downloaded with OkHttp, parsed with
 * XmlPullParser and kept in StateFlows keyed "meetingId.moduleName.index".
 */
package de.cyverix.app

import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.util.Base64
import android.util.Log
import android.util.Xml
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import coil.Coil
import coil.request.Disposable
import coil.request.ImageRequest
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.Tracker
import com.google.firebase.analytics.analytics
import com.google.firebase.Firebase
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import de.cyverix.app.billing.MikaBillingClient
import de.cyverix.app.common.ApiClient
import de.cyverix.app.common.AppUtils
import de.cyverix.app.common.BaseActivity
import de.cyverix.app.common.SharedPrefsManager
import de.cyverix.app.common.data.MeetingPrefData
import de.cyverix.app.common.data.OverlayCategoryData
import de.cyverix.app.common.data.OverlayData
import de.cyverix.app.common.data.TrackData
import de.cyverix.app.common.dom.AssetGetter
import de.cyverix.app.common.dom.GlobalConfig
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.common.dom.Meeting
import de.cyverix.app.common.dom.MeetingConfig
import de.cyverix.app.common.dom.Meetings
import de.cyverix.app.common.dom.NewsCategory
import de.cyverix.app.common.dom.SplitResultData
import de.cyverix.app.common.dom.modules.NewsModule
import de.cyverix.app.common.task.api.GlobalConfigWorker
import de.cyverix.app.common.task.api.MeetingDataWorker
import de.cyverix.app.common.task.api.MeetingListWorker
import de.cyverix.app.common.task.api.SplitCallWorker
import de.cyverix.app.common.util.DateTimeTypeConverter
import de.cyverix.app.common.util.InjectorUtils
import de.cyverix.app.news.dom.NewsItem
import de.cyverix.app.selfie.SelfieActivity
import de.cyverix.app.selfie.SelfiePreviewActivity
import de.cyverix.app.selfie.SelfieShareActivity
import de.cyverix.app.tracking.PositionsUploadWorker
import de.cyverix.app.tracking.TrackingGpsService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.joda.time.DateTime
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.util.Date
import java.util.Locale
import java.util.TreeMap
import java.util.concurrent.TimeUnit

/**
 * Placeholder class for application scope variables
 */
class MikaApplication : Application(), DefaultLifecycleObserver {

    /**
     * Log tag shared by every Log call in this class.
     */
    val tag = "RUNAPP-EVENT-2095-MikaApplication"

    // IAB
    val billingClient: MikaBillingClient? by lazy {
        // Evaluated only once, on first access. If the global config is still null at that moment,
        // this stays null for the life of the process, even if a config that enables in-app
        // purchases arrives later.
        if (globalConfig?.global?.iapEnabled == true) MikaBillingClient.getInstance(this) else null
    }

    /**
     * Starts as online; only setOnlineStatus changes it, and requestRssFeed calls that after each
     * download attempt.
     */
    private val _onlineStatus: MutableStateFlow<Boolean> = MutableStateFlow(true)
    /**
     * Read-only view, so only this class can change the status.
     */
    val onlineStatus: StateFlow<Boolean> get() = _onlineStatus

    /**
     * Pro MeetingId eine Map mit den zugehörigen MeetingConfig Werten
     */
    @Volatile
    private var meetingConfigMap: MutableMap<String, MeetingConfig> = mutableMapOf()

    /**
     * Cache of meeting preferences by meetingId. The meetingPrefs getter fills it after a database
     * load, and setMeetingPrefs fills it too.
     */
    private var meetingPrefsMap: MutableMap<String, MeetingPrefData> = mutableMapOf()

    /**
     * Highlighted Track info
     */
    var tracks: List<TrackData> = emptyList()
    var overlayCategories: List<OverlayCategoryData> = emptyList()
    var overlays: List<OverlayData> = emptyList()

    /**
     * NextGPS DateTime values by idParticipant
     */
    @Volatile
    var geoPositionNextDateTime: MutableMap<String, String> = TreeMap()

    /*
     * RSS Feeds
     */
    private val rssFeeds: MutableMap<String, MutableStateFlow<List<NewsItem>>> = mutableMapOf()

    /*
     * Runner SplitCalls IDs (LoginId + FavoriteIds)
     */
    val splitCallIds: MutableSet<String> = mutableSetOf()
    /**
     * Keyed by idParticipant; setSplitResults replaces the whole map in one assignment, so
     * collectors never see a half-built map.
     */
    private val _splitResultsMap: MutableStateFlow<Map<String, SplitResultData>> =
        MutableStateFlow(emptyMap())
    val splitResultsMap: StateFlow<Map<String, SplitResultData>> get() = _splitResultsMap

    /*
     * all string resources (including custom)
     */
    @Volatile
    var i18nStringsList: MutableMap<String, I18N> = mutableMapOf()
        /**
         * Callers cannot swap the map for another one, but it is still a MutableMap, so its
         * entries can change from outside; setI18nStrings adds or replaces the strings of one
         * meeting.
         */
        private set

    /**
     * The default meeting is the referenceMeeting of the global config. Without an entry this
     * returns I18N.NULL_OBJECT rather than null, so callers never need a null check.
     */
    private fun getI18nStringsDefault(): I18N { return i18nStringsList[defaultMeetingId] ?: I18N.NULL_OBJECT }
    /**
     * Uses the meetingId getter, which may read SharedPreferences; when no meeting is selected,
     * the lookup finds no entry and NULL_OBJECT is used.
     */
    private fun getI18nStringsMeeting(): I18N { return i18nStringsList[meetingId] ?: I18N.NULL_OBJECT }

    /**
     * Auswahl des API-Keys je nach App-Umgebung
     */
    val apiKey: String get() = when (SharedPrefsManager.getAppEnvironment(this)) {
        "TEST" -> "YOUR_API_KEY_TEST"
        "STAGE" -> "YOUR_API_KEY_STAGE"
        else -> { "YOUR_API_KEY" }
    }

    /**
     * Follows the same environment switch as apiKey. initApiClient reads it only once, when the
     * lazy apiClient is built, so changing the environment later does not affect the existing
     * client.
     */
    val baseURL: String get() = when (SharedPrefsManager.getAppEnvironment(this)) {
        "TEST" -> "https://apihub-test.example/ah/rest/appapi/"
        "STAGE" -> "https://apihub-staging.example/ah/rest/appapi/"
        else -> { "https://apihub.example/ah/rest/appapi/" }
    }

    /**
     * Dagger graph of the legacy AsyncTasks; built on their first use, as its module sets Picasso's singleton
     */
    val component: ApplicationComponent by lazy {
        // Lazy, so the graph and its module are created only when first requested.
        DaggerApplicationComponent.builder().applicationModule(ApplicationModule(this)).build()
    }

    /**
     * Reading globalConfig may enqueue the config worker; with no config loaded, this is false.
     */
    val useGA: Boolean get() = globalConfig?.global?.useGA == true

    /**
     * Created on first access and then reused for every later access.
     */
    val defaultTracker: Tracker by lazy { GoogleAnalytics.getInstance(this).newTracker("YOUR_GA_TRACKING_ID") }

    /*---------------------------------------*
     *  LIFECYCLE METHODS
     *---------------------------------------*/

    override fun onCreate(owner: LifecycleOwner) {}

    override fun onStart(owner: LifecycleOwner) {}
    /**
     * Preloads images from both configs on each resume. Each read may enqueue the global config
     * worker or a meeting config worker if that data is missing or stale.
     */
    override fun onResume(owner: LifecycleOwner) {
        preloadImages("globalConfig")
        preloadImages("meetingConfig")
    }
    override fun onPause(owner: LifecycleOwner) {}
    override fun onStop(owner: LifecycleOwner) {}

    override fun onDestroy(owner: LifecycleOwner) {}

    /*---------------------------------------*
     *  INIT METHODS
     *---------------------------------------*/

    override fun onCreate() {
        super<Application>.onCreate()
        Log.d(tag, "Starting '${applicationInfo.processName}' on Main PID '${Process.myPid()}' (SDK Level ${Build.VERSION.SDK_INT})")
        // (JodaTimeAndroid.init dropped: the joda-time jar carries its own time zone data)

        //Track current activities
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            // Every created activity is recorded and removed again when destroyed;
            // killSelfieActivities picks its targets from this set.
            override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
                activitiesInBackStack.add(activity)
            }
            override fun onActivityDestroyed(activity: Activity) {
                activitiesInBackStack.remove(activity)
            }


            override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivityStarted(activity: Activity) {}
        })

        setDefaultFonts()
    }

    private fun setDefaultFonts() {}

    /**
     * Built on first use; the base URL, Gson instance and HTTP cache are fixed at that moment.
     */
    val apiClient: ApiClient by lazy { initApiClient() }

    /** The HTTP cache of the API client (the debug screen clears it) */
    val httpCache: Cache by lazy { Cache(cacheDir, 2L * 1024 * 1024) }

    /**
     * Sets up OkHttp with fixed headers, 10-second timeouts and the shared cache, then wraps it in
     * Retrofit with the Gson converter.
     */
    private fun initApiClient(): ApiClient {
        Log.i(tag, "Initializing API Client...")

        // The interceptor rebuilds each request with the three headers. authorizationHeader and
        // userAgent are getters, so they are worked out again for every request.
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val newRequest = chain.request().newBuilder()
                    .addHeader("User-Agent", userAgent)
                    .addHeader("Authorization", authorizationHeader)
                    .addHeader("Content-Type", "application/json")
                    .build()
                // Passes the modified request on, so every API call carries these headers.
                chain.proceed(newRequest)
            }
            .connectTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .cache(httpCache)
            .build()

        // Retrofit needs a base URL ending in '/', which all three environment URLs do.
        return Retrofit.Builder()
            .baseUrl(baseURL)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(ApiClient::class.java)
    }

    val gson: Gson = GsonBuilder()
        .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
        .registerTypeAdapter(DateTime::class.java, DateTimeTypeConverter())
        .excludeFieldsWithoutExposeAnnotation()
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .create()

    private val authorizationHeader: String
        get() {
            // Fills in API version 1 and the environment's apiKey with a US locale, so the digits
            // are never localized.
            val raw = String.format(
                Locale.US,
                "apiVersion=%d;apiKey=%s;%s:%s",
                1,
                apiKey,
                "",
                ""
            )
            // NO_WRAP keeps the Base64 text on one line; a line break inside a header value would
            // make the request invalid.
            return "Basic " + Base64.encodeToString(raw.toByteArray(), Base64.NO_WRAP)
        }

    private val userAgent: String
        get() = try {
            // From API 33 the PackageInfoFlags overload is used; older versions fall back to the
            // deprecated int-flag call.
            val pInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                this.packageManager.getPackageInfo(
                    this.packageName,
                    PackageManager.PackageInfoFlags.of(0)
                )
            } else {
                @Suppress("DEPRECATION") this.packageManager.getPackageInfo(
                    this.packageName, 0
                )
            }
            // The User-Agent is the bare versionName of the installed package.
            pInfo.versionName!!
        } catch (e: PackageManager.NameNotFoundException) {
            // If the package lookup fails, the error is logged and the User-Agent header is sent
            // empty.
            Log.e(tag, (e.message)!!); ""
        }


    /*---------------------------------------*
     *  GLOBAL CONFIG
     *---------------------------------------*/

    /**
     * Globale App Konfiguration
     */
    @Volatile
    private var _globalConfig: GlobalConfig? = null
    /**
     * Each read checks the cached config. If it is missing or past its reload time, the unique
     * worker is enqueued, and the current value, which may be null or stale, is still returned at
     * once. With the KEEP policy, repeated reads while a request is pending do not add more work.
     */
    val globalConfig: GlobalConfig?
        get() {
            if (_globalConfig == null) {
                Log.d(tag, "Missing GlobalConfig. Requesting..")
                startGlobalConfigWorker()
            } else if (_globalConfig!!.needReload()) {
                val nextReload = _globalConfig!!.nextReloadTime
                Log.d(tag, "Requesting GlobalConfig. Reload needed since: ${Date(nextReload)}")
                startGlobalConfigWorker()
            }
            return _globalConfig
        }

    /**
     * Null is refused, so the previous config stays in place; images are preloaded either way.
     */
    fun setGlobalConfig(globalConfig: GlobalConfig?) {
        if (globalConfig == null) {
            Log.d(tag, "Empty GlobalConfig denied")
        } else {
            _globalConfig = globalConfig
            Log.d(tag, "GlobalConfig updated")
        }

        // Reads globalConfig again; if it is still null, this tries to enqueue the worker, which
        // KEEP turns into a no-op while one is pending.
        preloadImages("globalConfig")
    }

    /*---------------------------------------*
     *  MEETING LIST
     *---------------------------------------*/

    /**
     * Liste der verfügbaren Veranstaltungen (inkl. Metadaten)
     */
    @Volatile
    private var _meetingList: Meetings? = null
    /**
     * Works like globalConfig, but the list worker uses APPEND. Every read made while the list is
     * missing or stale chains one more MeetingListWorker behind the pending ones.
     */
    val meetingList: Meetings? get() {
        if (_meetingList == null) {
            Log.d(tag, "Missing MeetingList. Requesting..")
            startMeetingListWorker()

        } else if (_meetingList!!.needReload()) {
            val nextReload = _meetingList!!.nextReloadTime
            Log.d(tag, "Requesting MeetingList. Reload needed since: ${Date(nextReload)}")
            startMeetingListWorker()
        }
        return _meetingList
    }

    fun setMeetingList(meetingList: Meetings?) {
        // A null list is ignored and the previous one is kept.
        if(meetingList == null) { Log.d(tag, "Empty MeetingList denied"); return }
        _meetingList = meetingList
    }

    val hasMultipleMeetings: Boolean get() {
        // The elvis operator binds tighter than '>', so this is (count ?: 0) > 1. A missing list
        // counts as zero, and at least two meetings are needed for true.
        return meetingList?.meetings?.count() ?: 0 > 1
    }

    /**
     * Falls back to an empty id when the global config or its referenceMeeting is missing; reading
     * globalConfig may also enqueue its worker.
     */
    val defaultMeetingId: String get() { return globalConfig?.global?.referenceMeeting ?: "" }

    /**
     * Reading meetingList may enqueue a list request; the lookup itself is done by
     * Meetings.getMeetingById.
     */
    fun getMeeting(meetingId: String?): Meeting? {
        return meetingList?.getMeetingById(meetingId)
    }

    /**
     * Titel einer Veranstaltung aus MeetingConfig, I18N oder Veranstaltungsliste
     */
    fun getMeetingTitle(meetingId: String): String? {
        val title = meetingConfigMap[meetingId]?.global?.screenHome?.title
        // Without a loaded config, the title comes from the meeting list. If the config title is
        // blank or "_meetingname", the list title is used too. Titles starting with "mtapp" are
        // treated as string keys; for example "mtapp_title" is looked up in the default meeting's
        // strings, with the list title as fallback. Any other title is returned as is.
        return if (!meetingConfigMap.containsKey(meetingId)) {
            getMeeting(meetingId)?.titleText
        } else if (!title.isNullOrBlank() && title != "_meetingname") {
            // keys with this prefix are looked up in the default meeting's strings
            if (title.startsWith("mtapp")) {
                getDefaultI18nString(title, getMeeting(meetingId)?.titleText ?: "")
            } else {
                title
            }
        } else {
            getMeeting(meetingId)?.titleText
        }
    }

    /*---------------------------------------*
     *  MEETING CONFIG
     *---------------------------------------*/

    /**
     * Übersicht über alle geladenen MeetingConfigurations
     */
    val allMeetingConfigs: Map<String, MeetingConfig> get() {
        // Returns the live internal map, not a copy, so later changes to it show up for callers.
        return meetingConfigMap
    }

    val meetingConfig: MeetingConfig? get() {
        // Null when no meeting is selected, because getMeetingConfig rejects a null or blank id.
        return getMeetingConfig(meetingId)
    }

    /**
     * Liefert die zu einem MeetingId entsprechende MeetingConfig
     *
     * @param meetingId
     */
    fun getMeetingConfig(meetingId: String?): MeetingConfig? {
        // A null or blank id returns null without starting any request.
        if(meetingId.isNullOrBlank()) return null

        if (meetingConfigMap.containsKey(meetingId)) {
            // A stale config is still returned at once, while a refresh is queued in the
            // background.
            if (meetingConfigMap[meetingId]!!.needReload()) {
                val nextReload = meetingConfigMap[meetingId]!!.nextReloadTime
                Log.d(tag, "Requesting MeetingConfig ($meetingId). Reload needed since: ${Date(nextReload)}")

                // initMeeting is false: this is only a refresh and must not switch the selected
                // meeting.
                startMeetingDataWorker(meetingId, false)
            }
            return meetingConfigMap[meetingId]
        }
        Log.d(tag, "Missing MeetingConfig ($meetingId). Requesting..")
        // Missing configs are requested and null is returned; callers have to handle null until
        // the worker stores a result.
        startMeetingDataWorker(meetingId, false)
        return null
    }

    fun setMeetingConfig(meetingId: String, meetingConfig: MeetingConfig) {
        // Only stores the config; it neither selects the meeting nor starts any task.
        meetingConfigMap[meetingId] = meetingConfig
    }

    /*---------------------------------------
     * MEETING ID
     *-------------------------------------*/

    @Volatile
    private var _meetingId: String? = null

    /**
     * Starts as false. The MutableLiveData itself is handed out, so callers can both observe it
     * and post new values.
     */
    private val meetingInitialized: MutableLiveData<Boolean> = MutableLiveData(false)
    fun isMeetingInitialized(): MutableLiveData<Boolean> = meetingInitialized

    var currentActivity: BaseActivity? = null
        private set
    /**
     * Set by activities themselves; nothing here keeps this in step with the back stack.
     */
    fun setCurrentActivity(activity: BaseActivity) { currentActivity = activity }
    /**
     * Clears only if the given activity is still the current one. An older activity stopping after
     * a newer one has registered therefore does not wipe the newer reference.
     */
    fun clearCurrentActivity(activity: BaseActivity){ if(currentActivity != activity) return; currentActivity = null }

    /**
     * Liefert die ausgewählte MeetingId, ggf. aus den gespeicherten Einstellungen
     */
    val meetingId: String? get() {
        // While no id is cached, every read goes to SharedPreferences. A stored blank id counts as
        // corrupt: it is logged with wtf and treated as no selection.
        if (_meetingId.isNullOrBlank()) {
            _meetingId = SharedPrefsManager.get(this, SharedPrefsManager.Key.SELECTED_MEETING, null)
            val storedMeetingId = _meetingId
            if (storedMeetingId != null && storedMeetingId.isBlank()) {
                Log.wtf(tag, "meetingId is blank!")
                _meetingId = null
            }
        }
        return _meetingId
    }

    /**
     * Wählt Meeting an Hand einer gegebenen MeetingConfig aus und lädt alle relevanten Daten
     *
     * @param meetingId
     * @param meetingConfigUpdate
     */
    fun initMeetingId(meetingId: String, meetingConfigUpdate: MeetingConfig? = null) {
        // With a new config, it is stored and the meeting selected. Without one, a cached config
        // is used. If neither exists, the selection is cleared and the config is fetched with
        // initMeeting = true, and this method returns without selecting.
        Log.i(tag, "Initializing meeting: $meetingId")
        if (meetingConfigUpdate != null) meetingConfigMap[meetingId] = meetingConfigUpdate
        else if (!meetingConfigMap.containsKey(meetingId)) {
            // Clears the old selection and its split calls before the fetch, so no stale meeting
            // stays active while the new one loads.
            resetMeetingId()
            startMeetingDataWorker(meetingId, true)
            Log.d(tag, "Could not find MeetingConfig for $meetingId")
            return
        }

        // The id is saved before the background task starts, so code running in that task already
        // sees the new meeting.
        setMeetingId(meetingId)

        // Weiter Funktionen ausführen
        val initMeetingConfig = meetingConfigMap[meetingId]
        // Passes the config looked up here, so the task works on that value even if the map
        // changes later; the scope is not tied to any lifecycle.
        CoroutineScope(Dispatchers.IO).launch { initMeetingIdTask(this@MikaApplication, initMeetingConfig, meetingId) }
    }

    /**
     * Wählt ausgewählte Veranstaltung
     *
     * @param meetingId
     */
    private fun setMeetingId(meetingId: String?) {
        // Persisted as well as cached, so the meetingId getter restores it after a restart; null
        // clears the stored choice.
        SharedPrefsManager.set(this, SharedPrefsManager.Key.SELECTED_MEETING, meetingId)
        _meetingId = meetingId
        if(!meetingId.isNullOrBlank()){
            Firebase.analytics.setUserProperty("meeting_id", meetingId)
            // getMeetingTitle may read the meeting list and enqueue its worker; "unknown meeting"
            // is used when no title can be found.
            Firebase.analytics.setUserProperty("meeting_name", getMeetingTitle(meetingId) ?: "unknown meeting")
        }
    }

    fun resetMeetingId() {
        // This must run before the id is cleared, because stopSplitCalls returns early once
        // meetingId is blank. With no ids, the joined text is empty; nothing is removed, the set
        // stays empty, and the unique work is cancelled.
        stopSplitCalls(splitCallIds.joinToString(separator = ","))
        setMeetingId(null)
    }

    /*---------------------------------------*
     *  FIREBASE ANALYTICS
     *---------------------------------------*/

    // Screen
    fun sendFirebaseScreenViewEvent(screenId: String) {
        // Sent under the "screen_view" event name with the screen id as screen_name.
        sendFirebaseEvent("screen_view", Pair("screen_name", screenId))
    }
    // Exception
     fun sendFirebaseEventForException(functionString: String, e: Exception) {
        // Only the exception's simple class name is sent, never its message or stack trace.
        val typeString = e::class.java.simpleName
        sendFirebaseEvent("android_exception", Pair("function", functionString), Pair("type", typeString))
    }

    fun sendFirebaseEvent(eventId: String, vararg params: Pair<String, String?>) {
            // Create the bundle that will be sent with the Event.
            val bundle = Bundle()

            // Reading meetingPrefs may start an asynchronous database load, so events sent before
            // it finishes carry no role_profile.
            meetingPrefs?.roleProfile?.let { bundle.putString("role_profile", it) }
            // Caller parameters come after role_profile, so a caller passing "role_profile"
            // overrides it.
            params.forEach { bundle.putString(it.first, it.second) }

            Firebase.analytics.logEvent(eventId, bundle)
            Log.i(tag, "Firebase event: $eventId ($bundle)")
    }

    /**
     * The URL is first passed through AppUtils.getImageUrl; the returned Disposable lets callers
     * cancel the preload.
     */
    fun preloadImageUrl(url: String): Disposable {
        val loader = Coil.imageLoader(this)
        val request = ImageRequest.Builder(this).data(AppUtils.getImageUrl(url)).build()
        return loader.enqueue(request)
    }

    /**
     * Lädt alle Bilder der globalen bzw. der Veranstaltungs-Konfiguration vor
     */
    private fun preloadImages(config: String) {
        // Any value other than "globalConfig" selects the current meeting's config.
        val assetGetters = if (config == "globalConfig") {
            listOf(
                globalConfig?.global,
                globalConfig?.global?.screenHome,
                globalConfig?.global?.screenMenu,
                globalConfig?.global?.screenSettings,
                globalConfig?.global?.screenAbout
            )
        } else {
            // If no meeting config is loaded, every entry is null and nothing is preloaded.
            listOf(
                meetingConfig?.global?.screenHome,
                meetingConfig?.global?.screenAthleteDetail,
                meetingConfig?.global?.screenMore
            )
        }
        // Null entries are skipped; for each remaining screen, every value of its assets map is
        // preloaded as an image URL.
        for (assetGetter in assetGetters) {
            if (assetGetter != null) {
                (assetGetter as AssetGetter).assets?.forEach { preloadImageUrl(it.value) }
            }
        }
    }

    /*---------------------------------------*
     *  MEETING PREFERENCES (e.g.: favorites, tutorial...)
     *---------------------------------------*/

    /**
     * Allgemeine Einstellungen auf Veranstaltung ebene
     * (z.B.: Favoriten, erster App-Start/Login, Selfie-Overlay...)
     */
    private var _meetingPrefs: MeetingPrefData? = null
    /**
     * Looks in the in-memory value first, then the cache map, then the database. A database load
     * runs asynchronously, so the first read returns null and later reads see the loaded prefs.
     */
    val meetingPrefs: MeetingPrefData? get() {
        if (_meetingPrefs == null && !meetingId.isNullOrBlank()) {
            if (meetingPrefsMap.containsKey(meetingId)) {
                // load from cache
                _meetingPrefs = meetingPrefsMap[meetingId]

            } else CoroutineScope(Dispatchers.IO).launch {

                Log.d(tag, "Missing meetingPrefs. Reloading..")

                // load from Database
                val meetingPrefsRepository = InjectorUtils.getMeetingPrefsRepository(applicationContext)
                // meetingId is read again inside the coroutine, so the prefs loaded belong to
                // whichever meeting is selected when this line runs.
                _meetingPrefs = meetingPrefsRepository.getPrefsByMeetingId(meetingId!!)

                // save to cache
                if (_meetingPrefs != null) {
                    // Cached so later reads for the same meeting skip the database.
                    meetingPrefsMap[meetingId!!] = _meetingPrefs!!
                }
            }
        }
        return _meetingPrefs
    }

    /**
     * setzt Prferences für ausgewählte Veranstaltung
     */
    fun setMeetingPrefs(meetingPrefs: MeetingPrefData?) {
        // Prefs missing a personId or recordLocator are reset to a logged-out state. The tutorial
        // is turned on, the login, record locator and both audio settings are cleared, and the
        // result is written to the repository on the calling thread.
        meetingPrefs?.let { prefs ->
            val personIdString = prefs.personId
            val recordLocatorString = prefs.recordLocator

            // reset login data if person id or record locator is missing
            if(personIdString.isNullOrBlank() || recordLocatorString.isNullOrBlank()){

                prefs.showTutorial = true
                prefs.loginId = null
                prefs.recordLocator = null
                prefs.audioFeedbackEnabled = null
                prefs.audioExperienceEnabled = null

                val repository = InjectorUtils.getMeetingPrefsRepository(applicationContext)
                repository.store(prefs)
            }
        }

        // update prefs
        this._meetingPrefs = meetingPrefs

        // update cache
        if (meetingId.isNullOrBlank() || meetingPrefs == null)
            // Null prefs clear only the in-memory value and leave the cache entry in place. The
            // next meetingPrefs read therefore finds the cached entry again for the same meeting.
            return

        meetingPrefsMap[meetingId!!] = meetingPrefs
    }

    /**
     * Reads meetingPrefs, so this stays false until an asynchronous prefs load has finished.
     */
    val isLoggedIn: Boolean get() = !meetingPrefs?.loginId.isNullOrBlank()

    /*---------------------------------------*
     *  START WORKER
     *---------------------------------------*/

    fun startGlobalConfigWorker() {
        // KEEP: while a request is pending or running, new ones are dropped.
        WorkManager.getInstance(this).enqueueUniqueWork(
            "globalConfigRequest", ExistingWorkPolicy.KEEP,
            OneTimeWorkRequestBuilder<GlobalConfigWorker>().build()
        )
    }

    /**
     * APPEND: each call queues a new worker behind the pending ones instead of being dropped.
     */
    fun startMeetingListWorker() {
        WorkManager.getInstance(this).enqueueUniqueWork(
            "meetingListRequest", ExistingWorkPolicy.APPEND,
            OneTimeWorkRequestBuilder<MeetingListWorker>().build()
        )
    }

    fun startMeetingDataWorker(meetingId: String, initMeeting: Boolean = false) {
        // The worker gets the meeting id and whether the meeting should be selected once its
        // config arrives.
        val data = workDataOf("meetingId" to meetingId, "initMeeting" to initMeeting)
        val workRequest = OneTimeWorkRequestBuilder<MeetingDataWorker>()
            .setInputData(data)
            .build()

        // The unique name holds the meeting id, so requests for different meetings run
        // independently, while repeated requests for one meeting are chained.
        WorkManager.getInstance(this).enqueueUniqueWork(
            "meetingConfigRequest$meetingId", ExistingWorkPolicy.APPEND, workRequest
        )
    }

    /**
     * Upload der gespeicherten Positionen triggern
     */
    fun uploadPositions() {
        // The repository check runs on the IO dispatcher, because it queries stored positions.
        CoroutineScope(Dispatchers.IO).launch {
            val positionRepository =
                InjectorUtils.getPositionRepository(applicationContext)
            // The upload worker is queued only when there are positions not yet uploaded; with
            // APPEND, uploads run one after another.
            if (positionRepository.containsDataNotUploaded()) {
                WorkManager.getInstance(applicationContext).enqueueUniqueWork(
                    "positionUpload", ExistingWorkPolicy.APPEND,
                    OneTimeWorkRequestBuilder<PositionsUploadWorker>().build()
                )
            } else {
                Log.v(tag, "No position data found to upload")
            }
        }
    }

    /*---------------------------------------
     * MEETING - I18N STRINGS
     *-------------------------------------*/

    fun getI18nString(key: I18N.Key) = getI18nStringsMeeting().getString(key)

    /**
     * Looks up the key in the reference meeting's strings, whatever meeting is selected.
     */
    fun getDefaultI18nString(key: I18N.Key) = getI18nStringsDefault().getString(key)

    /**
     * Liefert lokalen String der aktuellen Veranstaltung
     *
     * @param key Keystring für Lookup
     * @param defaultStr Fallback wenn Key nicht definiert ist
     */
    fun getI18nString(key: String?, defaultStr: String): String { return getI18nStringsMeeting().getString(key, defaultStr) }

    /**
     * Liefert lokalen String für Login
     * (z.B.: das korrekte Wort für Adresse im zugehörigen Anmeldeformular)
     *
     * @param key Keystring für Lookup
     * @param defaultStr Fallback wenn Key nicht definiert ist
     */
    fun getDefaultI18nString(key: String?, defaultStr: String): String { return getI18nStringsDefault().getString(key, defaultStr) }

    /**
     * Liefert lokalen String einer Veranstaltung unabhängie von der aktuellen
     *
     * @param meetingId gewünschte Veranstaltung für diesen String
     * @param key Keystring für Lookup
     * @param defaultStr Fallback wenn Key nicht definiert ist
     */
    fun getI18nStringForMeetingId(meetingId: String, key: String?, defaultStr: String) : String {
        // Falls back to the default meeting's strings. If neither entry is loaded, the !! throws a
        // NullPointerException, so strings must be loaded before this is called.
        val stringsMap = if(i18nStringsList.containsKey(meetingId)) i18nStringsList[meetingId] else i18nStringsList[defaultMeetingId]
        return stringsMap!!.getString(key, defaultStr)
    }

    /**
     * Blank or unknown participant ids are skipped. The remaining values are folded pairwise
     * through AppUtils.getYoungestDateTime. The result is null when no participant has a value.
     */
    fun getGeoPositionNextDateTime(idParticipants: Array<String>): String? {
        var nextDateTime: String? = null
        idParticipants.forEach {
            if(!geoPositionNextDateTime[it].isNullOrBlank())
                nextDateTime = AppUtils.getYoungestDateTime(listOfNotNull(nextDateTime, geoPositionNextDateTime[it]))
        }
        return nextDateTime
    }

    /**
     * Replaces any strings stored earlier for this meeting.
     */
    fun setI18nStrings(meetingId: String, i18nString: I18N) { i18nStringsList[meetingId] = i18nString }

    /*--------------------------------------*
     * NEWS RSS FEEDS
     *-------------------------------------*/

    /**
     * Rss Feeds abrufen
     *
     * @param moduleName
     * @param index
     * @return StateFlow<List<NewsItem>>
     */
    fun getRssFeedByCategory(meetingId: String, moduleName: String, index: Int): MutableStateFlow<List<NewsItem>>? {
        // Negative indexes return null. Otherwise an empty flow is created on first request, so a
        // screen can collect it before the download finishes; setRssFeeds later updates that same
        // flow. For example, meeting "m1", module "news" and index 0 give the key "m1.news.0".
        if(index < 0) return null

        val key = "${meetingId}.${moduleName}.${index}"
        if(!rssFeeds.containsKey(key)){
            rssFeeds[key] = MutableStateFlow(emptyList())
        }

        return rssFeeds[key]!!
    }

    /**
     * Rss Feeds abrufen
     *
     * @param moduleName
     * @return Map<String, MutableStateFlow<List<NewsItem>>>
     */
    fun getRssFeedsByModule(meetingId: String, moduleName: String): Map<String, MutableStateFlow<List<NewsItem>>> {
        // Matching is by plain prefix, so asking for module "news" also returns keys of a module
        // named "news2".
        return rssFeeds.filter { it.key.startsWith("$meetingId.$moduleName") }
    }

    /**
     * Verarbeitet rss Feed und stellt ihn im Cache bereit
     *
     * @param meetingId
     * @param moduleName
     * @param index
     * @param items
     */
    fun setRssFeeds(meetingId: String, moduleName: String, index: Int, items: List<NewsItem>?) {
        // Null or empty results are ignored, so the last items shown stay in place after a failed
        // download.
        if(items.isNullOrEmpty()) return

        val key = "${meetingId}.${moduleName}.${index}"
        // An existing flow is updated in place so its collectors see the new items; only an
        // unknown key gets a new flow.
        rssFeeds[key]?.let { it.value = items } ?: run { rssFeeds[key] = MutableStateFlow(items) }

        Log.i(tag, "cached RssFeed: $key, items: ${items.map { it.title }}")
    }

    fun requestRssFeeds(moduleName: String?) {
        // Without a selected meeting, no request is made.
        if (meetingId.isNullOrBlank()) return
        CoroutineScope(Dispatchers.IO).launch {

            // Runs on the IO dispatcher. If the meeting config is not loaded yet, nothing is
            // fetched, and the read may enqueue a config request.
            val meetingConfig = meetingConfig ?: return@launch
            // The "_about" module name refers to the about screen of the global config; any other
            // name is looked up among the meeting's modules.
            val newsModule = (if (moduleName == "_about") globalConfig?.global?.screenAbout else meetingConfig.getModuleByName(moduleName)) ?: return@launch
            if (newsModule !is NewsModule) return@launch
            val newsCategories = newsModule.newsCategories ?: return@launch

            // Requests on background thread
            var index = 0
            // Categories are fetched one after another, and each category's position in the list
            // becomes its cache index, matching getRssFeedByCategory.
            newsCategories.forEach {
                // meetingId is read again here, so the items are stored under the meeting selected
                // when each download finishes.
                setRssFeeds(meetingId!!, moduleName!!, index, requestRssFeed(index, it))
                index++
            }
        }
    }

    /**
     * Fördert neue RSS Feeds vom Server an
     *
     * @param newsCategory
     * @return Abgerufene List an neuen RSS Feeds
     */
    suspend fun requestRssFeed(index: Int, newsCategory: NewsCategory): List<NewsItem>? {
        Log.v(tag, "Requesting RssFeed: ${newsCategory.url}")
        // The request is built outside the retry loop, so an invalid URL throws here instead of
        // being retried.
        val request: Request = Request.Builder().url(newsCategory.url).build()

        var tries: Int = 0
        // At most three attempts, each followed by a 500 ms pause. A feed that parses to no items
        // also uses up an attempt. For example, three empty feeds take about 1.5 s and end with
        // null.
        while (tries < 3) {

            try {
                // A plain client: no app headers, no timeouts set here and not the shared HTTP
                // cache.
                val client = OkHttpClient()
                val response: okhttp3.Response = client.newCall(request).execute()
                val body = response.body
                // Missing bodies and non-2xx responses are turned into an exception, so they take
                // the retry path.
                if (body == null || !response.isSuccessful) throw Exception()

                // Parse content & update state
                setOnlineStatus(true)
                // Online is reported before parsing, so a feed that downloads but cannot be parsed
                // still counts as online.
                val items = parseRssFeed(body.string(), index, newsCategory)
                if(!items.isNullOrEmpty()) return items

                tries++
                delay(500)

            } catch (e: Exception) {
                tries++
                Log.w(tag, "Could not download or parse RssFeed. Retrying ($tries)...")
                // Any failure, including I/O errors while parsing, marks the app as offline until
                // a later success.
                setOnlineStatus(false)
                delay(500)
            }
        }

        Log.e(tag, "Could not receive rss feed (${newsCategory.url})")
        return null
    }

    /**
     * Parsen emfangener XML Datai und Verarbeitung zu Objekte
     * -> Verwendung: requestRssFeed(index, newsCategory)
     *
     * @param responseString Empfangener XML String
     * @param index gewünschter Index
     * @param newsCategory zugehöriges Newsmodul
     * @return Liste an Newsbeiträgen
     */
    private fun parseRssFeed(responseString: String, index: Int, newsCategory: NewsCategory): List<NewsItem>? {
        // The body is already fully read into a String, so the parser works on an in-memory
        // stream.
        val isr: InputStream = ByteArrayInputStream(responseString.toByteArray())

        try {
            val parser: XmlPullParser = Xml.newPullParser()
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
            parser.setInput(isr, null)
            // The document has to start with rss, followed by channel; anything else throws
            // XmlPullParserException, which returns null below.
            parser.nextTag()
            parser.require(XmlPullParser.START_TAG, null, "rss")
            parser.nextTag()
            parser.require(XmlPullParser.START_TAG, null, "channel")
            val items = mutableListOf<NewsItem>()
            // Walks the children of channel until its end tag. Each child is either read, parsed
            // as an item or skipped in full.
            while (parser.next() != XmlPullParser.END_TAG) {

                if (parser.getEventType() == XmlPullParser.START_TAG) {
                    when (parser.name) {
                        "title" -> {
                            // Channel title and pubDate are written into the given NewsCategory
                            // object, which changes that object for everyone holding it.
                            newsCategory.title = readContents(parser, "title")
                        }
                        "pubdate", "pubDate" -> {
                            newsCategory.pubDate = readContents(parser, parser.name)
                        }
                        "item" -> {
                            // Each item records the index of the category it came from.
                            val newsItem = NewsItem(categoryIndex = index)
                            // Reads the item's children until the item's end tag.
                            while (parser.next() != XmlPullParser.END_TAG) {

                                if (parser.getEventType() == XmlPullParser.START_TAG) {
                                    when (parser.name) {
                                        "title" -> {
                                            newsItem.title = readContents(parser, "title")
                                        }
                                        "pubdate", "pubDate" -> {
                                            newsItem.pubdate = readContents(parser, parser.name)
                                        }
                                        "description" -> {
                                            newsItem.description = readContents(parser, "description")
                                        }
                                        "guid" -> {
                                            newsItem.guId = readContents(parser, "guid")
                                        }
                                        "image" -> {
                                            newsItem.imageUrl = readContents(parser, "image")
                                        }
                                        "link" -> {
                                            newsItem.link = readContents(parser, "link")
                                        }

                                        "media" -> {
                                            // skip everything up to the closing media tag
                                            var endTag = false
                                            // Advances until an end tag named media, discarding
                                            // everything in between.
                                            do {
                                                if (parser.next() == XmlPullParser.END_TAG &&
                                                    parser.name == "media") endTag = true

                                            } while (!endTag)
                                        }

                                        else -> {
                                            // Other item children are read and discarded through
                                            // readContents, which expects text-only content.
                                            readContents(parser, parser.name)
                                        }
                                    }

                                }
                            }

                            // An item is added even if none of its fields were found.
                            items.add(newsItem)
                        }
                        else -> skipElement(parser)
                    }
                }
            }
            return items

        } catch (e: XmlPullParserException) {
            // Only XmlPullParserException is handled here; IOException goes up to requestRssFeed,
            // which counts it as a failed attempt.
            Log.w(tag, "XmlPullParserException: could not parse xml - restarting worker\n${e.stackTraceToString()}")
            return null
        }
    }

    /**
     * Beansprucht die im XML unterhalb des gefundenen Start tags unterhalb des gefundenen Tags liegenden Daten
     * und hört beim dazugehöroigen End Tag auf
     */
    @Throws(IOException::class, XmlPullParserException::class)
    private fun readContents(parser: XmlPullParser, xmlTag: String): String? {
        // Must be called on the start tag of xmlTag. If text follows, it is returned and the
        // parser ends on the matching end tag. If the element is empty, the result is null and the
        // parser rests on its end tag.
        parser.require(XmlPullParser.START_TAG, null, xmlTag)
        var result: String? = null
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.text
            parser.nextTag()
            parser.require(XmlPullParser.END_TAG, null, xmlTag)
        }

        // no special handling for 'description'
        if(xmlTag == "description") {
        }
        // Returns the raw text, without trimming or unescaping beyond what the parser already
        // does.
        return result
    }

    @Throws(IOException::class, XmlPullParserException::class)
    private fun skipElement(parser: XmlPullParser) {
        // Starts at depth 1 on a start tag and counts nested tags, so it stops on the element's
        // own end tag. For example, <a><b/></a> goes 1, 2, 1, 0.
        var depth = 1
        while (depth != 0) {
            when (parser.next()) {
                XmlPullParser.START_TAG -> depth++
                XmlPullParser.END_TAG -> depth--
            }
        }
    }

    /**
     * Called from background threads; a StateFlow value can be set from any thread.
     */
    fun setOnlineStatus(online: Boolean) {
        if(_onlineStatus.value != online) {
            _onlineStatus.value = online
        }
    }

    /*--------------------------------------*
     * SPLIT API CALL IDs
     *--------------------------------------*/

    fun setSplitResults(splitResultList: List<SplitResultData>) {
        // When two results share an idParticipant, associateBy keeps the last one.
        _splitResultsMap.value = splitResultList.associateBy { it.idParticipant }
    }

    fun requestSplitCalls(idString: String? = null) {
        if (meetingId.isNullOrBlank()) return

        CoroutineScope(Dispatchers.IO).launch {
            // The id set only grows here: it gains the login id, all stored favorite ids and any
            // extra ids passed in.
            meetingPrefs?.loginId?.let { splitCallIds.add(it) }

            val favoritesRepository = InjectorUtils.getFavoritesRepository(this@MikaApplication)
            splitCallIds.addAll( favoritesRepository.getAllIdsStatic(meetingId!!) )

            if(!idString.isNullOrBlank()){
                // Split on commas without trimming, so "a, b" adds "a" and " b".
                splitCallIds.addAll(idString.split(","))
            }

            if(splitCallIds.isNotEmpty()){
                // KEEP leaves a running split-call worker alone; with an empty set,
                // stopSplitCalls() cancels the work instead.
                WorkManager.getInstance(this@MikaApplication).enqueueUniqueWork("splitCallRequest", ExistingWorkPolicy.KEEP, OneTimeWorkRequestBuilder<SplitCallWorker>().build())
            } else { stopSplitCalls() }
        }
    }

    fun stopSplitCalls(idString: String? = null) {
        // While GPS tracking is active, split calls are never stopped here; the same holds when no
        // meeting is selected.
        if(TrackingGpsService.isActive()) return
        if(meetingId.isNullOrBlank()) return

        val workManager = WorkManager.getInstance(this)
        // A null id list cancels the work but leaves splitCallIds unchanged.
        if (idString == null) {
            workManager.cancelUniqueWork("splitCallRequest")
        } else {
            // The listed ids are removed. If others remain, KEEP makes sure a worker is running;
            // once none remain, the work is cancelled.
            idString.split(",").forEach { splitCallIds.remove(it) }
            if(splitCallIds.isNotEmpty()){
                workManager.enqueueUniqueWork("splitCallRequest", ExistingWorkPolicy.KEEP, OneTimeWorkRequestBuilder<SplitCallWorker>().build())
            } else { workManager.cancelUniqueWork("splitCallRequest") }
        }
    }

    /**
     * Initialized in the constructor, before onCreate registers the callbacks that fill it.
     */
    private val activitiesInBackStack = mutableSetOf<Activity>()

    /**
     * SelfieActivity, SelfiePreviewActivity & SelfieShareActivity schließen
     *
     */
    fun killSelfieActivities(){
        // Targets are collected first and finished afterwards, so the tracked set is never changed
        // while it is being iterated.
        val killSet = mutableSetOf<Activity>()

        for (it in activitiesInBackStack){
            if(it is SelfieActivity || it is SelfiePreviewActivity || it is SelfieShareActivity) killSet.add(it)
        }
        for (it in killSet){
            it.finish()
        }
    }
}
