/*
 * Draws each polygon feature of a GeoJSON layer on the map, styled from its own properties, and
 * replaces the view model's polygonMap with the new polygons grouped by overlay id, removing the
 * previous polygons from the map.
 */
package de.cyverix.app.map.fragments

import android.graphics.Color
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.maps.android.data.geojson.GeoJsonLayer
import com.google.maps.android.data.geojson.GeoJsonPolygon
import de.cyverix.app.common.AppUtils
import kotlinx.coroutines.CoroutineScope

internal class GoogleMapsFragmentSubscribeUiClosure1x2x4x1x1(
    private val layer: GeoJsonLayer,
    private val fragment: GoogleMapsFragment,
    private val googleMap: GoogleMap
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Overlay id to the polygons drawn for it; becomes the new polygonMap.
        val rawPolygonMap = mutableMapOf<String, MutableList<Polygon>>()

        // Only polygon geometries are drawn; all rings of a polygon are flattened into one point
        // list.
        layer.features
            .filter { f -> f.hasGeometry() && f.geometry is GeoJsonPolygon }
            .forEach { f ->
                val polygonOptions = PolygonOptions()

                (f.geometry as GeoJsonPolygon).coordinates
                    .flatMap { it }
                    .let { polygonOptions.addAll(it) }

                // override default polygon values with the feature's style properties
                polygonOptions.fillColor(AppUtils.convertToAndroidColor(f.getProperty("fill"), Color.parseColor("#33000000")))
                polygonOptions.strokeColor(AppUtils.convertToAndroidColor(f.getProperty("stroke"), Color.parseColor("#000000")))
                // A missing or non-numeric stroke-width falls back to 1, which is converted from
                // dp to pixels.
                polygonOptions.strokeWidth(
                    AppUtils.convertDpToPixel(f.getProperty("stroke-width")?.toFloatOrNull() ?: 1.0f))

                val polygon = googleMap.addPolygon(polygonOptions)

                // group the polygon under the overlay category it belongs to
                f.getProperty("layer")?.also { overlayId ->
                    val previousState = fragment.mapViewModel.activationStatusMap["_overlays$overlayId"]
                    // without a stored state, fall back to the category's default activation
                        ?: (fragment.mikaApplication.overlayCategories.find { it.id == overlayId }
                            ?.options?.defaultActive != false)

                    // A stored state wins; otherwise an unknown overlay id gives null != false, so
                    // true, and the polygon shows.
                    polygon.isVisible = previousState

                    // Creates the list on an overlay id's first polygon; polygons without a layer
                    // property are drawn but not grouped.
                    rawPolygonMap.computeIfAbsent(overlayId) { mutableListOf() }.add(polygon)
                }
            }

        // Old polygons are removed only after the new ones are added; a null polygonMap removes
        // nothing.
        fragment.mapViewModel.polygonMap?.entries?.forEach { polygons ->
            polygons.value.forEach {
                it.remove()
            }
        }
        fragment.mapViewModel.polygonMap = rawPolygonMap
    }
}
