package unnamed;

import java.nio.channels.WritableByteChannel;

import okio.Sink;

/**
 * A {@link Sink} that is also a {@link WritableByteChannel} and can write
 * strings and primitive values.
 */
public interface BufferedByteSink extends Sink, WritableByteChannel {

  /**
   * Flushes this sink.
   */
  @Override void flush();

  /**
   * Writes a byte array to this sink.
   *
   * @param source the byte array to write
   * @return this sink for method chaining
   */
  BufferedByteSink write(byte[] source);

  /**
   * Writes a string to this sink.
   *
   * @param string the string to write
   * @return this sink for method chaining
   */
  BufferedByteSink writeUtf8(String string);

  /**
   * Writes a byte to this sink.
   *
   * @param b the byte value to write
   * @return this sink for method chaining  
   */
  BufferedByteSink writeByte(int b);

  /**
   * Writes a short to this sink.
   *
   * @param s the short value to write
   * @return this sink for method chaining
   */
  BufferedByteSink writeShort(int s);

  /**
   * Writes an int to this sink.
   *
   * @param i the int value to write
   * @return this sink for method chaining
   */
  BufferedByteSink writeInt(int i);

  /**
   * Writes a long to this sink.
   *
   * @param v the long value to write
   * @return this sink for method chaining
   */
  BufferedByteSink writeLong(long v);
}
