package unnamed;

import android.util.Log;

/**
 * Static helpers for creating object pools that reset and track the objects they hand out.
 */
public final class Pools {
    /**
     * Stateless, so one instance is shared and cast to every T.
     */
    public static final ObjectResetter<Object> NO_OP_RESETTER =
            new ObjectResetter<Object>() {
                @Override
                public final void reset(final Object object) {
                    // Do nothing.
                }
            };

    /**
     * Create a new pool with the given factory method to create objects; pooled objects are
     * passed to a resetter that does nothing.
     *
     * @param maxPoolSize Max number of objects that should be stored in the pool.
     * @param factory     Factory that creates objects when needed.
     * @param <T>         Generic type parameter for this Pool.
     * @return A new {@link PoolWrapper}.
     */
    public static <T> PoolWrapper<T> createPool(
            final int maxPoolSize,
            final ObjectFactory<T> factory) {
        final androidx.core.util.Pools.SimplePool pool = new androidx.core.util.Pools.SimplePool<>(maxPoolSize);

        return new PoolWrapper<>(
                pool, factory, (ObjectResetter<T>) NO_OP_RESETTER);
    }

    /** Base interface to indicate that an object is poolable. */
    public interface Poolable {
        /** Returns the state information holder. {@link Releasable.ReleasableImpl}. */
        Releasable.ReleasableImpl getPoolableState();
    }

    /** Factory method to create new instances of {@code T} when needed. */
    public interface ObjectFactory<T> {
        /** Returns a new instance of an object. */
        T create();
    }

    /** Resets pooled objects before they are put back into the pool. */
    public interface ObjectResetter<T> {
        /**
         * Reset the given object before adding it to the Pool.
         */
        void reset(T object);
    }

    public static final class PoolWrapper<T> implements androidx.core.util.Pools.Pool<T> {
        public final androidx.core.util.Pools.Pool<T> pool;
        public final ObjectFactory<T> factory;
        public final ObjectResetter<T> resetter;

        public PoolWrapper(
                androidx.core.util.Pools.SimplePool pool,
                ObjectFactory<T> factory,
                ObjectResetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public final T acquire() {
            // An empty pool falls back to the factory, so acquire returns null only if the factory
            // does.
            T result = pool.acquire();

            if (result == null) {
                result = factory.create();

                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    result.getClass().toString();
                }
            }

            // Every handed-out Poolable is marked in use, whether it was new or reused.
            if (result instanceof Poolable) {
                ((Poolable) result).getPoolableState().released = false;
            }

            return result;
        }

        /**
         * Returns TRUE if the Object was successfully placed in the pool and FALSE otherwise.
         */
        @Override
        public final boolean release(final T instance) {
            // The object is flagged and reset before it goes back to the pool. This happens even
            // if the pool then refuses it.
            if (instance instanceof Poolable) {
                ((Poolable) instance).getPoolableState().released = true;
            }

            resetter.reset(instance);

            return pool.release(instance);
        }
    }
}
