/*
 * Keeps app settings in one private SharedPreferences file, named with the i18n prefix plus
 * "settings". Typed get and set overloads pass every key through checkKeyValue, which fixes one
 * value type per key; a mismatch makes getters return null and setters only log. The environment
 * value lives in the same file but outside Key and survives clear. The Analytics and Crashlytics
 * setters switch the Firebase SDK before saving the flag.
 */
package de.cyverix.app.common

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

import de.cyverix.app.MikaApplication
import de.cyverix.app.common.BaseConstants.SHARED_PREFERENCES_I18N_FILE_PREFIX
import de.cyverix.app.common.dom.GlobalConfigGlobal

object SharedPrefsManager {

    private val tag = "EXAMPLE-RACE-2095-" + javaClass.simpleName

    private const val DIST_UNIT_KM = "km"
    private const val DIST_UNIT_MILES = "mi"

    /**
     * Each constant's name, via toString, is its preference key; its allowed value type is set in
     * checkKeyValue.
     */
    enum class Key {
        SELECTED_MEETING,
        DEBUG_ENABLED,
        METRIC_UNITS,
        AUDIO_EXPERIENCE,
        AUDIO_FEEDBACK,
        ENDPOINT_ARN,
        PUBLIC_VISIBILITY,
        NOTIFICATION_PERMISSION_ATTEMPTS,
        ANALYTICS_ENABLED,
        CRASHLYTICS_ENABLED
    }

    /**
     * Absent, empty or blank stored values all read as PROD.
     */
    fun getAppEnvironment(context: Context): String =
        getSharedPrefs(context).getString("environment", "").let {
            if (it.isNullOrBlank()) "PROD" else it
        }

    /**
     * commit writes synchronously and returns whether it succeeded, unlike the apply used by the
     * Key setters.
     */
    @SuppressLint("ApplySharedPref")
    fun setAppEnvironment(context: Context, env: String): Boolean =
        getSharedPrefs(context).edit().putString("environment", env).commit()

    /**
     * Returns null without reading when the key is not Boolean-typed; for example, passing
     * Key.SELECTED_MEETING gives null.
     */
    fun get(context: Context, key: Key, defaultValue: Boolean): Boolean? =
        if (checkKeyValue(key, defaultValue)) {
            getSharedPrefs(context).getBoolean(key.toString(), defaultValue)
        } else {
            null
        }

    fun get(context: Context, key: Key, defaultValue: Int): Int? =
        if (checkKeyValue(key, defaultValue)) {
            getSharedPrefs(context).getInt(key.toString(), defaultValue)
        } else {
            null
        }

    /**
     * A null default passes only for SELECTED_MEETING and ENDPOINT_ARN; for other keys the result
     * is null.
     */
    fun get(context: Context, key: Key, defaultValue: String?): String? =
        if (checkKeyValue(key, defaultValue)) {
            getSharedPrefs(context).getString(key.toString(), defaultValue)
        } else {
            null
        }

    /**
     * apply writes asynchronously and returns no result; a key of another type is logged via wtf
     * and nothing is written.
     */
    fun set(context: Context, key: Key, value: Boolean) {
        if (checkKeyValue(key, value)) {
            getSharedPrefs(context).edit().putBoolean(key.toString(), value).apply()
        } else {
            Log.wtf(tag, "SharedPrefsManager: Cannot store Boolean value to $key")
        }
    }

    fun set(context: Context, key: Key, value: Int) {
        if (checkKeyValue(key, value)) {
            getSharedPrefs(context).edit().putInt(key.toString(), value).apply()
        } else {
            Log.wtf(tag, "SharedPrefsManager: Cannot store Int value to $key")
        }
    }

    /**
     * Storing null for a String key removes the entry, so later reads return the default.
     */
    fun set(context: Context, key: Key, value: String?) {
        if (checkKeyValue(key, value)) {
            getSharedPrefs(context).edit().putString(key.toString(), value).apply()
        } else {
            Log.wtf(tag, "SharedPrefsManager: Cannot store String value to $key")
        }
    }

    /**
     * Reads the environment first, deletes the whole file, then writes the environment back so it
     * outlives the reset.
     */
    fun clear(context: Context) {
        val env = getAppEnvironment(context)
        context.deleteSharedPreferences("${SHARED_PREFERENCES_I18N_FILE_PREFIX}settings")
        setAppEnvironment(context, env)
    }

    private fun getSharedPrefs(context: Context): SharedPreferences =
        context.getSharedPreferences("${SHARED_PREFERENCES_I18N_FILE_PREFIX}settings", Context.MODE_PRIVATE)

    /**
     * Metric unless the global config says MI; a null config or global also gives metric. The !!
     * cannot fail because METRIC_UNITS takes Boolean.
     */
    fun areMetricUnitsEnabled(context: Context) = get(
        context = context,
        key = Key.METRIC_UNITS,
        defaultValue = (context.applicationContext as MikaApplication).globalConfig?.global?.defaultDistanceUnit != GlobalConfigGlobal.DistanceUnit.MI
    )!!

    fun getUnitString(context: Context) =
        if (areMetricUnitsEnabled(context)) DIST_UNIT_KM else DIST_UNIT_MILES

    fun getNotificationPermissionAttempts(context: Context) =
        get(
            context = context,
            key = Key.NOTIFICATION_PERMISSION_ATTEMPTS,
            defaultValue = 0
        ) ?: 0

    /**
     * Read-increment-write: a stored 2 becomes 3, and a first call stores 1.
     */
    fun addNotificationPermissionAttempt(context: Context) =
        set(
            context = context,
            key = Key.NOTIFICATION_PERMISSION_ATTEMPTS,
            value = getNotificationPermissionAttempts(context) + 1
        )

    /**
     * Off until enabled; the !! cannot fail because ANALYTICS_ENABLED takes Boolean.
     */
    fun isAnalyticsEnabled(context: Context): Boolean =
        get(
            context = context,
            key = Key.ANALYTICS_ENABLED,
            defaultValue = false
        )!!

    /**
     * Switches Firebase collection first, then saves the flag so isAnalyticsEnabled matches; with
     * no argument it enables.
     */
    fun setAnalyticsEnabled(context: Context, value: Boolean = true) {
        FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(value)
        set(
            context = context,
            key = Key.ANALYTICS_ENABLED,
            value = value,
        )
    }

    fun isCrashlyticsEnabled(context: Context): Boolean =
        get(
            context = context,
            key = Key.CRASHLYTICS_ENABLED,
            defaultValue = false
        )!!

    fun setCrashlyticsEnabled(context: Context, value: Boolean = true) {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(value)
        set(
            context = context,
            key = Key.CRASHLYTICS_ENABLED,
            value = value,
        )
    }

    /**
     * The when is exhaustive over Key, so a new constant needs a rule here. For example,
     * (METRIC_UNITS, 1) is false and (ENDPOINT_ARN, null) is true.
     */
    private fun checkKeyValue(key: Key, value: Any?): Boolean =
        when (key) {
            Key.DEBUG_ENABLED, Key.METRIC_UNITS, Key.AUDIO_EXPERIENCE,
            Key.AUDIO_FEEDBACK, Key.PUBLIC_VISIBILITY,
            Key.ANALYTICS_ENABLED, Key.CRASHLYTICS_ENABLED -> value is Boolean
            Key.SELECTED_MEETING, Key.ENDPOINT_ARN -> value == null || value is String
            Key.NOTIFICATION_PERMISSION_ATTEMPTS -> value is Int
        }

}
