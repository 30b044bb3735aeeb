package de.cyverix.app.common

import de.cyverix.app.R
import kotlinx.coroutines.CoroutineScope

class MeetingActivityNavigateToClosure1x1(
  private val favoriteIds: List<String>,
  private val activity: MeetingActivity
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Open the map only when there are favorites but no split results loaded yet
    if (favoriteIds.isEmpty() || !activity.viewModel.latestSplitResults.isEmpty()) {
      activity.navController.navigate(R.id.athleteDetailFragment, null, null)
    }
    else {
      // The check above ensures the list is not empty here; only the first favorite is opened.
      activity.navigateToMap(favoriteIds[0])
    }
  }
}
