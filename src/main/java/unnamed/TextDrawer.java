package unnamed;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.TextPaint;

/**
 * Draws onto a canvas with the given text paint, inside the view's bounds.
 */
public interface TextDrawer {
    void draw(Canvas canvas, TextPaint paint, RectF viewBounds);
}
