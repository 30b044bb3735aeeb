/*
 * Reacts to the my-location flag for the map. When it is enabled, the last GPS location is read
 * and the location provider client is asked for its last location; on a non-null result, the
 * built-in my-location button is hidden, the my-location layer is switched on and the camera zooms
 * there. When it is disabled, the layer is switched off. A denied location permission is logged
 * rather than rethrown.
 */
package de.cyverix.app.map.fragments

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.RemoteException
import android.util.Log
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.IUiSettingsDelegate
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.RuntimeRemoteException

internal class GoogleMapsFragmentSubscribeUiClosure1x3(
    private val fragment: GoogleMapsFragment,
    private val googleMap: GoogleMap
) : (Boolean) -> Unit {
    override fun invoke(myLocationEnabled: Boolean) {
        if (myLocationEnabled) {
            try {
                // last location reported by the GPS provider, possibly old
                val lastKnownLocation: Location? =
                    (fragment.requireContext()
                        .getSystemService(Context.LOCATION_SERVICE) as LocationManager).getLastKnownLocation(
                        LocationManager.GPS_PROVIDER
                    )

                // The listener runs asynchronously once the task succeeds, after invoke has
                // returned.
                fragment.locationProviderClient.lastLocation.addOnSuccessListener { location: Location? ->
                    if (location == null) {
                        Log.d(
                            fragment.tag,
                            "Could not get current location, tries to use lastKnownLocation: $lastKnownLocation"
                        )
                    }
                    if (location != null) {
                        val uiSettings = googleMap.uiSettings
                        try {
                            // RemoteException is checked in Java, so it is rethrown wrapped as the
                            // unchecked RuntimeRemoteException.
                            uiSettings.isMyLocationButtonEnabled = false
                        } catch (e: RemoteException) {
                            throw RuntimeRemoteException(e)
                        }
                        try {
                            googleMap.isMyLocationEnabled = true
                        } catch (e: RemoteException) {
                            throw RuntimeRemoteException(e)
                        }
                        val loc = LatLng(location.latitude, location.longitude)
                        Log.v(fragment.tag, "CAMERA ZOOM TO MY LOCATION ($loc)")
                        fragment.zoomTo(loc)
                    } else {
                        // With no location, only a warning is logged and the camera stays where it
                        // is.
                        Log.w(fragment.tag, "Could not get current location")
                    }
                }
            } catch (e: SecurityException) {
                // A SecurityException is raised when location permission has not been granted.
                Log.w(fragment.tag, "Access location is not allowed")
            }
        } else {
            try {
                try {
                    googleMap.isMyLocationEnabled = false
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
            } catch (e: SecurityException) {
                Log.e(fragment.tag, e.stackTraceToString())
            }
        }
    }
}
