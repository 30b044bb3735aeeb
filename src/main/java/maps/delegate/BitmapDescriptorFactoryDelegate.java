/*
 * Binder interface with one call that turns a Bitmap into a b_2, possibly throwing
 * RemoteException.
 */
package maps.delegate;

import android.graphics.Bitmap;
import android.os.IInterface;
import android.os.RemoteException;

import l6.b_2;

public interface BitmapDescriptorFactoryDelegate extends IInterface {
    b_2 fromBitmap(Bitmap bitmap) throws RemoteException;
}
