package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Reader for reading lines from an InputStream.
 *
 * <p>Reading and closing synchronize on the underlying stream.
 */
public final class LineReader implements Closeable {

  public final InputStream in;
  public final Charset charset;

  // Buffered data is stored in {@code buf[pos .. end)}
  public byte[] buf;
  public int pos;
  public int end;

  public LineReader(FileInputStream in, Charset charset) {
    if (charset == null) throw new NullPointerException();
    // Any charset other than US-ASCII is rejected here. This is why the decoding
    // failure further down is treated as impossible.
    if (!charset.equals(StandardCharsets.US_ASCII)) {
      throw new IllegalArgumentException("Unsupported encoding");
    }
    this.in = in;
    this.charset = charset;
    this.buf = new byte[8192];
  }

  /**
   * Reads a line, and returns it without its terminator.
   * If there is a {@code \r} byte (carriage return) immediately preceding the
   * terminator (newline byte), that is also stripped from the returned {@code String}.
   *
   * @throws EOFException if the end of the stream is reached
   */
  public String readLine() throws IOException {
    // readLine and close lock the same stream, so calls never interleave and buf cannot be nulled
    // mid-read.
    synchronized (in) {
      if (buf == null) {
        throw new IOException("LineReader is closed");
      }

      // refill the buffer when all buffered data has been consumed
      if (pos >= end) {
        int n = in.read(buf, 0, buf.length);
        // End of stream with nothing buffered throws EOFException instead of returning null.
        if (n == -1) {
          throw new EOFException();
        }
        pos = 0;
        end = n;
      }

      // look for line terminator (\n) in buffer
      for (int newlinePosition = pos; newlinePosition != end; ++newlinePosition) {
        if (buf[newlinePosition] == '\n') {
          String line;
          // A \r is stripped only when it lies inside the current line. A \r before pos belongs to
          // the previous line.
          if (newlinePosition != pos && buf[newlinePosition - 1] == '\r') {
            line = new String(buf, pos, newlinePosition - 1 - pos, charset.name());
          } else {
            line = new String(buf, pos, newlinePosition - pos, charset.name());
          }
          pos = newlinePosition + 1;
          return line;
        }
      }

      // No newline is in the buffer. The partial line is gathered in out, sized for the leftover
      // bytes plus 80, while buf is refilled.
      ByteArrayOutputStream out = new ByteArrayOutputStream(80 + (end - pos)) {
        @Override public String toString() {
          int length = count;
          // Strips a trailing \r, including one that ended an earlier chunk when \r\n was split
          // across two reads.
          if (length > 0 && buf[length - 1] == '\r') {
            length--;
          }
          try {
            return new String(buf, 0, length, charset.name());
          } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e); // The constructor <em>should have</em> checked this.
          }
        }
      };

      while (true) {
        out.write(buf, pos, end - pos);
        // If read throws, end stays -1, so the next call sees pos >= end and refills instead of
        // reusing stale bytes.
        end = -1;
        int n = in.read(buf, 0, buf.length);
        // A last line without \n is never returned. Reaching end of stream here discards it and
        // throws.
        if (n == -1) {
          throw new EOFException();
        }
        pos = 0;
        end = n;
        for (int i = 0; i != end; ++i) {
          if (buf[i] == '\n') {
            if (i != pos) {
              out.write(buf, pos, i - pos);
            }
            pos = i + 1;
            return out.toString();
          }
        }
      }
    }
  }

  @Override
  public void close() throws IOException {
    synchronized (in) {
      if (buf != null) {
        buf = null;
        in.close();
      }
    }
  }
}
