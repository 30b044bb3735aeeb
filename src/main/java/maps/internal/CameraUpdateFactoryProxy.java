/*
 * Sends camera-update requests to a remote factory by writing the arguments into a parcel, running
 * a numbered transaction and wrapping the returned strong binder as a WrappedObject. Both methods
 * use the same order: obtain data, write arguments, transact, read the binder, then recycle the
 * reply.
 */
package maps.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import maps.binder.BaseProxy;
import maps.delegate.ParcelUtils;
import maps.dynamic.WrappedObject;

public final class CameraUpdateFactoryProxy extends BaseProxy implements CameraUpdateDelegate {
   public CameraUpdateFactoryProxy(IBinder remote) {
      super(remote, "com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate", 1);
   }

   @Override
   public final WrappedObject newLatLngZoom(LatLng latLng) throws RemoteException {
      Parcel data = this.obtainData();
      ParcelUtils.writeParcelable(data, latLng);
      // A fixed float 15.0 is written after the position, so callers of this method cannot vary
      // that value.
      data.writeFloat(15.0F);
      Parcel reply = this.transactForReply(data, 9);
      // The binder has to be read before the reply is recycled on the next line, because a
      // recycled parcel can no longer be read.
      WrappedObject update = WrappedObject.Stub.asInterface(reply.readStrongBinder());
      reply.recycle();
      return update;
   }

   @Override
   public final WrappedObject newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) throws RemoteException {
      Parcel data = this.obtainData();
      ParcelUtils.writeParcelable(data, bounds);
      // The three ints must stay in the order the remote side reads them: width, then height, then
      // padding.
      data.writeInt(width);
      data.writeInt(height);
      data.writeInt(padding);
      Parcel reply = this.transactForReply(data, 11);
      WrappedObject update = WrappedObject.Stub.asInterface(reply.readStrongBinder());
      reply.recycle();
      return update;
   }
}
