package unnamed;

import android.content.Context;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.common.base.Supplier;

/**
 * builderType 0 calls Builder.i, and every other value calls Builder.n, each with the stored
 * context.
 */
public final class ExoPlayerBuilderSupplier implements Supplier {
    public final int builderType;
    public final Context context;

    public ExoPlayerBuilderSupplier(Context context, int i) {
        this.builderType = i;
        this.context = context;
    }

    @Override
    public final Object get() {
        switch (this.builderType) {
            case 0:
                return ExoPlayer.Builder.i(this.context);
            default:
                return ExoPlayer.Builder.n(this.context);
        }
    }
}
