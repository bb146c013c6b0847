/*
 * Draws a selection frame over a sticker view that sits inside a parent view, and turns touches on
 * that frame into drags, pinch scale and rotate, icon actions, and tap or double-tap events. Each
 * draw reads the sticker's mapped corner points, shifts them by the parent's position, strokes the
 * four edges, adds dashed guide lines while pinching near a multiple of 45 degrees, and pins the
 * icons to corners. onInterceptTouchEvent claims a gesture only when the down point hits an icon
 * or lies inside the sticker's box. onTouchEvent then records the start state on ACTION_DOWN, and
 * handleTouchMove applies the mode chosen there: 1 drag, 2 pinch, 3 icon. Drawing and bound
 * lookups do nothing until both setCustomRelativeLayout and setParentViewMask have supplied a
 * sticker and a parent.
 */
package com.veldavex.generator.ui.view.sticker;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.veldavex.generator.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import unnamed.BuilderUtils;
import unnamed.CommonUtils2;
import unnamed.IconBehavior;
import unnamed.RectBoundsHelper;
import unnamed.StickerBorderDrawable;
import unnamed.StickerTouchHandler2;

public class BorderView extends FrameLayout {
    /**
     * Filled in the constructor with three icons; each icon's borderColor value picks the corner
     * that dispatchDraw pins it to.
     */
    public final ArrayList icons = new ArrayList(4);
    public final RectF boundsRect = new RectF();
    public View parentView;
    /**
     * Icon hit by the last ACTION_DOWN, or null; while touchMode is 3 it receives the move and end
     * events.
     */
    public StickerBorderDrawable touchedIcon;
    /**
     * Milliseconds allowed between the previous ACTION_UP and a tap's ACTION_UP for that tap to
     * count as a double tap.
     */
    public int doubleTapTimeout = 300;
    public final Paint borderPaint = new Paint();
    /**
     * Last array read from the sticker: indices 0 to 7 hold four corners and 8 and 9 the center,
     * all in the parent's coordinates.
     */
    public float[] mappedBoundPoints = null;
    public final Paint dashPaint = new Paint();
    /**
     * Pivot for pinch scale and rotation. ACTION_DOWN sets it to the sticker center in this view's
     * coordinates, and ACTION_POINTER_DOWN replaces it with the midpoint of the first two
     * pointers.
     */
    public PointF centerPoint = new PointF();
    public int touchSlop;
    /**
     * The sticker's matrix as it was at ACTION_DOWN. Each pinch move rebuilds currentMatrix from
     * it, so scale and rotation are measured from the gesture start and do not compound across
     * events.
     */
    public final Matrix savedMatrix = new Matrix();
    public final Matrix currentMatrix = new Matrix();
    /**
     * Scratch buffer for Matrix.getValues, shared by rotationOf and scaleOf to avoid an allocation
     * per call.
     */
    public final float[] matrixValues = new float[9];
    /**
     * Outputs of containsPoint: the corners and the touch point after the inverse rotation.
     */
    public final float[] mappedCorners = new float[10];
    public final float[] touchPoint = new float[2];
    /**
     * Flips on each double tap; while true, the next double tap calls resetTransform, otherwise
     * applyInitialTransform.
     */
    public boolean flipped = true;
    /**
     * Ten-slot buffer that containsPoint fills through fillBoundPoints.
     */
    public float[] boundPoints = new float[10];
    /**
     * Position of the last ACTION_DOWN in this view's coordinates; findIconAtTouch measures icon
     * distance from here.
     */
    public float downX = 0.0f;
    public float downY = 0.0f;
    /**
     * Finger spacing and angle at the start of a gesture. Pinch scale is current spacing divided
     * by startSpread, so 100 growing to 150 gives 1.5.
     */
    public float startSpread = 0.0f;
    public float startAngle = 0.0f;
    /**
     * Unsnapped sticker position followed through a drag. It moves by every event's delta even
     * while the view is held at the snapped spot, so leaving the snap zone puts the sticker back
     * under the finger.
     */
    public float startViewX = 0.0f;
    public float startViewY = 0.0f;
    /**
     * Previous event position, used to get a per-event delta.
     */
    public float lastX = 0.0f;
    public float lastY = 0.0f;
    /**
     * Parent center (half width and height) and the x and y that would place the sticker's center
     * on it; all are set on ACTION_DOWN.
     */
    public float parentHalfWidth = 0.0f;
    public float centeredX = 0.0f;
    public float parentHalfHeight = 0.0f;
    public float centeredY = 0.0f;
    public long lastTapTime = 0;
    /**
     * Set only by pinch moves; every other move, down, up, pointer up and setBorderHidden clear
     * it.
     */
    public boolean showGuideLines = false;
    public boolean showBorderAndIcon = true;
    /**
     * Distance in pixels from the parent's center line within which a dragged sticker center snaps
     * onto it.
     */
    public float snapThreshold = 20.0f;
    /**
     * Set to true on ACTION_DOWN so a drag that starts inside the snap zone gives no haptic pulse;
     * feedback fires only on entering the zone from outside.
     */
    public boolean snappedX;
    public boolean snappedY;
    public interface OnStickerOperationListener {
    }
    public OnStickerOperationListener operationListener;

    /**
     * The sticker being framed; setBorderHidden(true) clears it, which turns off drawing and touch
     * handling.
     */
    public MG_CustomMaskFrameImageView stickerView = null;

    /**
     * Distance between the first two pointers, or 0 for a null event or a single pointer; pointers
     * at (0,0) and (3,4) give 5.
     */
    public static float pointerSpacing(MotionEvent motionEvent) {
        if (motionEvent != null && motionEvent.getPointerCount() >= 2) {
            double dx = motionEvent.getX(0) - motionEvent.getX(1);
            double dy = motionEvent.getY(0) - motionEvent.getY(1);
            return (float) Math.sqrt(dy * dy + dx * dx);
        }
        return 0.0f;
    }

    /**
     * Angle in degrees of the vector from (fromX, fromY) to (toX, toY), in -180..180. y grows downward on
     * screen, so (0,10) seen from (0,0) gives 90.
     */
    public static float angleBetween(float toX, float toY, float fromX, float fromY) {
        return (float) Math.toDegrees(Math.atan2(toY - fromY, toX - fromX));
    }

    /**
     * Angle from pointer 1 to pointer 0 in degrees, or 0 with fewer than two pointers.
     */
    public static float pointerAngle(MotionEvent motionEvent) {
        if (motionEvent != null && motionEvent.getPointerCount() >= 2) {
            return angleBetween(motionEvent.getX(0), motionEvent.getY(0), motionEvent.getX(1), motionEvent.getY(1));
        }
        return 0.0f;
    }

    /**
     * Rotates about the icon's own center first, then moves that center onto (x, y). touchX and
     * touchY also become the center used for hit testing in findIconAtTouch.
     */
    public static void placeIcon(StickerBorderDrawable icon, float x, float y, float rotation) {
        icon.touchX = x;
        icon.touchY = y;
        icon.matrix.reset();
        icon.matrix.postRotate(rotation, icon.getWidth() / 2.0f, icon.getHeight() / 2.0f);
        icon.matrix.postTranslate(x - (icon.getWidth() / 2.0f), y - (icon.getHeight() / 2.0f));
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        if (canvas != null) {
            // Children are drawn first so the frame and icons end up on top of the sticker.
            super.dispatchDraw(canvas);
            if (stickerView == null || parentView == null || !showBorderAndIcon) {
                return;
            }
            mappedBoundPoints = stickerView.getMappedBoundPoints();
            int i = 0;
            // Adding the parent's x and y converts points from the parent's coordinates into this
            // view's coordinates.
            float x1 = mappedBoundPoints[0] + parentView.getX();
            float y1 = mappedBoundPoints[1] + parentView.getY();
            float x2 = mappedBoundPoints[2] + parentView.getX();
            float y2 = mappedBoundPoints[3] + parentView.getY();

            float x3 = mappedBoundPoints[4] + parentView.getX();
            float y3 = mappedBoundPoints[5] + parentView.getY();
            float x4 = mappedBoundPoints[6] + parentView.getX();
            float y4 = mappedBoundPoints[7] + parentView.getY();
            Arrays.toString(mappedBoundPoints);
            // Guide lines appear while the sticker's relative angle is close to a multiple of 45 degrees
            if (showGuideLines) {
                if (stickerView != null) {
                    float[] corners = mappedBoundPoints;
                    // The sticker's angle relative to its frame, truncated to whole degrees. A
                    // negative value is folded by adding 360, so -30 becomes 330.
                    int currentAngle = (int) (stickerView.getCurrentAngle() - stickerView.getFrameAngle());
                    if (currentAngle < 0) {
                        currentAngle = 360 - Math.abs(currentAngle);
                    }
                    float x5 = corners[0] + parentView.getX();
                    float y5 = corners[1] + parentView.getY();
                    float x6 = corners[2] + parentView.getX();
                    float y6 = corners[3] + parentView.getY();
                    float x7 = corners[4] + parentView.getX();
                    float y7 = corners[5] + parentView.getY();
                    float x8 = corners[6] + parentView.getX();
                    float y8 = corners[7] + parentView.getY();
                    // Each branch covers about 5 degrees on either side of a multiple of 45; at
                    // any other angle no guide line is drawn. The band near 0 covers only 0 to 5,
                    // and 355 to 365 is handled in the last branch.
                    if (currentAngle >= 0 && currentAngle <= 5.0f && currentAngle >= 0) {
                        // Each branch draws two dashed lines between points that
                        // CommonUtils2.computeRatio and BuilderUtils.computeRatioOffset derive
                        // from corner pairs, with arguments 2 and either 0 or 30. Branches differ
                        // only in which helper and which argument each coordinate uses.
                        canvas.drawLine(CommonUtils2.computeRatio(x5, x7, 2.0f, 30.0f), CommonUtils2.computeRatio(y5, y7, 2.0f, 0.0f), BuilderUtils.computeRatioOffset(x6, x8, 2.0f, 30.0f), BuilderUtils.computeRatioOffset(y6, y8, 2.0f, 0.0f), dashPaint);
                        canvas.drawLine(CommonUtils2.computeRatio(x5, x6, 2.0f, 0.0f), CommonUtils2.computeRatio(y5, y6, 2.0f, 30.0f), BuilderUtils.computeRatioOffset(x7, x8, 2.0f, 0.0f), BuilderUtils.computeRatioOffset(y7, y8, 2.0f, 30.0f), dashPaint);
                    } else if ((currentAngle >= 40.0f && currentAngle <= 45) || (currentAngle <= 50.0f && currentAngle >= 45)) {
                        canvas.drawLine(CommonUtils2.computeRatio(x5, x7, 2.0f, 30.0f), CommonUtils2.computeRatio(y5, y7, 2.0f, 30.0f), BuilderUtils.computeRatioOffset(x6, x8, 2.0f, 30.0f), BuilderUtils.computeRatioOffset(y6, y8, 2.0f, 30.0f), dashPaint);
                        canvas.drawLine(BuilderUtils.computeRatioOffset(x5, x6, 2.0f, 30.0f), CommonUtils2.computeRatio(y5, y6, 2.0f, 30.0f), CommonUtils2.computeRatio(x7, x8, 2.0f, 30.0f), BuilderUtils.computeRatioOffset(y7, y8, 2.0f, 30.0f), dashPaint);
                    } else if ((currentAngle >= 85.0f && currentAngle <= 90) || (currentAngle <= 95.0f && currentAngle >= 90)) {
                        canvas.drawLine(CommonUtils2.computeRatio(x5, x7, 2.0f, 0.0f), CommonUtils2.computeRatio(y5, y7, 2.0f, 30.0f), BuilderUtils.computeRatioOffset(x6, x8, 2.0f, 0.0f), BuilderUtils.computeRatioOffset(y6, y8, 2.0f, 30.0f), dashPaint);
                        canvas.drawLine(BuilderUtils.computeRatioOffset(x5, x6, 2.0f, 30.0f), CommonUtils2.computeRatio(y5, y6, 2.0f, 0.0f), CommonUtils2.computeRatio(x7, x8, 2.0f, 30.0f), BuilderUtils.computeRatioOffset(y7, y8, 2.0f, 0.0f), dashPaint);
                    } else if ((currentAngle >= 130.0f && currentAngle <= 135) || (currentAngle <= 140.0f && currentAngle >= 135)) {
                        canvas.drawLine(BuilderUtils.computeRatioOffset(x5, x7, 2.0f, 30.0f), CommonUtils2.computeRatio(y5, y7, 2.0f, 30.0f), CommonUtils2.computeRatio(x6, x8, 2.0f, 30.0f), BuilderUtils.computeRatioOffset(y6, y8, 2.0f, 30.0f), dashPaint);
                        canvas.drawLine(BuilderUtils.computeRatioOffset(x5, x6, 2.0f, 30.0f), BuilderUtils.computeRatioOffset(y5, y6, 2.0f, 30.0f), CommonUtils2.computeRatio(x7, x8, 2.0f, 30.0f), CommonUtils2.computeRatio(y7, y8, 2.0f, 30.0f), dashPaint);
                    } else if ((currentAngle >= 175.0f && currentAngle <= 180) || (currentAngle <= 185.0f && currentAngle >= 180)) {
                        canvas.drawLine(BuilderUtils.computeRatioOffset(x5, x7, 2.0f, 30.0f), BuilderUtils.computeRatioOffset(y5, y7, 2.0f, 0.0f), CommonUtils2.computeRatio(x6, x8, 2.0f, 30.0f), CommonUtils2.computeRatio(y6, y8, 2.0f, 0.0f), dashPaint);
                        canvas.drawLine(BuilderUtils.computeRatioOffset(x5, x6, 2.0f, 0.0f), BuilderUtils.computeRatioOffset(y5, y6, 2.0f, 30.0f), CommonUtils2.computeRatio(x7, x8, 2.0f, 0.0f), CommonUtils2.computeRatio(y7, y8, 2.0f, 30.0f), dashPaint);
                    } else if ((currentAngle >= 220.0f && currentAngle <= 225) || (currentAngle <= 230.0f && currentAngle >= 225)) {
                        canvas.drawLine(BuilderUtils.computeRatioOffset(x5, x7, 2.0f, 30.0f), BuilderUtils.computeRatioOffset(y5, y7, 2.0f, 30.0f), CommonUtils2.computeRatio(x6, x8, 2.0f, 30.0f), CommonUtils2.computeRatio(y6, y8, 2.0f, 30.0f), dashPaint);
                        canvas.drawLine(CommonUtils2.computeRatio(x5, x6, 2.0f, 30.0f), BuilderUtils.computeRatioOffset(y5, y6, 2.0f, 30.0f), BuilderUtils.computeRatioOffset(x7, x8, 2.0f, 30.0f), CommonUtils2.computeRatio(y7, y8, 2.0f, 30.0f), dashPaint);
                    } else if ((currentAngle >= 265.0f && currentAngle <= 270) || (currentAngle <= 275.0f && currentAngle >= 270)) {
                        canvas.drawLine(BuilderUtils.computeRatioOffset(x5, x7, 2.0f, 0.0f), BuilderUtils.computeRatioOffset(y5, y7, 2.0f, 30.0f), CommonUtils2.computeRatio(x6, x8, 2.0f, 0.0f), CommonUtils2.computeRatio(y6, y8, 2.0f, 30.0f), dashPaint);
                        canvas.drawLine(CommonUtils2.computeRatio(x5, x6, 2.0f, 30.0f), BuilderUtils.computeRatioOffset(y5, y6, 2.0f, 0.0f), BuilderUtils.computeRatioOffset(x7, x8, 2.0f, 30.0f), CommonUtils2.computeRatio(y7, y8, 2.0f, 0.0f), dashPaint);
                    } else if ((currentAngle >= 310.0f && currentAngle <= 315) || (currentAngle <= 320.0f && currentAngle >= 315)) {
                        canvas.drawLine(CommonUtils2.computeRatio(x5, x7, 2.0f, 30.0f), BuilderUtils.computeRatioOffset(y5, y7, 2.0f, 30.0f), BuilderUtils.computeRatioOffset(x6, x8, 2.0f, 30.0f), CommonUtils2.computeRatio(y6, y8, 2.0f, 30.0f), dashPaint);
                        canvas.drawLine(CommonUtils2.computeRatio(x5, x6, 2.0f, 30.0f), CommonUtils2.computeRatio(y5, y6, 2.0f, 30.0f), BuilderUtils.computeRatioOffset(x7, x8, 2.0f, 30.0f), BuilderUtils.computeRatioOffset(y7, y8, 2.0f, 30.0f), dashPaint);
                    } else if (currentAngle >= 355.0f && currentAngle <= 360 || (currentAngle <= 365.0f && currentAngle >= 360)) {
                        canvas.drawLine(CommonUtils2.computeRatio(x5, x7, 2.0f, 30.0f), CommonUtils2.computeRatio(y5, y7, 2.0f, 0.0f), BuilderUtils.computeRatioOffset(x6, x8, 2.0f, 30.0f), BuilderUtils.computeRatioOffset(y6, y8, 2.0f, 0.0f), dashPaint);
                        canvas.drawLine(CommonUtils2.computeRatio(x5, x6, 2.0f, 0.0f), CommonUtils2.computeRatio(y5, y6, 2.0f, 30.0f), BuilderUtils.computeRatioOffset(x7, x8, 2.0f, 0.0f), BuilderUtils.computeRatioOffset(y7, y8, 2.0f, 30.0f), dashPaint);
                    }
                }
            }
            // Edges join corners 1-2, 1-3, 2-4 and 4-3, so the first corner (indices 0 and 1) and
            // the fourth (indices 6 and 7) are diagonally opposite.
            if (borderPaint != null) {
                canvas.drawLine(x1, y1, x2, y2, borderPaint);
                canvas.drawLine(x1, y1, x3, y3, borderPaint);
                canvas.drawLine(x2, y2, x4, y4, borderPaint);
                canvas.drawLine(x4, y4, x3, y3, borderPaint);
            }

            int iconIndex;
            // Icons turn with the sticker by taking the angle of the edge running from the third
            // corner to the fourth.
            float rotation = angleBetween(x4, y4, x3, y3);

            while (true) {
                iconIndex = i;
                if (iconIndex >= icons.size()) {
                    break;
                }
                StickerBorderDrawable icon;
                icon = (StickerBorderDrawable) icons.get(iconIndex);
                // borderColor acts as a corner index: 0 places the icon on the first corner, 2 on
                // the third and 3 on the fourth. Any other value leaves the icon where its last
                // placement put it, and no icon goes on the second corner.
                int position = icon.borderColor;
                switch (position) {
                    case 0:
                        placeIcon(icon, x1, y1, rotation);
                        break;
                    case 2:
                        placeIcon(icon, x3, y3, rotation);
                        break;
                    case 3:
                        placeIcon(icon, x4, y4, rotation);
                        break;
                }
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.TRANSPARENT);
                canvas.drawCircle(icon.touchX, icon.touchY, icon.borderWidth, paint);
                icon.draw(canvas);
                i = iconIndex + 1;
            }
            return;
        }
        return;
    }

    /**
     * Undoes the sticker's rotation on both the corners and the point, then checks the point
     * against the axis-aligned bounds of the corners. Because both are turned about the same
     * origin, their relative position is kept, so this matches the turned box when the corners
     * form a rectangle rotated by the sticker's rotation. Returns false without a sticker.
     */
    public final boolean containsPoint(float x, float y) {
        final float[] localPoint = new float[]{x, y};
        boolean super_contains = false;

        if (stickerView != null) {
            Matrix invertMatrix = new Matrix();
            invertMatrix.setRotate(-stickerView.getRotation());
            fillBoundPoints(boundPoints);
            invertMatrix.mapPoints(mappedCorners, boundPoints);
            invertMatrix.mapPoints(touchPoint, localPoint);
            RectBoundsHelper.setBoundsFromPoints(boundsRect, mappedCorners);
            super_contains = boundsRect.contains(touchPoint[0], touchPoint[1]);
        }

        return super_contains;
    }

    /**
     * Returns the first icon in list order whose center (touchX, touchY) lies within twice its
     * borderWidth of the down point, or null. With borderWidth 20 the hit radius is 40, so a
     * squared distance of up to 1600 counts as a hit.
     */
    public final StickerBorderDrawable findIconAtTouch() {
        Iterator it = this.icons.iterator();
        while (it.hasNext()) {
            StickerBorderDrawable icon = (StickerBorderDrawable) it.next();
            float x = icon.touchX - this.downX;
            float y = icon.touchY - this.downY;
            float radius = icon.borderWidth;
            if ((y * y) + (x * x) <= Math.pow(radius + radius, 2.0d)) {
                return icon;
            }
        }
        return null;
    }

    /**
     * points needs room for ten values: four corners, then the center at indices 8 and 9, all
     * shifted by the parent's position. Without a sticker or parent it is left untouched, so
     * getBoundPoints then returns zeros.
     */
    public final void fillBoundPoints(float[] points) {
        if (stickerView != null && parentView != null) {
            mappedBoundPoints = stickerView.getMappedBoundPoints();
            points[0] = mappedBoundPoints[0] + parentView.getX();
            points[1] = mappedBoundPoints[1] + parentView.getY();
            points[2] = mappedBoundPoints[2] + parentView.getX();
            points[3] = mappedBoundPoints[3] + parentView.getY();
            points[4] = mappedBoundPoints[4] + parentView.getX();
            points[5] = mappedBoundPoints[5] + parentView.getY();
            points[6] = mappedBoundPoints[6] + parentView.getX();
            points[7] = mappedBoundPoints[7] + parentView.getY();
            points[8] = mappedBoundPoints[8] + parentView.getX();
            points[9] = mappedBoundPoints[9] + parentView.getY();
        }
    }

    /**
     * Returns a new array on each call so the caller can keep it; it holds zeros when there is no
     * sticker or parent.
     */
    public float[] getBoundPoints() {
        float[] points = new float[10];
        fillBoundPoints(points);
        return points;
    }

    /**
     * Angle of currentMatrix, which setCustomRelativeLayout seeds and pinch moves rebuild.
     */
    public float getCurrentAngle() {
        return rotationOf(currentMatrix);
    }

    /**
     * Maps the parent-shifted bound points through the sticker's own view matrix; the result is
     * all zeros without a sticker.
     */
    public float[] getMappedBoundPoints() {
        float[] mapped = new float[10];
        float[] boundPoints = getBoundPoints();
        View stickerView = this.stickerView;
        if (stickerView != null) {
            stickerView.getMatrix().mapPoints(mapped, boundPoints);
        }
        return mapped;
    }

    /**
     * For a rotation by t, Android's matrix holds cos t at index 0 (MSCALE_X) and -sin t at index
     * 1 (MSKEW_X), so negating the atan2 gives t back. A 30 degree rotation gives -0.5 and 0.866,
     * which returns 30.
     */
    public final float rotationOf(Matrix matrix) {
        matrix.getValues(this.matrixValues);
        float[] values = this.matrixValues;
        double y = values[1];
        matrix.getValues(values);
        return (float) Math.toDegrees(-Math.atan2(y, this.matrixValues[0]));
    }

    /**
     * Uses index 0 (MSCALE_X, s·cos t) and index 3 (MSKEW_Y, s·sin t), so the result is the
     * uniform scale s at any rotation. Scale 2 turned 90 degrees gives 0 and 2, which returns 2.
     */
    public final float scaleOf(Matrix matrix) {
        matrix.getValues(this.matrixValues);
        double x = this.matrixValues[0];
        matrix.getValues(this.matrixValues);
        return (float) Math.sqrt(Math.pow(x, 2.0d) + Math.pow(this.matrixValues[3], 2.0d));
    }
    public int touchMode = 0;

    public final void handleTouchMove(MotionEvent motionEvent) {
        // Guide lines stay on only while a pinch move keeps setting them again.
        showGuideLines = false;

        switch (this.touchMode) {
            case 1:
                if (stickerView != null) {
                    // Previous minus current, so a positive value means the finger moved left or
                    // up; startViewX minus this delta follows the finger.
                    float x = this.lastX - motionEvent.getX();
                    float y = this.lastY - motionEvent.getY();
                    // Snap the sticker to the parent's horizontal center when its center is within the threshold
                    float centerX = stickerView.getWidth() / 2.0f + (this.startViewX - x);
                    if ((centerX > parentHalfWidth - snapThreshold && centerX < parentHalfWidth)
                            || (centerX < parentHalfWidth + snapThreshold && centerX > parentHalfWidth)) {
                        if (!snappedX) {
                            snappedX = true;
                            try {
                                performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                            } catch (Throwable th) {
                                th.printStackTrace();
                            }
                        }
                        // centeredX puts the sticker's center on the parent's vertical center
                        // line.
                        stickerView.setX(centeredX);
                    } else {
                        snappedX = false;
                        stickerView.setX(this.startViewX);
                    }
                    // Same snapping for the parent's vertical center
                    float centerY = stickerView.getHeight() / 2.0f + (this.startViewY - y);
                    if ((centerY >= parentHalfHeight - snapThreshold && centerY <= parentHalfHeight)
                            || (centerY <= parentHalfHeight + snapThreshold && centerY >= parentHalfHeight)) {
                        if (!this.snappedY) {
                            this.snappedY = true;
                            try {
                                performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                            } catch (Throwable th2) {
                                th2.printStackTrace();
                            }
                        }
                        stickerView.setY(this.centeredY);
                    } else {
                        this.snappedY = false;
                        stickerView.setY(this.startViewY);
                    }
                    // The tracked position follows the finger whether or not the view is snapped,
                    // so snapping never loses distance.
                    this.startViewX -= x;
                    this.startViewY -= y;
                    this.lastX = motionEvent.getX();
                    this.lastY = motionEvent.getY();
                    return;
                }
                return;
            case 2:
                if (stickerView != null) {
                    float pointerSpacing = pointerSpacing(motionEvent);
                    float pointerAngle = pointerAngle(motionEvent);
                    // Rebuilt from the gesture-start matrix each move: scale by the spacing ratio,
                    // then rotate by the angle change, both around centerPoint. Spacing 200
                    // growing to 300 while the angle goes from 10 to 40 gives scale 1.5 and
                    // rotation 30.
                    this.currentMatrix.set(this.savedMatrix);
                    this.currentMatrix.postScale(pointerSpacing / this.startSpread, pointerSpacing / this.startSpread, this.centerPoint.x, this.centerPoint.y);
                    this.currentMatrix.postRotate(pointerAngle - this.startAngle, this.centerPoint.x, this.centerPoint.y);
                    // Only scale and rotation reach the view; the translation that the pivot adds
                    // to currentMatrix is not applied to it.
                    stickerView.setScaleX(scaleOf(this.currentMatrix));
                    stickerView.setScaleY(scaleOf(this.currentMatrix));
                    stickerView.setRotation(rotationOf(this.currentMatrix));
                    showGuideLines = true;
                    return;
                }
                return;
            case 3:
                StickerBorderDrawable icon = this.touchedIcon;
                if (icon != null) {
                    // In icon mode the move goes entirely to the touched icon's own handler.
                    icon.onTouchMove(this, motionEvent);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Hiding also detaches the sticker, so drawing and touch handling skip it until
     * setCustomRelativeLayout attaches one again.
     */
    public final void setBorderHidden(boolean hidden) {
        showBorderAndIcon = !hidden;
        showGuideLines = false;
        if (hidden) {
            stickerView = null;
        }
        Iterator it = icons.iterator();
        while (it.hasNext()) {
            StickerBorderDrawable icon = (StickerBorderDrawable) it.next();
            // Parks every icon at (-100,-100), outside the view, until the next draw places it
            // again.
            icon.touchX = -100.0f;
            icon.touchY = -100.0f;
        }
        postInvalidate();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Only the down event decides interception; later events follow the default behavior.
        if (motionEvent.getAction() != MotionEvent.ACTION_DOWN) {
            return super.onInterceptTouchEvent(motionEvent);
        }
        this.downX = motionEvent.getX();
        this.downY = motionEvent.getY();
        motionEvent.getX();
        motionEvent.getY();
        motionEvent.getRawX();
        motionEvent.getRawY();
        postInvalidate();
        boolean containsPoint = containsPoint(this.downX, this.downY);
        // An icon hit claims the gesture even when the point is outside the sticker's box.
        if (findIconAtTouch() != null) {
            return true;
        }
        containsPoint = containsPoint(this.downX, this.downY);
        return containsPoint;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        float x;
        float y;

        int handled;
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A gesture defaults to drag mode unless an icon is hit below.
                this.touchMode = 1;
                showGuideLines = false;
                x = motionEvent.getX();
                y = motionEvent.getY();
                this.downX = motionEvent.getX();
                this.downY = motionEvent.getY();
                this.lastX = motionEvent.getX();
                this.lastY = motionEvent.getY();
                View view = this.parentView;
                if (view != null) {
                    this.parentHalfWidth = view.getWidth() / 2.0f;
                    this.parentHalfHeight = this.parentView.getHeight() / 2.0f;
                }
                // Starting snapped prevents a haptic pulse when the drag begins already inside the
                // snap zone.
                this.snappedX = true;
                this.snappedY = true;


                if (this.stickerView != null) {
                    this.mappedBoundPoints = this.stickerView.getMappedBoundPoints();
                    float[] points = this.mappedBoundPoints;
                    // Indices 8 and 9 are the sticker's center; adding the parent's position puts
                    // it in this view's coordinates.
                    this.centerPoint.x = points[8] + this.parentView.getX();
                    this.centerPoint.y = points[9] + this.parentView.getY();
                    this.startViewX = this.stickerView.getX();
                    this.startViewY = this.stickerView.getY();
                    // The position that centers the sticker in the parent, using its unscaled
                    // size.
                    this.centeredX = this.parentHalfWidth - (this.stickerView.getWidth() / 2.0f);
                    this.centeredY = this.parentHalfHeight - (this.stickerView.getHeight() / 2.0f);
                }


                // Distance and angle from the sticker center to the finger form the single-finger
                // baseline; a second finger replaces them at ACTION_POINTER_DOWN.
                double dx = this.centerPoint.x - x;
                double dy = this.centerPoint.y - y;
                this.startSpread = (float) Math.sqrt(dy * dy + dx * dx);
                this.startAngle = angleBetween(this.centerPoint.x, this.centerPoint.y, x, y);
                this.touchedIcon = findIconAtTouch();
                View sticker = this.stickerView;
                if (sticker != null) {
                    // Snapshot that pinch moves rebuild from.
                    this.savedMatrix.set(sticker.getMatrix());
                }
                StickerBorderDrawable hitIcon = this.touchedIcon;
                if (hitIcon != null) {
                    this.touchMode = 3;
                    hitIcon.onTouchStart(this, motionEvent);
                }


                // In drag mode lastX and lastY equal this event's position, so the delta is zero
                // and only the snap test runs at the start position. In icon mode this also passes
                // the down event to the icon's onTouchMove.
                handleTouchMove(motionEvent);

                // Returning false for the down event means this view receives no further events of
                // the gesture.
                if (this.stickerView != null && containsPoint(this.downX, this.downY)) {
                    handled = 1;
                } else if (this.touchedIcon == null) {
                    handled = 0;
                } else {
                    invalidate();
                    handled = 1;
                }

                if (handled == 0) {
                    return false;
                }
                return true;
            case MotionEvent.ACTION_UP:
                this.showGuideLines = false;
                long uptimeMillis = SystemClock.uptimeMillis();
                // A tap is a drag-mode gesture that moved less than touchSlop on both axes.
                if (this.stickerView != null && this.touchMode == 1) {
                    if (Math.abs(motionEvent.getX() - this.downX) < this.touchSlop && Math.abs(motionEvent.getY() - this.downY) < this.touchSlop) {
                        // Mode 4 marks the gesture as a tap, so the transform-end callback below
                        // is skipped.
                        this.touchMode = 4;
                        // With a 300 ms timeout, ups at 1000 and 1200 differ by 200 and count as a
                        // double tap.
                        if (uptimeMillis - this.lastTapTime < this.doubleTapTimeout) {
                            if (this.flipped) {
                                this.stickerView.resetTransform();
                                this.flipped = false;
                                if (this.stickerView.getOnStickerOperationListener() != null) {
                                    this.stickerView.getOnStickerOperationListener().onDoubleTapToggled(true);
                                }
                            } else {
                                this.stickerView.applyInitialTransform();
                                this.flipped = true;
                                if (this.stickerView.getOnStickerOperationListener() != null) {
                                    this.stickerView.getOnStickerOperationListener().onDoubleTapToggled(false);
                                }
                            }
                            this.lastTapTime = 0;
                            invalidate();
                        } else {
                            // A single tap reports the sticker's view id.
                            if (this.stickerView.getOnStickerOperationListener() != null) {
                                this.stickerView.getOnStickerOperationListener().onTap(stickerView.getId());
                            }
                            this.lastTapTime = uptimeMillis;
                        }
                    }
                }
                if (this.touchMode == 3) {
                    StickerBorderDrawable icon = this.touchedIcon;
                    if (icon != null) {
                        icon.onTouchEnd(this, motionEvent);
                    }
                }
                // Only a real drag, not a tap or icon gesture, reports the end of a transform.
                if (this.touchMode == 1) {
                    MG_CustomMaskFrameImageView stickerView = this.stickerView;
                    if (stickerView != null && stickerView.getOnStickerOperationListener() != null) {
                        stickerView.getOnStickerOperationListener().onTransformEnd();
                        invalidate();
                    }
                }
                // Every ACTION_UP, whatever the mode, becomes the reference for the next
                // double-tap check.
                this.lastTapTime = uptimeMillis;
                this.touchMode = 0;
                invalidate();
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                handleTouchMove( motionEvent);
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The pinch baseline is taken when the second finger lands, so the first pinch
                // move starts at scale 1 and no turn.
                this.startSpread = pointerSpacing(motionEvent);
                this.startAngle = pointerAngle(motionEvent);
                // With fewer than two pointers the pivot falls back to (0,0).
                if (motionEvent.getPointerCount() < 2) {
                    this.centerPoint.set(0.0f, 0.0f);
                } else {
                    this.centerPoint.set((motionEvent.getX(0) + motionEvent.getX(1)) / 2.0f, (motionEvent.getY(0) + motionEvent.getY(1)) / 2.0f);
                }
                this.touchMode = 2;
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one finger ends the pinch and sets mode 0, so the remaining finger's
                // moves do nothing until a new down.
                if (touchMode == 2) {
                    if (stickerView != null && stickerView.getOnStickerOperationListener() != null) {
                        stickerView.getOnStickerOperationListener().onScaleGestureEnd();
                    }
                }
                this.touchMode = 0;
                showGuideLines = false;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    public void setCustomRelativeLayout(MG_CustomMaskFrameImageView sticker) {
        stickerView = sticker;
        // Seeds currentMatrix from the sticker so getCurrentAngle reflects it before any pinch.
        currentMatrix.set(stickerView.getMatrix());
        invalidate();
    }

    public void setOnStickerOperationListener(OnStickerOperationListener onStickerOperationListener) {
        operationListener = onStickerOperationListener;
    }

    public void setParentViewMask(View view) {
        // The parent's position offsets every point this view draws and hit tests.
        parentView = view;
        invalidate();
    }

    public void setShowBorderAndIcon(boolean show) {
        // Takes effect on the next draw; unlike setBorderHidden, it posts no redraw and keeps the
        // sticker attached.
        showBorderAndIcon = show;
    }

    public BorderView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(3.0f);
        borderPaint.setColor(context.getResources().getColor(R.color.colorAccent));
        borderPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        borderPaint.setAntiAlias(true);
        dashPaint.setAlpha(255);
        dashPaint.setStrokeWidth(2.0f);
        dashPaint.setColor(Color.RED);
        dashPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Dashes of 10 pixels on and 5 off for the guide lines.
        dashPaint.setPathEffect(new DashPathEffect(new float[]{10.0f, 5.0f}, 0.0f));
        // Device-scaled distance under which a down-up pair counts as a tap.
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        try {
            // The second arguments 0, 3 and 2 are the values dispatchDraw's corner switch handles.
            StickerBorderDrawable removeIcon = new StickerBorderDrawable(ContextCompat.getDrawable(getContext(), R.drawable.sticker_ic_remove), 0);
            removeIcon.borderListener = new StickerTouchHandler2(8);
            StickerBorderDrawable scaleIcon = new StickerBorderDrawable(ContextCompat.getDrawable(getContext(), R.drawable.sticker_ic_scale), 3);
            scaleIcon.borderListener = new StickerTouchHandler2(9);
            StickerBorderDrawable rotateIcon = new StickerBorderDrawable(ContextCompat.getDrawable(getContext(), R.drawable.sticker_ic_rotate), 2);
            rotateIcon.borderListener = new IconBehavior(9, 0);
            // Icons are added only after all three are built, so if any drawable fails to load the
            // list stays empty and the frame is drawn without icons.
            icons.clear();
            icons.add(removeIcon);
            icons.add(scaleIcon);
            icons.add(rotateIcon);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
