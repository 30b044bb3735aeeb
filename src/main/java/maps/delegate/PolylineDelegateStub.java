/*
 * Abstract receiving side for polylines, passing a null descriptor up to DelegateStub.
 */
package maps.delegate;

public abstract class PolylineDelegateStub extends DelegateStub implements PolylineDelegate {
    protected PolylineDelegateStub() {
        super(null);
    }
}
