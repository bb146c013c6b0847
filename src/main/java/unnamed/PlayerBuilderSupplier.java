package unnamed;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.common.base.Supplier;

public final class PlayerBuilderSupplier implements Supplier {
    public final int type;
    public final Context context;

    public PlayerBuilderSupplier(Context context, int i) {
        this.type = i;
        this.context = context;
    }

    @Override // com.google.common.base.Supplier
    public final Object get() {
        // Type 0 builds ExoPlayer.Builder's default track selector. Every other value falls through to
        // its default bandwidth meter.
        switch (this.type) {
            case 0:
                return new DefaultTrackSelector(this.context);
            default:
                return DefaultBandwidthMeter.getSingletonInstance(this.context);
        }
    }
}
