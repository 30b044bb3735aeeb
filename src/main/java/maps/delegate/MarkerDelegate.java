/*
 * Interface for a map marker reached over Binder. Getters, equality and hashing return values and
 * declare RemoteException. Setters and the info-window calls return void and declare none, so
 * their callers need no handler.
 */
package maps.delegate;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import javax.annotation.Nullable;

import l6.b_2;

public interface MarkerDelegate extends IInterface {
    void setAnchorU(float anchorU);

    void setPosition(LatLng position);

    LatLng getPosition() throws RemoteException;

    void remove();

    void setRotation(float rotation);

    int hashCodeRemote() throws RemoteException;

    void setIcon(@Nullable b_2 icon);

    String getId() throws RemoteException;

    void setDraggable(boolean isDraggable);

    void showInfoWindow();

    void hideInfoWindow();

    boolean equalsRemote(MarkerDelegate other) throws RemoteException;
}
