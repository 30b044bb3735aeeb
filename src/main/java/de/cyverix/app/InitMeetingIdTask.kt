package de.cyverix.app

import android.util.Log
import de.cyverix.app.common.data.MeetingPrefData
import de.cyverix.app.common.dom.MeetingConfig
import de.cyverix.app.common.dom.modules.NewsModule
import de.cyverix.app.common.util.InjectorUtils

/**
 * Finishes the initialization of the selected meeting (called by [MikaApplication.initMeetingId] once its
 * MeetingConfig is known): loads or creates the meeting's prefs, marks the meeting as visited, requests the RSS
 * feeds of its news modules and then tells the waiting screens that the meeting is initialized.
 */
suspend fun initMeetingIdTask(mikaApplication: MikaApplication, meetingConfig: MeetingConfig?, meetingId: String) {
    val tag = "RUNAPP-EVENT-2095-initMeetingIdTask"

    val meetingPrefsRepository = InjectorUtils.getMeetingPrefsRepository(mikaApplication)
    val meetingPrefs = meetingPrefsRepository.getPrefsByMeetingId(meetingId)
        ?: MeetingPrefData(meetingId).also { meetingPrefsRepository.store(it) }
    mikaApplication.setMeetingPrefs(meetingPrefs)
    meetingPrefsRepository.updateLastVisited(meetingId)

    meetingConfig?.moduleMap?.filterValues { it is NewsModule }?.keys?.forEach { mikaApplication.requestRssFeeds(it) }

    Log.i(tag, "Meeting initialized: $meetingId")
    mikaApplication.isMeetingInitialized().postValue(true)
}
