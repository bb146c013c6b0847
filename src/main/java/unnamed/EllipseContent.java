/*
 * Builds an ellipse path for a shape layer from animated size and position, caching it until
 * either animation or an attached trim path changes. The constructor registers both animations
 * with the layer and listens to them; onValuesChanged marks the path stale and asks the
 * composition to redraw. getClipPath rebuilds the path as four cubic Bézier quarter-arcs centred
 * on the current position, then applies the trim paths that setContents has collected. Trims take
 * effect only after setContents has run.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public final class EllipseContent implements PathContent, BaseKeyframeAnimation.AnimationListener, KeyPathElement {
  public final String name;
  public final BaseKeyframeAnimation<?, PointF> positionAnimation;
  public final KeyframeAnimation sizeAnimation;
  public final CallbackTarget composition;

  public final Path path = new Path();
  public final TrimPathGroup pathGroup = new TrimPathGroup();
  public boolean pathValid;
  public final EllipseShape shapeData;

  public EllipseContent(
      CallbackTarget composition, BaseLayer layer, EllipseShape ellipse) {
    this.name = ellipse.name;
    this.composition = composition;
    this.sizeAnimation = (KeyframeAnimation) ellipse.size.createAnimation();
    this.positionAnimation = ellipse.position.createAnimation();
    this.shapeData = ellipse;

    layer.addAnimation(sizeAnimation);
    layer.addAnimation(positionAnimation);
    this.sizeAnimation.addUpdateListener(this);
    this.positionAnimation.addUpdateListener(this);
  }

  @Override
  public void onValuesChanged() {
    pathValid = false;
    composition.invalidateSelf();
  }

  @Override
  public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    for (int i = 0; i < contentsBefore.size(); i++) {
      Content content = contentsBefore.get(i);
      if (content instanceof TrimPathContent) {
        TrimPathContent trimPath = (TrimPathContent) content;
        // Only trim paths of type 1 are kept, and this object listens to them so that trim changes
        // also invalidate the cached path.
        if (trimPath.type == 1) {
          pathGroup.trimPaths.add(trimPath);
          ((TrimPathContent) content).addListener(this);
        }
      }
    }
  }

  @Override
  public void resolveKeyPath(
      KeyPath keyPath, int depth, ArrayList accumulator, KeyPath currentPartialKeyPath) {
    GeometryUtils.collectMatches(keyPath, depth, accumulator, currentPartialKeyPath, this);
  }

  @Override
  public Path getClipPath() {
    if (pathValid) {
      return path;
    }
    path.reset();

    // A hidden ellipse yields an empty path, which is cached like a built one.
    if (shapeData.isHidden) {
      pathValid = true;
      return path;
    }

    PointF size = (PointF) sizeAnimation.getValue();
    float halfWidth = size.x / 2f;
    float halfHeight = size.y / 2f;
    // Standard constant for approximating a quarter circle with one cubic curve. Example: a 100 by
    // 60 size gives half sizes 50 and 30 and control offsets of about 27.6 and 16.6.
    float controlPointRatio = 0.55228f; // Bezier curves ellipse approximation

    float cpW = halfWidth * controlPointRatio;
    float cpH = halfHeight * controlPointRatio;

    path.reset();

    // Both branches start at the top point (0, -halfHeight); the reversed one goes through the
    // left side first and the other through the right, so the two run in opposite directions.
    if (shapeData.isReversed) {
      path.moveTo(0, -halfHeight);

      path.cubicTo(-cpW, -halfHeight, -halfWidth, -cpH, -halfWidth, 0);

      path.cubicTo(-halfWidth, cpH, -cpW, halfHeight, 0, halfHeight);

      path.cubicTo(cpW, halfHeight, halfWidth, cpH, halfWidth, 0);

      path.cubicTo(halfWidth, -cpH, cpW, -halfHeight, 0, -halfHeight);
    } else {
      path.moveTo(0, -halfHeight);

      path.cubicTo(cpW, -halfHeight, halfWidth, -cpH, halfWidth, 0);

      path.cubicTo(halfWidth, cpH, cpW, halfHeight, 0, halfHeight);

      path.cubicTo(-cpW, halfHeight, -halfWidth, cpH, -halfWidth, 0);

      path.cubicTo(-halfWidth, -cpH, -cpW, -halfHeight, 0, -halfHeight);
    }

    PointF position = positionAnimation.getValue();
    // The curves are built around the origin and then shifted, so the position value is the
    // ellipse's centre.
    path.offset(position.x, position.y);

    path.close();

    // Trims are applied to the finished, offset and closed path.
    pathGroup.apply(path);
    pathValid = true;
    return path;
  }

  @Override
  public String getName() {
    return name;
  }


  @Override
  public void addValueCallback(ObjectWrapper callback, Object property) {
    // CONTROL_POINT_A drives the size and ORIGIN the position; any other property is ignored.
    if (property == ValueConstants.CONTROL_POINT_A) {
      sizeAnimation.setValueCallback(callback);
    } else if (property == ValueConstants.ORIGIN) {
      positionAnimation.setValueCallback(callback);
    }
  }
}
