/*
 * Debug screen that shows two tab-switched fragments and offers maintenance actions: switching the
 * app environment, clearing the database and caches, and restarting the process. onCreate inflates
 * the layout, takes the application's HTTP cache, then builds the tab fragments and the
 * environment dialog. An environment switch runs a fixed chain: unsubscribe notifications, store
 * the new environment, clear the selected meeting, clear all tables on IO, then clear preferences
 * and caches on Main, and finally relaunch and kill the process. The coroutines run in standalone
 * scopes, not in a scope tied to the activity.
 */
package de.cyverix.app.settings

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Process
import android.util.Log
import androidx.appcompat.app.AlertDialog
import coil.imageLoader
import com.google.android.material.tabs.TabLayout
import de.cyverix.app.R
import de.cyverix.app.common.AppUtils
import de.cyverix.app.common.MeetingBaseActivity
import de.cyverix.app.common.SharedPrefsManager
import de.cyverix.app.common.data.AppDatabase
import de.cyverix.app.databinding.ActivityDebugBinding
import de.cyverix.app.databinding.ToolbarBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Cache
import java.io.IOException
import kotlin.system.exitProcess

class DebugActivity : MeetingBaseActivity() {
    @Suppress("PrivatePropertyName")
    private lateinit var binding: ActivityDebugBinding
    private var toolbarBinding: ToolbarBinding? = null
    /**
     * Any job in this list that is still active is cancelled in onDestroy.
     */
    private val listOfJobsToCancel: MutableList<Job> = mutableListOf()
    /**
     * Created once in initEnvSwitchDialog and dismissed at the start of switchEnvironmentIfNeeded.
     */
    var envDialog: AlertDialog? = null
    private var httpCache: Cache? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflate the layout and the toolbar
        binding = ActivityDebugBinding.inflate(layoutInflater)
        // The toolbar is bound from mainScreen, so its views must be part of that layout.
        toolbarBinding = ToolbarBinding.bind(binding.mainScreen)
        setContentView(binding.root)
        // Kept so that clearHttpCache can evict it; when null, eviction does nothing.
        httpCache = mikaApplication.httpCache
        // Setup the toolbar
        setSupportActionBar(toolbarBinding!!.toolbar)
        // Setup the action bar
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        // Prepare the UI
        initTheme()
        initEnvSwitchDialog()
    }

    override fun onDestroy() {
        listOfJobsToCancel.forEach {
            if (it.isActive) { it.cancel() }
        }
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the toolbar takes focus in touch mode whenever the screen
        // becomes visible.
        toolbarBinding!!.toolbar.isFocusableInTouchMode = true
        toolbarBinding!!.toolbar.requestFocusFromTouch()
    }

    /**
     * Clear the http cache.
     */
    private fun clearHttpCache() {
        try {
            // evictAll can throw IOException; catching it lets clearCaches still go on to
            // restartApp.
            httpCache?.evictAll()
        } catch (e: IOException) {
            Log.w(tag, "Could not evict httpCache: $e", e)
        }
    }

    /**
     * Restart the app.
     */
    fun restartApp() {
        // Relaunch the app from its launcher intent in a fresh task and kill the current process
        val mStartActivity: Intent? = baseContext.packageManager.getLaunchIntentForPackage(baseContext.packageName)
        // The !! throws if the package has no launch intent; NEW_TASK with CLEAR_TASK starts the
        // launcher activity in a fresh task and drops the current one.
        mStartActivity!!.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(mStartActivity)
        // The relaunch is requested first, then the current process is killed, so the app comes
        // back up in a new process with cleared state.
        Process.killProcess(Process.myPid())
        exitProcess(0)
    }

    private fun initEnvSwitchDialog() {
        // Inflated without a parent, so the padding is set here in code.
        val dialogView = layoutInflater.inflate(R.layout.environment_dialog, null)
        val dialogPadding = resources.getDimensionPixelOffset(R.dimen.debug_dialog_padding)
        dialogView.setPadding(dialogPadding, dialogPadding, dialogPadding, dialogPadding)
        val dialogBuilder = AlertDialog.Builder(this, R.style.AlertDialogTheme)
            .setTitle(getString(R.string.debug_dialog_env_title))
            .setView(dialogView)
            .setNegativeButton(getString(R.string.debug_dialog_cancel)) { dialog, _ ->
                dialog.cancel()
            }
        // The dialog itself has only a cancel button; any other controls come from the inflated
        // environment_dialog view.
        envDialog = dialogBuilder.create()
    }

    /**
     * Set up the debug activity's layout
     */
    private fun initTheme() {
        // Title
        supportActionBar!!.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        toolbarBinding!!.toolbarTitle.setText(R.string.debug_title)
        toolbarBinding!!.toolbarTitle.setTextColor(Color.DKGRAY)
        // Colors
        binding.mainScreen.setBackgroundColor(Color.WHITE)
        // Fragments
        val debugFragment = DebugGeneralFragment()
        val billingFragment = DebugIAPFragment()
        // The general fragment is shown at first; these two instances are reused on every later
        // tab switch rather than recreated.
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(binding.debugFragmentFrame.id, debugFragment)
        transaction.commit()
        binding.debugFragmentTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?)
            {
                // The selected tab is matched against the tabs at positions 0 and 1; any other tab
                // leaves the frame unchanged.
                if (tab == binding.debugFragmentTabs.getTabAt(0)) {
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.replace(binding.debugFragmentFrame.id, debugFragment)
                    transaction.commit()
                } else if (tab == binding.debugFragmentTabs.getTabAt(1)) {
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.replace(binding.debugFragmentFrame.id, billingFragment)
                    transaction.commit()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    fun switchEnvironmentIfNeeded(newEnvironment: String) {
        envDialog?.dismiss()
        // If the environment is unchanged, the dialog is closed and nothing else happens.
        if (SharedPrefsManager.getAppEnvironment(this) == newEnvironment) { return }
        // Steps run in order on Main: notifications are unsubscribed before the new environment is
        // stored and the selected meeting is reset.
        CoroutineScope(Dispatchers.Main).launch {
            notificationsRepository?.unsubscribeAll(null)
            SharedPrefsManager.setAppEnvironment(this@DebugActivity, newEnvironment)
            SharedPrefsManager.set(this@DebugActivity, SharedPrefsManager.Key.SELECTED_MEETING, null)
            restartEnvironment()
        }
    }

    /**
     * Clear local storage and restart the app.
     */
    private fun restartEnvironment() {
        // Tables are cleared off the main thread; only after that do preferences and caches get
        // cleared on Main, which ends in a restart.
        CoroutineScope(Dispatchers.IO).launch {
            AppDatabase.getInstance(this@DebugActivity).clearAllTables()
            Log.d(tag, "Cleared databases")
            withContext(Dispatchers.Main) {
                SharedPrefsManager.clear(this@DebugActivity)
                clearCaches()
            }
        }
    }

    /**
     * Clear all caches.
     */
    fun clearCaches() {
        // Only Coil's in-memory image cache is cleared here.
        this@DebugActivity.imageLoader.memoryCache?.clear()
        clearHttpCache()
        // Called last because restartApp ends the process.
        restartApp()
    }

    /**
     * Clear all databases.
     */
    fun clearDatabases(displayMessage: Boolean) {
        // Fire-and-forget: the snackbar below is shown immediately, before the tables are actually
        // cleared.
        CoroutineScope(Dispatchers.IO).launch {
            val db = AppDatabase.getInstance(this@DebugActivity)
            db.clearAllTables()
            Log.d(tag, "Cleared databases")
        }
        if (displayMessage) {
            val clr = getString(R.string.debug_msg_clr_db)
            AppUtils.showSnackBar(binding.root, clr)
        }
    }

    /**
     * Yields null when the application has no billing client.
     */
    fun consumeProduct(purchaseToken: String?): Unit? =
        mikaApplication.billingClient?.consumeProduct(purchaseToken)
}
