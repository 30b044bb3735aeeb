/*
 * Picks the service participant's entry from each incoming map and forwards it, or null if absent,
 * to the wrapped collector.
 */
package de.cyverix.app.tracking

import de.cyverix.app.common.dom.SplitResultData
import kotlinx.coroutines.flow.FlowCollector

class SplitResultMapCollector<T>(
    private val collector: FlowCollector<SplitResultData?>,
    private val service: TrackingGpsService
): FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit((value as Map<String, SplitResultData?>)[service.participantId])
    }
}
