/*
 * Abstract receiving side for polygons, passing a null descriptor up to DelegateStub.
 */
package maps.delegate;

public abstract class PolygonDelegateStub extends DelegateStub implements PolygonDelegate {
    protected PolygonDelegateStub() {
        super(null);
    }
}
