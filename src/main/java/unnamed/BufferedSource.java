/*
 * Declares a buffered byte source that adds typed reads, byte-string search and option matching on
 * top of Source and NIO's ReadableByteChannel. Implementations supply all of the behavior.
 */
package unnamed;

import java.nio.channels.ReadableByteChannel;

import okio.Buffer;
import okio.ByteString;
import okio.Options;
import okio.Sink;
import okio.Source;

public interface BufferedSource extends Source, ReadableByteChannel {
  @Deprecated
  Buffer buffer();

  long bufferSize();

  boolean request(long byteCount);

  void require(long byteCount);

  boolean exhausted();

  byte readByte();

  short readShort();

  String readUtf8Line();

  String readUtf8(long byteCount);

  int readInt();

  long readAll(Sink sink);

  ByteString readByteString(long byteCount);

  long indexOf(ByteString bytes);

  void skip(long byteCount);

  int select(Options options);
}
