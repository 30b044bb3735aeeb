/*
 * Abstract receiving side that leaves fromBitmap and handleTransaction to subclasses and passes a
 * null descriptor up.
 */
package maps.delegate;

public abstract class BitmapDescriptorFactoryStub extends DelegateStub implements BitmapDescriptorFactoryDelegate {
    protected BitmapDescriptorFactoryStub() {
        super(null);
    }
}
