// Stand-in: Compose UI is not served whole, so this is the least of it that GraphicsLayerImpl
// needs: a screen density, with dp sizes turned into pixel sizes.
package androidx.compose.ui.unit;

import androidx.compose.ui.geometry.Size;

/** A screen density: how many pixels one dp takes. */
public interface Density {
    float getDensity();

    /** The pixels that the given dp value takes. */
    float toPx(float value);

    /** The pixel size, packed as a Size, of a dp size packed the same way. */
    long convertSize(long value);

    /** The default conversion of a packed dp size; an unspecified size stays unspecified. */
    static long convertSize(Density density, long dpSize) {
        if (dpSize == Size.Unspecified) {
            return Size.Unspecified;
        }
        return Size.pack(density.toPx(Size.width(dpSize)), density.toPx(Size.height(dpSize)));
    }

    /** A fixed density with the given font scale. */
    static Density of(float density, float fontScale) {
        return new Density() {
            @Override
            public float getDensity() {
                return density;
            }

            @Override
            public float toPx(float value) {
                return value * density;
            }

            @Override
            public long convertSize(long value) {
                return Density.convertSize(this, value);
            }
        };
    }
}
