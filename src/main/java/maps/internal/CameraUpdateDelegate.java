/*
 * Declares the remote camera-update factory, where each method returns a WrappedObject handle for
 * one camera update, and CameraUpdateFactoryProxy implements it over a binder.
 */
package maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import maps.dynamic.WrappedObject;

public interface CameraUpdateDelegate extends IInterface {
   WrappedObject newLatLngZoom(LatLng latLng) throws RemoteException;

   WrappedObject newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) throws RemoteException;
}
