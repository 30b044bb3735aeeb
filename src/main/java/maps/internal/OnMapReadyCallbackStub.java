/*
 * Receives the remote map-ready transaction, resolves the GoogleMapDelegate binder it carries, and
 * hands a new MapController that wraps the delegate to the adapter's callback.
 */
package maps.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import maps.api.MapController;
import maps.api.MapReadyAdapter;
import maps.delegate.DelegateStub;
import maps.delegate.ParcelUtils;

public abstract class OnMapReadyCallbackStub extends DelegateStub {
   public OnMapReadyCallbackStub() {
      super("com.google.android.gms.maps.internal.IOnMapReadyCallback");
   }

   @Override
   public final boolean handleTransaction(int code, Parcel data, Parcel reply) {
      if(code != 1) {
         return false;
      } else {
         Object delegate;
         // A null binder gives a null delegate. A binder whose local interface is a
         // GoogleMapDelegate is used directly, which is the same-process case; any other binder is
         // wrapped in a GoogleMapDelegateProxy.
         resolveDelegate: {
            IBinder binder = data.readStrongBinder();
            if(binder == null) {
               delegate = null;
            } else {
               IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
               if(local instanceof GoogleMapDelegate) {
                  delegate = (GoogleMapDelegate)local;
               } else {
                  delegate = new GoogleMapDelegateProxy(binder);
                  break resolveDelegate;
               }
            }
         }

         ParcelUtils.checkDataConsumed(data);
         MapReadyAdapter adapter = (MapReadyAdapter)this;
         // A null delegate still reaches MapController and onMapReady. writeNoException runs only
         // after the callback returns, so an exception thrown by the callback skips it.
         MapController map = new MapController((GoogleMapDelegate)delegate);
         adapter.callback.onMapReady(map);

         reply.writeNoException();
         return true;
      }
   }
}
