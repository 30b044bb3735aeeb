/*
 * Loads the app's global config and publishes it through setGlobalConfig. A copy stored under the
 * app's API key is reused until its next reload time passes. Otherwise the JSON is downloaded and
 * parsed once to read languagesAvailable, its "@lang@" placeholders are filled in, and it is
 * parsed again. The adjusted JSON is stored with a new reload time. Download and parse problems
 * return failure instead of retry.
 */
package de.cyverix.app.common.task.api

import android.content.Context
import android.util.Log
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import de.cyverix.app.common.BaseConstants
import de.cyverix.app.common.data.GlobalConfigData
import de.cyverix.app.common.dom.GlobalConfig
import de.cyverix.app.common.util.InjectorUtils
import java.net.UnknownHostException
import java.util.Date
import java.util.Locale

/*
 * GlobalConfig Worker that downloads and stores the JSON-GlobalConfig and used frequently throughout the app.
 */

class GlobalConfigWorker(context: Context, workerParameters: WorkerParameters) : ApiHubWorker(context, workerParameters) {

    companion object {
        const val PARAM_CONFIG_KEY_GLOBAL = "mtappConfigGlobal"
    }

    private fun replaceLangTemplate(languagesAvailable: List<String>, jsonRaw: String): String {
        var customJsonRaw = jsonRaw
        //Read language and add to requests if supported
        if(languagesAvailable.isEmpty()) {
            Log.w(tag, "languagesAvailable does not contain any language")
        } else {
            languagesAvailable.forEach {
                // Comparing through Locale(it).language normalises both codes. The first matching
                // entry consumes all placeholders, so later matches and the fallback replace find
                // nothing left.
                if(Locale.getDefault().language == Locale(it).language) {
                    customJsonRaw = customJsonRaw.replace("@lang@", it)
                }
            }
            //Apply first language in language list if lang has no match
            customJsonRaw = customJsonRaw.replace("@lang@",languagesAvailable[0])
        }
        return customJsonRaw
    }

    override fun doWork(): ListenableWorker.Result {

        Log.d(tag, "Work request enqueued $id")

        //Check database for already downloaded and valid config data
        val globalConfigRepository = InjectorUtils.getGlobalConfigRepository(context)
        val nextReload = globalConfigRepository.getNextRequest(mikaApplication.apiKey)
        //GlobalConfig in DB is still valid - no Actual API call needed
        if(nextReload > System.currentTimeMillis()) {
            globalConfigRepository.getByApiKey(mikaApplication.apiKey).let {
                if(it!=null) {
                    val globConf = it.globalConfig
                    Log.d(tag, "Found valid GlobalConfig in DB. Next request on ${Date(nextReload)}")
                    // The reload time is kept apart from the stored JSON, so it is copied onto the
                    // parsed object here and after a download.
                    globConf.nextReloadTime = nextReload
                    mikaApplication.setGlobalConfig(globConf)
                    return ListenableWorker.Result.success()
                }
            }
        }

        val call = try {
            apiClient.getGlobalConfig(configKey = PARAM_CONFIG_KEY_GLOBAL, userLang = BaseConstants.PARAM_USER_LANG)?.execute()
        } catch (e: UnknownHostException) {
            Log.w(tag, "Could not download GlobalConfig. Retrying...")
            mikaApplication.setOnlineStatus(false)
            // Unlike the search worker, an unknown host ends this work with failure, not retry.
            return ListenableWorker.Result.failure()
        }

        if (!validResponse(call)) {
            return ListenableWorker.Result.failure()
        }

        val jsonRaw = call!!.body()!!.string()
        //For identifying available languages->partly duplicate code
        val globalTmp = gson.fromJson<GlobalConfig>(jsonRaw, GlobalConfig::class.java)
        if(globalTmp==null) {
            Log.e(tag, "Error while parsing GlobalConfig")
            return ListenableWorker.Result.failure()
        }
        val customJsonRaw = replaceLangTemplate(globalTmp.global.languagesAvailable, jsonRaw)
        // Placeholders can only remain when the language list is empty; this case is just logged
        // and processing continues.
        if(customJsonRaw.contains("@lang@")) {
            Log.w(tag, "@lang@ in config remaining... Some URL's (Assets / Feeds) might not work!")
        }

        //Create globalConfig object from the language-adjusted JSON
        val globalConfig = gson.fromJson<GlobalConfig>(customJsonRaw, GlobalConfig::class.java)

        // updateInterval is taken as seconds, so 3600 gives a reload one hour after now in
        // milliseconds. The stored JSON is the language-adjusted text, so a later cached load
        // yields the same config.
        val nextReloadTime = globalConfig.global.updateInterval*1000+System.currentTimeMillis()

        //Write JSON to DB
        globalConfigRepository.insert(
            GlobalConfigData(mikaApplication.apiKey, nextReloadTime, customJsonRaw))
        Log.d(tag, "Stored GlobalConfig in DB. Next request on ${Date(nextReloadTime)}")

        globalConfig.nextReloadTime = nextReloadTime
        mikaApplication.setGlobalConfig(globalConfig)
        this.mikaApplication.setOnlineStatus(true)
        return ListenableWorker.Result.success()
    }
}
