/*
 * Collector that waits for a participant's split result: null emissions only log, while a non-null
 * value navigates to the athlete detail screen with the participant id and origin, hides the
 * progress spinner and cancels the collecting scope's job.
 */
package de.cyverix.app.common

import android.util.Log
import android.view.View
import androidx.core.os.bundleOf
import de.cyverix.app.R
import de.cyverix.app.common.dom.SplitResultData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.job

class SplitResultCollector(
  private val activity: MeetingActivity, 
  private val participantId: String, 
  private val previousDestination: String?,
  private val scope: CoroutineScope
) : FlowCollector<SplitResultData?> {

  override suspend fun emit(value: SplitResultData?) {
    if (value != null) {
      Log.v(activity.tag, "navigateToMap(..) -- ... SplitResult loaded")
      // The "from" entry is null when no previous destination was given, so the destination must
      // tolerate its absence.
      activity.navController.navigate(R.id.athleteDetailFragment, bundleOf(
        "participantId" to participantId, 
        "from" to previousDestination), null)
      activity.binding.progressCircular.visibility = View.GONE
      // splitResultState is filled now 
      scope.coroutineContext.job.cancel()
    }
    else {
      Log.v(activity.tag, "navigateToMap(..) -- .. still waiting .. (${activity.mikaApplication.splitResultsMap.value})")
    }
  }
}
