/*
 * Adds a point-of-interest marker for an overlay at the given position, visible only when isActive
 * is true, and records it in the shared marker set. Its icon URL is the overlay's own URL or, when
 * that is blank, the category's URL. Coil loads the icon asynchronously, so the marker keeps the
 * default icon until the image arrives.
 */
package de.cyverix.app.map.fragments

import android.graphics.Bitmap
import androidx.core.graphics.drawable.toBitmap
import coil.Coil
import coil.ImageLoader
import coil.request.ImageRequest
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import de.cyverix.app.common.data.OverlayCategoryData
import de.cyverix.app.common.data.OverlayData
import kotlinx.coroutines.CoroutineScope

internal class GoogleMapsFragmentSubscribeUiClosure1x2x5x4x1x1(
    private val googleMap: GoogleMap,
    private val location: LatLng,
    private val overlay: OverlayData,
    private val isActive: Boolean,
    private val fragment: GoogleMapsFragment,
    private val markerSet: MutableSet<Marker>,
    private val category: OverlayCategoryData
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val markerOptions: MarkerOptions = MarkerOptions().position(location).title(overlay.title).visible(isActive)
        // addMarker can return null, and both the icon callback and the set insertion below allow
        // for that.
        val poiMarker: Marker? = googleMap.addMarker(markerOptions)

        var overlayIconUrl: String = fragment.extractPoiMarkerIconUrl(overlay)
        // If not found, fallback to category icon
        if (overlayIconUrl.isBlank()) {
            overlayIconUrl = fragment.getPoiIconUrl(category.id)
        }

        // Load marker icon using Coil
        val imageLoader: ImageLoader = Coil.imageLoader(fragment.requireContext())
        // requireContext throws if the fragment is no longer attached to a context.
        val request: ImageRequest = ImageRequest.Builder(fragment.requireContext())
            .data(overlayIconUrl)
            .target(
                onSuccess = { result ->
                    poiMarker?.setIcon(
                        BitmapDescriptorFactory.fromBitmap(
                            result.toBitmap()
                                .copy(Bitmap.Config.ARGB_8888, true)
                        )
                    )
                }
            )
            .build()

        // Execute request
        imageLoader.enqueue(request)
        // The marker joins the set right away, before its icon has loaded.
        if (poiMarker != null) {
            markerSet.add(poiMarker)
        }
    }
}
