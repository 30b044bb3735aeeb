/*
 * Marks premium as purchased for each known in-app product whose productID is in the emitted list,
 * and logs each match; an empty list changes nothing.
 */
package de.cyverix.app.map

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector

internal class MapHolderActivitySubscribeUiClosure5x1(private val activity: MapHolderActivity): FlowCollector<List<String>> {
    override suspend fun emit(value: List<String>) {
        activity.listOfIAPContents.filter { value.contains(it.productID) }
            .forEach {
                Log.d(activity.tag, "Got purchase of ${it.productID}")
                activity.viewModel.premiumStatus.i(MapViewModel.Companion.PremiumStatus.PURCHASED)
            }
    }
}
