/*
 * Interface for a polygon reached over Binder. Only hashing and equality declare RemoteException,
 * and other may be null.
 */
package maps.delegate;

import android.os.IInterface;
import android.os.RemoteException;

import javax.annotation.Nullable;

public interface PolygonDelegate extends IInterface {
    void remove();

    void setVisible(boolean isVisible);

    int hashCodeRemote() throws RemoteException;

    void setClickable(boolean isClickable);

    boolean equalsRemote(@Nullable PolygonDelegate other) throws RemoteException;
}
