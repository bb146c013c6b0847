/*
 * Static helpers for hex encoding, quiet closing, widening int arrays, stream copies, and thin
 * wrappers over MediaMetadataRetriever and android.system.Os descriptor calls. Methods marked
 * SneakyThrows rethrow checked exceptions unchecked, so callers get IOException or ErrnoException
 * without a throws clause.
 */
package unnamed;

import android.media.MediaDataSource;
import android.media.MediaMetadataRetriever;
import android.system.Os;

import java.io.Closeable;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;

import lombok.SneakyThrows;

public final class IoUtils {

    /**
     * Each byte becomes two lowercase hex digits, with negative bytes printed as unsigned, so
     * {0x0A, -1} gives "0aff".
     */
    public static String toHexString(byte[] byteArray) {
        final StringBuilder builder = new StringBuilder(byteArray.length * 2);

        for (int i = 0; i < byteArray.length; ++i) {
            builder.append(String.format("%02x", byteArray[i]));
        }

        return builder.toString();
    }

    /**
     * Null is ignored and runtime exceptions propagate; only checked exceptions from close are
     * swallowed.
     */
    public static void closeQuietly(final Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (final RuntimeException e) {
                throw e;
            } catch (final Exception ignored) {
            }
        }
    }

    /**
     * An int[] is widened into a new long[], a long[] comes back as the same instance, and any
     * other value, null included, yields null.
     */
    public static long[] toLongArray(Serializable data) {
        if (data instanceof int[]) {
            final int[] array = (int[]) data;
            final long[] results = new long[array.length];

            for (int i = 0; i < array.length; ++i) {
                results[i] = array[i];
            }

            return results;
        } else if (data instanceof long[]) {
            return (long[]) data;
        }

        return null;
    }

    /**
     * Copies exactly count bytes in chunks of at most 8192; for count 10000 it reads 8192 then
     * 1808, and a count of zero or less copies nothing.
     */
    @SneakyThrows
    public static void copyBytes(final ByteStreams.OrderedInputStream in, final OutputStream out, int count) {
            // Now read the data.
            final byte[] buffer = new byte[8192];

            while (count > 0) {
                final int toRead = (count < buffer.length) ? count : buffer.length;
                final int read = in.read(buffer, 0, toRead);

                // Any short read throws; chunks already written stay in out, and the short chunk
                // itself is not written.
                if (read != toRead) {
                    throw new IOException(
                            "Failed to copy the given amount of bytes from the "
                                    + "inputstream to the output stream.");
                }

                count -= read;
                out.write(buffer, 0, read);
            }
    }

    /**
     * Copies until read returns -1 and leaves both streams open.
     */
    @SneakyThrows
    public static void copy(final InputStream input, final OutputStream output) {
            final byte[] buffer = new byte[8192];
            int bytesRead;

            while ((bytesRead = input.read(buffer)) != -1) {
                output.write(buffer, 0, bytesRead);
            }
    }

    public static final class RetrieverApi {
        public static void setDataSource(
                final MediaMetadataRetriever retriever,
                final MediaDataSource mediaDataSource
        ) {
            retriever.setDataSource(mediaDataSource);
        }
    }

    public static final class FileDescriptorApi {
        @SneakyThrows
        public static void close(final FileDescriptor fd) {
            Os.close(fd);
        }

        @SneakyThrows
        public static FileDescriptor dup(final FileDescriptor oldFd) {
            return Os.dup(oldFd);
        }

        @SneakyThrows
        public static long seek(final FileDescriptor fd, final long offset, final int whence) {
            return Os.lseek(fd, offset, whence);
        }
    }
}
