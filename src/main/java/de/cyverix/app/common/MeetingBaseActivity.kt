/*
 * Abstract base for meeting screens that reads the meeting id and config from the application and
 * keeps a shared MeetingViewModel. A missing id or config triggers initConfigReload before the
 * application's value is returned. The role profile key held in the view model selects which
 * module lists feed the home, more and tab bar screens. The module name comes from the intent
 * extras and is kept across recreation through saved instance state. Push subscriptions use the
 * meeting id, and split calls follow the resume and pause lifecycle.
 */
package de.cyverix.app.common

import android.os.Bundle
import android.util.Log
import androidx.activity.viewModels
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.common.dom.MeetingConfig
import de.cyverix.app.common.dom.modules.ScreenAthleteDetail

abstract class MeetingBaseActivity : BaseActivity() {

    val viewModel: MeetingViewModel by viewModels()

    /**
     * The getter calls initConfigReload when the id is missing and then re-reads the application,
     * so the result stays nullable.
     */
    open val meetingId: String?
        get() {
            // reload the config if the application has no meetingId
            if (mikaApplication.meetingId == null) initConfigReload()
            return mikaApplication.meetingId
        }

    /**
     * The i18n getters below use this check to choose between meeting strings and default strings.
     */
    override fun hasMeetingContext(): Boolean = !meetingId.isNullOrBlank()

    var moduleName: String? = null

    fun disableTimingPush() {
        // Precondition: a meeting id must exist, otherwise the !! throws.
        meetingPrefsRepository.setTimingPush(meetingId!!, false)
    }

    fun getI18nString(key: I18N.Key): String =
        if (hasMeetingContext()) mikaApplication.getI18nString(key) else mikaApplication.getDefaultI18nString(key)

    fun getI18nString(key: String?, defaultStr: String): String =
        if (hasMeetingContext()) mikaApplication.getI18nString(key, defaultStr) else mikaApplication.getDefaultI18nString(key, defaultStr)

    /**
     * A null key goes through with an empty default.
     */
    fun getI18nString(key: String?): String = getI18nString(key, "")

    open val meetingConfig: MeetingConfig?
        get() {
            if (mikaApplication.meetingConfig == null) initConfigReload()
            return mikaApplication.meetingConfig
        }

    val modulesHome: List<String>? get() =
        viewModel.roleProfileKey.let { key ->
            if (key.isNullOrBlank()) {
                // Without a role profile, each available module is kept unless its config sets
                // onHomeScreen to false; a missing module or a null flag keeps it.
                meetingConfig?.global?.modulesAvailable?.filter {
                    meetingConfig?.getModuleByName(it)?.onHomeScreen != false
                }
            } else {
                // An unknown role profile key yields null rather than the global list.
                meetingConfig?.global?.roleProfiles?.get(key)?.modulesHome
            }
        }

    val modulesMore: List<String>? get() =
        viewModel.roleProfileKey.let { key ->
            if (key.isNullOrBlank()) {
                meetingConfig?.global?.modulesMore
            } else {
                meetingConfig?.global?.roleProfiles?.get(key)?.modulesMore
            }
        }

    val modulesTabBar: List<String> get() =
        viewModel.roleProfileKey.let { key ->
            val tabModules = if (key.isNullOrBlank()) {
                meetingConfig?.global?.modulesTabBar
            } else {
                meetingConfig?.global?.roleProfiles?.get(key)?.modulesTabBar
            }
            // Fallback when no tab list is configured: the first module key among favorites,
            // leaderboard or tracking takes the middle slot. For example, with a leaderboard key
            // the list is ["_home", "leaderboard", "_more"]; with none of the three and map
            // visibility not PUBLIC, it is ["_home", "_settings", "_more"].
            tabModules ?: run {
                // find a possible tracking module for last tabbar item
                val trackingModule = meetingConfig?.modules?.keys?.firstOrNull {
                    when (it) {
                        "favorites", "leaderboard", "tracking" -> true
                        else -> false
                    }
                } ?: run {
                    // if no tracking module has been found, fall back to map screen if public, settings otherwise
                    val map = when (meetingConfig?.global?.screenAthleteDetail?.mapVisibility) {
                        ScreenAthleteDetail.MapVisibilityState.PUBLIC -> "_map"
                        else -> "_settings"
                    }
                    map
                }
                // build default list of modules for tabbar
                listOf("_home", trackingModule, "_more")
            }
        }

    fun initTimingPush() {
        checkAndRequestNotificationPermission()
        // Notification permission is requested before the preference is enabled; the meeting id
        // must be non-null.
        meetingPrefsRepository.setTimingPush(meetingId!!, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i(tag, "meetingId = ${viewModel.meetingId}, intent.extras = ${intent.extras}")
        // Any extras bundle replaces moduleName, with null if the key is absent.
        intent.extras?.let { moduleName = it.getString(MeetingActivity.INTENT_KEY_MODULE_NAME) }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // This runs after onCreate, so a non-blank saved name overrides the one from the extras; a
        // blank one leaves it unchanged.
        savedInstanceState.getString(MeetingActivity.INTENT_KEY_MODULE_NAME)?.takeIf { it.isNotBlank() }?.let { moduleName = it }
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        if (!moduleName.isNullOrBlank()) outState.putString(MeetingActivity.INTENT_KEY_MODULE_NAME, moduleName)
        super.onSaveInstanceState(outState)
    }

    open fun setRoleProfile(key: String) = viewModel.setRoleProfile(key)

    fun subscribeNews(moduleName: String?) {
        // Both values must be present before asking for permission and subscribing.
        if (moduleName.isNullOrBlank() || meetingId.isNullOrBlank()) {
            Log.w(tag, "Cannot subscribe because of invalid moduleName or meetingId")
            return
        }
        checkAndRequestNotificationPermission()
        notificationsRepository?.subscribeNewsPush(meetingId!!, moduleName)
    }

    fun unsubscribeNews(moduleName: String?) {
        if (moduleName.isNullOrBlank()) {
            Log.w(tag, "Cannot unsubscribe because of invalid moduleName or meetingId")
            return
        }
        notificationsRepository?.unsubscribeNewsPush(meetingId!!, moduleName)
    }

    override fun onResume() {
        super.onResume()
        // Split calls run only while the activity is resumed and stop again in onPause.
        mikaApplication.requestSplitCalls()
    }

    override fun onPause() {
        super.onPause()
        mikaApplication.stopSplitCalls()
    }
}
