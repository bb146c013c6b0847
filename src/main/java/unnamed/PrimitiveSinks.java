/*
 * Static helpers that each feed one value to a Guava Hasher through the matching put method. Each
 * returns that method's result so calls can be chained, and @CanIgnoreReturnValue lets callers
 * drop it.
 */
package unnamed;

import com.google.common.hash.Hasher;
import com.google.common.hash.PrimitiveSink;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public final class PrimitiveSinks
{
  @CanIgnoreReturnValue
  public static PrimitiveSink putBoolean(Hasher hasher, boolean b)
  {
    return hasher.putBoolean(b);
  }

  @CanIgnoreReturnValue
  public static PrimitiveSink putByte(Hasher hasher, byte b)
  {
    return hasher.putByte(b);
  }

  @CanIgnoreReturnValue
  public static PrimitiveSink putByteBuffer(Hasher hasher, ByteBuffer byteBuffer)
  {
    // The Hasher consumes the buffer's remaining bytes, which leaves its position at its limit.
    return hasher.putBytes(byteBuffer);
  }

  @CanIgnoreReturnValue
  public static PrimitiveSink putBytes(Hasher hasher, byte[] byteArray)
  {
    return hasher.putBytes(byteArray);
  }

  @CanIgnoreReturnValue
  public static PrimitiveSink putBytesRange(Hasher hasher, byte[] b, int off, int len)
  {
    // Feeds len bytes of b, starting at index off.
    return hasher.putBytes(b, off, len);
  }

  @CanIgnoreReturnValue
  public static PrimitiveSink putChar(Hasher hasher, char ch)
  {
    return hasher.putChar(ch);
  }

  @CanIgnoreReturnValue
  public static PrimitiveSink putDouble(Hasher hasher, double d)
  {
    return hasher.putDouble(d);
  }

  @CanIgnoreReturnValue
  public static PrimitiveSink putFloat(Hasher hasher, float f)
  {
    return hasher.putFloat(f);
  }

  @CanIgnoreReturnValue
  public static PrimitiveSink putInt(Hasher hasher, int i)
  {
    return hasher.putInt(i);
  }

  @CanIgnoreReturnValue
  public static PrimitiveSink putLong(Hasher hasher, long l)
  {
    return hasher.putLong(l);
  }

  @CanIgnoreReturnValue
  public static PrimitiveSink putShort(Hasher hasher, short s)
  {
    return hasher.putShort(s);
  }

  @CanIgnoreReturnValue
  public static PrimitiveSink putString(Hasher hasher, CharSequence charSequence, Charset charset)
  {
    // The text is encoded with the given charset before hashing, so the same text hashes
    // differently under different charsets.
    return hasher.putString(charSequence, charset);
  }

  @CanIgnoreReturnValue
  public static PrimitiveSink putUnencodedChars(Hasher hasher, CharSequence charSequence)
  {
    // Each char is fed as two bytes with no encoding, which differs from putString even for ASCII
    // text.
    return hasher.putUnencodedChars(charSequence);
  }
}
