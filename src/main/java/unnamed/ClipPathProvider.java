/*
 * A Lottie content element that can supply a Path used to clip drawing.
 */
package unnamed;

import android.graphics.Path;

import com.airbnb.lottie.animation.content.Content;

public interface ClipPathProvider extends Content {
    Path getClipPath();
}
