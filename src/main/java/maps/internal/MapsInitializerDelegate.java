/*
 * Declares the entry point of a remote maps service, which takes a wrapped context for setup and
 * hands out the fragment, camera-update and bitmap-descriptor factories and the remote version
 * number.
 */
package maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMapOptions;

import javax.annotation.Nullable;

import maps.delegate.BitmapDescriptorFactoryDelegate;
import maps.dynamic.ObjectWrapper;

public interface MapsInitializerDelegate extends IInterface {
   void initializeContext(ObjectWrapper context);
   
   void initialize(ObjectWrapper context, int version);
   
   /**
    * Options may be null; the context is passed as an ObjectWrapper.
    */
   MapFragmentDelegate createMapFragmentDelegate(ObjectWrapper context, @Nullable GoogleMapOptions options) throws RemoteException;
   
   int getRemoteVersion() throws RemoteException;
   
   CameraUpdateDelegate getCameraUpdateFactory() throws RemoteException;
   
   BitmapDescriptorFactoryDelegate getBitmapDescriptorFactory() throws RemoteException;
}
