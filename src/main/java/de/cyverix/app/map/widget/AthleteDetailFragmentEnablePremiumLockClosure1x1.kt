/*
 * Coroutine body that collects the SPLITS_TABLE purchase-state flow into PremiumLockCollector, so
 * each emission sets or clears the lock; without a flow it returns immediately.
 */
package de.cyverix.app.map.widget

import de.cyverix.app.common.dom.IAPContent
import kotlinx.coroutines.CoroutineScope

internal class AthleteDetailFragmentEnablePremiumLockClosure1x1(
    private val fragment: AthleteDetailFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val flow = fragment.viewModel.getFeaturePurchasedStateFlow(IAPContent.IAPFeatures.SPLITS_TABLE) ?: return
        flow.collect(
            PremiumLockCollector(fragment)
        )
    }
}
