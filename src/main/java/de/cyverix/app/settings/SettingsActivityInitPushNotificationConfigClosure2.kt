/*
 * Gathers meeting ids from the notifications repository and from the favourite-push meeting prefs,
 * then rebuilds the push list on the activity's lifecycle scope. The list gets one clickable row
 * per id, or the whole section is hidden when there are none. Tapping a row opens the push
 * settings dialog at once if its config is already in the map. Otherwise it starts a worker and
 * waits for that unique work to succeed before opening the dialog.
 */
package de.cyverix.app.settings

import android.graphics.Color
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.work.WorkInfo
import androidx.work.WorkManager
import de.cyverix.app.common.dom.MeetingConfig
import de.cyverix.app.common.dom.ScreenSettings
import de.cyverix.app.databinding.ListItemPushMeetingsBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Collects all meeting ids with push notifications and rebuilds the push notification list
internal class SettingsActivityInitPushNotificationConfigClosure2(
    private val meetingIds: MutableSet<String>,
    private val activity: SettingsActivity,
    private val module: ScreenSettings,
    private val meetingConfigMap: Map<String, MeetingConfig>
) : suspend (CoroutineScope) -> Unit {

    /**
     * The caller's set is filled in place, so ids it already holds are kept; a null
     * notificationsRepository adds nothing.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Collected into a set, so duplicates are dropped here
        (activity.notificationsRepository?.getAllMeetingIds() ?: emptySet()).toCollection(meetingIds)
        activity.meetingPrefsRepository.getAllMeetingIdsWithFavoritePush().toCollection(meetingIds)
        // View changes run in a new coroutine on the activity's lifecycle scope, which is
        // cancelled when the activity is destroyed.
        activity.lifecycleScope.launch {
            // Clearing first stops rows from an earlier run from piling up.
            activity.binding.pushNotificationList.removeAllViews()
            if (meetingIds.isEmpty()) {
                activity.binding.settingsPushNotificationsLayout.visibility = View.GONE
            } else {
                activity.binding.pushNotificationList.removeAllViews()
                for (meetingId in meetingIds) {
                    val itemBinding = ListItemPushMeetingsBinding.inflate(activity.layoutInflater)
                    itemBinding.pushMeetingsEventTitle.text = activity.mikaApplication.getMeetingTitle(meetingId)
                    // Light grey is the fallback for both the text and the background colour.
                    itemBinding.pushMeetingsEventTitle.setTextColor(module.getColor(2, Color.LTGRAY))
                    itemBinding.root.setBackgroundColor(module.getColor(1, Color.LTGRAY))
                    itemBinding.root.setOnClickListener {
                        activity.binding.meetingsLoadIndicator.visibility = View.VISIBLE
                        // Meeting config might not have been pulled, so do it if not already present
                        if (!meetingConfigMap.containsKey(meetingId)) {
                            // The observer is tied to the activity's lifecycle and opens the
                            // dialog only when the first WorkInfo of "meetingConfigRequest" plus
                            // the id reaches SUCCEEDED; other states and an empty list do nothing.
                            activity.mikaApplication.startMeetingDataWorker(meetingId)
                            // TODO: Add failure message?
                            WorkManager.getInstance(activity)
                                .getWorkInfosForUniqueWorkLiveData("meetingConfigRequest$meetingId")
                                .observe(activity) { list: List<WorkInfo> ->
                                    if (list.firstOrNull()?.state == WorkInfo.State.SUCCEEDED) {
                                        activity.showFragment(meetingId)
                                    }
                                }
                        } else {
                            activity.showFragment(meetingId)
                        }
                    }
                    // Rows are appended in the set's iteration order.
                    activity.binding.pushNotificationList.addView(itemBinding.root)
                }
                // The section becomes visible only after every row has been added.
                activity.binding.settingsPushNotificationsLayout.visibility = View.VISIBLE
            }
        }
    }
}
