/*
 * Abstract receiving side for ground overlays, passing a null descriptor up to DelegateStub.
 */
package maps.delegate;

public abstract class GroundOverlayDelegateStub extends DelegateStub implements GroundOverlayDelegate {
    protected GroundOverlayDelegateStub() {
        super(null);
    }
}
