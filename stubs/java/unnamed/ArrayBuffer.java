package unnamed;

/**
 * Stand-in: the fixed-size object pool of the ConstraintLayout solver copy's cache (StickerBuffers);
 * constraintlayout-core's Pools.SimplePool is package-private. Only the constructor StickerBuffers
 * calls: a capacity and the number of pooled objects held at the start.
 */
public final class ArrayBuffer {
    public final Object[] pool;
    public int poolSize;

    public ArrayBuffer(int capacity, int poolSize) {
        this.pool = new Object[capacity];
        this.poolSize = poolSize;
    }
}
