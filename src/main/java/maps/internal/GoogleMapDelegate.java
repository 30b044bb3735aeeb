/*
 * Declares the map operations a client calls on a remote map: reading and animating the camera,
 * map type and traffic settings, listener registration, adding polygons, tile overlays, markers
 * and polylines, and clearing the map. Getters and add methods declare RemoteException, so callers
 * must handle a failed remote call. Setters and listener registrations declare none, so an
 * implementation cannot throw that checked exception and must deal with a remote failure itself.
 */
package maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;

import javax.annotation.Nullable;

import maps.api.CameraChangeAdapter;
import maps.api.CancelableCallbackAdapter;
import maps.api.InfoWindowClickAdapter;
import maps.api.MapClickAdapter;
import maps.api.MapLongClickAdapter;
import maps.api.MarkerClickAdapter;
import maps.api.MarkerDragAdapter;
import maps.api.PolygonClickAdapter;
import maps.api.PolylineClickAdapter;
import maps.delegate.GroundOverlayDelegate;
import maps.delegate.MarkerDelegate;
import maps.delegate.PolygonDelegate;
import maps.delegate.PolylineDelegate;
import maps.dynamic.WrappedObject;
import maps.model.MarkerOptions;
import maps.model.PolygonOptions;
import maps.model.PolylineOptions;
import maps.model.TileOverlayOptions;

public interface GoogleMapDelegate extends IInterface {
   CameraPosition getCameraPosition() throws RemoteException;

   void setMapType(int mapType);

   int getMapType() throws RemoteException;

   void setTrafficEnabled(boolean enabled);

   /**
    * Each set...Listener parameter is marked Nullable, so passing null is an allowed call.
    */
   void setOnMarkerClickListener(@Nullable MarkerClickAdapter listener);

   void setOnInfoWindowClickListener(@Nullable InfoWindowClickAdapter listener);

   /**
    * The update is a WrappedObject such as those returned by CameraUpdateDelegate; the callback
    * may be null.
    */
   void animateCamera(WrappedObject update, @Nullable CancelableCallbackAdapter callback);

   void setOnMapClickListener(@Nullable MapClickAdapter listener);

   void setOnPolygonClickListener(@Nullable PolygonClickAdapter listener);

   void setOnPolylineClickListener(@Nullable PolylineClickAdapter listener);

   UiSettingsDelegate getUiSettings() throws RemoteException;

   PolygonDelegate addPolygon(PolygonOptions options) throws RemoteException;
   
   GroundOverlayDelegate addTileOverlay(TileOverlayOptions options) throws RemoteException;

   MarkerDelegate addMarker(MarkerOptions options) throws RemoteException;
   
   PolylineDelegate addPolyline(PolylineOptions options) throws RemoteException;

   void setOnCameraChangeListener(@Nullable CameraChangeAdapter listener);

   void setOnMarkerDragListener(@Nullable MarkerDragAdapter listener);

   void setOnMapLongClickListener(@Nullable MapLongClickAdapter listener);
   
   void clear();
}
