/*
 * Draws one indicator dot per call, in either a solid-colour style or a scaled style chosen by the
 * type fixed at construction. drawCircles routes type 0 to the solid path and every other type to
 * the scaled path. It draws nothing when the indicator's runtime class doesn't match that path.
 * Both paths start from the options' default radius and colour and override them only for the
 * highlighted indices. They share the inherited paint, whose colour is reset before every draw.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

public final class CircleRenderer extends Drawer {
  public final int type;

  public CircleRenderer(Paint paint, DrawOptions drawOptions, int type) {
    super(paint, drawOptions);
    this.type = type;
  }

  /**
   * i is the dot's position in the row and x, y its centre; the caller invokes this once per dot.
   */
  public void drawCircles(Canvas canvas, Indicator indicator, int i, int x, int y) {
    switch (type) {
      case 0:
        if (indicator instanceof SolidIndicator) {
          drawSolidCircle(canvas, (SolidIndicator) indicator, i, x, y);
        }
        return;
      default:
        if (indicator instanceof ScaleIndicator) {
          drawScaleCircle(canvas, (ScaleIndicator) indicator, i, x, y);
        }
        return;
    }
  }

  private void drawSolidCircle(Canvas canvas, SolidIndicator indicator, int i, int x, int y) {
    DrawOptions options = (DrawOptions) this.options;
    float radius = options.radius;
    int color = options.color;
    int currentSelected = options.firstIndex;
    int startSelected = options.middleIndex;
    int endSelected = options.secondIndex;
    boolean useMiddle = options.useMiddle;
    // In middle mode the middleIndex dot gets startColor and the firstIndex dot endColor;
    // otherwise firstIndex gets startColor and secondIndex endColor. If the two indices are equal,
    // the first test wins. Example: useMiddle false, firstIndex 2, secondIndex 3: dot 2 is
    // startColor, dot 3 endColor, the rest the default colour.
    if (useMiddle) {
      if (i == startSelected) {
        color = indicator.startColor;
      } else if (i == currentSelected) {
        color = indicator.endColor;
      }
    } else {
      if (i == currentSelected) {
        color = indicator.startColor;
      } else if (i == endSelected) {
        color = indicator.endColor;
      }
    }
    ((Paint) this.paint).setColor(color);
    // The paint is shared across calls, so its colour must be set just before each draw or the
    // previous dot's colour would leak.
    canvas.drawCircle(x, y, radius, (Paint) this.paint);
  }

  private void drawScaleCircle(Canvas canvas, ScaleIndicator indicator, int i, int x, int y) {
    DrawOptions options = (DrawOptions) this.options;
    float radius = options.radius;
    int color = options.color;
    int currentSelected = options.firstIndex;
    int startSelected = options.middleIndex;
    int endSelected = options.secondIndex;
    boolean useMiddle = options.useMiddle;
    // Same index rules as the solid path, but radius is swapped along with colour, so highlighted
    // dots also change size.
    if (useMiddle) {
      if (i == startSelected) {
        radius = indicator.startRadius;
        color = indicator.startColor;
      } else if (i == currentSelected) {
        radius = indicator.endRadius;
        color = indicator.endColor;
      }
    } else {
      if (i == currentSelected) {
        radius = indicator.startRadius;
        color = indicator.startColor;
      } else if (i == endSelected) {
        radius = indicator.endRadius;
        color = indicator.endColor;
      }
    }
    ((Paint) this.paint).setColor(color);
    canvas.drawCircle(x, y, radius, (Paint) this.paint);
  }
}
