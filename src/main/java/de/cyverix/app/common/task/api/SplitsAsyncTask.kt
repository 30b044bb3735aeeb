/*
 * Loads the split results of one participant in the current meeting off the main thread, writes
 * them to the database and hands them to UI callbacks. A task is built either with one or more
 * single-result loaders, which each receive only the first result, or with one multi-result
 * loader, which receives the whole list, optionally with repeated participant ids removed.
 * doInBackground makes the blocking HTTP call and parses the JSON. onPostExecute then runs on the
 * main thread, starts the database write and calls the loaders. Every constructor injects gson and
 * apiClient, so both are set before execute starts the background step.
 */
package de.cyverix.app.common.task.api

import android.app.Activity
import android.os.AsyncTask
import android.util.Log

import androidx.annotation.NonNull

import com.google.gson.Gson

import de.cyverix.app.MikaApplication
import de.cyverix.app.common.ApiClient
import de.cyverix.app.common.AppConstants
import de.cyverix.app.common.data.AppDatabase
import de.cyverix.app.common.data.SplitResultRepository
import de.cyverix.app.common.dom.SplitResult
import de.cyverix.app.common.dom.Splits

import java.util.Arrays

import javax.inject.Inject

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import org.apache.commons.lang3.StringUtils

class SplitsAsyncTask : AsyncTask<String, Void, List<SplitResult>?> {

    /**
     * Callback for tasks built with single loaders. It is called on the main thread with the first
     * entry of a non-empty result list.
     */
    interface SingleSplitResultLoader {
        /**
         *
         * @param splitResult must not null
         */
        fun onSplitResultLoaded(@NonNull splitResult: SplitResult)
    }

    /**
     * Callback for tasks built with a multi loader. It receives the full list, which may be empty.
     */
    interface MultiSplitResultsLoader {

        fun onSplitResultsLoaded(@NonNull splitResults: List<SplitResult>)
    }

    companion object {

        @JvmStatic
        fun createForSingleLoader(@NonNull activity: Activity,
                                  singleSplitResultLoader: SingleSplitResultLoader): SplitsAsyncTask {

            return SplitsAsyncTask(activity, singleSplitResultLoader)
        }

        @JvmStatic
        fun createForSingleLoader(@NonNull activity: MikaApplication,
                                      vararg singleSplitResultLoaders: SingleSplitResultLoader): SplitsAsyncTask {

            return SplitsAsyncTask(activity, *singleSplitResultLoaders)
        }

        /**
         * Resolves / removes duplicate participant entries => special case for relay.
         * Relay entries may appear internally as separate participant entries with the same participant-id.
         */
        @JvmStatic
        fun createForMultiLoader(@NonNull activity: Activity,
                                 multiSplitResultsLoader: MultiSplitResultsLoader): SplitsAsyncTask {

            return SplitsAsyncTask(activity, multiSplitResultsLoader, true)
        }

        /**
         * Gives back the full API response.
         */
        @JvmStatic
        fun createForMultiLoaderWithNoFilter(@NonNull activity: Activity,
                                             multiSplitResultsLoader: MultiSplitResultsLoader): SplitsAsyncTask {

            return SplitsAsyncTask(activity, multiSplitResultsLoader, false)
        }

        @JvmStatic
        fun createForSingleLoader(@NonNull activity: Activity?,
                                  vararg singleSplitResultLoaders: SingleSplitResultLoader): SplitsAsyncTask {

            // Throws a NullPointerException when activity is null, before any loader is stored.
            return SplitsAsyncTask(activity!!, *singleSplitResultLoaders)
        }
    }

    private val tag = "MIKA-ATHENS-1790-" + SplitsAsyncTask::class.java.simpleName

    /**
     * Exactly one of singleResultLoaders and multiResultsLoader is non-null, depending on the
     * constructor. onPostExecute chooses its delivery path by which one is set.
     */
    private val singleResultLoaders: List<SingleSplitResultLoader>?
    private val multiResultsLoader: MultiSplitResultsLoader?
    /**
     * true per default in Relay case
     */
    private val prepareResponse: Boolean

    private val mikaApplication: MikaApplication

    @Inject
    internal lateinit var gson: Gson

    @Inject
    internal lateinit var apiClient: ApiClient

    // region constructors
    constructor(@NonNull activity: Activity,
                vararg singleSplitResultLoaders: SingleSplitResultLoader) {
        this.singleResultLoaders = Arrays.asList(*singleSplitResultLoaders)
        this.multiResultsLoader = null
        this.prepareResponse = true
        // The activity's application must be a MikaApplication, otherwise this cast throws a
        // ClassCastException.
        this.mikaApplication = activity.application as MikaApplication

        // Fills gson and apiClient, which doInBackground needs.
        mikaApplication.component.inject(this)
    }

    constructor(@NonNull activity: MikaApplication,
                vararg singleSplitResultLoaders: SingleSplitResultLoader) {
        this.singleResultLoaders = Arrays.asList(*singleSplitResultLoaders)
        this.multiResultsLoader = null
        this.prepareResponse = true
        this.mikaApplication = activity

        activity.component.inject(this)
    }

    /**
     * @param prepareResponse true: Relay case: will resolve / remove duplicate participant
     * entries => -> special case for relay using same participant-id
     */
    constructor(@NonNull activity: Activity, multiSplitResultsLoader: MultiSplitResultsLoader, prepareResponse: Boolean) {
        this.singleResultLoaders = null
        this.multiResultsLoader = multiSplitResultsLoader
        this.prepareResponse = prepareResponse
        this.mikaApplication = activity.application as MikaApplication

        mikaApplication.component.inject(this)
    }

    // endregion constructors

    /**
     * Resolves / removes duplicate participant entries in the list
     * => special case for relay where entries may appear with the same participant-id.
     */
    private fun prepareResponse(@NonNull splitResults: MutableList<SplitResult>) {
        // Holds the ids already seen. The first entry for each participant id is kept and later
        // ones are dropped.
        val participantIds = HashSet<Any?>()

        val iterator = splitResults.iterator()
        var splitResult: SplitResult

        while (iterator.hasNext()) {
            splitResult = iterator.next()
            if (participantIds.contains(splitResult.idParticipant)) {
                // Removing through the iterator avoids a ConcurrentModificationException while the
                // list is being walked. For example, participant ids [7, 7, 9] leave entries for
                // [7, 9].
                iterator.remove()
                Log.v(tag, String.format("Relay case: ignoring split data for participantId '%s' with event key '%s' : %s"
                        , splitResult.idParticipant
                        , splitResult.eventKey
                        , splitResult.displayName))
                continue
            }

            participantIds.add(splitResult.idParticipant)
        }
    }

    override fun doInBackground(vararg params: String): List<SplitResult>? {
        // The participant id is the first argument passed to execute. Calling execute with no
        // arguments throws an ArrayIndexOutOfBoundsException here.
        val participantId = params[0]
        val meetingId = mikaApplication.meetingId

        if (StringUtils.isBlank(participantId)
                || StringUtils.isBlank(meetingId)) {
            // A blank id returns an empty list rather than null. onPostExecute still writes that
            // list to the repository and passes it to a multi loader, but it calls no single
            // loader.
            return emptyList()
        }
        Log.d(tag, String.format("Load Splits for participantId: %s", participantId))

        try {
            val call = apiClient
                    .getSplits(meetingId!!, participantId, AppConstants.PARAM_USER_LANG)
            val response = call?.execute()
            val jsonApiResponse = if (response != null && response.body() != null) response.body() else null

            if (response != null && jsonApiResponse != null && response.isSuccessful) {
                val responseJson = jsonApiResponse.string()

                // Any exception from the call, from reading the body or from parsing is caught
                // below and becomes a null result.
                val splits = gson.fromJson(responseJson, Splits::class.java)

                return if (splits != null) {
                    splits.results
                } else {
                    Log.i(tag, "Splits Response contains no split data")
                    null
                }
            } else {
                Log.w(tag, String.format("Could not process Get-Splits for participantId: %s and meetingId: %s ; Response code: %s"
                        , participantId, meetingId, if (response != null) "" + response.code() else "null"))
            }
        } catch (e: Exception) {
            Log.e(tag, String.format("Could not process Get-Splits for participantId: %s and meetingId: %s; ExceptionMsg: %s"
                    , participantId, meetingId, e), e)
        }

        // Null tells onPostExecute to skip both the database write and every callback.
        return null
    }

    override fun onPostExecute(splitResults: List<SplitResult>?) {
        if (splitResults != null) {
            // store into DB
            val repository = SplitResultRepository.getInstance(
                    AppDatabase.getInstance(mikaApplication.applicationContext).splitResultDao()
            )
            // The write is launched on the main scope and not awaited, so the callbacks below may
            // run before it completes.
            MainScope().launch { repository.createSplitResultsData(splitResults) }

            // When single loaders are set, this let block yields Unit. The multi-loader branch
            // after ?: therefore runs only for tasks without single loaders, and the error log
            // runs only when neither kind is set.
            singleResultLoaders?.let {
                if (!splitResults.isEmpty()) {
                    // More than one result is only logged; every loader still receives element 0.
                    if (splitResults.size != 1) {
                        Log.w(tag, "Splits Response contains unexpected number of split results: " + splitResults.size)
                    }
                    for (singleResultLoader in it) {
                        singleResultLoader.onSplitResultLoaded(splitResults[0])
                    }
                }
            } ?: multiResultsLoader?.let {
                // Deduplication works on a copy, so the list handed to the repository above keeps
                // all of its entries.
                val results = splitResults.toMutableList()
                if (prepareResponse) {
                    prepareResponse(results)
                }
                it.onSplitResultsLoaded(results)
            } ?: Log.e(tag, "onPostExecute: Could not pass results to callback interface")
        }
    }



}
