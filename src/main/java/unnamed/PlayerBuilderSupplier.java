package unnamed;

import android.content.Context;

import com.google.android.exoplayer2.ExoPlayer;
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
        // Type 0 selects Builder.l. Every other value falls through to Builder.c.
        switch (this.type) {
            case 0:
                return ExoPlayer.Builder.l(this.context);
            default:
                return ExoPlayer.Builder.c(this.context);
        }
    }
}
