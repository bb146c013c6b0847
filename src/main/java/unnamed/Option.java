/*
 * Named option whose identity is its string key alone; it carries a value and a CacheKeyUpdater
 * that can feed the value into a MessageDigest.
 */
package unnamed;

import android.text.TextUtils;

import java.security.MessageDigest;

public final class Option<T> {
    // Leaves the cache key untouched.
    public static final CacheKeyUpdater<Object> EMPTY_KEY_UPDATER = new CacheKeyUpdater<Object>() {
        @Override
        public void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
        }
    };
    public volatile byte[] keyBytes;
    public final String key;
    public final T value;
    public final CacheKeyUpdater<T> updater;

    public interface CacheKeyUpdater<T> {
        void update(byte[] keyBytes, T value, MessageDigest messageDigest);
    }

    public Option(String key, T value, CacheKeyUpdater<T> cacheKeyUpdater) {
        // TextUtils.isEmpty is true for both null and an empty string, so either key is rejected
        // here.
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = key;
        this.value = value;
        this.updater = cacheKeyUpdater;
    }

    /**
     * The value comes first and the key second, the reverse of the constructor's order; the option
     * gets the updater that adds nothing to the digest.
     */
    public static Option create(Object value, String key) {
        return new Option<>(key, value, EMPTY_KEY_UPDATER);
    }

    @Override
    public final boolean equals(Object obj) {
        // Values and updaters are ignored: two options with the same key are equal and share a
        // hash code, for example as map keys.
        if (obj instanceof Option) {
            return this.key.equals(((Option) obj).key);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder builder = SessionSaver.newBuilder("Option{key='");
        builder.append(this.key);
        builder.append('\'');
        builder.append('}');
        return builder.toString();
    }
}
