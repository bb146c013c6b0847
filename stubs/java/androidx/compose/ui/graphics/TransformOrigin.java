// Stand-in: Compose UI is not served whole, so this is the least of it that GraphicsLayerImpl
// needs: the pivot of a layer's scale and rotation, as fractions of its size packed into a long.
package androidx.compose.ui.graphics;

import androidx.compose.ui.geometry.Size;

public final class TransformOrigin {
    /** The centre: half the width, half the height. */
    public static final long Center = Size.pack(0.5f, 0.5f);

    private TransformOrigin() {
    }
}
