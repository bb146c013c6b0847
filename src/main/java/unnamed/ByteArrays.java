/*
 * Static byte-array helpers: a UTF-8 Charset constant, a range comparison and a bounds check that
 * throws on a bad offset or count.
 */
package unnamed;

import java.nio.charset.Charset;

public final class ByteArrays {
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public static boolean rangeEquals(byte[] first, int firstOffset, byte[] second, int secondOffset, int byteCount) {
        for (int i = 0; i < byteCount; i++) {
            if (first[i + firstOffset] != second[i + secondOffset]) {
                return false;
            }
        }
        return true;
    }

    public static void checkOffsetAndCount(long size, long offset, long byteCount) {
        // OR-ing offset and byteCount is negative if either is negative; comparing size - offset
        // with byteCount avoids overflow in offset + byteCount, e.g. size=10, offset=4,
        // byteCount=7 throws since 6 < 7.
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException(String.format("size=%s offset=%s byteCount=%s", Long.valueOf(size), Long.valueOf(offset), Long.valueOf(byteCount)));
        }
    }
}
