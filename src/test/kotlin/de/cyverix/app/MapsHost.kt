/*
 * Provides the maps module that Play services would load, so the play-services-maps client classes
 * run unchanged under Robolectric. UtilHost makes the client see Play services as available, with
 * the app's own context as the remote one. Creator is the binder the client then talks to: it
 * hands out CameraUpdates, BitmapDescriptors and a new MapView per map view. Each MapView adds its
 * Map to the shared maps list, and that Map records markers, shapes, camera target, type and
 * settings in plain fields a test can read. Every delegate is built on unused, so any method not
 * overridden returns false, 0, 0f or null.
 */
package de.cyverix.app

import android.content.Context
import android.os.Binder
import android.os.Handler
import android.os.IInterface
import android.os.Looper
import android.view.View
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GooglePlayServicesUtil
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.maps.zzah
import com.google.android.gms.internal.maps.zzam
import com.google.android.gms.internal.maps.zzap
import com.google.android.gms.internal.maps.zzi
import com.google.android.gms.internal.maps.zzv
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.internal.IMapViewDelegate
import com.google.android.gms.maps.internal.IUiSettingsDelegate
import com.google.android.gms.maps.internal.zzat
import com.google.android.gms.maps.internal.zzav
import com.google.android.gms.maps.internal.zzd
import com.google.android.gms.maps.internal.zzf
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.GroundOverlayOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.PolylineOptions
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The device's map renderer: the maps module that Google Play services loads into the app
 * (com.google.android.gms.maps.internal.CreatorImpl and the delegates behind GoogleMap, Marker, Polyline, ...).
 * play-services-maps runs unchanged on top of it. It draws nothing (the map view is blank) but keeps what the app puts
 * on the map: markers, polylines, polygons, ground overlays, camera target, map type, ui settings, marker clicks.
 * Calls the app makes no use of answer 0/false/null.
 */
object MapsHost {
    /** every map created since the last [reset], newest last */
    val maps: MutableList<Map> = CopyOnWriteArrayList()

    /**
     * Empties the shared list. Maps created afterwards start again at index 0.
     */
    fun reset() = maps.clear()

    /**
     * A dynamic proxy for type that answers every method by its return type only. The classes
     * below delegate to it through Kotlin interface delegation, so only the methods they override
     * do anything.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> unused(type: Class<T>): T = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ ->
        when (method.returnType) {
            // Only primitive boolean, int and float get a value. A boxed Boolean or any object
            // return falls to null.
            java.lang.Boolean.TYPE -> false
            Integer.TYPE -> 0
            java.lang.Float.TYPE -> 0f
            else -> null
        }
    } as T

    /** what the maps client asks GooglePlayServicesUtil on a device with Play services: available, and its code loads in the app */
    @Implements(GooglePlayServicesUtil::class)
    class UtilHost {
        companion object {
            /**
             * Reports SUCCESS whatever minimum version is asked for.
             */
            @JvmStatic @Implementation
            fun isGooglePlayServicesAvailable(context: Context, minApkVersion: Int): Int = ConnectionResult.SUCCESS

            @JvmStatic @Implementation
            fun getRemoteContext(context: Context): Context = context.applicationContext
        }
    }

    /** ICreator of the maps module */
    open class Creator : Binder(), zzf by unused(zzf::class.java) {
        /**
         * A local binder: asBinder and queryLocalInterface both return this object, so the client
         * calls it in the same process without parcelling.
         */
        override fun asBinder() = this
        override fun queryLocalInterface(descriptor: String): IInterface = this
        override fun zzd(): Int = 1
        /**
         * The camera-update and bitmap-descriptor factories are single shared objects.
         */
        override fun zze(): ICameraUpdateFactoryDelegate = CameraUpdates
        override fun zzj(): zzi = BitmapDescriptors
        /**
         * The MapView gets the Context unwrapped from the wrapper. The options are not used.
         */
        override fun zzg(context: IObjectWrapper, options: GoogleMapOptions?): IMapViewDelegate = MapView(ObjectWrapper.unwrap(context))
        override fun zzk(resources: IObjectWrapper, version: Int) {}
        override fun zzl(context: IObjectWrapper, renderer: Int) {}
        override fun zzm(context: IObjectWrapper) {}
    }

    /** a camera update is the target it moves to: a LatLng or LatLngBounds */
    object CameraUpdates : ICameraUpdateFactoryDelegate by unused(ICameraUpdateFactoryDelegate::class.java) {
        /**
         * The zoom is dropped and only the LatLng is wrapped, so Map.move sees a plain target.
         */
        override fun newLatLng(latLng: LatLng): IObjectWrapper = ObjectWrapper.wrap(latLng)
        override fun newLatLngZoom(latLng: LatLng, zoom: Float): IObjectWrapper = ObjectWrapper.wrap(latLng)
        /**
         * The padding is dropped and the bounds are wrapped as given. Map.move centres on them and
         * keeps them in bounds.
         */
        override fun newLatLngBounds(bounds: LatLngBounds, padding: Int): IObjectWrapper = ObjectWrapper.wrap(bounds)
        override fun newLatLngBoundsWithSize(bounds: LatLngBounds, width: Int, height: Int, padding: Int): IObjectWrapper =
            ObjectWrapper.wrap(bounds)
    }

    /** a bitmap descriptor is the bitmap (or asset name, ...) it was made from */
    object BitmapDescriptors : zzi by unused(zzi::class.java) {
        /**
         * Only the bitmap form is overridden. Other descriptor kinds answer null through unused.
         */
        override fun zzg(bitmap: android.graphics.Bitmap): IObjectWrapper = ObjectWrapper.wrap(bitmap)
    }

    /**
     * One blank View and one Map per instance. The Map is added to maps while the MapView is
     * constructed, before any callback.
     */
    class MapView(context: Context) : IMapViewDelegate by unused(IMapViewDelegate::class.java) {
        private val view = View(context)
        private val map = Map().also { maps.add(it) }
        override fun getView(): IObjectWrapper = ObjectWrapper.wrap(view)
        override fun getMap(): IGoogleMapDelegate = map
        override fun getMapAsync(callback: zzat) {
            // Posted to the main looper, so the callback runs on a later turn of the main thread,
            // never inside getMapAsync itself.
            Handler(Looper.getMainLooper()).post { callback.zzb(map) }
        }
    }

    class Map : IGoogleMapDelegate by unused(IGoogleMapDelegate::class.java) {
        val markers: MutableList<Marker> = CopyOnWriteArrayList()
        val polylines: MutableList<Polyline> = CopyOnWriteArrayList()
        val polygons: MutableList<Polygon> = CopyOnWriteArrayList()
        val groundOverlays: MutableList<GroundOverlay> = CopyOnWriteArrayList()
        val settings = UiSettings()
        /**
         * Stays at 0,0 until a camera move.
         */
        var target: LatLng = LatLng(0.0, 0.0)
        /**
         * Set only by a bounds update. A LatLng update clears it.
         */
        var bounds: LatLngBounds? = null
        /**
         * The map type starts at 1 and is returned exactly as last set.
         */
        private var type = 1
        private var myLocation = false
        private var markerClick: zzav? = null

        /** what a tap on the marker does */
        fun click(marker: Marker): Boolean = markerClick?.zzb(marker) ?: false

        /**
         * Unlike MapView's version, this calls back at once on the calling thread.
         */
        override fun getMapAsync(callback: zzat) = callback.zzb(this)
        /**
         * Each add builds the record, appends it to its list and returns it as the delegate the
         * client wraps, so client-side changes land on the same record.
         */
        override fun addMarker(options: MarkerOptions): zzah = Marker(options).also { markers.add(it) }
        override fun addPolyline(options: PolylineOptions): zzap = Polyline(options).also { polylines.add(it) }
        override fun addPolygon(options: PolygonOptions): zzam = Polygon(options).also { polygons.add(it) }
        override fun addGroundOverlay(options: GroundOverlayOptions): zzv = GroundOverlay(options).also { groundOverlays.add(it) }
        override fun getUiSettings(): IUiSettingsDelegate = settings
        /**
         * The zoom is always reported as 12, whatever zoom the update asked for.
         */
        override fun getCameraPosition(): CameraPosition = CameraPosition.fromLatLngZoom(target, 12f)
        override fun moveCamera(update: IObjectWrapper) = move(update)
        override fun animateCamera(update: IObjectWrapper) = move(update)
        /**
         * Animations finish at once: the move is applied and any callback is invoked within the
         * same call.
         */
        override fun animateCameraWithCallback(update: IObjectWrapper, callback: zzd?) { move(update); callback?.zzc() }
        override fun animateCameraWithDurationAndCallback(update: IObjectWrapper, ms: Int, callback: zzd?) { move(update); callback?.zzc() }
        override fun getMapType() = type
        override fun setMapType(type: Int) { this.type = type }
        override fun isMyLocationEnabled() = myLocation
        override fun setMyLocationEnabled(enabled: Boolean) { myLocation = enabled }
        /**
         * A null listener clears it, after which click returns false.
         */
        override fun setOnMarkerClickListener(listener: zzav?) { markerClick = listener }

        /**
         * Unwraps what CameraUpdates wrapped. A LatLng sets the target and clears bounds. A
         * LatLngBounds sets the target to its centre and keeps the bounds, so bounds with SW (0,0)
         * and NE (2,2) give the target (1,1). Any other object leaves both unchanged.
         */
        private fun move(update: IObjectWrapper) {
            when (val to = ObjectWrapper.unwrap<Any>(update)) {
                is LatLng -> { target = to; bounds = null }
                is LatLngBounds -> { target = to.center; bounds = to }
            }
        }
    }

    /**
     * One gestures flag, set by setAllGesturesEnabled, answers both the scroll and the zoom
     * gesture queries.
     */
    class UiSettings : IUiSettingsDelegate by unused(IUiSettingsDelegate::class.java) {
        /**
         * All three settings start enabled until the app turns them off.
         */
        var gestures = true
        var toolbar = true
        var myLocationButton = true
        override fun setAllGesturesEnabled(enabled: Boolean) { gestures = enabled }
        override fun isScrollGesturesEnabled() = gestures
        override fun isZoomGesturesEnabled() = gestures
        override fun setMapToolbarEnabled(enabled: Boolean) { toolbar = enabled }
        override fun isMapToolbarEnabled() = toolbar
        override fun setMyLocationButtonEnabled(enabled: Boolean) { myLocationButton = enabled }
        override fun isMyLocationButtonEnabled() = myLocationButton
    }

    /**
     * The fields start from the MarkerOptions and follow the client's setters. Removal only sets
     * removed, and the marker stays in Map.markers.
     */
    class Marker(options: MarkerOptions) : zzah by unused(zzah::class.java) {
        var position: LatLng = options.position
        val title: String? = options.title
        var visible = options.isVisible
        var alpha = options.alpha
        /**
         * The icon is kept as the object its descriptor wrapped, for example the Bitmap from
         * BitmapDescriptors, or null when the options have no icon.
         */
        var icon: Any? = options.icon?.let { ObjectWrapper.unwrap<Any>(it.zza()) }
        var removed = false
        override fun zzj() = position
        override fun zzw(latLng: LatLng) { position = latLng }
        override fun zzm() = title
        override fun zzI() = visible
        override fun zzB(visible: Boolean) { this.visible = visible }
        override fun zzd() = alpha
        override fun zzp(alpha: Float) { this.alpha = alpha }
        /**
         * A null wrapper clears the icon.
         */
        override fun zzt(wrapper: IObjectWrapper?) { icon = wrapper?.let { ObjectWrapper.unwrap<Any>(it) } }
        override fun zzo() { removed = true }
        /**
         * Equality is identity, and the hash below is the identity hash to match it. Polyline,
         * Polygon and GroundOverlay follow the same rule.
         */
        override fun zzE(other: zzah?) = other === this
        override fun zzg() = System.identityHashCode(this)
    }

    class Polyline(options: PolylineOptions) : zzap by unused(zzap::class.java) {
        /**
         * Copied into a new list, so later changes to the options list don't show here.
         */
        var points: List<LatLng> = options.points.toList()
        var color = options.color
        var visible = options.isVisible
        var removed = false
        override fun zzn() = points
        /**
         * Elements that are not LatLng are dropped.
         */
        override fun zzw(points: MutableList<Any?>) { this.points = points.filterIsInstance<LatLng>() }
        override fun zzf() = color
        override fun zzr(color: Int) { this.color = color }
        override fun zzG() = visible
        override fun zzA(visible: Boolean) { this.visible = visible }
        override fun zzp() { removed = true }
        override fun zzD(other: zzap?) = other === this
        override fun zzh() = System.identityHashCode(this)
    }

    class Polygon(options: PolygonOptions) : zzam by unused(zzam::class.java) {
        var visible = options.isVisible
        var removed = false
        override fun zzE() = visible
        override fun zzz(visible: Boolean) { this.visible = visible }
        override fun zzo() { removed = true }
        override fun zzB(other: zzam?) = other === this
        override fun zzi() = System.identityHashCode(this)
    }

    /**
     * Keeps the options as given. Only removal is tracked.
     */
    class GroundOverlay(val options: GroundOverlayOptions) : zzv by unused(zzv::class.java) {
        var removed = false
        override fun zzn() { removed = true }
        override fun zzz(other: zzv?) = other === this
        override fun zzi() = System.identityHashCode(this)
    }
}
