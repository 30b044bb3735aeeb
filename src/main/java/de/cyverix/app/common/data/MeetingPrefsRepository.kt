/*
 * Keeps per-meeting preferences in two places: the meeting_prefs table via MeetingPrefsDao and,
 * for the meeting MikaApplication currently holds, the in-memory mikaApplication.meetingPrefs
 * object. Most setters launch the database write on a new Dispatchers.IO coroutine and then update
 * the in-memory copy on the caller's thread, so the two run concurrently and separate calls have
 * no fixed write order. Setters that must also work for meetings without a row check for one first
 * and insert a fresh MeetingPrefData when it is missing. Reads call the DAO directly and block the
 * calling thread.
 */
package de.cyverix.app.common.data

import android.content.Context

import de.cyverix.app.MikaApplication
import de.cyverix.app.common.util.InjectorUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.joda.time.DateTime

/**
 * The private constructor means instances come only from getInstance, so all callers share one DAO
 * and one application reference.
 */
class MeetingPrefsRepository private constructor(
        internal val meetingPrefsDao: MeetingPrefsDao,
        internal val mikaApplication: MikaApplication
) {
    companion object {
        /**
         * Volatile makes the instance written inside the synchronized block visible to threads
         * that read it on the unlocked fast path.
         */
        @Volatile
        private var instance: MeetingPrefsRepository? = null

        /**
         * Double-checked creation: the outer check skips locking once the instance exists, and the
         * inner check stops two threads that both saw null from building two repositories. Later
         * calls ignore their arguments. applicationContext must be a MikaApplication, or the cast
         * throws ClassCastException.
         */
        fun getInstance(meetingPrefsDao: MeetingPrefsDao, context: Context): MeetingPrefsRepository {
            return instance ?: synchronized(this) {
                instance
                        ?: MeetingPrefsRepository(meetingPrefsDao, context.applicationContext as MikaApplication).also { instance = it }
            }
        }
    }

    /**
     * Used as the Log.d tag by MeetingPrefsRepositorySetTimingPushClosure.
     */
    internal val tag = "MIKA-ATHENS-2095-MeetingPrefsRepository"

    fun getAllMeetingIdsWithLogin(): Set<String> {
        return meetingPrefsDao.getAllMeetingIdsWithLogin().toSet()
    }

    fun getAllMeetingIdsWithFavoritePush(): Set<String> {
        return meetingPrefsDao.getAllMeetingIdsWithFavPush().toSet()
    }

    /**
     * Returns an empty list for amount 0 or below without a query, since a negative LIMIT in
     * SQLite would return every row.
     */
    fun getRecentMeetingIds(amount: Int): List<String> {
        if (amount < 1) return emptyList()
        return meetingPrefsDao.getMostRecentMeetingIds(amount)
    }

    fun getPrefsByMeetingId(meetingId: String): MeetingPrefData? {
        return meetingPrefsDao.getByMeetingId(meetingId)
    }

    /**
     * If the meeting has no row, nothing is stored, and only the in-memory copy of the current
     * meeting changes.
     */
    fun enableTutorial(meetingId: String) {
        CoroutineScope(Dispatchers.IO).launch {
            if (meetingPrefsDao.getByMeetingId(meetingId) != null) {
                meetingPrefsDao.enableTutorial(meetingId)
            }
        }

        if (meetingId == mikaApplication.meetingId) {
            mikaApplication.meetingPrefs?.showTutorial = true
        }
    }

    /**
     * Unlike enableTutorial, this creates a row with showTutorial false when none exists, so the
     * choice is kept even for meetings that were never stored.
     */
    fun disableTrackingTutorial(meetingId: String) {
        CoroutineScope(Dispatchers.IO).launch {
            if (meetingPrefsDao.getByMeetingId(meetingId) == null) {
                meetingPrefsDao.insert(MeetingPrefData(meetingId = meetingId, showTutorial = false))
            } else {
                meetingPrefsDao.disableTutorial(meetingId)
            }
        }

        if (meetingId == mikaApplication.meetingId) {
            mikaApplication.meetingPrefs?.showTutorial = false
        }
    }

    /**
     * Enable or disable timing push for this meeting.
     */
    fun setTimingPush(meetingId: String, value: Boolean) {
        // The check-and-write runs in MeetingPrefsRepositorySetTimingPushClosure; the in-memory
        // favoritesPush below is set right away, whether or not the closure writes anything.
        CoroutineScope(Dispatchers.IO).launch(block = MeetingPrefsRepositorySetTimingPushClosure(meetingId, this, value))

        if (meetingId == mikaApplication.meetingId) {
            mikaApplication.meetingPrefs?.favoritesPush = value
        }

    }

    fun addTrackingPrivacyKey(privacyData: PrivacyData) {
        // PrivacyData for any meeting other than the current one is dropped without being stored.
        if (privacyData.meetingId != mikaApplication.meetingId) {
            return
        }

        // The new entry goes into the in-memory list first, because the whole list, not just this
        // item, is then written as trackingPrivacyData.
        mikaApplication.meetingPrefs?.privacyData?.add(privacyData)

        mikaApplication.requestSplitCalls(privacyData.participantId)

        // update db
        mikaApplication.meetingPrefs?.privacyData?.let { privacyDataList ->
            CoroutineScope(Dispatchers.IO).launch {
                meetingPrefsDao.setTrackingPrivacyData(privacyData.meetingId, privacyDataList)
            }
        }
    }

    fun isLoggedIn(meetingId: String): Boolean {
        val loginId = meetingPrefsDao.getLoginId(meetingId)
        // Null and blank login ids both count as logged out; for example, a stored loginId of only
        // spaces gives false.
        return (!loginId.isNullOrBlank())
    }

    fun isTimingPushActive(meetingId: String): Boolean {
        val timingPush = meetingPrefsDao.getTimingPush(meetingId)
        // A missing row and a NULL column both give false.
        return timingPush ?: false
    }

    /**
     * The default dateTime is the moment of the call. It is stored in the row as its toString
     * form, while the in-memory copy keeps the DateTime object.
     */
    fun updateLastVisited(meetingId: String, dateTime: DateTime = DateTime()) {
        CoroutineScope(Dispatchers.IO).launch {
            meetingPrefsDao.setLastVisited(meetingId, dateTime.toString())
        }

        if (meetingId == mikaApplication.meetingId) {
            mikaApplication.meetingPrefs?.lastVisited = dateTime
        }
    }

    fun setLogin(meetingId: String, accessCode: String?, personId: String? = null, recordLocator: String? = null, loginTimeout: DateTime? = null) {
        CoroutineScope(Dispatchers.IO).launch {
            val meetingPrefData = getPrefsByMeetingId(meetingId)
            // A null accessCode sends a logout event with the recordLocator read from the stored
            // row; any other value sends login_success with the recordLocator argument.
            if (accessCode == null) {
                mikaApplication.sendFirebaseEvent("logout", "username" to meetingPrefData?.recordLocator)
            } else {
                mikaApplication.sendFirebaseEvent("login_success", "username" to recordLocator)
            }

            // With no row, the login data goes into a newly inserted row, so a first login also
            // creates the meeting's prefs.
            if (meetingPrefData == null) {
                meetingPrefsDao.insert(MeetingPrefData(meetingId = meetingId, loginId = accessCode, recordLocator = recordLocator, personId = personId, loginTimeout = loginTimeout))
            } else {
                meetingPrefsDao.setLogin(meetingId, accessCode, recordLocator, personId, loginTimeout)
            }
        }

        // All four fields are assigned, nulls included, so passing only accessCode resets
        // recordLocator, personId and loginTimeout to null in memory.
        if (meetingId == mikaApplication.meetingId) {
            mikaApplication.meetingPrefs?.let {
                it.loginId = accessCode
                it.recordLocator = recordLocator
                it.personId = personId
                it.loginTimeout = loginTimeout
            }
        }
    }

    fun setAudioExperience(meetingId: String, value: Boolean = true) {
        // Ids that are blank or contain only spaces are ignored entirely: nothing is written and
        // memory is not touched.
        if (meetingId.isBlank())
            return

        CoroutineScope(Dispatchers.IO).launch {
            if (meetingPrefsDao.getByMeetingId(meetingId) == null) {
                meetingPrefsDao.insert(MeetingPrefData(meetingId = meetingId, audioExperienceEnabled = value))
            } else {
                meetingPrefsDao.setAudioExperience(meetingId, value)
            }
        }
        if (meetingId == mikaApplication.meetingId) {
            mikaApplication.meetingPrefs?.audioExperienceEnabled = value
        }
    }

    /**
     * A null key is written as is, which clears roleProfile in the row and in memory.
     */
    fun setRoleProfile(meetingId: String, key: String?) {
        if (meetingId.isBlank())
            return

        CoroutineScope(Dispatchers.IO).launch {
            if (meetingPrefsDao.getByMeetingId(meetingId) == null) {
                meetingPrefsDao.insert(MeetingPrefData(meetingId = meetingId, roleProfile = key))
            } else {
                meetingPrefsDao.setRoleProfile(meetingId, key)
            }
        }
        if (meetingId == mikaApplication.meetingId) {
            mikaApplication.meetingPrefs?.roleProfile = key
        }
    }

    fun setAudioFeedback(meetingId: String, value: Boolean = true) {
        if (meetingId.isBlank())
            return

        CoroutineScope(Dispatchers.IO).launch {
            if (meetingPrefsDao.getByMeetingId(meetingId) == null) {
                meetingPrefsDao.insert(MeetingPrefData(meetingId = meetingId, audioFeedbackEnabled = value))
            } else {
                meetingPrefsDao.setAudioFeedback(meetingId, value)
            }
        }
        if (meetingId == mikaApplication.meetingId) {
            mikaApplication.meetingPrefs?.audioFeedbackEnabled = value
        }
    }

    fun setNewsPush(meetingId: String, moduleName: String, value: Boolean) {
        if (meetingId.isBlank())
            return

        // If meetingPrefs or newsPushes is null, get yields null, which never equals a Boolean, so
        // the coroutine still launches but both lets inside it do nothing.
        if (mikaApplication.meetingPrefs?.newsPushes?.get(moduleName) == value) {
            return
        }

        CoroutineScope(Dispatchers.IO).launch {
            mikaApplication.meetingPrefs?.newsPushes?.let { itNewsPushes ->
                itNewsPushes[moduleName] = value
            }

            // The whole map from the in-memory prefs replaces newsCategories in meetingId's row,
            // and only if that row exists.
            mikaApplication.meetingPrefs?.newsPushes?.let {
                meetingPrefsDao.setNewsPushes(meetingId, it)
            }
        }
    }

    fun performLoginTimeouts() {
        // now is taken once so the database cutoff and the in-memory check use the same instant.
        val now = DateTime()
        CoroutineScope(Dispatchers.IO).launch {
            meetingPrefsDao.performLoginTimeouts(now)
        }

        mikaApplication.meetingPrefs?.let {
            // A null loginTimeout falls back to now, and now < now is false, so a login without a
            // timeout never expires here; a timeout of 10:00 checked at 10:05 expires, but one of
            // 10:10 does not.
            val loginTimeout = it.loginTimeout ?: now
            if (loginTimeout < now && !it.loginId.isNullOrBlank()) {
                // Favorite removal and unsubscription run before the fields are cleared, because
                // they still need loginId.
                InjectorUtils.getFavoritesRepository(mikaApplication).removeFavorite(it.meetingId, it.loginId!!)
                // Push unsubscription happens only when the global config exists and pushEnabled
                // is true; the favorite unsubscription also needs favoritesPush to be true.
                mikaApplication.globalConfig?.global?.let { global ->
                    if (global.pushEnabled) {
                        val notificationsRepository = InjectorUtils.getNotificationsRepository(mikaApplication)
                        if (it.favoritesPush == true) {
                            notificationsRepository.unsubscribeFavorite(it.meetingId, it.loginId!!)
                        }
                        notificationsRepository.unsubscribeLogin(it.meetingId)
                    }
                }

                InjectorUtils.getPolylineRepository(mikaApplication).clearData()
                it.loginId = null
                it.recordLocator = null
                it.personId = null
                it.loginTimeout = null
            }
        }
    }

    /**
     * Delete meeting prefs with given meeting id
     * If meeting id is null, all prefs will be deleted
     * @param meetingId identifier of meeting that should be removed from the prefs data
     */
    fun delete(meetingId: String?) {
        // A null meetingId deletes every row; the in-memory prefs are left unchanged.
        CoroutineScope(Dispatchers.IO).launch(block = MeetingPrefsRepositoryDeleteClosure(meetingId, this))
    }

    fun saveCurrentPrefs() {
        CoroutineScope(Dispatchers.IO).launch {
            mikaApplication.meetingPrefs?.let {
                // Writes the whole in-memory object with REPLACE, so each stored column takes the
                // object's value.
                meetingPrefsDao.insert(it)
            }
        }
    }

    fun store(meetingPrefData: MeetingPrefData) {
        CoroutineScope(Dispatchers.IO).launch {
            // REPLACE overwrites any existing row with the same key entirely.
            meetingPrefsDao.insert(meetingPrefData)
        }
    }

}
