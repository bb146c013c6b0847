/*
 * Wraps an okio Timeout and forwards every overridden timeout and deadline call to the wrapped
 * delegate, so reads and changes act on the delegate's state rather than this object's own.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okio.Timeout;

public final class ForwardingTimeout extends Timeout {
    /**
     * Public and non-final, so the target can be swapped after construction; later calls then act
     * on the new delegate.
     */
    public Timeout delegate;

    public ForwardingTimeout(Timeout delegate) {
        if (delegate == null)
            throw new IllegalArgumentException("delegate == null");
        this.delegate = delegate;
    }

    @Override
    public final Timeout clearTimeout() {
        // Returns the delegate's own result, so chained calls continue on the delegate and not on
        // this wrapper.
        return this.delegate.clearTimeout();
    }

    @Override
    public final Timeout clearDeadline() {
        return this.delegate.clearDeadline();
    }

    @Override
    public final long deadlineNanoTime() {
        return this.delegate.deadlineNanoTime();
    }

    @Override
    public final Timeout deadlineNanoTime(long deadlineNanoTime) {
        return this.delegate.deadlineNanoTime(deadlineNanoTime);
    }

    @Override
    public final boolean hasDeadline() {
        return this.delegate.hasDeadline();
    }

    @Override
    public final void throwIfReached() throws IOException {
        this.delegate.throwIfReached();
    }

    @Override
    public final Timeout timeout(long timeout, TimeUnit unit) {
        return this.delegate.timeout(timeout, unit);
    }

    @Override
    public final long timeoutNanos() {
        return this.delegate.timeoutNanos();
    }
}
