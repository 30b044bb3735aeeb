/*
 * Copies each emitted price string into both unlock views, on the map and in the bottom sheet, so
 * they match.
 */
package de.cyverix.app.map

import kotlinx.coroutines.flow.FlowCollector

internal class MapHolderActivityInitPremiumPackageClosure5x2x1(private val activity: MapHolderActivity): FlowCollector<String> {
    override suspend fun emit(value: String) {
        activity.binding.mapUnlock.unlockViewPrice.text = value
        activity.binding.bottomSheet.bottomSheetUnlock.unlockViewPrice.text = value
    }
}
