package de.cyverix.app.common

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import coil.ImageLoader
import coil.imageLoader
import com.google.gson.Gson
import de.cyverix.app.R
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Base of the fragments shown in the [MeetingActivity]: module name, toolbar setup and access to the activity.
 */
open class MeetingBaseFragment : MikaFragment() {

    override val mikaActivity: MeetingActivity by lazy { this.context as MeetingActivity }

    /** the [MeetingActivity] (used under several names) */
    internal val activity: MeetingActivity get() = mikaActivity
    val meetingActivity: MeetingActivity get() = mikaActivity

    /** name of the module shown by this fragment */
    var moduleName: String? = null

    val imageLoader: ImageLoader get() = requireContext().imageLoader

    val apiClient: ApiClient get() = mikaActivity.mikaApplication.apiClient

    val gson: Gson get() = mikaActivity.mikaApplication.gson

    /** true for a successful answer with a body */
    fun validResponse(response: Response<ResponseBody>?): Boolean =
        response != null && response.body() != null && response.isSuccessful

    /** called when the tab of this fragment is selected again */
    open fun resetScreenView() {}

    /** called by the share entry of the toolbar */
    open fun actionShare() {}

    /**
     * Colors of toolbar and status bar, up arrow and the toolbar entries of [config]
     */
    fun initToolbar(toolbar: Toolbar, config: ToolbarConfig) {
        toolbar.setBackgroundColor(config.backgroundColor)
        toolbar.setTitleTextColor(config.foregroundColor)
        mikaActivity.binding.statusBarSpace.setBackgroundColor(config.backgroundColor)
        mikaActivity.setAppBarColors(config.backgroundColor, config.lightStatusBar)
        config.navShadowRadius?.let { toolbar.elevation = it * resources.displayMetrics.density }

        if (config.showUpArrow) {
            toolbar.navigationIcon = ResourcesCompat.getDrawable(resources, R.drawable.abc_ic_ab_back_material, null)
                ?.mutate()?.apply { setTint(config.foregroundColor) }
            toolbar.setNavigationOnClickListener { mikaActivity.onSupportNavigateUp() }
        } else {
            toolbar.navigationIcon = null
        }

        toolbar.menu.clear()
        if (config.showShareIcon) addToolbarItem(toolbar, android.R.drawable.ic_menu_share, config) { actionShare() }
        if (config.showProfileIcon) addToolbarItem(toolbar, android.R.drawable.ic_menu_myplaces, config) { mikaActivity.navigateTo("tracking") }
        if (config.showSettingsIcon) addToolbarItem(toolbar, android.R.drawable.ic_menu_preferences, config) { mikaActivity.navigateTo("_settings") }
        if (config.showDebugEntry) toolbar.menu.add("Debug").setOnMenuItemClickListener { mikaActivity.navigateTo("_debug"); true }
    }

    private fun addToolbarItem(toolbar: Toolbar, iconResId: Int, config: ToolbarConfig, action: () -> Unit) {
        toolbar.menu.add("").apply {
            icon = ResourcesCompat.getDrawable(resources, iconResId, null)?.mutate()?.apply { setTint(config.foregroundColor) }
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            setOnMenuItemClickListener { action(); true }
        }
    }
}
