/*
 * Flow collector that hides the TextView while the emitted status is true and shows it when false.
 */
package de.cyverix.app.common

import android.view.View
import android.widget.TextView
import kotlinx.coroutines.flow.FlowCollector

class OnlineStatusCollector(private val view: TextView): FlowCollector<Boolean> {
  override suspend fun emit(value: Boolean) {
    view.visibility = if (value) View.GONE else View.VISIBLE
  }
}
