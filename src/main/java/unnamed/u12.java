package unnamed;

import android.graphics.BlendMode;
import android.graphics.Paint;
import android.graphics.Rect;

import androidx.core.util.Pair;

public final class u12 {
    /**
     * Each thread gets its own pair, so concurrent callers never share the rectangles.
     */
    public static final ThreadLocal<Pair<Rect, Rect>> rectCache = new ThreadLocal<>();

    public static final class a {
        public static boolean a(Paint paint, String text) {
            return paint.hasGlyph(text);
        }
    }

    public static final class b {
        public static void a(Paint paint, Object blendMode) {
            // Paint.setBlendMode requires API 29. The Object parameter lets callers pass the mode
            // without naming BlendMode.
            paint.setBlendMode((BlendMode) blendMode);
        }
    }
}
