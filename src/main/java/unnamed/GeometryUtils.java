package unnamed;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.ArrayList;

import com.airbnb.lottie.animation.content.KeyPathElementContent;
import com.airbnb.lottie.model.CubicCurveData;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.model.content.ShapeData;

public final class GeometryUtils {

  /**
   * Both arguments are truncated to int, and the result takes the sign of mod. For example, x = -7
   * and mod = 3 gives 2. A mod between -1 and 1 truncates to 0 and throws ArithmeticException.
   */
  public static int floorMod(float x, float mod) {
    int truncatedMod = (int) mod;
    int result = (int) x % truncatedMod;
    int before = (int) x / truncatedMod;
    if ((result ^ truncatedMod) < 0 && result != 0) {
      before -= 1;
    }
    return (int) x - truncatedMod * before;
  }

  public static float clamp(float v, float min, float max) {
    // When min exceeds max, min is returned.
    return Math.max(min, Math.min(max, v));
  }

  public static void toPath(ShapeData pathData, Path path) {
    path.reset();
    PointF currentPoint = pathData.getInitialPoint();
    path.moveTo(currentPoint.x, currentPoint.y);
    tmpPoint.set(currentPoint.x, currentPoint.y);
    for (int i = 0; i < pathData.getCurves().size(); i++) {
      CubicCurveData curveSegment = pathData.getCurves().get(i);
      PointF cp1 = curveSegment.getControlPoint1();
      PointF cp2 = curveSegment.getControlPoint2();
      PointF end = curveSegment.getVertex();
      // A cubic whose first control point is the previous end and whose second is its own end is a
      // straight line.
      if (cp1.equals(tmpPoint) && cp2.equals(end)) {
        // If this is a line, just do a lineTo.
        path.lineTo(end.x, end.y);
      } else {
        path.cubicTo(cp1.x, cp1.y, cp2.x, cp2.y, end.x, end.y);
      }
      // The last end point is kept so the next segment can be compared against it.
      tmpPoint.set(end.x, end.y);
    }

    if (pathData.isClosed()) {
      path.close();
    }
  }

  public static final PointF tmpPoint = new PointF();

  /** Performs element-wise addition and returns the result. */
  public static PointF add(PointF point1, PointF point2) {
    return new PointF(point1.x + point2.x, point1.y + point2.y);
  }

  /**
   * Checks if a {@link KeyPathElementContent} matches the {@link KeyPath} at the specified {@code depth}
   * and adds it to the {@code accumulator}.
   *
   * <p>If the {@code keyPath} does not match, this is a no-op.
   */
  public static void collectMatches(KeyPath keyPath, int depth,
      ArrayList accumulator, KeyPath currentPartialKeyPath,
      KeyPathElementContent element) {
    // Each matching element adds one new path ending in its name, with the element attached.
    if (keyPath.matches(element.getName(), depth)) {
      String name = element.getName();
      KeyPath extendedKeyPath = currentPartialKeyPath.addKey(name);
      KeyPath resolvedKeyPath = extendedKeyPath.resolve(element);
      accumulator.add(resolvedKeyPath);
    }
  }
}
