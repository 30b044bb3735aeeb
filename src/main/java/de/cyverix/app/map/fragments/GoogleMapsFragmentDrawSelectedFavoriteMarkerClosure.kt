/*
 * Suspending callback that ignores its coroutine scope and makes one captured map marker fully
 * opaque.
 */
package de.cyverix.app.map.fragments

import com.google.android.gms.maps.model.Marker

import kotlinx.coroutines.CoroutineScope

internal class GoogleMapsFragmentDrawSelectedFavoriteMarkerClosure(private val eventMarker: Marker) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        eventMarker.alpha = 1.0f
    }
}
