/*
 * Strokes a path with a gradient whose start point, end point and colors are keyframe animations
 * registered with the owning layer. Each draw rounds the progress of the three animations into a
 * cache key. It reuses the LinearGradient or RadialGradient stored under that key, or builds and
 * stores one on a miss. A color override installed through addValueCallback replaces the
 * gradient's colors in fillColors before a shader is built.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Strokes a shape with a linear or radial gradient.
 */
public final class GradientStrokeContent extends AbstractStrokeContent {
    public final String name;
    /**
     * Keyed by getCacheKey, so frames whose rounded progress values match share one shader object.
     */
    public final LongSparseArray<LinearGradient> linearShaderCache = new LongSparseArray<>();
    public final LongSparseArray<RadialGradient> radialShaderCache = new LongSparseArray<>();
    public final RectF bounds2 = new RectF();
    public final int gradientType;
    public final KeyframeAnimation gradientColors;
  public final KeyframeAnimation startPoint;
  public final KeyframeAnimation endPoint;
  public final boolean hidden;

  public final int cacheSteps;

  public ConstantKeyframeAnimation colorsCache;

  public GradientStrokeContent(LottieDrawable lottieDrawable, BaseLayer baseLayer, GradientStroke fill) {
    super(lottieDrawable, baseLayer, fill.capType.toPaintCap(), fill.joinType.toPaintJoin(), fill.miterLimit, fill.opacity,
        fill.width, fill.lineDashPattern, fill.dashOffset);
    name = fill.name;
    gradientType = fill.gradientType;
    hidden = fill.hidden;
    // Composition duration divided by 32 sets how finely progress is bucketed: a duration of 3200
    // gives 100 steps. A duration under 32 gives 0, so every key is 17 and one shader per gradient
    // type is reused.
    cacheSteps = (int) (lottieDrawable.composition.getDuration() / 32f);
    gradientColors = (KeyframeAnimation) fill.gradientColor.createAnimation();
    // Each animation gets this content as an update listener and is added to the layer, so the
    // layer advances it with the composition and this content is notified when it changes.
    gradientColors.addUpdateListener(this);
    baseLayer.addAnimation(gradientColors);
    startPoint = (KeyframeAnimation) fill.startPoint.createAnimation();
    startPoint.addUpdateListener(this);
    baseLayer.addAnimation(startPoint);
    endPoint = (KeyframeAnimation) fill.endPoint.createAnimation();
    endPoint.addUpdateListener(this);
    baseLayer.addAnimation(endPoint);
  }

  /**
   * Gets the gradient from the linear or radial gradient cache if present.
   * Otherwise, builds the gradient shader and saves it in the cache.
   */
  @Override
  public final void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    if (hidden) {
      return;
    }

    getBounds(bounds2, parentMatrix, false);

    Shader shader;
    // Type 1 builds a linear gradient; every other value builds a radial one.
    if (gradientType == 1) {
      int i = getCacheKey();
      shader = linearShaderCache.get(i, null);
      if (shader == null) {
        PointF sp = (PointF) startPoint.getValue();
        PointF ep = (PointF) endPoint.getValue();
        GradientColor gc = (GradientColor) gradientColors.getValue();
        int[] colors = fillColors(gc.colors);
        float[] positions = gc.positions;
        shader = new LinearGradient(sp.x, sp.y, ep.x, ep.y, colors, positions, Shader.TileMode.CLAMP);
        linearShaderCache.put(i, (LinearGradient) shader);
      }
    } else {
      int i = getCacheKey();
      shader = radialShaderCache.get(i, null);
      if (shader == null) {
        PointF sp = (PointF) startPoint.getValue();
        PointF ep = (PointF) endPoint.getValue();
        GradientColor gc = (GradientColor) gradientColors.getValue();
        int[] colors = fillColors(gc.colors);
        float[] positions = gc.positions;
        // The radius is the distance from the start point to the end point: start (0,0) and end
        // (3,4) give 5.
        float r = (float) Math.hypot(ep.x - sp.x, ep.y - sp.y);
        shader = new RadialGradient(sp.x, sp.y, r, colors, positions, Shader.TileMode.CLAMP);
        radialShaderCache.put(i, (RadialGradient) shader);
      }
    }

    // Setting parentMatrix as the local matrix maps the gradient's points through the same
    // transform as the path.
    shader.setLocalMatrix(parentMatrix);
    strokePaint.setShader(shader);
    // The superclass draws the stroke with strokePaint, which now carries this shader.
    super.draw(canvas, parentMatrix, parentAlpha);
  }

  /**
   * Returns an integer hash code built from the progress of the start point,
   * end point and color animations.
   */
  public final int getCacheKey() {
    // Progress is scaled by cacheSteps and rounded: with 100 steps, progress 0.5 gives 50.
    int startPointProgress = Math.round(startPoint.progress * cacheSteps);
    int endPointProgress = Math.round(endPoint.progress * cacheSteps);
    int colorProgress = Math.round(gradientColors.progress * cacheSteps);
    // Starting from 17, each nonzero value multiplies the hash by 31 and then by itself; zeros are
    // skipped so they cannot collapse the key to 0. Start 50, end 0 and colors 10 give
    // 17*31*50*31*10 = 8,168,500.
    int hash = 17;
    if (startPointProgress != 0) {
      hash = hash * 31 * startPointProgress;
    }
    if (endPointProgress != 0) {
      hash = hash * 31 * endPointProgress;
    }
    if (colorProgress != 0) {
      hash = hash * 31 * colorProgress;
    }
    return hash;
  }

  /**
   * If {@link #colorsCache} is not null, its colors replace the gradient colors.
   */
  public final int[] fillColors(int[] unscaledColors) {
    // Override colors come from colorsCache, which addValueCallback sets; without it the given
    // array is returned unchanged.
    if (colorsCache != null) {
      Integer[] filteredColors = (Integer[]) colorsCache.getValue();
      // With equal lengths, the colors are written into the array passed in, which in draw is the
      // animation value's own colors array. Otherwise a new array of the override's length is
      // returned. Each Integer is unboxed, so a null entry throws NullPointerException.
      if (unscaledColors.length == filteredColors.length) {
        for (int i = 0; i < unscaledColors.length; i++) {
          unscaledColors[i] = filteredColors[i];
        }
      } else {
        unscaledColors = new int[filteredColors.length];
        for (int i = 0; i < filteredColors.length; i++) {
          unscaledColors[i] = filteredColors[i];
        }
      }
    }
    return unscaledColors;
  }

  @Override
  public final String getName() { return name; }

  @Override
  public final void addValueCallback(LottieValueCallback property, Object value) {
    super.addValueCallback(property, value);

    // Only the EMPTY_ARRAY value, compared by identity, changes the color override; any other
    // value goes to the superclass alone.
    if (value == ValueConstants.EMPTY_ARRAY) {
      // The old override animation is detached from the layer before it is replaced or cleared.
      if (colorsCache != null) {
        layer.removeAnimation(colorsCache);
      }

      // A null property removes the override, so fillColors falls back to the gradient's own
      // colors.
      if (property == null) {
        colorsCache = null;
        return;
      }

      // The callback is wrapped in a constant animation that the layer updates and that notifies
      // this content.
      colorsCache = new ConstantKeyframeAnimation<>(property, null);
      colorsCache.addUpdateListener(this);
      layer.addAnimation(colorsCache);
    }
  }
}
