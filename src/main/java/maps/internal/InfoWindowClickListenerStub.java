/*
 * Handles the remote info-window click transaction, which has code 1 and carries one marker
 * binder. The binder is turned into a MarkerDelegate, wrapped in a MapMarker, and looked up in the
 * marker manager's allObjects map to find its collection.
 */
package maps.internal;

import android.os.Parcel;

import maps.api.InfoWindowClickAdapter;
import maps.collections.MarkerManager;
import maps.delegate.DelegateStub;
import maps.delegate.MarkerDelegate;
import maps.delegate.MarkerDelegateStub;
import maps.delegate.ParcelUtils;
import maps.model.MapMarker;

public abstract class InfoWindowClickListenerStub extends DelegateStub {
   public InfoWindowClickListenerStub() {
      super("com.google.android.gms.maps.internal.IOnInfoWindowClickListener");
   }

   @Override
   public final boolean handleTransaction(int code, Parcel data, Parcel reply) {
      if(code != 1) {
         return false;
      } else {
         MarkerDelegate marker = MarkerDelegateStub.asInterface(data.readStrongBinder());
         ParcelUtils.checkDataConsumed(data);
         InfoWindowClickAdapter adapter = (InfoWindowClickAdapter)this;
         MapMarker mapMarker = new MapMarker(marker);
         // The listener must be a MarkerManager or this cast throws ClassCastException; since a
         // fresh MapMarker is the key, a match depends on MapMarker's equals and hashCode.
         MarkerManager.Collection collection = (MarkerManager.Collection)((MarkerManager)adapter.listener).allObjects.get(mapMarker);
         reply.writeNoException();
         return true;
      }
   }
}
