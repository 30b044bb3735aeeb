/*
 * Writes each emitted package name into the map's unlock view and the bottom sheet's unlock view,
 * so both show the latest text.
 */
package de.cyverix.app.map

import kotlinx.coroutines.flow.FlowCollector

internal class MapHolderActivityInitPremiumPackageClosure5x3x1(private val activity: MapHolderActivity): FlowCollector<String> {
    override suspend fun emit(value: String) {
        activity.binding.mapUnlock.unlockViewPackageName.text = value
        activity.binding.bottomSheet.bottomSheetUnlock.unlockViewPackageName.text = value
    }
}
