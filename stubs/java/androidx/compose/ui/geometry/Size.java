// Stand-in: Compose UI is not served whole, so this is the least of it that GraphicsLayerImpl
// needs: a width and height packed into one long, as Compose keeps sizes.
package androidx.compose.ui.geometry;

public final class Size {
    /** A size that is not set: both halves NaN. */
    public static final long Unspecified = pack(Float.NaN, Float.NaN);

    private Size() {
    }

    public static long pack(float width, float height) {
        return ((long) Float.floatToRawIntBits(width) << 32)
                | (Float.floatToRawIntBits(height) & 0xFFFFFFFFL);
    }

    public static float width(long size) {
        return Float.intBitsToFloat((int) (size >> 32));
    }

    public static float height(long size) {
        return Float.intBitsToFloat((int) size);
    }
}
