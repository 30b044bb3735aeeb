/*
 * Proxy for a polygon behind the binder given at construction. Each call fills a fresh Parcel from
 * t and sends it with a fixed number to o, when a reply is read and recycled, or to a1.
 */
package maps.delegate;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import r6.a_2;

public final class PolygonDelegateProxy extends a_2 implements PolygonDelegate {
    public PolygonDelegateProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.IPolygonDelegate", 1);
    }

    @Override
    public final void setClickable(boolean z) {
        Parcel data = t();
        // Booleans travel as ints, with true as 1 and false as 0.
        data.writeInt(z ? 1 : 0);
        a1(data, 21);
    }

    @Override
    public final boolean equalsRemote(PolygonDelegate other) throws RemoteException {
        Parcel data = t();
        i_2.c(data, other);
        Parcel reply = o(data, 19);
        // Equality is decided remotely, and any nonzero reply int means equal.
        boolean z = reply.readInt() != 0;
        reply.recycle();
        return z;
    }

    @Override
    public final int hashCodeRemote() throws RemoteException {
        Parcel reply = o(t(), 20);
        int readInt = reply.readInt();
        reply.recycle();
        return readInt;
    }

    @Override
    public final void remove() {
        a1(t(), 1);
    }

    @Override
    public final void setVisible(boolean z) {
        Parcel data = t();
        data.writeInt(z ? 1 : 0);
        a1(data, 15);
    }
}
