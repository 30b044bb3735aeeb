/*
 * Logs a participant in as a background WorkManager job, with a failure "cause", retry or success
 * "issue" as its outcome. It fetches a record locator for the registration ID and compares the
 * user's validation input with the value that record holds for the chosen field. If they match and
 * the meeting ID is the current one, it stores the login in the meeting preferences. It may then
 * subscribe the meeting to push notifications. When tracking privacy is enabled, it loads the
 * participant's splits and, if they are shared, fetches and stores a privacy key.
 */
package de.cyverix.app.tracking

import android.content.Context
import android.util.Log
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import de.cyverix.app.common.data.MeetingPrefsRepository
import de.cyverix.app.common.data.PrivacyData
import de.cyverix.app.common.dom.SplitResultData
import de.cyverix.app.common.dom.SplitResultList
import de.cyverix.app.common.dom.SplitsRequestBody
import de.cyverix.app.common.task.api.ApiHubWorker
import de.cyverix.app.common.util.InjectorUtils
import de.cyverix.app.tracking.dom.LoginUploadData
import de.cyverix.app.tracking.dom.RecordLocator
import de.cyverix.app.tracking.dom.TrackingPrivacyData
import okhttp3.ResponseBody
import retrofit2.Response
import java.net.UnknownHostException
import java.util.regex.Matcher
import java.util.regex.Pattern

class LoginWorker(context: Context, workerParameters: WorkerParameters) : ApiHubWorker(context, workerParameters) {

    companion object {
        /**
         * These are the input data keys the caller must set. doWork fails at once if any of the
         * three values is missing or blank.
         */
        const val INPUT_1 = "registrationId"
        const val INPUT_2 = "validation"
        const val VALIDATION_FIELD = "validationField"
    }

    /**
     * Turns each run of three apostrophes into U+2019, so "O'''Brien" becomes "O’Brien". Both
     * sides of the validation check pass through it, so an input spelled either way matches.
     */
    private fun replaceSpecialChar(input: String): String {
        val pattern: Pattern = Pattern.compile("'''")
        val matcher: Matcher = pattern.matcher(input)
        return matcher.replaceAll("\u2019")
    }

    override fun doWork(): Result {
        val registrationId = inputData.getString(INPUT_1)
        val validationId = inputData.getString(INPUT_2)
        val validationField = inputData.getString(VALIDATION_FIELD)
        Log.d(tag, "Login attempt: regId=" + registrationId + ", validation=" + validationId + ", validationField=" + validationField)

        if (registrationId.isNullOrBlank() || validationId.isNullOrBlank() || validationField.isNullOrBlank()) {
            return Result.failure(workDataOf("cause" to "regId | validation | validationField blank"))
        }

        // Laden des RecordLocators über die Registrierungs-ID
        // --> IDs wurden VORHER auf leere Werte geprüft
        val response: Response<ResponseBody>?
        try {
            // Only UnknownHostException is caught here: it marks the app offline and asks
            // WorkManager to retry. Any other exception from the call leaves doWork.
            response = apiClient.getRecordLocator(registrationId)?.execute()
        } catch (e: UnknownHostException) {
            Log.w(tag, "Could not download RecordLocator. Retrying...")
            mikaApplication.setOnlineStatus(false)
            return Result.retry()
        }

        /************ sanity checks **************/
        if (!validResponse(response, false)) {
            return Result.failure(workDataOf("cause" to "bad response ($registrationId)"))
        }

        // The body is read once, as a string, and parsed with Gson.
        val recordLocator = gson.fromJson(response!!.body()!!.string(), RecordLocator::class.java)

        // RecordLocator - passende Spalte bestimmen und auslesen
        val recordLocatorTest = recordLocator.getFieldByReflection(validationField)
        // A blank value for the requested field fails here, before any comparison. The same cause
        // text as for a mismatch is returned.
        if (recordLocatorTest.isNullOrBlank()) {
            return Result.failure(workDataOf("cause" to "no match['$validationField'] ('$validationId' != '$recordLocatorTest')"))
        }
        // Eingabe bei der Anmeldung == Wert im RecordLocator
        if (!recordLocator.meetingId.isNullOrBlank() &&
            recordLocator.meetingId == mikaApplication.meetingId &&
            replaceSpecialChar(validationId) == replaceSpecialChar(recordLocatorTest)
        ) {
            // User sind korrekt und zugelassen
            // -> alles bestens, kann weiter machen
        } else {
            // falsche Eingaben bei der Anmeldung!
            return Result.failure(workDataOf("cause" to "no match['$validationField'] ('$validationId' != '$recordLocatorTest')"))
        }

        // -> wenn VALIDIERUNG mit aktuellen RecordLocator Daten erfolgreich ist,
        //    prüfen ob notwendige Daten vollständig vorliegen

        val meetingPrefsRepository: MeetingPrefsRepository
        // personId is not required and is passed to setLogin as it is. meetingId was already shown
        // to be non-blank by the match check.
        if (recordLocator.recordLocatorId.isNullOrBlank() || recordLocator.participantId.isNullOrBlank()
        ) {
            return Result.failure(workDataOf("cause" to "recordLocator data not complete (${recordLocator})"))
        } else {
            // This is null when the meeting config or tracking module is absent, and the null is
            // handed to setLogin unchanged.
            val forceLogoutDateTime = mikaApplication.meetingConfig?.trackingModule?.forceLogoutDateTime
            meetingPrefsRepository = InjectorUtils.getMeetingPrefsRepository(context)
            meetingPrefsRepository.setLogin(
                recordLocator.meetingId,
                recordLocator.participantId,
                recordLocator.personId,
                recordLocator.recordLocatorId,
                forceLogoutDateTime
            )
            Log.i(tag, "Logged in RecordLocator: ${recordLocator.recordLocatorId} ; Participant: ${recordLocator.participantId}")
            // PUSH --> für Login-Benachrichtigungen anmelden
            if (mikaApplication.globalConfig?.global?.pushEnabled == true) {
                val notificationsRepository = InjectorUtils.getNotificationsRepository(context)
                notificationsRepository.subscribeLogin(recordLocator.meetingId)
            }
        }

        // The app is marked online only after the login has been stored. Later failures in the
        // privacy step do not set it back.
        mikaApplication.setOnlineStatus(true)

        // Bei aktivierter Tracking-Privacy: Splits des Teilnehmers laden und, falls geteilt,
        // den Privacy-Schlüssel vom Server holen und speichern
        try {
            val privacySharedEnabled = mikaApplication.meetingConfig?.global?.trackingPrivacyEnabled == true
            if (privacySharedEnabled) {

                val splitsResponse = apiClient
                    .getSplits(recordLocator.meetingId, SplitsRequestBody(recordLocator.participantId))?.execute()
                if (!validResponse(splitsResponse, false)) {
                    // This returns success with an "issue" entry rather than failure, because the
                    // login is already saved and stays in place.
                    return Result.success(workDataOf("issue" to "bad response retrieving splits data"))
                }
                // Only the first split result is used. A missing or empty results list gives null,
                // so no key is fetched.
                val splitsResultData: SplitResultData? = gson.fromJson(splitsResponse!!.body()!!.string(), SplitResultList::class.java).results?.firstOrNull()

                // This compares against the exact string "SHARED". Any other value, or null, ends
                // the privacy step with no key stored.
                if (splitsResultData?.trackingPrivacy == "SHARED") {
                    //---------- Nutzer teilt seine Zeiten mit anderen

                    val trackingPrivacyKeyResponse = apiClient.getTrackingPrivacyData(LoginUploadData(recordLocator.recordLocatorId))?.execute()
                    if (trackingPrivacyKeyResponse?.body() == null || !trackingPrivacyKeyResponse.isSuccessful) {
                        return Result.success(workDataOf("issue" to "bad response retrieving privacy key"))
                    }
                    val trackingPrivacyData = gson.fromJson(trackingPrivacyKeyResponse!!.body()!!.string(), TrackingPrivacyData::class.java)

                    val trackingPrivacyKey = trackingPrivacyData.trackingPrivacyKey
                    if (trackingPrivacyKey.isNullOrBlank()) {
                        return Result.success(workDataOf("issue" to "missing trackingPrivacyKey"))
                    } else {
                        // The key is stored together with the meeting and participant IDs it
                        // belongs to.
                        meetingPrefsRepository.addTrackingPrivacyKey(
                            PrivacyData(recordLocator.meetingId, recordLocator.participantId, trackingPrivacyData.trackingPrivacyKey)
                        )
                    }
                }// Userzeiten wurden mit anderen geteilt
            }// privacySharedEnabled
        } catch (e: UnknownHostException) {
            Log.w(tag, "UnknownHostException")
            // A network failure during the splits or key calls still returns success, since the
            // login has already been recorded.
            return Result.success(workDataOf("issue" to "bad response retrieving splits data or privacy key"))
        }

        // Plain success with no output data means login and any privacy step both completed.
        return Result.success()
    }
}
