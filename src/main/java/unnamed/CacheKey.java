/*
 * Value pair of a string and an index whose equality and hash use both fields; key must be
 * non-null because equals and hashCode dereference it.
 */
package unnamed;

public final class CacheKey {
    public final String key;
    public final int index;

    public CacheKey(final String key, final int index) {
        this.key = key;
        this.index = index;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CacheKey)) return false;

        CacheKey cacheKey = (CacheKey) o;

        if (index != cacheKey.index) return false;
        return key.equals(cacheKey.key);
    }

    @Override
    public int hashCode() {
        int result = key.hashCode();
        // For example, a key hashing to 97 with index 2 gives 97 * 31 + 2 = 3009.
        result = 31 * result + index;
        return result;
    }
}
