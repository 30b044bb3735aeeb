/*
 * Receives the remote marker-click transaction, wraps the marker binder in a MapMarker, asks the
 * adapter's listener whether it handled the click, and sends that answer back.
 */
package maps.internal;

import android.os.Parcel;

import maps.api.MarkerClickAdapter;
import maps.delegate.DelegateStub;
import maps.delegate.MarkerDelegate;
import maps.delegate.MarkerDelegateStub;
import maps.delegate.ParcelUtils;
import maps.model.MapMarker;

public abstract class OnMarkerClickListenerStub extends DelegateStub {
   public OnMarkerClickListenerStub() {
      super("com.google.android.gms.maps.internal.IOnMarkerClickListener");
   }

   @Override
   public final boolean handleTransaction(int code, Parcel data, Parcel reply) {
      if(code != 1) {
         return false;
      } else {
         MarkerDelegate marker = MarkerDelegateStub.asInterface(data.readStrongBinder());
         ParcelUtils.checkDataConsumed(data);
         MarkerClickAdapter adapter = (MarkerClickAdapter)this;
         MapMarker mapMarker = new MapMarker(marker);
         // The boolean result is stored in code as 1 for true and 0 for false. It is written after
         // writeNoException because the caller reads the exception header before the int.
         code = adapter.listener.onMarkerClick(mapMarker)?1:0;
         reply.writeNoException();
         reply.writeInt(code);
         return true;
      }
   }
}
