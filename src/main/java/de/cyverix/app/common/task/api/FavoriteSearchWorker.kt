/*
 * Runs one page of a participant search for a meeting as background work. It reads the meeting id,
 * page start, query and filter from the input data. The filter name picks which named argument of
 * apiClient.getParticipants gets the query, and the call is executed synchronously. The body is
 * parsed into Participants. If the app's current activity is a MeetingActivity, the rows become
 * FavoriteData and are posted to its view model on the main thread: the first page replaces the
 * list, later pages are appended. A missing meeting id fails the work, while an unknown host or an
 * invalid response asks WorkManager to retry.
 */
package de.cyverix.app.common.task.api

import android.content.Context
import android.util.Log
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import de.cyverix.app.MikaApplication
import de.cyverix.app.common.MeetingActivity
import de.cyverix.app.common.data.FavoriteData
import de.cyverix.app.common.dom.Participants
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Response
import java.net.UnknownHostException

/*
 * Search Worker for starting a search query request.
 */

class FavoriteSearchWorker(context: Context, workerParameters: WorkerParameters) : ApiHubWorker(context, workerParameters) {

    /**
     * Keys the caller uses when building the input data; the meeting id is read under the literal
     * key "meetingId" instead.
     */
    companion object {
        const val QUERY = "query"
        const val PAGE_START = "pageStart"
        const val FILTER = "filter"
    }

    override fun doWork(): ListenableWorker.Result {

        val meetingId = inputData.getString("meetingId")
        // Fails at once rather than retrying, because rerunning with the same input data would hit
        // the same missing id.
        if(meetingId.isNullOrBlank()) {
            return ListenableWorker.Result.failure()
        }
        val pageStart = inputData.getInt(PAGE_START, 0)
        // Page size comes from the global config and falls back to 25 while no config is loaded,
        // so pageStart 50 requests start "50" with limit "25".
        val pageMax = mikaApplication.globalConfig?.global?.defaultPageMaxCount ?: 25

        /** participant call **/
        val query = inputData.getString(QUERY) ?: ""
        // The event is sent before the request, so it is recorded even when the search later fails
        // or retries.
        this.mikaApplication.sendFirebaseEvent("favorite_search", Pair("query", query))

        val call : Response<ResponseBody>? = try {
            // Each branch puts the query into exactly one named filter argument and leaves the
            // others at getParticipants' defaults; a null or unrecognised filter reaches the else
            // branch and searches full text through q. The ?. turns a null call into a null
            // response, which validResponse then judges.
            when (inputData.getString(FILTER)) {
                "city" -> {
                    apiClient.getParticipants(
                        meetingId = meetingId,
                        start = pageStart.toString(),
                        limit = pageMax.toString(),
                        city = query
                    )
                }
                "club" -> {
                    apiClient.getParticipants(
                        meetingId = meetingId,
                        start = pageStart.toString(),
                        limit = pageMax.toString(),
                        club = query
                    )
                }
                "team" -> {
                    apiClient.getParticipants(
                        meetingId = meetingId,
                        start = pageStart.toString(),
                        limit = pageMax.toString(),
                        team = query
                    )
                }
                "firstname" -> {
                    apiClient.getParticipants(
                        meetingId = meetingId,
                        start = pageStart.toString(),
                        limit = pageMax.toString(),
                        firstname = query
                    )
                }
                "lastname" -> {
                    apiClient.getParticipants(
                        meetingId = meetingId,
                        start = pageStart.toString(),
                        limit = pageMax.toString(),
                        lastname = query
                    )
                }
                "sex" -> {
                    apiClient.getParticipants(
                        meetingId = meetingId,
                        start = pageStart.toString(),
                        limit = pageMax.toString(),
                        sex = query
                    )
                }
                "ageGroup" -> {
                    apiClient.getParticipants(
                        meetingId = meetingId,
                        start = pageStart.toString(),
                        limit = pageMax.toString(),
                        ageGroup = query
                    )
                }
                "nationality" -> {
                    apiClient.getParticipants(
                        meetingId = meetingId,
                        start = pageStart.toString(),
                        limit = pageMax.toString(),
                        nationality = query
                    )
                }
                "startNos","startNumber" -> {
                    // Both filter spellings map to the same startNo argument.
                    apiClient.getParticipants(
                        meetingId = meetingId,
                        start = pageStart.toString(),
                        limit = pageMax.toString(),
                        startNo = query
                    )
                }
                "company" -> {
                    apiClient.getParticipants(
                        meetingId = meetingId,
                        start = pageStart.toString(),
                        limit = pageMax.toString(),
                        company = query
                    )
                }
                "externalRecordKey" -> {
                    apiClient.getParticipants(
                        meetingId = meetingId,
                        start = pageStart.toString(),
                        limit = pageMax.toString(),
                        externalRecordKey = query
                    )
                }
                "recordNo" -> {
                    apiClient.getParticipants(
                        meetingId = meetingId,
                        start = pageStart.toString(),
                        limit = pageMax.toString(),
                        recordNo = query
                    )
                }
                "idPerson" -> {
                    // The filter name idPerson maps to externalPersonKey, and idParticipants below
                    // maps to participantIds.
                    apiClient.getParticipants(
                        meetingId = meetingId,
                        start = pageStart.toString(),
                        limit = pageMax.toString(),
                        externalPersonKey = query
                    )
                }
                "idParticipants" -> {
                    apiClient.getParticipants(
                        meetingId = meetingId,
                        start = pageStart.toString(),
                        limit = pageMax.toString(),
                        participantIds = query
                    )
                }
                "clubOrCity" -> {
                    apiClient.getParticipants(
                        meetingId = meetingId,
                        start = pageStart.toString(),
                        limit = pageMax.toString(),
                        clubOrCity = query
                    )
                }
                "relayName" -> {
                    apiClient.getParticipants(
                        meetingId = meetingId,
                        start = pageStart.toString(),
                        limit = pageMax.toString(),
                        relayName = query
                    )
                }
                //Full text search
                "_persons" -> {
                    //Identification code
                    if (query.isNotBlank() && (query.toDoubleOrNull()!=null || query.substring(1).toDoubleOrNull()!=null)) {
                        // The query counts as a start number when it parses as a number whole or
                        // after its first character, so "123" and "A123" go to startNo while
                        // "Smith" goes to q. The isNotBlank check keeps substring(1) away from an
                        // empty string.
                        apiClient.getParticipants(
                            meetingId = meetingId,
                            start = pageStart.toString(),
                            limit = pageMax.toString(),
                            startNo = query
                        )
                    } else {
                        apiClient.getParticipants(
                            meetingId = meetingId,
                            start = pageStart.toString(),
                            limit = pageMax.toString(),
                            q = query
                        )
                    }
                }
                else -> {
                    apiClient.getParticipants(
                        meetingId = meetingId,
                        start = pageStart.toString(),
                        limit = pageMax.toString(),
                        q = query
                    )
                }
            }?.execute()
        } catch (e: UnknownHostException) {
            // Only UnknownHostException is caught here; it marks the app offline and retries, and
            // any other exception leaves doWork.
            Log.w(tag, "Search failed. Retrying...")
            mikaApplication.setOnlineStatus(false)
            return ListenableWorker.Result.retry()
        }

        // An unusable response is retried, unlike the missing meeting id, which fails.
        if (!validResponse(call)) {
            return ListenableWorker.Result.retry()
        }

        // string() reads and consumes the body, so it is read only this once.
        val participantsTmp = gson.fromJson<Participants>(call!!.body()!!.string(), Participants::class.java)

        //Check if MeetingActivity is running
        if (context is MikaApplication && context.currentActivity is MeetingActivity) {
            //set new values for search list
            val dataList = ArrayList<FavoriteData>()
            // Each participant must carry a participantId and a meetingId, since the !! operators
            // throw on null.
            participantsTmp.participants?.forEach {
                dataList.add(FavoriteData(
                    it.participantId!!,
                    it.meetingId!!,
                    it.displayName,
                    it.displayNameShort,
                    it.club,
                    it.eventKey
                ))
            }
            // The view model's LiveData is set on the main thread. The current activity is looked
            // up again inside the coroutine because it may have changed since the check above.
            MainScope().launch {
                //Update the search results of the MeetingActivity on the main thread
                ((context as MikaApplication).currentActivity as? MeetingActivity)?.viewModel?.let { vm ->
                    vm.countParticipants = participantsTmp.count ?: 0
                    // The index grows by the size of this page whatever pageStart is, for example
                    // from 25 to 50 after a full second page.
                    vm.nextResultIndex = vm.nextResultIndex + dataList.size
                    vm.searchResult.value =
                        if (pageStart != 0) {
                            vm.searchResult.value?.let { it.plus(dataList) } ?: dataList
                        } else {
                            dataList
                        }
                }
            }
        }
        // Set after any valid response, whether or not a MeetingActivity received the results.
        this.mikaApplication.setOnlineStatus(true)
        return ListenableWorker.Result.success()

    }

}
