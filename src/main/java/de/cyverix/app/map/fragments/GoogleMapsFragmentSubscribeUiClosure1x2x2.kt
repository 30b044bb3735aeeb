/*
 * While the fragment's view lifecycle is at least STARTED, runs collectSplitResults for the map;
 * repeatOnLifecycle cancels it below STARTED and restarts it on each new start.
 */
package de.cyverix.app.map.fragments

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.gms.maps.GoogleMap
import kotlinx.coroutines.CoroutineScope

internal class GoogleMapsFragmentSubscribeUiClosure1x2x2(
    private val fragment: GoogleMapsFragment,
    private val googleMap: GoogleMap
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { fragment.collectSplitResults(googleMap) }
    }
}
