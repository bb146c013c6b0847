/*
 * A Drawer that passes its paint and draw options to the base class and holds a RectF, which
 * starts empty.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

public class PaintedRectShape extends Drawer {

    public RectF rect = new RectF();

    public PaintedRectShape(@NonNull Paint pPainter, @NonNull DrawOptions pDrawOptions) {
        super(pPainter, pDrawOptions);
    }

}
