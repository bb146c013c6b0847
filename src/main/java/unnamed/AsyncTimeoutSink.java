/*
 * Wraps another DataSink so that each write chunk, flush and close sent to it runs between
 * timeout.i() before and timeout.k(flag) after, where the flag is true only when the delegated
 * call returned normally. write splits one request into chunks of roughly 64 KiB, cut on segment
 * boundaries, and brackets each chunk on its own, so the timeout covers only one chunk at a time.
 * An IOException from the delegate is passed through timeout.j and whatever that returns is
 * thrown, while other exceptions propagate unchanged.
 */
package unnamed;

import java.io.IOException;

public final class AsyncTimeoutSink implements DataSink {
    public final AsyncTimeout timeout;

    /**
     * 被调用的dataSink
     */
    public final DataSink delegate;

    public AsyncTimeoutSink(AsyncTimeoutImpl timeout, DataSinkImpl delegate) {
        this.timeout = timeout;
        this.delegate = delegate;
    }

    /**
     * 向dataSink写入数据
     * @param source 写入数据的 buffer
     * @param byteCount 写入的字节数
     */
    @Override
    public final void write(Buffer2 source, long byteCount) {
        // byteCount is checked against source.size, with offset 0, before anything is written. A
        // byteCount of 0 skips the loop, so neither the delegate nor the timeout is touched.
        ByteArrays.checkOffsetAndCount(source.size, 0, byteCount);
        while (byteCount > 0L) {
            // Count how many bytes to write. This loop guarantees we split on a segment boundary.
            long toWrite = 0L;
            // Sums segment sizes from source.head until the total reaches 65536 or covers
            // byteCount. The limit is tested before each addition, so a chunk can pass 65536 by up
            // to one segment: segments of 60000 and 8192 give 68192. With byteCount 5000 and an
            // 8192-byte first segment, the chunk is capped to 5000.
            for (Segment s = source.head; toWrite < 65536L; s = s.f) {
                int segmentSize = s.c - s.b;
                toWrite += segmentSize;
                if (toWrite >= byteCount) {
                    toWrite = byteCount;
                    break;
                }
            }

            // Emit one write. Only this section is subject to the timeout.
            boolean throwOnTimeout = false;
            timeout.i();
            try {
                delegate.write(source, toWrite);
                byteCount -= toWrite;
                // Set only after a normal return, so timeout.k receives false whenever the
                // delegate threw.
                throwOnTimeout = true;
            } catch (Exception e) {
                if (e instanceof IOException) {
                    throw sneakyThrow(timeout.j((IOException) e));
                }
                throw sneakyThrow(e);
            } finally {
                timeout.k(throwOnTimeout);
            }
        }
    }

    @Override
    public final Timeout timeout() {
        return timeout;
    }

    @Override
    public final void close() {
        boolean throwOnTimeout = false;
        timeout.i();
        try {
            delegate.close();
            throwOnTimeout = true;
        } catch (Exception e) {
            if (e instanceof IOException) {
                throw sneakyThrow(timeout.j((IOException) e));
            }
            throw sneakyThrow(e);
        } finally {
            timeout.k(throwOnTimeout);
        }
    }

    @Override
    public final void flush() {
        boolean throwOnTimeout = false;
        timeout.i();
        try {
            delegate.flush();
            throwOnTimeout = true;
        } catch (Exception e) {
            if (e instanceof IOException) {
                throw sneakyThrow(timeout.j((IOException) e));
            }
            throw sneakyThrow(e);
        } finally {
            timeout.k(throwOnTimeout);
        }
    }

    @Override
    public final String toString() {
        return "AsyncTimeout.sink(" + delegate + ")";
    }

    // Rethrows checked exceptions unchanged, since the sink methods declare none.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Never returns. Callers write throw sneakyThrow(...) only so the compiler sees that the
        // path ends there.
        throw (T) thrown;
    }
}
