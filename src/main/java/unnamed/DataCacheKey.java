package unnamed;

import java.security.MessageDigest;

/**
 * Key made of a source key and a signature. Equality, hash and digest all depend on both parts.
 */
public final class DataCacheKey implements CacheKey2 {
    public final CacheKey2 sourceKey;
    public final CacheKey2 signature;

    public DataCacheKey(CacheKey2 sourceKey, CacheKey2 signature) {
        this.sourceKey = sourceKey;
        this.signature = signature;
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        // Order matters: source first, then signature. Swapping them changes the digest bytes.
        sourceKey.updateDigest(messageDigest);
        signature.updateDigest(messageDigest);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof DataCacheKey) {
            DataCacheKey other = (DataCacheKey) o;
            return sourceKey.equals(other.sourceKey) && signature.equals(other.signature);
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = sourceKey.hashCode();
        // For example, hashes 2 and 5 give 31 * 2 + 5 = 67.
        result = 31 * result + signature.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "DataCacheKey{" +
                "sourceKey=" + sourceKey +
                ", signature=" + signature +
                '}';
    }
}
