package de.cyverix.app.common

import android.util.Log
import androidx.work.WorkInfo
import androidx.work.WorkManager

/**
 * Used by [SplashActivity.startAppInit] to wait for the finished config work.
 *
 * First, the work used to download the list of multiple meetings is checked. If successful, the work for the default meeting config is observed.
 * When also successful, the meeting data worker for the selected meeting is started and its work observed if there is a selected meeting ID.
 * Finally, a suitable Activity is launched. See [SplashActivity.showSingleMeetingActivity] and [SplashActivity.showMeetingListActivity].
 *
 * When a work request fails, the app will present an error message and exit. See [SplashActivity.notifyAndExit].
 */
internal class MeetingListWorkCallback(private val activity: SplashActivity, private val workManager: WorkManager) : (List<WorkInfo>) -> Unit {
    override fun invoke(meetingListInfos: List<WorkInfo>) {
        // Runs on each update of the meeting list work. Index 0 throws on an empty list. Only
        // SUCCEEDED and FAILED act; states such as ENQUEUED or RUNNING do nothing until the next
        // update.
        if (meetingListInfos[0].state == WorkInfo.State.SUCCEEDED) {
            Log.d(activity.tag, "MeetingList work request succeeded")
            // The unique work name is "meetingConfigRequest" plus the meeting ID and must match
            // the name the config work was enqueued under.
            val workInfoDefaultObservable = workManager.getWorkInfosForUniqueWorkLiveData("meetingConfigRequest" + activity.mikaApplication.defaultMeetingId)
            workInfoDefaultObservable.observe(activity) { meetingConfigDefaultInfos ->
                if (meetingConfigDefaultInfos[0].state == WorkInfo.State.SUCCEEDED) {
                    Log.d(activity.tag, "MeetingConfig (default) work request succeeded")
                    if (!activity.mikaApplication.hasMultipleMeetings) {
                        activity.showSingleMeetingActivity(activity.mikaApplication.defaultMeetingId)
                    } else {
                        // A null or blank result, from the deep link or the config, opens the
                        // meeting list instead.
                        val meetingIdSelectedInConfig = activity.getSelectedMeetingId(activity.getDeepLinkMeetingId())
                        if (meetingIdSelectedInConfig.isNullOrBlank()) {
                            activity.showMeetingListActivity()
                        } else {
                            activity.mikaApplication.startMeetingDataWorker(meetingIdSelectedInConfig)
                            val workInfoSelectedObservable = workManager.getWorkInfosForUniqueWorkLiveData("meetingConfigRequest" + meetingIdSelectedInConfig)
                            workInfoSelectedObservable.observe(activity) { meetingConfigSelectedInfos ->
                                if (meetingConfigSelectedInfos.firstOrNull()?.state == WorkInfo.State.SUCCEEDED) {
                                    Log.d(activity.tag, "MeetingConfig (selected) work request succeeded")
                                    activity.showSingleMeetingActivity(meetingIdSelectedInConfig)
                                } else if (meetingConfigSelectedInfos.firstOrNull()?.state == WorkInfo.State.FAILED) {
                                    // The "cause" output may be null; it is only logged.
                                    val errorCause = meetingConfigSelectedInfos[0].outputData.getString("cause")
                                    Log.d(activity.tag, "MeetingConfig (selected) work request failed: $errorCause")
                                    activity.notifyAndExit("MC01")
                                }
                            }
                        }
                    }
                } else if (meetingConfigDefaultInfos[0].state == WorkInfo.State.FAILED) {
                    val errorCause = meetingConfigDefaultInfos[0].outputData.getString("cause")
                    Log.d(activity.tag, "MeetingConfig (default) work request failed: $errorCause")
                    activity.notifyAndExit("MC00")
                }
            }
        } else if (meetingListInfos[0].state == WorkInfo.State.FAILED) {
            Log.d(activity.tag, "MeetingList work request failed")
            // Each stage exits with its own code: ML01 for the list, MC00 for the default config,
            // MC01 for the selected config.
            activity.notifyAndExit("ML01")
        }
    }
}
