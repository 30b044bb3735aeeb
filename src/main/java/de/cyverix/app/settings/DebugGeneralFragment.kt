/*
 * Provides a debug screen inside DebugActivity that wires buttons to actions the activity carries
 * out, and shows a filtered copy of the device log. onCreateView inflates the binding and then
 * registers the click listeners, unless the activity reports missingConfig. Log text is read off
 * the main thread by readLogs, and refreshLogcat then writes it into the view on the main thread.
 * A refresh runs every time the fragment starts and again after the log buffer is cleared.
 */
package de.cyverix.app.settings

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import de.cyverix.app.common.AppUtils
import de.cyverix.app.common.SharedPrefsManager
import de.cyverix.app.databinding.FragmentDebugGeneralBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.BufferedReader
import java.io.InputStreamReader

class DebugGeneralFragment : Fragment() {

    /**
     * Resolved on first use and cast unchecked, so it needs an attached host that is a
     * DebugActivity, or it throws.
     */
    private val debugActivity by lazy { activity as DebugActivity }
    private lateinit var binding: FragmentDebugGeneralBinding

    private fun onClearLogcatClick(view: View) {
        clearLogs()
    }

    private fun onRefreshLogcatClick(view: View) {
        refreshLogcat()
    }

    private fun onCrashClick(view: View) {
        crashApp()
    }

    private fun onDisableDebugClick(view: View) {

        //Disable Debug Menu
        SharedPrefsManager.set(debugActivity, SharedPrefsManager.Key.DEBUG_ENABLED, false)
        Log.d(tag, "!!! Disabled Debug Menu !!!")

        // An app already on PROD is restarted directly; otherwise switching to PROD does the
        // restart. The debug activity is finished on both paths.
        if (SharedPrefsManager.getAppEnvironment(debugActivity) == "PROD") debugActivity.restartApp()
        else debugActivity.switchEnvironmentIfNeeded("PROD") // restarts once storage is cleared
        debugActivity.finish()

    }

    private fun onShowEnvDialogClick(view: View) {
        debugActivity.envDialog?.show()
        // The button colour is set after show(), once the dialog's buttons exist; before that
        // getButton can return null and the safe call skips it.
        debugActivity.envDialog?.getButton(DialogInterface.BUTTON_NEUTRAL)?.setTextColor(Color.BLACK)
    }

    private fun onApiKeyEditClick(view: View) {
        showAPIKeyEdit()
    }

    private fun onClearCacheClick(view: View) {
        debugActivity.clearCaches()
    }

    private fun onClearDatabasesClick(view: View) {
        debugActivity.clearDatabases(true)
    }


    // ********************* Init *****************************************************************

    private fun initButtons() {
        // With missingConfig set, no listener is registered at all, so every button on this screen
        // stays inert.
        if (debugActivity.missingConfig) return

        binding.debugBtnDisable.setOnClickListener(this::onDisableDebugClick)
        binding.debugBtnToggleEnv.setOnClickListener(this::onShowEnvDialogClick)
        binding.debugBtnEditEnv.setOnClickListener(this::onApiKeyEditClick)
        binding.debugBtnClearCache.setOnClickListener(this::onClearCacheClick)
        binding.debugBtnClrDb.setOnClickListener(this::onClearDatabasesClick)
        binding.debugBtnClrLogcat.setOnClickListener(this::onClearLogcatClick)
        binding.debugBtnRefreshLogcat.setOnClickListener(this::onRefreshLogcatClick)
        binding.debugBtnCrash.setOnClickListener(this::onCrashClick)
    }

    // ********************** Further Functions ************************************************

    private fun showAPIKeyEdit() {
    }

    private fun clearLogs() {
        try {
            // A failure here is only logged, and the refresh below still runs, so the view shows
            // whatever the buffer still holds.
            Runtime.getRuntime().exec("logcat -c")
        } catch (e: Exception) {
            Log.w(tag, "Could not clear logcat; ExceptionMsg: $e", e)
        }
        refreshLogcat()
    }

    private fun crashApp() {

        FirebaseCrashlytics.getInstance().log("Fixing 10% Tracking issues...")
        FirebaseCrashlytics.getInstance().log("...")
        FirebaseCrashlytics.getInstance().log("...")
        FirebaseCrashlytics.getInstance().log("...")
        FirebaseCrashlytics.getInstance().log("... Error")
        // The Crashlytics log lines above are recorded before the throw so they travel with the
        // crash report; the exception is not caught here, so it ends the app from the click
        // handler.
        throw (RuntimeException("Hi Alex"))
    }

    private fun readLogs(): String {
        val logBuilder: StringBuilder = StringBuilder(1024)

        try {
             val process = Runtime.getRuntime().exec(
                "logcat -d -v time"
             )

            val br = BufferedReader(InputStreamReader(process.inputStream))
            var line: String = ""
            // readLine returns null at end of stream; also assigns each non-null line to line
            // before the loop body uses it.
            while (br.readLine()?.also { line = it } != null) {
                if (line.contains("MIKA-")) {
                    // Only lines containing the shorter marker are kept, and only the longer
                    // prefix is stripped, so a marked line without that prefix is appended
                    // unchanged.
                    val logTime = line.replace("MIKA-ATHENS-2095-", "")
                    logBuilder.append(logTime).append(AppUtils.LINE_SEPARATOR)
                }
            }
        } catch (ex: Exception) {
            Log.w(tag, "Could not read logcat output:\n" + ex.stackTraceToString())
        }


        var logs = logBuilder.toString()
        // Both an empty log and a read that failed before any match give the same placeholder
        // text.
        if (logs.isNullOrBlank()) logs = "log is empty"
        return logs
    }

    private fun refreshLogcat() {
        // Launched in the view's lifecycle scope, so the job is cancelled when the view is
        // destroyed and never writes to a stale binding.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
            val logs: String = readLogs()
            launch(Dispatchers.Main) {
                binding.debugLogcat.text = logs
            }
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated with the fragment's own layoutInflater and no parent, so the root gets no
        // layout params from container.
        binding = FragmentDebugGeneralBinding.inflate(layoutInflater)

        initButtons()

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        refreshLogcat()
    }
}
