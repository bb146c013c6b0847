package unnamed;

/**
 * Base sink that forwards timeout, close and flush to the wrapped sink.
 */
public abstract class DelegatingSink implements DataSink {
    public final DataSink delegate;

    /**
     * A null delegate is rejected here, so every forwarding method can call it without checks.
     */
    public DelegatingSink(DataSink dataSink) {
        if (dataSink != null) {
            delegate = dataSink;
            return;
        }
        throw new IllegalArgumentException("delegate == null");
    }

    @Override
    public final sv2 timeout() {
        return delegate.timeout();
    }

    @Override
    public final void close() {
        delegate.close();
    }

    @Override
    public final void flush() {
        delegate.flush();
    }

    @Override
    public final String toString() {
        return getClass().getSimpleName() + "(" + delegate.toString() + ")";
    }
}
