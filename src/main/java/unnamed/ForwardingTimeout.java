package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * Passes every call straight to delegate. delegate is public and not final, so it can be swapped
 * after construction.
 */
public final class ForwardingTimeout extends Timeout {
    public Timeout delegate;

    public ForwardingTimeout(Timeout delegate) {
        // Rejects null up front so forwarded calls do not start from a null delegate.
        if (delegate == null)
            throw new IllegalArgumentException("delegate == null");
        this.delegate = delegate;
    }

    @Override
    public final Timeout a() {
        return this.delegate.a();
    }

    @Override
    public final Timeout b() {
        return this.delegate.b();
    }

    @Override
    public final long c() {
        return this.delegate.c();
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
    public final void f() {
        this.delegate.f();
    }

    @Override
    public final Timeout timeout(long timeout, TimeUnit unit) {
        return this.delegate.timeout(timeout, unit);
    }
}
