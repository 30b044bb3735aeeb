/*
 * Proxy that puts each GroundOverlayDelegate call into a fresh Parcel from t. The Parcel goes to o
 * when a reply is read, or to a1 when none is.
 */
package maps.delegate;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import r6.a_2;

public final class GroundOverlayDelegateProxy extends a_2 implements GroundOverlayDelegate {
    public GroundOverlayDelegateProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.IGroundOverlayDelegate", 1);
    }

    @Override
    public final boolean equalsRemote(GroundOverlayDelegate other) throws RemoteException {
        Parcel data = t();
        i_2.c(data, other);
        Parcel reply = o(data, 19);
        // Equality is decided remotely, and any nonzero reply int counts as equal.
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
        // No reply is read, so remove declares no RemoteException.
        a1(t(), 1);
    }
}
