/*
 * Presents a flow of participant-keyed split results as a flow of the current participant's
 * result; each collect subscribes upstream anew and emits one value per map.
 */
package de.cyverix.app.tracking

import de.cyverix.app.common.dom.SplitResultData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TrackingGpsServiceSplitResultStateFlowInvokeInlinedMapClosure2x1(
    private val upstream: Flow<Map<String, SplitResultData>>,
    private val service: TrackingGpsService
): Flow<SplitResultData?> {
    override suspend fun collect(collector: FlowCollector<SplitResultData?>) {
        upstream.collect(SplitResultMapCollector(collector, service))
    }
}
