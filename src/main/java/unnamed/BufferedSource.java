package unnamed;

import java.nio.channels.ReadableByteChannel;

public interface BufferedSource extends RawSource, ReadableByteChannel {
  /**
   * Deprecated, yet every implementation must still provide it.
   */
  @Deprecated
  Buffer2 buffer();

  long bufferSize();

  boolean request(long byteCount);

  void require(long byteCount);

  boolean exhausted();

  byte readByte();

  short readShort();

  String readUtf8Line();

  String readUtf8(long byteCount);

  int readInt();

  long readAll(RawSink sink);

  ByteSequence readByteString(long byteCount);

  long indexOf(ByteSequence bytes);

  void skip(long byteCount);

  int select(SelectOptions options);
}
