/*
 * Holds the meeting-wide app configuration that Gson maps from the JSON keys named in each
 * @SerializedName, with a declared default for every constructor parameter. Callers pick an event
 * through getEventOrDefault, which falls back through the `_default` entry, and read colors
 * through the ColorGetter interface using the companion's index constants. Serializable lets whole
 * instances travel through Java serialization.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import de.cyverix.app.common.dom.modules.ScreenAthleteDetail
import de.cyverix.app.common.dom.modules.ScreenMore
import de.cyverix.app.home.dom.ScreenHome
import de.cyverix.app.tutorial.dom.Tutorial

import java.io.Serializable

/**
 * The JSON key for mapsProvider is `mapsProvider_android`, not the property name. events and
 * modulesTabBar are var, so they can be replaced after construction.
 */
data class MeetingConfigGlobal(
        @Expose
        @SerializedName("screenAthleteDetail")
        val screenAthleteDetail: ScreenAthleteDetail? = null,

        @Expose
        @SerializedName("screenHome")
        val screenHome: ScreenHome? = null,

        @Expose
        @SerializedName("screenMore")
        val screenMore: ScreenMore? = null,

        @Expose
        @SerializedName("trackGroups")
        val trackGroups: Map<String, TrackGroup>? = null,

        @Expose
        @SerializedName("events")
        var events: Map<String, Event> = mapOf("_default" to Event()),

        @Expose
        @SerializedName("updateInterval")
        val updateInterval: Int = 1_800,

        @Expose
        @SerializedName("favoritePushEnabled")
        val favoritePushEnabled: Boolean = false,

        @Expose
        @SerializedName("participantPushEnabled")
        val participantPushEnabled: Boolean = false,

        @Expose
        @SerializedName("trackingPrivacyEnabled")
        val trackingPrivacyEnabled: Boolean = false,

        @Expose
        @SerializedName("maxFavorites")
        val maxFavorites: Int = 15,

        @Expose
        @SerializedName("mapsProvider_android")
        val mapsProvider: MapsProvider = MapsProvider.GOOGLE,

        @Expose
        @SerializedName("buttonCornerRadius")
        val buttonCornerRadius: Int = 1_000,

        @Expose
        @SerializedName("languagesAvailable")
        val languagesAvailable: List<String> = listOf("en"),

        @Expose
        @SerializedName("roleProfiles")
        val roleProfiles: Map<String, RoleProfile>? = null,

        @Expose
        @SerializedName("tutorials")
        val tutorials: Map<String, Tutorial> = emptyMap(),

        @Expose
        @SerializedName("modulesAvailable")
        val modulesAvailable: List<String> = emptyList(),

        @Expose
        @SerializedName("modulesTabBar")
        var modulesTabBar: List<String> = emptyList(),

        @Expose
        @SerializedName("modulesMore")
        val modulesMore: List<String> = listOf(
                "_settings",
                "_about"
        ),

        @Expose
        @SerializedName("useApiGateway")
        val useApiGateway: Boolean = true,

        @Expose
        @SerializedName("useLocalDataForRaceInfo")
        val useLocalDataForRaceInfo: Boolean = false,

        @Expose
        @SerializedName("colors")
        override var colors: List<String>? = null
) : Serializable, ColorGetter {

    /**
     * Returns the event for [key], falling back to the `_default` entry or an empty [Event].
     */
    fun getEventOrDefault(key: String?): Event {
        // With events {"_default": A, "x": B}, the key "x" gives B, while null, blank or unknown
        // keys give A. If the map has no `_default` entry, a new empty Event is returned instead.
        // The !! relies on the containsKey check just before it.
        return if (!key.isNullOrBlank() && events.containsKey(key)) events[key]!!
        else events["_default"] ?: Event()
    }

    // Each constant is a position in the colors list passed to getColor as index, so
    // COLOR_BOT_NAV_ICON_ACTIVE reads colors[1].
    companion object {

        // Color indices
        const val COLOR_BOT_NAV_BACKGROUND = 0
        const val COLOR_BOT_NAV_ICON_ACTIVE = 1
        const val COLOR_BOT_NAV_ICON_INACTIVE = 2
        const val COLOR_BOT_NAV_TEXT_ACTIVE = 3
        const val COLOR_BOT_NAV_TEXT_INACTIVE = 4
    }

    // Defaults to GOOGLE when the config gives no provider.
    enum class MapsProvider {

        /**
         * Gson writes and reads this constant as "google" rather than "GOOGLE".
         */
        @Expose
        @SerializedName("google")
        GOOGLE,

        @Expose
        @SerializedName("here")
        HERE
    }

    override fun getColor(index: Int, defaultColor: Int): Int {
        // Delegates unchanged to the ColorGetter implementation.
        return super.getColor(index, defaultColor)
    }
}
