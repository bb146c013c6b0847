package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Inflates compressed bytes from source into the sink. close() ends the inflater and closes the
 * source.
 */
public final class InflaterSource implements Source {

    public final BufferedSource source;
    public final Inflater inflater;

    // Number of bytes of the source's buffer currently handed to the inflater.
    public int bufferBytesHeldByInflater;
    public boolean closed;

    public InflaterSource(RealBufferedSource source, Inflater inflater) {

        this.source = source;
        this.inflater = inflater;
    }


    /**
     * Returns 1 or more bytes inflated, 0 for a zero byteCount, or −1 once the inflater finishes
     * or needs a dictionary.
     */
    @Override
    public long read(Buffer2 sink, long byteCount) {
        try {
            if (byteCount < 0) throw new IllegalArgumentException("byteCount < 0: " + byteCount);
            if (closed) throw new IllegalStateException("closed");
            if (byteCount == 0) return 0;

            while (true) {
                boolean sourceExhausted = refill();

                // Decompress the inflater's compressed data into the sink.
                try {
                    Segment tail = sink.writableSegment(1);
                    // Limits the read to the room left in the tail segment; limit 8000 leaves 192
                    // bytes.
                    int toRead = (int) Math.min(byteCount, 8192 - tail.limit);
                    int bytesInflated = inflater.inflate(tail.data, tail.limit, toRead);
                    if (bytesInflated > 0) {
                        tail.limit += bytesInflated;
                        sink.size += bytesInflated;
                        return bytesInflated;
                    }
                    // A dictionary request is treated as end of stream.
                    if (inflater.finished() || inflater.needsDictionary()) {
                        releaseInflatedBytes();
                        if (tail.pos == tail.limit) {
                            // We allocated a tail segment, but didn't end up needing it. Recycle!
                            sink.head = tail.pop();
                            SegmentPool.recycle(tail);
                        }
                        return -1;
                    }
                    // The inflater wants more input but the source has none, so the stream is
                    // truncated.
                    if (sourceExhausted) throw new EOFException("source exhausted prematurely");
                } catch (DataFormatException e) {
                    throw new IOException(e);
                }
            }
        } catch (Throwable thrown) {
            // Lets checked exceptions escape even though read() declares none.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Refills the inflater with compressed data if it needs input.
     */
    public boolean refill() throws IOException {
        // Returns true only when new input is needed and the source is exhausted.
        if (!inflater.needsInput()) return false;

        releaseInflatedBytes();
        // After the release step, the inflater must hold no unconsumed input.
        if (inflater.getRemaining() != 0) throw new IllegalStateException("?");

        // If there are compressed bytes in the source, assign them to the inflater.
        if (source.exhausted()) return true;

        Segment head = source.buffer().head;
        // Only the head segment is handed over. Its bytes stay in the source buffer until
        // releaseInflatedBytes skips them.
        bufferBytesHeldByInflater = head.limit - head.pos;
        inflater.setInput(head.data, head.pos, bufferBytesHeldByInflater);
        return false;
    }

    /**
     * When the inflater has processed compressed data, remove it from the buffer.
     */
    private void releaseInflatedBytes() throws IOException {
        if (bufferBytesHeldByInflater == 0) return;
        // Consumed bytes are those handed over minus those remaining: 100 handed over with 30
        // remaining skips 70.
        int toRelease = bufferBytesHeldByInflater - inflater.getRemaining();
        bufferBytesHeldByInflater -= toRelease;
        source.skip(toRelease);
    }

    @Override
    public Timeout timeout() {
        return source.timeout();
    }

    @Override
    public void close() {
        // Repeated calls do nothing after the first.
        if (closed) return;
        inflater.end();
        closed = true;
        source.close();
    }

    // Rethrows checked exceptions that read() does not declare.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
