package unnamed;

import com.bumptech.glide.load.DataSource;
import android.graphics.drawable.Drawable;

public final class CachedDrawableLoader implements DataFetcherFactory<Drawable> {
    public DrawableFetcher defaultFetcher;
    public final int size;

    public CachedDrawableLoader(final int size) {
        this.size = size;
    }

    @Override
    public final ItemFilter getDataFetcher(final DataSource dataSource) {
        // Memory-cache hits get the shared empty fetcher.
        if (dataSource == DataSource.MEMORY_CACHE) {
            return EmptyDataFetcher.INSTANCE;
        }
        // All other sources share one fetcher, created lazily with this loader's size.
        if (this.defaultFetcher == null) {
            this.defaultFetcher = new DrawableFetcher(this.size, false);
        }
        return this.defaultFetcher;
    }
}
