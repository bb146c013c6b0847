/*
 * An Okio sink wrapper that forwards timeout, flush and close to the wrapped sink. Subclasses
 * implement write, and the forwarding methods are final.
 */
package unnamed;

import java.io.IOException;

import okio.Sink;
import okio.Timeout;

public abstract class DelegatingSink implements Sink {
    public final Sink delegate;

    /**
     * A null delegate is rejected at construction, so every forwarding call has a target.
     */
    public DelegatingSink(Sink dataSink) {
        if (dataSink != null) {
            delegate = dataSink;
            return;
        }
        throw new IllegalArgumentException("delegate == null");
    }

    @Override
    public final Timeout timeout() {
        return delegate.timeout();
    }

    @Override
    public final void close() throws IOException {
        delegate.close();
    }

    @Override
    public final void flush() throws IOException {
        delegate.flush();
    }

    @Override
    public final String toString() {
        // The result is the subclass's simple name followed by the delegate's own text in
        // parentheses.
        return getClass().getSimpleName() + "(" + delegate.toString() + ")";
    }
}
