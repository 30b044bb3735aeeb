/*
 * Interface for a ground overlay reached over Binder. Only the value-returning calls declare
 * RemoteException, and remove does not.
 */
package maps.delegate;

import android.os.IInterface;
import android.os.RemoteException;

public interface GroundOverlayDelegate extends IInterface {
    boolean equalsRemote(GroundOverlayDelegate other) throws RemoteException;

    int hashCodeRemote() throws RemoteException;

    void remove();
}
