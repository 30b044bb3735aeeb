/*
 * Coroutine body that feeds the billing client's product details flow into UnlockDetailsCollector
 * to fill the unlock dialog. It stops early when there is no billing client or no flow, and
 * otherwise suspends while collecting.
 */
package de.cyverix.app.map.widget

import de.cyverix.app.common.dom.IAPContent
import de.cyverix.app.databinding.UnlockDialogBinding
import kotlinx.coroutines.CoroutineScope

internal class AthleteDetailFragmentInitUnlockDialogClosure1x1x3x1(
    private val fragment: AthleteDetailFragment,
    private val iapContent: IAPContent,
    private val unlockDialogBinding: UnlockDialogBinding,
    private val thisApplyBinding: UnlockDialogBinding
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val billingClient = fragment.viewModel.billingClient ?: return
        val productDetails = billingClient.getProductDetails() ?: return
        productDetails.collect(
            UnlockDetailsCollector(
                scope,
                iapContent,
                unlockDialogBinding,
                fragment,
                thisApplyBinding
            )
        )
    }
}
