/*
 * Receives the remote polyline-click transaction, which has code 1. It resolves the polyline
 * binder into a PolylineDelegate, wraps it in a MapPolyline, and looks up that polyline's
 * collection in the listener's PolylineManager.
 */
package maps.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import maps.api.PolylineClickAdapter;
import maps.collections.PolylineManager;
import maps.delegate.DelegateStub;
import maps.delegate.ParcelUtils;
import maps.delegate.PolylineDelegate;
import maps.model.MapPolyline;

public abstract class OnPolylineClickListenerStub extends DelegateStub {
   public OnPolylineClickListenerStub() {
      super("com.google.android.gms.maps.internal.IOnPolylineClickListener");
   }

   @Override
   public final boolean handleTransaction(int code, Parcel data, Parcel reply) {
      if(code != 1) {
         return false;
      } else {
         Object delegate;
         // A null binder leaves the delegate null. When queryLocalInterface returns a
         // PolylineDelegate, it is used directly, which is the same-process case; any other binder
         // is wrapped in a PolylineDelegateProxy.
         resolveDelegate: {
            IBinder binder = data.readStrongBinder();
            if(binder == null) {
               delegate = null;
            } else {
               IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IPolylineDelegate");
               if(local instanceof PolylineDelegate) {
                  delegate = (PolylineDelegate)local;
               } else {
                  delegate = new maps.delegate.PolylineDelegateProxy(binder);
                  break resolveDelegate;
               }
            }
         }

         ParcelUtils.checkDataConsumed(data);
         PolylineClickAdapter adapter = (PolylineClickAdapter)this;
         MapPolyline polyline = new MapPolyline((PolylineDelegate)delegate);
         // The cast requires the listener to be a PolylineManager, and get finds an entry only if
         // MapPolyline equality treats this new wrapper as equal to the stored key.
         PolylineManager.Collection collection = (PolylineManager.Collection)((PolylineManager)adapter.listener).allObjects.get(polyline);
         reply.writeNoException();
         return true;
      }
   }
}
