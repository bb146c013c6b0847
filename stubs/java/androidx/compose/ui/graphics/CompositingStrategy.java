// Stand-in: Compose UI is not served whole, so this is the least of it that GraphicsLayerImpl
// needs: how a layer is composited; Auto lets the layer decide.
package androidx.compose.ui.graphics;

public final class CompositingStrategy {
    public static final int Auto = 0;

    private CompositingStrategy() {
    }
}
