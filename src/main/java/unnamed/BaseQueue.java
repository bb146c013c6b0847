/*
 * Abstract queue base that extends AtomicInteger, so each instance carries one atomic int that
 * subclasses can use as state without a separate field. It implements TypedBridge and makes both
 * offer overloads final and throwing, which leaves the consuming side (poll, isEmpty, clear,
 * cancel, request, requestFusion) to subclasses.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseQueue<T> extends AtomicInteger
implements TypedBridge<T> {

    /**
     * AtomicInteger is Serializable, so a fixed ID keeps the serialized form stable across builds
     * of this class.
     */
    private static final long serialVersionUID = -6671519529404341862L;

    // Offering items is not supported by this queue.
    @Override
    public final boolean offer(T e) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    /**
     * The two-item overload is final and throws as well, so there is no path by which items can be
     * pushed in.
     */
    public final boolean offer(T e1, T e2) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public abstract void cancel();

    @Override
    public abstract void clear();

    @Override
    public abstract boolean isEmpty();

    @Override
    public abstract T poll();

    @Override
    public abstract void request(long n);

    @Override
    public abstract int requestFusion(int mode);
}
