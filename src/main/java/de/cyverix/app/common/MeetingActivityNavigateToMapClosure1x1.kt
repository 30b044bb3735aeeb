/*
 * Logs that navigation is waiting, then collects the participant's split-result state flow into a
 * SplitResultCollector, passing its own scope so the collector can end this collection by
 * cancelling the job.
 */
package de.cyverix.app.common

import android.util.Log
import kotlinx.coroutines.CoroutineScope

class MeetingActivityNavigateToMapClosure1x1(
  private val activity: MeetingActivity,
  private val participantId: String,
  private val previousDestination: String?
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    Log.v(activity.tag, "navigateToMap(..) -- ... waiting...")
    activity.viewModel.getSplitResultStateFlow(participantId).collect(SplitResultCollector(activity, participantId, previousDestination, scope))
  }
}
