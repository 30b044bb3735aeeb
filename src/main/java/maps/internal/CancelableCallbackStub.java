/*
 * Dispatches callback transactions from the remote side, where code 1 calls onFinish and code 2
 * calls onCancel on the callback held by the adapter subclass.
 */
package maps.internal;

import android.os.Parcel;

import maps.api.CancelableCallbackAdapter;
import maps.delegate.DelegateStub;

public abstract class CancelableCallbackStub extends DelegateStub {
   public CancelableCallbackStub() {
      super("com.google.android.gms.maps.internal.ICancelableCallback");
   }

   @Override
   public final boolean handleTransaction(int code, Parcel data, Parcel reply) {
      // Casting this to CancelableCallbackAdapter requires each concrete subclass to be that
      // adapter; any other code returns false and writes nothing to the reply.
      if(code != 1) {
         if(code != 2) {
            return false;
         } else {
            ((CancelableCallbackAdapter)this).callback.onCancel();
         }
      } else {
         ((CancelableCallbackAdapter)this).callback.onFinish();
      }

      reply.writeNoException();
      return true;
   }
}
