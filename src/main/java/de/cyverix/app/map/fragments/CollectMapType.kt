/*
 * Passes map type values to a MapTypeCollector; the collect never returns normally, hence Nothing.
 */
package de.cyverix.app.map.fragments

import com.google.android.gms.maps.GoogleMap

internal suspend fun GoogleMapsFragment.collectMapType(googleMap: GoogleMap): Nothing =
    mapViewModel.currentMapType.collect(MapTypeCollector(this, googleMap))
