/*
 * Declares the lifecycle calls a remote map fragment receives, along with getView, which returns a
 * WrappedObject, and getMapAsync, which takes a MapReadyAdapter.
 */
package maps.internal;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import maps.api.MapReadyAdapter;
import maps.dynamic.WrappedObject;

public interface MapFragmentDelegate extends IInterface {
   void onCreate(Bundle savedInstanceState);

   WrappedObject getView() throws RemoteException;

   void onResume();

   void onPause();

   void onDestroy();

   void onLowMemory();

   void getMapAsync(MapReadyAdapter callback);
}
