/*
 * Supplies one held value, with the type code choosing its cast: 0 gives a LoadControl, 1 a
 * RenderersFactory, 2 a BandwidthMeter, and any other code reads an AtomicBoolean and returns its
 * value boxed.
 */
package unnamed;

import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.common.base.Supplier;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PlayerComponentSupplier implements Supplier {

    public final int type;
    public final Object value;

    public PlayerComponentSupplier(Object value, int type) {
        this.type = type;
        this.value = value;
    }

    @Override
    public final Object get() {
        // A value that does not match its code fails with ClassCastException only when get is
        // called, not at construction.
        switch (this.type) {
            case 0:
                return (LoadControl) this.value;
            case 1:
                return (RenderersFactory) this.value;
            case 2:
                return (BandwidthMeter) this.value;
            default:
                // The flag is read on every get, so changes made after construction are seen.
                return Boolean.valueOf(((AtomicBoolean) this.value).get());
        }
    }
}
