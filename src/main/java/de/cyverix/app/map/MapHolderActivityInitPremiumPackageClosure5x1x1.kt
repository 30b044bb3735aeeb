/*
 * Reacts to each Boolean from a purchase flow by setting the view model's premium status and
 * showing or hiding the activity's premium lock.
 */
package de.cyverix.app.map

import kotlinx.coroutines.flow.FlowCollector

internal class MapHolderActivityInitPremiumPackageClosure5x1x1 (private val activity: MapHolderActivity): FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            activity.viewModel.premiumStatus.k(MapViewModel.Companion.PremiumStatus.PURCHASED)
            activity.disablePremiumLock()
        } else {
            // The lock appears only when the selected participant needs it; otherwise a false
            // value just records the unpurchased status.
            if(activity.viewModel.needPremiumLock(activity.viewModel.selectedParticipantId.value)) {
                activity.enablePremiumLock()
            }
            activity.viewModel.premiumStatus.k(MapViewModel.Companion.PremiumStatus.UNPURCHASED)
        }
    }
}
