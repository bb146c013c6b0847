package unnamed;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * A class similar to {@link java.io.BufferedOutputStream} except that it maintains a buffer pool.
 */
public final class PooledBufferedOutputStream extends OutputStream {
    public int bufferCount;
    public final OutputStream out;
    public ArrayPool pool;
    public byte[] buffer;

    public PooledBufferedOutputStream(FileOutputStream out, ArrayPool pool) {
        this.out = out;
        this.pool = pool;
        // Requests a 64 * 1024 = 65536 byte buffer from the pool. The write logic only relies on
        // buffer.length.
        buffer = pool.get(64 * 1024, byte[].class);
    }

    @Override
    public final void close() {
        try {
            try {
                // out is closed even if flush throws. The buffer goes back to the pool only when
                // both succeed.
                flush();
            } finally {
                out.close();
            }
            // Return the buffer to the pool once the stream is closed.
            if (buffer != null) {
                pool.put(buffer);
                buffer = null;
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void flush() {
        try {
            // Write the current buffer to the real output stream. That way, the caller of this class can
            // call the flush method and know the stream is flushed.
            if (bufferCount > 0) {
                out.write(buffer, 0, bufferCount);
                bufferCount = 0;
            }

            out.flush();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void write(int b) {
        try {
            buffer[bufferCount++] = (byte) b;
            // Write the buffer out once it is full.
            if (bufferCount == buffer.length && bufferCount > 0) {
                out.write(buffer, 0, bufferCount);
                bufferCount = 0;
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void write(byte[] b) {
        write(b, 0, b.length);
    }

    @Override
    public final void write(byte[] b, int off, int len) {
        try {
            int remainingLen = len;
            int currentOffset = off;

            while (true) {
	/* If the buffer is empty and the remaining bytes don't fit into the buffer
	 * then write them without buffer copy.*/

                if (bufferCount == 0 && (remainingLen >= buffer.length)) {
                    out.write(b, currentOffset, remainingLen);
                    return;
                }

	/* Find out the number of bytes that could fit into the buffer.*/
                int writeLength = Math.min(remainingLen, buffer.length - bufferCount);
                System.arraycopy(b, currentOffset, buffer, bufferCount, writeLength);

                bufferCount += writeLength;
                currentOffset += writeLength;
                remainingLen -= writeLength;

                if (bufferCount == buffer.length && bufferCount > 0) {
                    out.write(buffer, 0, bufferCount);
                    bufferCount = 0;
                }

                // A zero length copies nothing and leaves here on the first pass.
                if (remainingLen <= 0) break;
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows the original exception unchanged, even when it is checked.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
