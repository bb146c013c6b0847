package unnamed;

import java.io.InputStream;

/**
 * Byte stream types. IoUtils.copyBytes reads an OrderedInputStream through InputStream's read.
 */
public final class ByteStreams {
    public abstract static class OrderedInputStream extends InputStream {
    }
}
