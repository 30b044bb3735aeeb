/*
 * Suspending block that collects the service's split result flow with a SplitResultCollector and
 * returns only when that collection ends.
 */
package de.cyverix.app.tracking

import kotlinx.coroutines.CoroutineScope

class TrackingGpsServiceSubscribeSplitResultsClosure1x1(
    private val service: TrackingGpsService
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        service.splitResultStateFlow.collect(
            SplitResultCollector(service)
        )
    }
}
