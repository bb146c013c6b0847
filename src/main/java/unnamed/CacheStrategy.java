/*
 * Defines five fixed caching policies as subclasses of one abstract type, each answering the same
 * four yes/no questions from Glide's DataSource and EncodeStrategy. The first two questions are
 * whether raw data may be cached at all and whether decoded resources may. The other two are
 * whether fetched data from a given source should be written, and whether a decoded result should
 * be, given its source, encode strategy and whether it came from an alternate cache key. Three
 * policies are exposed as constants; none holds state, so one instance of each serves every
 * caller.
 */
package unnamed;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.EncodeStrategy;
public abstract class CacheStrategy {

    public static final class NoCacheStrategy extends CacheStrategy {

        @Override
        public final boolean isDataCacheable() {
            return false;
        }

        @Override
        public final boolean isResourceCacheable() {
            return false;
        }

        @Override
        public final boolean shouldCacheFetch(DataSource dataSource) {
            return false;
        }

        @Override
        public final boolean shouldCacheDecoded(boolean isFromAlternateCacheKey, DataSource dataSource, EncodeStrategy encodeStrategy) {
            return false;
        }
    }

    public static final class DataCacheStrategy extends CacheStrategy {

        @Override
        public final boolean isDataCacheable() {
            return true;
        }

        @Override
        public final boolean isResourceCacheable() {
            return false;
        }

        @Override
        public final boolean shouldCacheFetch(DataSource dataSource) {
            // Writes fetched data unless it already came from the data disk cache or from memory,
            // e.g. REMOTE or LOCAL gives true, DATA_DISK_CACHE gives false.
            return (dataSource == DataSource.DATA_DISK_CACHE || dataSource == DataSource.MEMORY_CACHE) ? false : true;
        }

        @Override
        public final boolean shouldCacheDecoded(boolean isFromAlternateCacheKey, DataSource dataSource, EncodeStrategy encodeStrategy) {
            return false;
        }
    }

    /**
     * AUTOMATIC and NO_CACHE are assigned in the static block at the end and DATA_ONLY here, so
     * all three are set once class initialisation finishes.
     */
    public static final AutomaticCacheStrategy AUTOMATIC;
    public static final DataCacheStrategy DATA_ONLY = new DataCacheStrategy();
    public static final NoCacheStrategy NO_CACHE;

    public abstract boolean isDataCacheable();

    public abstract boolean isResourceCacheable();

    public abstract boolean shouldCacheDecoded(boolean isFromAlternateCacheKey, DataSource dataSource, EncodeStrategy encodeStrategy);

    public abstract boolean shouldCacheFetch(DataSource dataSource);

    public static final class AutomaticCacheStrategy extends CacheStrategy {

        @Override
        public final boolean isDataCacheable() {
            return true;
        }

        @Override
        public final boolean isResourceCacheable() {
            return true;
        }

        @Override
        public final boolean shouldCacheFetch(DataSource dataSource) {
            // Only data fetched from REMOTE is written; local, disk-cached or in-memory data is
            // not.
            return dataSource == DataSource.REMOTE;
        }

        @Override
        public final boolean shouldCacheDecoded(boolean isFromAlternateCacheKey, DataSource dataSource, EncodeStrategy encodeStrategy) {
            // && binds tighter than ||, so this reads (alternate key and DATA_DISK_CACHE) or
            // LOCAL, and then also requires TRANSFORMED. For example, LOCAL with TRANSFORMED gives
            // true, DATA_DISK_CACHE without the alternate key gives false, and any other encode
            // strategy gives false.
            return (isFromAlternateCacheKey && dataSource == DataSource.DATA_DISK_CACHE || dataSource == DataSource.LOCAL)
                    && encodeStrategy == EncodeStrategy.TRANSFORMED;
        }
    }

    public static final class AllCacheStrategy extends CacheStrategy {

        @Override
        public final boolean isDataCacheable() {
            return true;
        }

        @Override
        public final boolean isResourceCacheable() {
            return true;
        }

        @Override
        public final boolean shouldCacheFetch(DataSource dataSource) {
            return dataSource == DataSource.REMOTE;
        }

        @Override
        public final boolean shouldCacheDecoded(boolean isFromAlternateCacheKey, DataSource dataSource, EncodeStrategy encodeStrategy) {
            // Writes decoded results from every source except those already in the resource disk
            // cache or in memory, so REMOTE, LOCAL and DATA_DISK_CACHE all give true.
            return dataSource != DataSource.RESOURCE_DISK_CACHE && dataSource != DataSource.MEMORY_CACHE;
        }
    }

    public static final class ResourceCacheStrategy extends CacheStrategy {

        @Override
        public final boolean isDataCacheable() {
            return false;
        }

        @Override
        public final boolean isResourceCacheable() {
            return true;
        }

        @Override
        public final boolean shouldCacheFetch(DataSource dataSource) {
            return false;
        }

        @Override
        public final boolean shouldCacheDecoded(boolean isFromAlternateCacheKey, DataSource dataSource, EncodeStrategy encodeStrategy) {
            return dataSource != DataSource.RESOURCE_DISK_CACHE && dataSource != DataSource.MEMORY_CACHE;
        }
    }

    static {
        new AllCacheStrategy();
        NO_CACHE = new NoCacheStrategy();
        new ResourceCacheStrategy();
        AUTOMATIC = new AutomaticCacheStrategy();
    }
}
