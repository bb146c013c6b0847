// Stand-in: Compose UI graphics is not served, so this is the least of it that AppHelper needs:
// a white point as its x and y chromaticity coordinates.
package androidx.compose.ui.graphics.colorspace;

public final class WhitePoint {
    public final float x;
    public final float y;

    public WhitePoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
