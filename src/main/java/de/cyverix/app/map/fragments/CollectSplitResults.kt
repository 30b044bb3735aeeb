/*
 * Passes each split results state to a GoogleMapsFragmentSubscribeUiClosure1x2x2x1x1 for this map;
 * this collect never returns normally.
 */
package de.cyverix.app.map.fragments

import com.google.android.gms.maps.GoogleMap

internal suspend fun GoogleMapsFragment.collectSplitResults(googleMap: GoogleMap): Nothing =
    viewModel.splitResultsStateFlow.collect(GoogleMapsFragmentSubscribeUiClosure1x2x2x1x1(this, googleMap))
