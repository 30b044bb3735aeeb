/*
 * Runs the fragment's zoomToBounds as a suspend block and does not use the scope argument.
 */
package de.cyverix.app.map.fragments

import kotlinx.coroutines.CoroutineScope

internal class GoogleMapsFragmentSubscribeUiClosure1x2x5x2(
    private val mapsFragment: GoogleMapsFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        mapsFragment.zoomToBounds()
    }
}
