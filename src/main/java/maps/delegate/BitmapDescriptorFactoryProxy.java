/*
 * Proxy that sends fromBitmap across the binder given at construction, under the
 * IBitmapDescriptorFactoryDelegate descriptor. The reply carries a strong binder, which b_2.a_2.c1
 * turns into the returned b_2.
 */
package maps.delegate;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import l6.b_2;
import r6.a_2;

public final class BitmapDescriptorFactoryProxy extends a_2 implements BitmapDescriptorFactoryDelegate {
    public BitmapDescriptorFactoryProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate", 1);
    }

    @Override
    public final b_2 fromBitmap(Bitmap image) throws RemoteException {
        Parcel data = t();
        i_2.b(data, image);
        Parcel reply = o(data, 6);
        b_2 descriptor = b_2.a_2.c1(reply.readStrongBinder());
        // The binder must be read before recycle, since a recycled Parcel goes back to the pool
        // and can no longer be read.
        reply.recycle();
        return descriptor;
    }
}
