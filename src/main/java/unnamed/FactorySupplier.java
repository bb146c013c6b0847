/*
 * Guava Supplier that calls one of two factory methods chosen by kind and passes size to it; kind
 * 0 uses the ExoPlayer adapter factory, and any other kind uses Striped.
 */
package unnamed;

import com.google.android.exoplayer2.mediacodec.AsynchronousMediaCodecAdapter;
import com.google.common.base.Supplier;
import com.google.common.util.concurrent.Striped;

public final class FactorySupplier implements Supplier {
    public final int kind;
    public final int size;

    /**
     * Arguments arrive size first and kind second: new FactorySupplier(8, 0) sets size 8 and kind
     * 0.
     */
    public FactorySupplier(int i, int i2) {
        this.kind = i2;
        this.size = i;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return AsynchronousMediaCodecAdapter.Factory.a(this.size);
            default:
                return Striped.a(this.size);
        }
    }
}
