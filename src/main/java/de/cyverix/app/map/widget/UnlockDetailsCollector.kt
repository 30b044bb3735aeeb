/*
 * Fills the unlock dialog from each emitted product-details map. When a product matches
 * iapContent's product id, its price and title go into the dialog and the buy button starts the
 * billing flow for that product. Otherwise placeholder strings are shown and no click listener is
 * set.
 */
package de.cyverix.app.map.widget

import android.view.View
import com.android.billingclient.api.ProductDetails
import de.cyverix.app.common.dom.IAPContent
import de.cyverix.app.databinding.UnlockDialogBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class UnlockDetailsCollector(
    private val scope: CoroutineScope,
    private val iapContent: IAPContent,
    private val unlockDialogBinding: UnlockDialogBinding,
    private val fragment: AthleteDetailFragment,
    private val thisApplyBinding: UnlockDialogBinding
) : FlowCollector<Map<String, ProductDetails>> {

    private fun launchBillingFlow(
        fragment: AthleteDetailFragment,
        productDetails: ProductDetails,
        view: View
    ) {
        // When the view model has no billing client, the click does nothing.
        fragment.viewModel.billingClient?.launchBillingFlow(
            fragment.mikaActivity,
            productDetails
        )
    }

    override suspend fun emit(value: Map<String, ProductDetails>) {
        // Matching is done on each value's productId, not on the map keys, and the first match
        // wins.
        val productDetails = value.values.firstOrNull { it.productId == iapContent.productId }

        if (productDetails != null) {
            unlockDialogBinding.apply {

                // Only one-time purchase offers give a price, so a product without one leaves the
                // price text empty.
                val fallbackPrice = productDetails.oneTimePurchaseOfferDetails?.formattedPrice
                unlockViewPrice.text = fallbackPrice
                unlockViewPackageName.text = productDetails.title

                // react to button clicks
                unlockViewButtonBuy.setOnClickListener { view ->
                    launchBillingFlow(fragment, productDetails, view)
                }
            }
        } else {
            // The placeholders go to thisApplyBinding, which is a separate parameter from
            // unlockDialogBinding and so may point to a different dialog binding.
            thisApplyBinding.apply {
                unlockViewPrice.text = fragment.viewModel.getI18nString(iapContent.strings.placeholderPrice)
                unlockViewPackageName.text = fragment.viewModel.getI18nString(iapContent.strings.placeholderPackageName)
            }
        }
    }
}
