/*
 * Suspending block that collects the application's online-status flow into an
 * OnlineStatusCollector, which toggles this TextView's visibility.
 */
package de.cyverix.app.common

import android.widget.TextView
import kotlinx.coroutines.CoroutineScope

class MeetingActivityInitThemeClosure2x1x1(
  private val activity: MeetingActivity,
  private val view: TextView
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    activity.mikaApplication.onlineStatus.collect(OnlineStatusCollector(view))
  }
}
