/*
 * Proxy for a polyline behind the binder given at construction. Each call fills a fresh Parcel
 * from t and sends it with a fixed number either to o, whose reply is read and recycled, or to a1.
 */
package maps.delegate;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

import r6.a_2;

public final class PolylineDelegateProxy extends a_2 implements PolylineDelegate {
    public PolylineDelegateProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.IPolylineDelegate", 1);
    }

    @Override
    public final boolean equalsRemote(PolylineDelegate other) throws RemoteException {
        Parcel data = t();
        i_2.c(data, other);
        Parcel reply = o(data, 15);
        // Equality is decided remotely, and any nonzero reply int means equal.
        boolean z = reply.readInt() != 0;
        reply.recycle();
        return z;
    }

    @Override
    public final int hashCodeRemote() throws RemoteException {
        Parcel reply = o(t(), 16);
        int readInt = reply.readInt();
        reply.recycle();
        return readInt;
    }

    @Override
    public final ArrayList getPoints() throws RemoteException {
        Parcel reply = o(t(), 4);
        // createTypedArrayList reads a count and then that many LatLng values through
        // LatLng.CREATOR. A count of -1 yields null rather than an empty list.
        ArrayList createTypedArrayList = reply.createTypedArrayList(LatLng.CREATOR);
        // Recycled only after every point has been read out.
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final void setGeodesic(boolean z) {
        Parcel data = t();
        // Booleans travel as ints, with true as 1 and false as 0.
        data.writeInt(z ? 1 : 0);
        a1(data, 11);
    }

    @Override
    public final void remove() {
        a1(t(), 1);
    }

    @Override
    public final void setVisible(boolean z) {
        Parcel data = t();
        data.writeInt(z ? 1 : 0);
        a1(data, 11);
    }
}
