/*
 * Interface for a polyline reached over Binder. getPoints returns a raw ArrayList, and only it,
 * hashing and equality declare RemoteException.
 */
package maps.delegate;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;

import javax.annotation.Nullable;

public interface PolylineDelegate extends IInterface {
    ArrayList getPoints() throws RemoteException;

    void setGeodesic(boolean isGeodesic);

    void remove();

    void setVisible(boolean isVisible);

    int hashCodeRemote() throws RemoteException;

    boolean equalsRemote(@Nullable PolylineDelegate other) throws RemoteException;
}
