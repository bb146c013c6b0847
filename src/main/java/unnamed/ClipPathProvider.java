package unnamed;

import android.graphics.Path;

/**
 * Adds a single accessor for a clip Path to ll.
 */
public interface ClipPathProvider extends ll {
    Path getClipPath();
}
