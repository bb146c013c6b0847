// Stand-in: Compose UI is not served whole, so this is the least of it that GraphicsLayerImpl
// needs: the outline shape of a layer, and the plain rectangle that layers start with.
package androidx.compose.ui.graphics;

public interface Shape {
    /** The rectangle that fills its bounds. */
    Shape Rectangle = new Shape() {
        @Override
        public String toString() {
            return "RectangleShape";
        }
    };
}
