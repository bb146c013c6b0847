package unnamed;

import android.content.Context;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.common.base.Supplier;

/**
 * As ExoPlayer.Builder's default suppliers: builderType 0 builds the renderers factory, and every
 * other value the media source factory, each with the stored context.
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
                return new DefaultRenderersFactory(this.context);
            default:
                return new DefaultMediaSourceFactory(this.context, new DefaultExtractorsFactory());
        }
    }
}
