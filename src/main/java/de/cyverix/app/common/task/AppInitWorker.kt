/*
 * WorkManager job that prefetches the assets listed in the application's global configuration,
 * including those of its menu and settings screens, and then reports the installed version name as
 * an analytics event. Both steps read shared state from the application object, so the global
 * configuration must already be loaded when this job runs.
 */
package de.cyverix.app.common.task

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.android.gms.analytics.HitBuilders
import de.cyverix.app.MikaApplication
import de.cyverix.app.common.AppUtils

class AppInitWorker(context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {

    private val tag = "RACE-EVENT-1790-AppInitWorker"

    val mikaApplication: MikaApplication = context.applicationContext as MikaApplication

    private fun initAssetCache() {
        // The non-null assertion throws if no global configuration is loaded; nothing here catches
        // that, so the exception ends doWork.
        val globalConfig = mikaApplication.globalConfig!!
        val global = globalConfig.global
        AppUtils.fetchAssets(mikaApplication, global.assets)

        if (global.screenMenu != null) {
            AppUtils.fetchAssets(mikaApplication, global.screenMenu!!.assets)
        }

        if (global.screenSettings != null) {
            AppUtils.fetchAssets(mikaApplication, global.screenSettings!!.assets)
        }

    }

    private fun initGoogleAnalytics() {
        try {
            // get the package info to retrieve the app's version
            var appVersion = ""

            val pm = mikaApplication.packageManager

            var pInfo: PackageInfo
            try {
                pInfo = pm.getPackageInfo(mikaApplication.packageName, 0)
                // If the package lookup fails, appVersion stays empty, and that empty label is
                // still logged and sent.
                appVersion = pInfo.versionName
            } catch (e: PackageManager.NameNotFoundException) {
                Log.e(tag, e.message!!)
            }

            Log.d(tag, "Init GA for $appVersion")

            if (mikaApplication.useGA == true) {
                mikaApplication.defaultTracker.send(
                    HitBuilders.EventBuilder()
                        .set("&ec", "Action")
                        .set("&ea", "Version")
                        .set("&el", appVersion)
                        .build()
                )
            }
        } catch (e: Exception) {
            // Any exception while building or sending the event is logged and swallowed, so an
            // analytics problem never turns this work into a failure.
            Log.e(tag, "Seems we have no internet connection: $e")
        }
    }

    override fun doWork(): Result {
        initAssetCache()
        initGoogleAnalytics()
        return Result.Success()
    }

}
