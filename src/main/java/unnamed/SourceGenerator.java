/*
 * Drives one source load in the image loading pipeline. It tries the helper's load data entries in
 * order and starts the first one that can be cached or decoded. Data waiting in dataToCache is
 * written to the disk cache on the next startNextLoad, and a CacheFetchGenerator then reads it
 * back under the same source key. If the written file cannot be found, the data goes straight to
 * callback instead. Results and failures from inner fetches are forwarded to callback with the
 * data source of the current loadData.
 */
package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.model.ModelLoader;

import android.os.SystemClock;
import android.util.Log;

import com.bumptech.glide.load.data.DataRewinder;

import java.io.IOException;
import java.util.Collections;
import java.util.Objects;

public final class SourceGenerator implements FetchGenerator, FetchGenerator.FetchCallback {
    public final FetchGenerator.FetchCallback callback;
    public final DecodeHelper<?> helper;
    /**
     * Only grows, so this generator tries each load data entry at most once.
     */
    public volatile int sourceIndex;
    public volatile CacheFetchGenerator currentGenerator;
    public volatile ModelLoader.LoadData<?> loadData;
    public volatile Object dataToCache;
    public volatile DataCacheKey originalKey;

    public SourceGenerator(DecodeHelper<?> decodeHelper, FetchGenerator.FetchCallback fetchCallback) {
        this.helper = decodeHelper;
        callback = fetchCallback;
    }

    @Override
    public void onDataFetcherReady(Key sourceKey, Object data, AsyncFetcher<?> fetcher, DataSource dataSource, Key attemptedKey) {
        // The reported data source and the attempted key come from the current loadData and
        // sourceKey, not from the arguments.
        callback.onDataFetcherReady(sourceKey, data, fetcher, loadData.fetcher.getDataSource(), sourceKey);
    }

    @Override
    public void onFailure(Key sourceKey, Exception exception, AsyncFetcher<?> fetcher, DataSource dataSource) {
        callback.onFailure(sourceKey, exception, fetcher, loadData.fetcher.getDataSource());
    }

    @Override
    public void reschedule() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean startNextLoad() {
        if (this.dataToCache != null) {
            Object toCache = this.dataToCache;
            // Cleared before writing, so a failed or repeated call never saves the same data
            // twice.
            this.dataToCache = null;

            try {
                // false means the data was already handed to callback, so the load counts as
                // started. An IOException falls through to the generators below.
                if (!this.cacheData(toCache)) {
                    return true;
                }
            } catch (IOException ignored) {
                // Caching failed; continue with the next load.
            }
        }

        // A cache generator that still has work keeps the load. Once it runs out, the source list
        // is searched again from sourceIndex.
        if (this.currentGenerator != null && this.currentGenerator.startNextLoad()) {
            return true;
        } else {
            this.currentGenerator = null;
            this.loadData = null;

            boolean started = false;
            while (!started && this.sourceIndex < this.helper.getLoadData().size()) {
                this.loadData = this.helper.getLoadData().get(this.sourceIndex++);
                // An entry starts when its data source may be stored in the data cache or its data
                // class has a decode path. Null entries are skipped.
                if (this.loadData != null && (this.helper.cacheStrategy.isDataCacheable(this.loadData.fetcher.getDataSource()) || this.helper.getLoadPath(this.loadData.fetcher.getDataClass()) != null)) {
                    started = true;

                    ModelLoader.LoadData<?> current = this.loadData;
                    this.loadData.fetcher.loadData(this.helper.priority, new SourceDataCallback(this, current));
                }
            }

            // false means every remaining entry was tried and none started.
            return started;
        }
    }

    @Override
    public void cancel() {
        ModelLoader.LoadData<?> current = this.loadData;
        if (current != null) {
            current.fetcher.cancel();
        }

    }

    /**
     * Returns true when the data was saved and currentGenerator now reads it back, and false when
     * the saved file could not be resolved and the data went to callback instead. The fetcher is
     * cleaned up on success and on failure, except after its data was handed on.
     */
    public final boolean cacheData(Object data) throws IOException {
        int logTime = LogTimer.mode;
        SystemClock.elapsedRealtimeNanos();
        // The fetcher stays open while its data is handed on to the callback.
        boolean loadingFromSource = false;
        try {
            // The rewinder resets the data so it can be encoded and, when needed, read again for
            // the callback.
            DataRewinder rewinder = helper.context.getRegistry().getRewinder(data);
            Object rewound = rewinder.rewindAndGet();
            Encoder encoder = helper.getSourceEncoder(rewound);
            DataEntry<?> entry = new DataEntry<>(encoder, rewound, helper.options);
            DataCacheKey current = new DataCacheKey(loadData.sourceKey, helper.signature);
            ImageStorage storage = ((StorageEngine.CacheProvider) helper.diskCacheProvider).getDiskCache();
            storage.saveTo(current, entry);
            if (Log.isLoggable("SourceGenerator", 2)) {
                current.toString();
                data.toString();
                encoder.toString();
                SystemClock.elapsedRealtimeNanos();
            }

            // A file that cannot be resolved right after saving means the data cannot be read back
            // from the cache.
            if (storage.resolveFile(current) == null) {
                if (Log.isLoggable("SourceGenerator", 3)) {
                    Objects.toString(originalKey);
                    data.toString();
                }

                loadingFromSource = true;
                callback.onDataFetcherReady(loadData.sourceKey, rewinder.rewindAndGet(), loadData.fetcher, loadData.fetcher.getDataSource(), loadData.sourceKey);
                return false;
            }
            // originalKey records the saved key, while the new generator looks the data up by
            // source key alone.
            originalKey = current;
            currentGenerator = new CacheFetchGenerator(Collections.singletonList(loadData.sourceKey), helper, this);
        } catch (Throwable e) {
            if (!loadingFromSource) {
                loadData.fetcher.cleanup();
            }
            throw e;
        }
        loadData.fetcher.cleanup();
        return true;
    }
}
