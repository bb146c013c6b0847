/*
 * Exposes an in-memory ByteBuffer to Android media APIs as a MediaDataSource whose size is the
 * buffer's limit.
 */
package unnamed;

import android.media.MediaDataSource;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferMediaSource extends MediaDataSource {
    public final ByteBuffer buffer;

    public ByteBufferMediaSource(ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
    }

    @Override
    public final void close() {
    }

    public final long getSize() {
        return this.buffer.limit();
    }

    /**
     * Moves the buffer's position on every read and copies no more than lies before the limit:
     * with limit 100, position 90 and size 32, 10 bytes are copied. A position at or past the
     * limit returns -1.
     */
    public final int readAt(long position, byte[] target, int offset, int size) {
        if (position >= this.buffer.limit()) {
            return -1;
        }
        ((Buffer) this.buffer).position((int) position);
        int min = Math.min(size, this.buffer.remaining());
        this.buffer.get(target, offset, min);
        return min;
    }
}
