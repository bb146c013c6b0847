// Stand-in: Compose UI is not served whole, so this is the least of it that PointDefaults needs:
// an x and y packed into one long, as Compose keeps offsets.
package androidx.compose.ui.geometry;

public final class OffsetKt {
    private OffsetKt() {
    }

    public static long Offset(float x, float y) {
        return Size.pack(x, y);
    }
}
