/*
 * Base Binder for the receiving side. It registers itself as its own interface, screens incoming
 * transactions and hands them on to handleTransaction.
 */
package maps.delegate;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class DelegateStub extends Binder implements IInterface {
    public DelegateStub(String descriptorString) {
        attachInterface(this, descriptorString);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // codes above the user range belong to the system and go to Binder first
        if (code > 16777215) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // Parcel.enforceInterface throws SecurityException when the caller's token differs
            // from this stub's descriptor.
            data.enforceInterface(getInterfaceDescriptor());
        }
        // System codes that Binder declines also arrive here, with no token check.
        return handleTransaction(code, data, reply);
    }

    public boolean handleTransaction(int code, Parcel data, Parcel reply) {
        // The base version throws NullPointerException, so any subclass that receives calls must
        // override it.
        throw null;
    }
}
