/*
 * Receives the remote polygon-click transaction, which has code 1. It resolves the polygon binder
 * into a PolygonDelegate, wraps it in a MapPolygon, and looks up that polygon's collection in the
 * listener's PolygonManager.
 */
package maps.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import maps.api.PolygonClickAdapter;
import maps.collections.PolygonManager;
import maps.delegate.DelegateStub;
import maps.delegate.ParcelUtils;
import maps.delegate.PolygonDelegate;
import maps.model.MapPolygon;

public abstract class OnPolygonClickListenerStub extends DelegateStub {
   public OnPolygonClickListenerStub() {
      super("com.google.android.gms.maps.internal.IOnPolygonClickListener");
   }

   @Override
   public final boolean handleTransaction(int code, Parcel data, Parcel reply) {
      if(code != 1) {
         return false;
      } else {
         Object delegate;
         // A null binder leaves the delegate null. When queryLocalInterface returns a
         // PolygonDelegate, it is used as is, which is the same-process case; any other binder is
         // wrapped in a PolygonDelegateProxy.
         resolveDelegate: {
            IBinder binder = data.readStrongBinder();
            if(binder == null) {
               delegate = null;
            } else {
               IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IPolygonDelegate");
               if(local instanceof PolygonDelegate) {
                  delegate = (PolygonDelegate)local;
               } else {
                  delegate = new maps.delegate.PolygonDelegateProxy(binder);
                  break resolveDelegate;
               }
            }
         }

         ParcelUtils.checkDataConsumed(data);
         PolygonClickAdapter adapter = (PolygonClickAdapter)this;
         MapPolygon polygon = new MapPolygon((PolygonDelegate)delegate);
         // The cast requires the listener to be a PolygonManager, and get finds an entry only if
         // MapPolygon equality treats this new wrapper as equal to the stored key.
         PolygonManager.Collection collection = (PolygonManager.Collection)((PolygonManager)adapter.listener).allObjects.get(polygon);
         reply.writeNoException();
         return true;
      }
   }
}
