/*
 * Draws one page-indicator dot: first a background circle in the unselected color at (x, y), then
 * a circle in the selected color placed from the Indicator value. The type field sets which
 * Indicator class is expected. Type 0 takes a TripleIntHolder with coordinates and a radius, and
 * any other type takes a LineValue with one coordinate along the axis. The shared Paint is
 * recolored before each circle.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

public final class CircleDrawer extends Drawer {
    public final int type;

    public CircleDrawer(Paint paint, DrawOptions options, int type) {
        super(paint, options);
        this.type = type;
    }

    /**
     * If the indicator is not the class the current type expects, nothing is drawn, not even the
     * background circle.
     */
    public final void drawIndicator(Canvas canvas, Indicator indicator, int x, int y) {
        int i = this.type;
        if (i != 0) {
            if (indicator instanceof LineValue) {
                int lineIndicator = ((LineValue) indicator).value;
                int unselectColor = ((DrawOptions) this.options).unselectedColor;
                int selectedColor = ((DrawOptions) this.options).selectedColor;
                int radius = ((DrawOptions) this.options).radius;
                ((Paint) this.paint).setColor(unselectColor);
                canvas.drawCircle((float) x, (float) y, (float) radius, (Paint) this.paint);
                ((Paint) this.paint).setColor(selectedColor);
                // A horizontal layout moves the selected dot along x and keeps y, and a vertical
                // layout keeps x and moves along y. For example, x=40, y=10 and value 55 draw at
                // (55,10) horizontally and at (40,55) vertically.
                if (((DrawOptions) this.options).getOrientation() == Orientation.HORIZONTAL) {
                    canvas.drawCircle((float) lineIndicator, (float) y, (float) radius, (Paint) this.paint);
                } else {
                    canvas.drawCircle((float) x, (float) lineIndicator, (float) radius, (Paint) this.paint);
                }
            }
            return;
        }
        if (indicator instanceof TripleIntHolder) {
            TripleIntHolder tripleIndicator = (TripleIntHolder) indicator;
            int unselectedColor = ((DrawOptions) this.options).unselectedColor;
            int selectedColor2 = ((DrawOptions) this.options).selectedColor;
            float radius2 = ((DrawOptions) this.options).radius;
            ((Paint) this.paint).setColor(unselectedColor);
            canvas.drawCircle((float) x, (float) y, radius2, (Paint) this.paint);
            ((Paint) this.paint).setColor(selectedColor2);
            // The holder's first and second values swap places in a vertical layout. The third
            // value is the selected dot's radius, so this dot's size does not come from
            // options.radius.
            if (((DrawOptions) this.options).getOrientation() == Orientation.HORIZONTAL) {
                canvas.drawCircle(tripleIndicator.first, tripleIndicator.second, tripleIndicator.third, (Paint) this.paint);
            } else {
                canvas.drawCircle(tripleIndicator.second, tripleIndicator.first, tripleIndicator.third, (Paint) this.paint);
            }
        }
    }
}
