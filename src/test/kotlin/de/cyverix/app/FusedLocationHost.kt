/*
 * Answers LocationServices.getFusedLocationProviderClient with a dynamic proxy that feeds
 * fused-location requests from the platform LocationManager's GPS provider. requestLocationUpdates
 * wraps the LocationCallback in a LocationListener and registers it, keeping the pair in the
 * shared listeners map. removeLocationUpdates looks the listener up in that map and unregisters
 * it. Every proxied call, whatever its name, returns a completed Task holding null.
 */
package de.cyverix.app

import android.content.Context
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Tasks
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.lang.reflect.Proxy

/**
 * The device's part of Play services' fused location (registered in robolectric.properties): the fixes of the
 * platform's GPS provider, i.e. what a test hands to Robolectric's ShadowLocationManager.simulateLocation.
 */
@Implements(LocationServices::class)
class FusedLocationHost {
    companion object {
        /**
         * Maps each callback to its listener and is shared by every client handed out. A callback
         * registered through one client can therefore be removed through another.
         */
        private val listeners = mutableMapOf<LocationCallback, LocationListener>()

        @JvmStatic
        @Implementation
        fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient {
            val locationManager = context.getSystemService(LocationManager::class.java)!!
            // Each call builds a new proxy bound to the LocationManager of the given context.
            return Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FusedLocationProviderClient::class.java)) { _, method, args ->
                val callback = args?.filterIsInstance<LocationCallback>()?.firstOrNull()
                when {
                    method.name == "requestLocationUpdates" && callback != null -> {
                        // Each GPS fix is delivered to the callback as a LocationResult of one
                        // location.
                        val listener = LocationListener { callback.onLocationResult(LocationResult.create(listOf(it))) }
                        listeners[callback] = listener
                        // Uses a Looper passed in the call, else the main looper, so fixes arrive
                        // on that looper's thread.
                        val looper = args.filterIsInstance<Looper>().firstOrNull() ?: Looper.getMainLooper()
                        // Minimum time 0 and minimum distance 0, so every simulated fix is passed
                        // on.
                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, listener, looper)
                    }
                    method.name == "removeLocationUpdates" && callback != null ->
                        listeners.remove(callback)?.let { locationManager.removeUpdates(it) }
                }
                Tasks.forResult(null)
            } as FusedLocationProviderClient
        }
    }
}
