/*
 * Holds a per-thread pair of Rects and small wrappers for the glyph check and blend mode setter of
 * Paint.
 */
package unnamed;

import android.graphics.BlendMode;
import android.graphics.Paint;
import android.graphics.Rect;

import androidx.core.util.Pair;

public final class PaintCompat {
    public static final ThreadLocal<Pair<Rect, Rect>> rectCache = new ThreadLocal<>();

    public static final class Api23Impl {
        public static boolean hasGlyph(Paint paint, String text) {
            return paint.hasGlyph(text);
        }
    }

    public static final class Api29Impl {
        /**
         * The Object argument is cast to BlendMode, and any other type throws ClassCastException.
         */
        public static void setBlendMode(Paint paint, Object blendMode) {
            paint.setBlendMode((BlendMode) blendMode);
        }
    }
}
