// Stand-in: Compose UI is not served whole, so this is the least of it that GraphicsLayerImpl
// needs: the scope in which a graphics layer's properties are set.
package androidx.compose.ui.graphics;

import androidx.compose.ui.unit.Density;

public interface GraphicsLayerScope extends Density {
}
