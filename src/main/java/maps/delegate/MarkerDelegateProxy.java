/*
 * Proxy for a marker behind the binder given at construction. Each call takes a fresh Parcel from
 * t and writes its arguments in a fixed order. With a fixed number, the Parcel goes to o, whose
 * reply is read and then recycled, or to a1 when nothing is read back.
 */
package maps.delegate;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import l6.b_2;
import r6.a_2;

public final class MarkerDelegateProxy extends a_2 implements MarkerDelegate {
    public MarkerDelegateProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.IMarkerDelegate", 1);
    }

    @Override
    public final boolean equalsRemote(MarkerDelegate other) throws RemoteException {
        Parcel data = t();
        i_2.c(data, other);
        // Equality is decided remotely, and any nonzero int in the reply means equal.
        Parcel reply = o(data, 16);
        boolean z = reply.readInt() != 0;
        reply.recycle();
        return z;
    }

    @Override
    public final void setAnchorU(float anchorU) {
        Parcel data = t();
        data.writeFloat(anchorU);
        // The second float is always 0.5, so callers choose only the first value. For example,
        // setAnchorU(0.2f) sends 0.2 and then 0.5.
        data.writeFloat(0.5f);
        a1(data, 19);
    }

    @Override
    public final void setPosition(LatLng position) {
        Parcel data = t();
        i_2.b(data, position);
        a1(data, 3);
    }

    @Override
    public final LatLng getPosition() throws RemoteException {
        Parcel reply = o(t(), 4);
        Parcelable.Creator<LatLng> creator = LatLng.CREATOR;
        Object obj = null;
        // A leading zero int marks a null position and leaves obj null. Any other value means a
        // LatLng follows, read through LatLng.CREATOR.
        if (reply.readInt() != 0) {
            obj = creator.createFromParcel(reply);
        }
        LatLng latLng = (LatLng) obj;
        // Recycled only after the LatLng has been read out of the reply.
        reply.recycle();
        return latLng;
    }

    @Override
    public final void remove() {
        a1(t(), 1);
    }

    @Override
    public final void setRotation(float rotation) {
        Parcel data = t();
        data.writeFloat(rotation);
        a1(data, 22);
    }

    @Override
    public final int hashCodeRemote() throws RemoteException {
        Parcel reply = o(t(), 17);
        int readInt = reply.readInt();
        reply.recycle();
        return readInt;
    }

    @Override
    public final void setIcon(b_2 icon) {
        Parcel data = t();
        i_2.c(data, icon);
        a1(data, 18);
    }

    @Override
    public final String getId() throws RemoteException {
        Parcel reply = o(t(), 2);
        // readString returns null if the remote side wrote a null string.
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override
    public final void setDraggable(boolean z) {
        Parcel data = t();
        // Booleans travel as ints, with true as 1 and false as 0.
        data.writeInt(z ? 1 : 0);
        a1(data, 9);
    }

    @Override
    public final void showInfoWindow() {
        a1(t(), 11);
    }

    @Override
    public final void hideInfoWindow() {
        a1(t(), 12);
    }
}
