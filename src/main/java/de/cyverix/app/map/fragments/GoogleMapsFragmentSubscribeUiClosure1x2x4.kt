/*
 * Downloads polygon features as GeoJSON, builds a GeoJsonLayer on the given map and passes it,
 * with the fragment and map, to a follow-up block run on the main dispatcher. The view model's
 * online flag is set true after any completed call and false when the host lookup fails.
 */
package de.cyverix.app.map.fragments

import android.util.Log
import com.google.android.gms.maps.GoogleMap
import com.google.maps.android.data.geojson.GeoJsonLayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.net.UnknownHostException

internal class GoogleMapsFragmentSubscribeUiClosure1x2x4(
    private val mapsFragment: GoogleMapsFragment,
    private val googleMap: GoogleMap
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val request: Request =
                Request.Builder().url("https://results.example/rest/v3/EVENT_ID/geoCollection/json/?client=mtapp&lang=en&filterFeature=typePolygon").build()
            // execute blocks until the response arrives, and use closes it even if parsing throws.
            OkHttpClient().newCall(request).execute().use { response ->
                if (response.body != null && response.isSuccessful) {
                    val json = JSONObject(response.body!!.string())
                    val polygonList = GeoJsonLayer(googleMap, json)

                    withContext(
                        Dispatchers.Main,
                        GoogleMapsFragmentSubscribeUiClosure1x2x4x1x1(polygonList, mapsFragment, googleMap)
                    )
                }
            }
            // Also reached on an unsuccessful status or null body, so only a thrown exception
            // keeps the flag from turning true.
            mapsFragment.viewModel.setOnlineStatus(true)
        } catch (e: UnknownHostException) {
            Log.w(mapsFragment.tag, "Could not download Polygons. Retrying...")
            mapsFragment.viewModel.setOnlineStatus(false)
        } catch (e: Exception) {
            Log.e(mapsFragment.tag, "Could not load polygons - caught:\n${e.stackTraceToString()}")
        }
    }
}
