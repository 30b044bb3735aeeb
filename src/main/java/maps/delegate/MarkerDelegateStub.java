/*
 * Abstract receiving side for markers, plus asInterface, which turns a binder into a
 * MarkerDelegate.
 */
package maps.delegate;

import android.os.IBinder;
import android.os.IInterface;

public abstract class MarkerDelegateStub extends DelegateStub implements MarkerDelegate {
    public static MarkerDelegate asInterface(IBinder binder) {
        // A null binder gives null, not a proxy.
        if (binder == null) {
            return null;
        }
        IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
        // An object registered in this process under the marker descriptor is returned as is, with
        // no parceling. Anything else is wrapped in a MarkerDelegateProxy.
        if (queryLocalInterface instanceof MarkerDelegate) {
            return (MarkerDelegate) queryLocalInterface;
        }
        return new MarkerDelegateProxy(binder);
    }

    protected MarkerDelegateStub() {
        super(null);
    }
}
