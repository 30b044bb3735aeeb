/*
 * Receives remote marker-drag transactions with codes 1, 2 and 3. Each one reads a single marker
 * binder, wraps it in a MapMarker, and looks up its collection in the listener's MarkerManager.
 * Any other code returns false before anything is written to the reply.
 */
package maps.internal;

import android.os.Parcel;

import maps.api.MarkerDragAdapter;
import maps.collections.MarkerManager;
import maps.delegate.DelegateStub;
import maps.delegate.MarkerDelegate;
import maps.delegate.MarkerDelegateStub;
import maps.delegate.ParcelUtils;
import maps.model.MapMarker;

public abstract class OnMarkerDragListenerStub extends DelegateStub {
   public OnMarkerDragListenerStub() {
      super("com.google.android.gms.maps.internal.IOnMarkerDragListener");
   }

   @Override
   public final boolean handleTransaction(int code, Parcel data, Parcel reply) {
	   MarkerDelegate marker;
      // The three cases run the same steps and differ only in the code that selects them and in
      // their local names, because the steps are repeated per case rather than shared.
      switch (code) {
		case 1:
			marker = MarkerDelegateStub.asInterface(data.readStrongBinder());
			ParcelUtils.checkDataConsumed(data);
			MarkerDragAdapter startAdapter = (MarkerDragAdapter) this;
			// The listener must be a MarkerManager for this cast to succeed; the key is a new
			// MapMarker, so a match depends on MapMarker equality.
			MarkerManager.Collection startCollection = (MarkerManager.Collection)((MarkerManager)startAdapter.listener).allObjects.get(new MapMarker(marker));
			break;
			
		case 2:
			marker = MarkerDelegateStub.asInterface(data.readStrongBinder());
			ParcelUtils.checkDataConsumed(data);
			MarkerDragAdapter moveAdapter = (MarkerDragAdapter) this;
			MarkerManager.Collection moveCollection = (MarkerManager.Collection)((MarkerManager)moveAdapter.listener).allObjects.get(new MapMarker(marker));
			break;
			
		case 3:
			marker = MarkerDelegateStub.asInterface(data.readStrongBinder());
			ParcelUtils.checkDataConsumed(data);
			MarkerDragAdapter endAdapter = (MarkerDragAdapter) this;
			MarkerManager.Collection endCollection = (MarkerManager.Collection)((MarkerManager)endAdapter.listener).allObjects.get(new MapMarker(marker));
			break;

		default:
			return false;
		}

      reply.writeNoException();
      return true;
   }
}
