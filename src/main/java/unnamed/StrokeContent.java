/*
 * Strokes optionally dashed and trimmed outlines for a layer of an animated composition. The
 * constructor turns the opacity, width, dash and offset values into keyframe animations, along
 * with any blur or drop-shadow effect of the layer. Each animation is registered with the layer
 * and watched, so every value change invalidates the drawable. setContents splits the sibling path
 * contents into PathGroups, each tied to the trim path that governs it. draw loads the current
 * animated values into the shared strokePaint and strokes every group, cutting segments out where
 * a trim path applies; getBounds reports the stroked extent.
 */
package unnamed;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public abstract class StrokeContent implements BaseKeyframeAnimation.AnimationListener, KeyPathElement, DrawingContent {
    /**
     * One paint is reused for every draw; draw resets alpha and width each time, and sets path
     * effect, color filter, mask filter and shadow when those are present.
     */
    public final StrokePaint strokePaint = new StrokePaint(1);
    /**
     * Created only when the layer has a blur effect or a blur callback is added; while null, draw
     * does no blur handling.
     */
    public BaseKeyframeAnimation<Float, Float> blurAnimation;
    public final BaseLayer layer;
    public final CompositionDrawable drawable;
    /**
     * Radius applied on the previous draw, so the mask filter is only swapped when the radius
     * changes.
     */
    public float lastBlurRadius = 0.0f;
    public final KeyframeAnimation opacityAnimation;
    /**
     * Filled by setContents; each group holds path providers in the reverse of their content
     * order, plus an optional trim path.
     */
    public final ArrayList pathGroups = new ArrayList<>();
    /**
     * Scratch path rebuilt on each getBounds and draw call from a group's providers, transformed
     * by the matrix.
     */
    public final Path path = new Path();
    public final PathMeasure pathMeasure = new PathMeasure();
    public ShadowEffectAnimator repeater;
    /**
     * Scratch copy of one provider's path, trimmed per segment when a group's trim range is
     * partial.
     */
    public final Path trimPathPath = new Path();
    /**
     * Sized once from the dash value count and refilled on each draw, so no array is allocated per
     * frame.
     */
    public final float[] dashPattern;
    public final RectF bounds = new RectF();
    /**
     * Even indices are dash lengths and odd indices are gaps, as the clamping in draw treats them.
     */
    public final ArrayList dashAnimations;
    public final FloatKeyframe widthAnimation;
    /**
     * Null when no dash offset was given; draw then uses an offset of 0.
     */
    public final FloatKeyframe dashOffsetAnimation;
    /**
     * Set only through addValueCallback; while null, draw leaves the paint's color filter as last
     * set.
     */
    public ConstantKeyframeAnimation colorFilterAnimation;

    /**
     * Paths stroked together under the same trim path, or under none when trimPath is null.
     */
    public static final class PathGroup {
        public final ArrayList paths = new ArrayList<>();
        public final TrimPathContent trimPath;

        public PathGroup(TrimPathContent trimPathContent) {
            this.trimPath = trimPathContent;
        }
    }

    public StrokeContent(CompositionDrawable drawable, BaseLayer layer, Paint.Cap cap, Paint.Join join, float miterLimit, AnimatableIntegerValue opacity, AnimatableFloatValue width, List<AnimatableFloatValue> dashPatternValues, AnimatableFloatValue dashOffset) {
        this.drawable = drawable;
        this.layer = layer;
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeCap(cap);
        this.strokePaint.setStrokeJoin(join);
        this.strokePaint.setStrokeMiter(miterLimit);
        this.opacityAnimation = (KeyframeAnimation) opacity.createAnimation();
        this.widthAnimation = (FloatKeyframe) width.createAnimation();
        if (dashOffset == null) {
            this.dashOffsetAnimation = null;
        } else {
            this.dashOffsetAnimation = (FloatKeyframe) dashOffset.createAnimation();
        }
        this.dashAnimations = new ArrayList<>(dashPatternValues.size());
        this.dashPattern = new float[dashPatternValues.size()];
        for (int i = 0; i < dashPatternValues.size(); i++) {
            this.dashAnimations.add(dashPatternValues.get(i).createAnimation());
        }
        // Registering with the layer lets these animations follow its progress; the listeners
        // added next route each change to onValueChanged.
        layer.addAnimation(this.opacityAnimation);
        layer.addAnimation(this.widthAnimation);
        for (int i = 0; i < this.dashAnimations.size(); i++) {
            layer.addAnimation((BaseKeyframeAnimation) this.dashAnimations.get(i));
        }
        if (this.dashOffsetAnimation != null) {
            layer.addAnimation(this.dashOffsetAnimation);
        }
        this.opacityAnimation.addUpdateListener(this);
        this.widthAnimation.addUpdateListener(this);
        for (int i = 0; i < dashPatternValues.size(); i++) {
            ((BaseKeyframeAnimation) this.dashAnimations.get(i)).addUpdateListener(this);
        }
        if (this.dashOffsetAnimation != null) {
            this.dashOffsetAnimation.addUpdateListener(this);
        }
        // Blur and drop shadow are optional layer effects; without them blurAnimation and repeater
        // stay null and draw skips those steps.
        if (layer.getBlurEffect() != null) {
            this.blurAnimation = ((AnimatableFloatValue) layer.getBlurEffect().radius).createAnimation();
            this.blurAnimation.addUpdateListener(this);
            layer.addAnimation(this.blurAnimation);
        }
        if (layer.getDropShadowEffect() != null) {
            this.repeater = new ShadowEffectAnimator(this, layer, layer.getDropShadowEffect());
        }
    }

    @Override
    public final void onValueChanged() {
        // Any watched animation change, trim path changes included, asks the drawable to
        // invalidate itself so the next frame is drawn with the new values.
        this.drawable.invalidateSelf();
    }

    @Override
    public final void setContents(List<Content> list, List<Content> list2) {
        TrimPathContent trimPathContent;
        TrimPathContent trimPathContent2 = null;
        // Scans the preceding contents from last to first, so trimPathContent2 ends as the
        // earliest type-2 trim path there; it governs paths found before any type-2 trim path in
        // list2.
        for (int size = list.size() - 1; size >= 0; size--) {
            Content content = (Content) list.get(size);
            if (content instanceof TrimPathContent) {
                TrimPathContent trimPathContent3 = (TrimPathContent) content;
                if (trimPathContent3.type == 2) {
                    trimPathContent2 = trimPathContent3;
                }
            }
        }
        if (trimPathContent2 != null) {
            // Listening lets changes to the outer trim animation reach onValueChanged.
            trimPathContent2.addListener(this);
        }
        PathGroup pathGroup = null;
        // Walking list2 backwards, each type-2 trim path closes the open group and starts a new
        // one, and each other ClipPathProvider joins the open group. For list2 [A, T, B, C] with T
        // a type-2 trim path, C and B go into a group under the outer trim path, then T starts a
        // group that receives A. Groups are appended without clearing earlier ones.
        for (int size2 = list2.size() - 1; size2 >= 0; size2--) {
            Content content2 = (Content) list2.get(size2);
            if ((content2 instanceof TrimPathContent) && ((TrimPathContent) content2).type == 2) {
                trimPathContent = (TrimPathContent) content2;
                if (pathGroup != null) {
                    this.pathGroups.add(pathGroup);
                }
                pathGroup = new PathGroup(trimPathContent);
                trimPathContent.addListener(this);
            } else if (content2 instanceof ClipPathProvider) {
                if (pathGroup == null) {
                    pathGroup = new PathGroup(trimPathContent2);
                }
                pathGroup.paths.add((ClipPathProvider) content2);
            }
        }
        if (pathGroup != null) {
            this.pathGroups.add(pathGroup);
        }
    }

    @Override
    public final void resolveKeyPath(KeyPath keyPath, int i, ArrayList arrayList, KeyPath keyPath2) {
        // Delegates key path matching to GeometryUtils with this content as the candidate.
        GeometryUtils.collectMatches(keyPath, i, arrayList, keyPath2, this);
    }

    @Override
    public final void getBounds(RectF rectF, Matrix matrix, boolean z) {
        Tracer tracer = Tracing.tracer;
        // Combines every group's paths through the matrix, then widens the bounds by half the
        // unscaled stroke width and one more unit on each side. For width 4, a path spanning 10 to
        // 20 yields 7 to 23.
        this.path.reset();
        for (int i = 0; i < this.pathGroups.size(); i++) {
            PathGroup pathGroup = (PathGroup) this.pathGroups.get(i);
            for (int i2 = 0; i2 < pathGroup.paths.size(); i2++) {
                this.path.addPath(((ClipPathProvider) pathGroup.paths.get(i2)).getClipPath(), matrix);
            }
        }
        this.path.computeBounds(this.bounds, false);
        float fL = this.widthAnimation.getFloatValue();
        RectF rectF2 = this.bounds;
        rectF2.set(rectF2.left - (fL / 2.0f), rectF2.top - (fL / 2.0f), rectF2.right + (fL / 2.0f), rectF2.bottom + (fL / 2.0f));
        rectF.set(this.bounds);
        rectF.set(rectF.left - 1.0f, rectF.top - 1.0f, rectF.right + 1.0f, rectF.bottom + 1.0f);
        Tracer endTracer = Tracing.tracer;
    }

    @Override
    public void addValueCallback(ObjectWrapper objectWrapper, Object obj) {
        // Property keys are matched by identity; keys that match no branch are ignored.
        if (obj == ValueConstants.FOUR) {
            this.opacityAnimation.setValueCallback(objectWrapper);
            return;
        }
        if (obj == ValueConstants.TWO_FLOAT) {
            this.widthAnimation.setValueCallback(objectWrapper);
            return;
        }
        BaseLayer baseLayer = this.layer;
        // Replacing a color filter first removes the previous animation from the layer; a null
        // callback also clears the paint's color filter.
        if (obj == ValueConstants.COLOR_FILTER) {
            ConstantKeyframeAnimation constantKeyframeAnimation = this.colorFilterAnimation;
            if (constantKeyframeAnimation != null) {
                baseLayer.removeAnimation(constantKeyframeAnimation);
            }
            if (objectWrapper == null) {
                this.colorFilterAnimation = null;
                this.strokePaint.setColorFilter(null);
                return;
            }
            ConstantKeyframeAnimation constantKeyframeAnimation2 = new ConstantKeyframeAnimation(objectWrapper, null);
            this.colorFilterAnimation = constantKeyframeAnimation2;
            constantKeyframeAnimation2.addUpdateListener(this);
            baseLayer.addAnimation(this.colorFilterAnimation);
            return;
        }
        // The blur key reuses an existing blur animation, or creates a constant one when the layer
        // had no blur effect.
        if (obj == ValueConstants.DEFAULT_TRACKING) {
            BaseKeyframeAnimation baseKeyframeAnimation = this.blurAnimation;
            if (baseKeyframeAnimation != null) {
                baseKeyframeAnimation.setValueCallback(objectWrapper);
                return;
            }
            ConstantKeyframeAnimation constantKeyframeAnimation3 = new ConstantKeyframeAnimation(objectWrapper, null);
            this.blurAnimation = constantKeyframeAnimation3;
            constantKeyframeAnimation3.addUpdateListener(this);
            baseLayer.addAnimation(this.blurAnimation);
            return;
        }
        ShadowEffectAnimator shadowEffectAnimator;
        // Drop-shadow keys apply only when the layer had a shadow effect; otherwise they are
        // ignored.
        if (obj == ValueConstants.FIVE && (shadowEffectAnimator = this.repeater) != null) {
            shadowEffectAnimator.colorAnimation.setValueCallback(objectWrapper);
            return;
        }
        if (obj == ValueConstants.FIFTEEN_FLOAT && (shadowEffectAnimator = this.repeater) != null) {
            shadowEffectAnimator.setOpacityCallback(objectWrapper);
            return;
        }
        if (obj == ValueConstants.SIXTEEN_FLOAT && (shadowEffectAnimator = this.repeater) != null) {
            shadowEffectAnimator.directionAnimation.setValueCallback(objectWrapper);
            return;
        }
        if (obj == ValueConstants.SEVENTEEN_FLOAT && (shadowEffectAnimator = this.repeater) != null) {
            shadowEffectAnimator.distanceAnimation.setValueCallback(objectWrapper);
            return;
        }
        if (obj == ValueConstants.EIGHTEEN_FLOAT) {
            shadowEffectAnimator = this.repeater;
            if (shadowEffectAnimator != null) {
                shadowEffectAnimator.radiusAnimation.setValueCallback(objectWrapper);
            }
        }
    }

    @Override
    public void draw(Canvas canvas, Matrix matrix, int i) {
        Tracer tracer = Tracing.tracer;
        float[] fArr = Utils2.points.get();
        fArr[0] = 0.0f;
        fArr[1] = 0.0f;
        fArr[2] = 37394.73f;
        fArr[3] = 39575.234f;
        matrix.mapPoints(fArr);
        // Skip drawing when the matrix collapses the probe points onto a line
        if (fArr[0] != fArr[2] && fArr[1] != fArr[3]) {
            OpacityValueHolder opacityValueHolder = (OpacityValueHolder) this.opacityAnimation;
            // Parent alpha i (0 to 255) is scaled by the opacity percentage (0 to 100) and then
            // clamped; for i 255 and opacity 50 the result is 127.
            int iL = (int) (i / 255.0f * opacityValueHolder.getIntValue(opacityValueHolder.getCurrentKeyframe(), opacityValueHolder.getInterpolatedProgress()) / 100.0f * 255.0f);
            Paint paint = this.strokePaint;
            PointF pointF = GeometryUtils.tmpPoint;
            paint.setAlpha(Math.max(0, Math.min(255, iL)));
            // Width is scaled by the matrix scale, and a zero or negative result ends the draw
            // with nothing stroked.
            this.strokePaint.setStrokeWidth(this.widthAnimation.getFloatValue() * Utils2.getScale(matrix));
            if (this.strokePaint.getStrokeWidth() <= 0.0f) {
                return;
            }
            if (!this.dashAnimations.isEmpty()) {
                float fD = Utils2.getScale(matrix);
                for (int i2 = 0; i2 < this.dashAnimations.size(); i2++) {
                    this.dashPattern[i2] = ((Float) ((BaseKeyframeAnimation) this.dashAnimations.get(i2)).getValue()).floatValue();
                    // Dash lengths at even indices are raised to at least 1 and gaps at odd
                    // indices to at least 0.1, then scaled by the matrix; a dash of 0.5 at scale 2
                    // becomes 2.
                    if (i2 % 2 == 0) {
                        if (this.dashPattern[i2] < 1.0f) {
                            this.dashPattern[i2] = 1.0f;
                        }
                    } else if (this.dashPattern[i2] < 0.1f) {
                        this.dashPattern[i2] = 0.1f;
                    }
                    this.dashPattern[i2] = this.dashPattern[i2] * fD;
                }
                FloatKeyframe floatKeyframe = this.dashOffsetAnimation;
                // The dash offset is scaled like the pattern, and a new effect is built on each
                // draw from the refilled array.
                this.strokePaint.setPathEffect(new DashPathEffect(this.dashPattern, floatKeyframe == null ? 0.0f : ((Float) floatKeyframe.getValue()).floatValue() * fD));
                Tracer dashTracer = Tracing.tracer;
            }
            ConstantKeyframeAnimation constantKeyframeAnimation = this.colorFilterAnimation;
            if (constantKeyframeAnimation != null) {
                this.strokePaint.setColorFilter((ColorFilter) constantKeyframeAnimation.getValue());
            }
            BaseKeyframeAnimation<Float, Float> baseKeyframeAnimation = this.blurAnimation;
            if (baseKeyframeAnimation != null) {
                float fFloatValue = baseKeyframeAnimation.getValue().floatValue();
                // Radius 0 removes the mask filter; an unchanged nonzero radius keeps the paint's
                // current filter.
                if (fFloatValue == 0.0f) {
                    this.strokePaint.setMaskFilter(null);
                } else if (fFloatValue != this.lastBlurRadius) {
                    // The layer caches the filter for the last requested radius
                    BaseLayer baseLayer = this.layer;
                    BlurMaskFilter blurMaskFilter;
                    if (baseLayer.blurMaskFilterRadius == fFloatValue) {
                        blurMaskFilter = baseLayer.blurMaskFilter;
                    } else {
                        // BlurMaskFilter gets half the animated value, so a value of 10 gives a
                        // radius of 5.
                        blurMaskFilter = baseLayer.blurMaskFilter = new BlurMaskFilter(fFloatValue / 2.0f, BlurMaskFilter.Blur.NORMAL);
                        baseLayer.blurMaskFilterRadius = fFloatValue;
                    }
                    this.strokePaint.setMaskFilter(blurMaskFilter);
                }
                this.lastBlurRadius = fFloatValue;
            }
            ShadowEffectAnimator shadowEffectAnimator = this.repeater;
            if (shadowEffectAnimator != null) {
                // Shadow settings go onto the same paint, so they apply to every group drawn
                // below.
                shadowEffectAnimator.applyTo(this.strokePaint);
            }
            for (int i3 = 0; i3 < this.pathGroups.size(); i3++) {
                PathGroup pathGroup = (PathGroup) this.pathGroups.get(i3);
                TrimPathContent trimPathContent = pathGroup.trimPath;
                if (trimPathContent != null) {
                    Tracer groupTracer = Tracing.tracer;
                    this.path.reset();
                    // Providers are stored reversed, so iterating from the end adds their paths in
                    // content order.
                    for (int size = pathGroup.paths.size() - 1; size >= 0; size--) {
                        this.path.addPath(((ClipPathProvider) pathGroup.paths.get(size)).getClipPath(), matrix);
                    }
                    // Start and end are percentages turned into fractions, and offset is degrees
                    // turned into a fraction of a turn.
                    float fFloatValue2 = ((Float) trimPathContent.startAnimation.getValue()).floatValue() / 100.0f;
                    float fFloatValue3 = ((Float) trimPathContent.endAnimation.getValue()).floatValue() / 100.0f;
                    float fFloatValue4 = ((Float) trimPathContent.offsetAnimation.getValue()).floatValue() / 360.0f;

                    // A range covering nearly the whole path draws it in one piece and ignores the
                    // offset.
                    if (fFloatValue2 < 0.01f && fFloatValue3 > 0.99f) {
                        canvas.drawPath(this.path, this.strokePaint);
                        Tracer drawTracer = Tracing.tracer;
                    } else {
                        this.pathMeasure.setPath(this.path, false);
                        float length = this.pathMeasure.getLength();
                        // Sum the lengths of all contours of the combined path
                        while (this.pathMeasure.nextContour()) {
                            length += this.pathMeasure.getLength();
                        }

                        // These are positions along the combined length: f is the offset, f2 the
                        // start and fMin the end. The end is capped at one unit less than a full
                        // length past the start. With length 100, start 0.2, end 0.6 and offset 0,
                        // this gives f2 20 and fMin 60.
                        float f = fFloatValue4 * length;
                        float f2 = (fFloatValue2 * length) + f;
                        float fMin = Math.min((fFloatValue3 * length) + f, (f2 + length) - 1.0f);
                        float f3 = 0.0f;
                        // f3 is the running start of each path along the total length. Continuing
                        // the example with two paths of length 50, the first spans 0 to 50 and is
                        // trimmed from 0.4 to 1; the second spans 50 to 100 and is trimmed from 0
                        // to 0.2.
                        for (int size2 = pathGroup.paths.size() - 1; size2 >= 0; size2--) {
                            this.trimPathPath.set(((ClipPathProvider) pathGroup.paths.get(size2)).getClipPath());
                            this.trimPathPath.transform(matrix);
                            this.pathMeasure.setPath(this.trimPathPath, false);
                            float length4 = this.pathMeasure.getLength();
                            float wrappedEnd;
                            // Taken when the end passes the total length and the remainder past it
                            // overlaps this path. The path is then trimmed from the wrapped start,
                            // or from its beginning, up to the wrapped end.
                            if (fMin > length && (wrappedEnd = fMin - length) < f3 + length4 && f3 < wrappedEnd) {
                                // The trimmed range wraps past the end of the total length
                                float startFraction = f2 > length ? (f2 - length) / length4 : 0.0f;
                                float endFraction = Math.min(wrappedEnd / length4, 1.0f);
                                Utils2.applyTrimPathIfNeeded(this.trimPathPath, startFraction, endFraction, 0.0f);
                                canvas.drawPath(this.trimPathPath, this.strokePaint);
                            } else {
                                float segmentEnd = f3 + length4;
                                // Paths lying wholly before the start or wholly after the end are
                                // skipped.
                                if (!(segmentEnd < f2) && !(f3 > fMin)) {
                                    // Paths lying fully inside the range are drawn untrimmed;
                                    // partial overlaps are trimmed by fractions of this path's
                                    // length.
                                    if (segmentEnd <= fMin && f2 < f3) {
                                        canvas.drawPath(this.trimPathPath, this.strokePaint);
                                    } else {
                                        float startFraction = f2 < f3 ? 0.0f : (f2 - f3) / length4;
                                        float endFraction = fMin > segmentEnd ? 1.0f : (fMin - f3) / length4;
                                        Utils2.applyTrimPathIfNeeded(this.trimPathPath, startFraction, endFraction, 0.0f);
                                        canvas.drawPath(this.trimPathPath, this.strokePaint);
                                    }
                                }
                            }
                            // Advances the running offset whether or not the path was drawn.
                            f3 += length4;
                        }
                        Tracer drawTracer = Tracing.tracer;
                    }
                } else {
                    Tracer groupTracer = Tracing.tracer;
                    // Without a trim path, the group's paths are merged and stroked in one call.
                    this.path.reset();
                    for (int size3 = pathGroup.paths.size() - 1; size3 >= 0; size3--) {
                        this.path.addPath(((ClipPathProvider) pathGroup.paths.get(size3)).getClipPath(), matrix);
                    }
                    Tracer drawTracer = Tracing.tracer;
                    canvas.drawPath(this.path, this.strokePaint);
                }
            }
            Tracer endTracer = Tracing.tracer;
        }
    }
}
