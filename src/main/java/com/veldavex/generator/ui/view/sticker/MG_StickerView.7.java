package com.veldavex.generator.ui.view.sticker;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Objects;
import java.util.WeakHashMap;
import unnamed.AppConstants;
import unnamed.BitmapFilterProcessor;
import unnamed.DimenUtils;
import unnamed.ImageSticker;
import unnamed.RectBoundsHelper;
import unnamed.Sticker;
import unnamed.StickerBindRunnable;
import unnamed.StickerIcon;
import unnamed.TextSticker;
import unnamed.i23;
import unnamed.j13;

/**
 * Hosts the stickers and routes touches into dragging, two-finger zoom and rotation, icon
 * gestures, and mask painting when drawBorder is set.
 */
public class MG_StickerView extends FrameLayout {
    public boolean isBorderVisible;
    public boolean blendEnabled;
    public OnStickerOperationListener listener;
    public StickerIcon gestureHandler;
    public float downX;
    public float downY;
    public int stickerIndex;
    public float anchorX;
    public float anchorY;
    public float touchOffsetX;
    public float touchOffsetY;
    public float baseWidth3;
    public float baseHeight2;
    public Sticker currentSticker;
    public float baseWidth2 = 0.0F;
    public float baseAngle = 0.0F;
    public boolean hasTouched = false;
    public boolean isDragging = false;
    public int stickerType = -1;
    public final ArrayList stickers = new ArrayList<>();
    public final ArrayList icons = new ArrayList<>(4);
    public final Paint borderPaint = new Paint();
    public final Paint linePaint = new Paint();
    public final Paint guidePaint = new Paint();
    public final Paint selectionPaint = new Paint();
    public final RectF bounds = new RectF();
    public final Matrix drawMatrix;
    public final Matrix tempMatrix;
    public final float[] bitmapPoints;
    public final float[] mappedPoints;
    public final PointF center;
    public final float[] pointBuffer;
    public PointF centerPoint;
    public float baseScale;
    public float oldAngle;
    public Bitmap iconBitmap;
    public float downTime;
    public float lastPathY;
    public boolean flagM;
    public boolean drawBorder;
    public boolean centerCircleActive;
    public Path borderPath;
    public CornerPathEffect cornerPathEffect;
    public Paint maskPaint;
    public Paint clearPaint;
    public Canvas bitmapCanvas;
    public Canvas pathCanvas;
    public Bitmap resultBitmap;
    public Bitmap bitmapB;
    public Bitmap sourceBitmap;
    public Bitmap backgroundBitmap;
    public BitmapDrawable drawable;
    public float centerX;
    public float centerY;
    public int boundWidth;
    public int blendMode;
    public int bitmapWidth;
    public int bitmapHeight;
    public int drawMode;
    public int opacityLevel;
    public long lastTapTime;
    public int doubleTapDelay;
    public float baseRadius;
    public float baseRadiusY;
    public float blurAmount;
    public float brightnessValue;
    public final int maxStickers;
    public boolean isInitialized;
    public final boolean bringToFrontOnTouch;
    public PorterDuffXfermode xfermode;
    public BitmapFilterProcessor filterEngine;

    public interface OnStickerOperationListener {
        void onPlaceHolderAction(int action, MG_PlaceHolderImageView placeHolder);

        void onSimpleFrameStateChanged(boolean state, MG_CustomSimpleFrameImageView frame);

        void onMaskFrameAdded(MG_CustomMaskFrameImageView frame);

        void onStickerDragFinished(Sticker sticker);

        void onMaskFrameClicked(MG_CustomMaskFrameImageView frame);

        void onMaskFrameAction(int action, MG_CustomMaskFrameImageView frame);

        void onStickerZoomFinished(Sticker sticker);

        void onMaskFrameStateChanged(MG_CustomMaskFrameImageView frame, boolean first, boolean second);

        void onStickerAdded(Sticker sticker);

        void onSimpleFrameAction(int action, MG_CustomSimpleFrameImageView frame);

        void onSimpleFrameAdded(MG_CustomSimpleFrameImageView frame);

        void onSimpleFrameClicked(MG_CustomSimpleFrameImageView frame);

        void onMaskFrameRemoved(MG_CustomMaskFrameImageView frame);

        void onStickerClicked(Sticker sticker);

        void onMaskFrameTouched(MG_CustomMaskFrameImageView frame);

        void onStickerDeleted(Sticker sticker);

        void onStickerUpdated(Sticker sticker);

        void onStickerSelected(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);
    }

    // Tests the point against the sticker's bounds after undoing the sticker's rotation.
    public final boolean containsPoint(Sticker sticker, float touchX, float touchY) {
        float[] point = pointBuffer;
        point[0] = touchX;
        point[1] = touchY;
        Matrix matrix = new Matrix();
        // Negative rotation undoes the sticker's own rotation, so the sticker becomes an
        // axis-aligned box and a plain rectangle test is exact.
        matrix.setRotate(-sticker.getRotation());
        sticker.getBoundPoints(sticker.boundPoints);
        float[] mappedBoundPoints = sticker.mappedBoundPoints;
        float[] boundPoints = sticker.boundPoints;
        // Takes the corners into view coordinates before they are un-rotated together with the
        // touch point.
        sticker.matrix.mapPoints(mappedBoundPoints, boundPoints);
        matrix.mapPoints(sticker.unrotatedWrapperCorner, sticker.mappedBoundPoints);
        matrix.mapPoints(sticker.unrotatedPoint, point);
        RectBoundsHelper.setBoundsFromPoints(sticker.trappedRect, sticker.unrotatedWrapperCorner);
        RectF trappedRect = sticker.trappedRect;
        float[] unrotatedPoint = sticker.unrotatedPoint;
        return trappedRect.contains(unrotatedPoint[0], unrotatedPoint[1]);
    }

    public final void postStickerImage(View view, Bitmap bitmap, int index, float x, float y, float sourceWidth,
            float sourceHeight, float scale, double rotation, boolean load) {
        // The source dimensions are kept in these fields before binding.
        this.baseWidth2 = sourceWidth;
        baseAngle = sourceHeight;
        WeakHashMap<View, i23> viewMap = j13.a_4;
        // Binds at once when j13.g.c(this) is true, otherwise defers through post. scale and load
        // are passed only on the posted path.
        if (j13.g.c(this)) {
            bindStickerView(view, bitmap, index, x, y, sourceWidth, sourceHeight, rotation);
        } else {
            post(new StickerBindRunnable(this, view, bitmap, index, x, y, sourceWidth, sourceHeight, scale, rotation, load));
        }
    }

    // True when touches must not move or transform the current sticker.
    public final boolean isLocked() {
        if (!isBorderVisible) {
            Sticker currentSticker = this.currentSticker;
            // Touches are allowed only when the border is hidden and either nothing is selected or
            // the selection is unlocked and enabled.
            if (currentSticker == null || !currentSticker.isLock && currentSticker.enabled) {
                return false;
            }
        }
        return true;
    }

    public final void addSticker(Sticker sticker, int id, float x, float y, float sourceWidth, float sourceHeight,
            double rotation) {
        float width = getWidth();
        float height = getHeight();
        sticker.getWidth();
        sticker.getHeight();
        float scaleX = width / sourceWidth;
        float scaleY = height / sourceHeight;
        // Order matters: the rotation about the origin comes before scaling, and the translation
        // uses the position already scaled into view units. For example view width 1080,
        // sourceWidth 540 and x 100 give scaleX 2 and a shift of 200.
        sticker.matrix.postRotate((float) rotation);
        sticker.matrix.postScale(scaleX, scaleY);
        sticker.matrix.postTranslate(x * scaleX, y * scaleY);
        sticker.getCenterPoint();
        sticker.getCenterPoint();
        this.currentSticker = sticker;
        sticker.id = id;
        sticker.stickerType = stickerType;
        setStickerColor(sticker.color, sticker);
        if (sticker instanceof ImageSticker) {
            setStickerVisibilityNew(sticker);
        }
        this.stickers.add(sticker);
        // An idOverride of -1 makes the id the sticker's list position, so with two stickers
        // already present the new one gets 2.
        if (sticker.idOverride.intValue() == -1) {
            sticker.setId(this.stickers.size() - 1);
        }
        OnStickerOperationListener operationListener = listener;
        if (operationListener != null) {
            operationListener.onStickerAdded(sticker);
        }
        invalidate();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (isLocked()) {
            return super.onInterceptTouchEvent(event);
        }
        // Only DOWN can be intercepted. Taking it away from children happens only when it hits an
        // icon or a sticker.
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return super.onInterceptTouchEvent(event);
        }
        // Stored before the lookups below, which take no coordinates as arguments.
        downX = event.getX();
        downY = event.getY();
        return findIconAt() != null || findStickerAt() != null;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // bounds changes only on a real layout change and holds parent-relative edges.
        if (changed) {
            RectF bounds = this.bounds;
            bounds.left = left;
            bounds.top = top;
            bounds.right = right;
            bounds.bottom = bottom;
        }
        Objects.toString(this.bounds);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // Stickers keep their matrices on resize; only a redraw is requested.
        for (int index = 0; index < stickers.size(); index++) {
            Sticker sticker = (Sticker) stickers.get(index);
            if (sticker != null) {
                getWidth();
                getHeight();
                sticker.getWidth();
                sticker.getHeight();
                invalidate();
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Drawing mode: single-finger strokes are painted into the current sticker's mask.
        if (drawBorder) {
            // Only one pointer paints. With more pointers the event is refused, and nothing in
            // this drawing branch moves the sticker.
            if (event.getPointerCount() == 1) {
                int actionMasked = event.getActionMasked();
                if (actionMasked != MotionEvent.ACTION_DOWN) {
                    if (actionMasked == MotionEvent.ACTION_UP) {
                        centerCircleActive = false;
                        downTime = -1.0F;
                        lastPathY = -1.0F;
                        borderPath.reset();
                        return true;
                    }
                    if (actionMasked != MotionEvent.ACTION_MOVE) {
                        return true;
                    }
                }
                centerCircleActive = true;
                if (this.currentSticker != null && maskPaint != null && drawBorder && bitmapCanvas != null
                        && pathCanvas != null && event.getAction() != MotionEvent.ACTION_UP) {
                    float x = event.getX();
                    float y = event.getY();
                    centerX = x;
                    centerY = y;
                    float dx = x - anchorX;
                    float dy = y - anchorY;
                    // Maps the touch offset from the anchor into mask-bitmap pixels. For example
                    // bitmapWidth 400, baseWidth3 200, dx 50 and boundWidth 1 give 100. The
                    // divisions are in float, so a zero divisor yields infinity or NaN, not an
                    // exception.
                    float pathX = bitmapWidth / baseWidth3 * dx / boundWidth;
                    float pathY = bitmapHeight / baseHeight2 * dy / blendMode;
                    // downTime and lastPathY hold the previous path point. Both at -1 mark a new
                    // stroke, which starts a fresh subpath instead of joining the last stroke.
                    if (downTime == -1.0F && lastPathY == -1.0F) {
                        borderPath.reset();
                        borderPath.moveTo(pathX, pathY);
                    }
                    borderPath.lineTo(pathX, pathY);
                    int drawMode = this.drawMode;
                    if (drawMode == 1 || drawMode == 2) {
                        pathCanvas.drawPath(borderPath, clearPaint);
                    }
                    Bitmap backgroundBitmap = this.backgroundBitmap;
                    if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
                        Bitmap bitmapB = this.bitmapB;
                        if (bitmapB != null && !bitmapB.isRecycled()) {
                            // The background goes in first so that maskPaint's transfer mode,
                            // applied to the mask drawn next, acts on those pixels.
                            bitmapCanvas.drawBitmap(this.backgroundBitmap, 0.0F, 0.0F, null);
                            bitmapCanvas.drawBitmap(this.bitmapB, 0.0F, 0.0F, maskPaint);
                            this.currentSticker.maskBitmap = this.bitmapB;
                            drawable = new BitmapDrawable(getResources(), resultBitmap);
                            if (drawable.getConstantState() != null) {
                                // newDrawable().mutate() gives the sticker its own drawable state,
                                // so later alpha or color changes do not reach other drawables
                                // sharing the constant state.
                                this.currentSticker.setDrawable(drawable.getConstantState().newDrawable().mutate());
                                // The new drawable replaces the old one, so blend mode, color and
                                // alpha are applied again to match the sticker's settings.
                                applyBlendMode();
                                Sticker currentSticker = this.currentSticker;
                                setStickerColor(currentSticker.color, currentSticker);
                                Sticker imageSticker = this.currentSticker;
                                imageSticker.setAlpha((int) ((ImageSticker) imageSticker).alpha);
                                drawable = null;
                            }
                            invalidate();
                            downTime = pathX;
                            lastPathY = pathY;
                            return true;
                        }
                    }
                    Objects.toString(resultBitmap);
                    Objects.toString(maskPaint);
                    Objects.toString(this.currentSticker);
                    Objects.toString(bitmapCanvas);
                }
                return true;
            }
            event.getPointerCount();
            return false;
        }
        if (flagM) {
            int actionMasked = event.getActionMasked();
            if (actionMasked != MotionEvent.ACTION_DOWN) {
                if (actionMasked != MotionEvent.ACTION_UP) {
                    if (actionMasked != MotionEvent.ACTION_MOVE) {
                        if (actionMasked != MotionEvent.ACTION_POINTER_DOWN) {
                            if (actionMasked == MotionEvent.ACTION_POINTER_UP && !isLocked()) {
                                if (this.opacityLevel == 2) {
                                    Sticker currentSticker = this.currentSticker;
                                    if (currentSticker != null) {
                                        OnStickerOperationListener operationListener = listener;
                                        if (operationListener != null) {
                                            operationListener.onStickerZoomFinished(currentSticker);
                                            Sticker sticker = this.currentSticker;
                                            if (sticker != null) {
                                                String maskImage = sticker.maskImage;
                                                if (maskImage != null && !maskImage.isEmpty()) {
                                                    applyMaskBitmap(BitmapFactory.decodeFile(this.currentSticker.maskImage.replace("file://", "")),
                                                            this.currentSticker);
                                                }
                                            }
                                        }
                                    }
                                }
                                // The mode resets on any second-finger lift, so a lift also ends a
                                // single-finger drag.
                                this.opacityLevel = 0;
                            }
                        } else if (!isLocked()) {
                            baseScale = pointerDistance(event);
                            oldAngle = pointerAngle(event);
                            PointF midPoint;
                            // With fewer than two pointers the pivot falls back to the origin.
                            if (event.getPointerCount() < 2) {
                                centerPoint.set(0.0F, 0.0F);
                                midPoint = centerPoint;
                            } else {
                                float x = event.getX(0);
                                float midX = (event.getX(1) + x) / 2.0F;
                                float y = event.getY(0);
                                float midY = (event.getY(1) + y) / 2.0F;
                                centerPoint.set(midX, midY);
                                midPoint = centerPoint;
                            }
                            centerPoint = midPoint;
                            Sticker currentSticker = this.currentSticker;
                            // Zoom mode starts only when the second pointer (index 1) lands inside
                            // the current sticker and DOWN was not on an icon. Otherwise the mode
                            // stays as DOWN set it.
                            if (currentSticker != null && containsPoint(currentSticker, event.getX(1), event.getY(1))
                                    && findIconAt() == null) {
                                this.opacityLevel = 2;
                            }
                        }
                    } else if (!isLocked()) {
                        isDragging = false;
                        hasTouched = false;
                        // opacityLevel acts as the gesture mode: 0 idle, 1 single-finger drag, 2
                        // two-finger zoom/rotate, 3 icon gesture, 4 tap already reported. MOVE
                        // applies whichever mode DOWN or POINTER_DOWN set.
                        int mode = this.opacityLevel;
                        if (mode != 1) {
                            if (mode != 2) {
                                if (mode == 3 && this.currentSticker != null) {
                                    StickerIcon icon = gestureHandler;
                                    if (icon != null) {
                                        icon.onStickerTouchDown(this, event);
                                    }
                                }
                            } else if (this.currentSticker != null) {
                                float newDistance = pointerDistance(event);
                                float newRotation = pointerAngle(event);
                                // Starts from the DOWN snapshot each time, so scale and rotation
                                // are absolute against baseScale and oldAngle rather than
                                // compounding per event.
                                this.tempMatrix.set(drawMatrix);
                                Sticker currentSticker = this.currentSticker;
                                if (currentSticker instanceof TextSticker) {
                                    setTextScale(currentSticker, newDistance);
                                } else if (currentSticker instanceof ImageSticker) {
                                    resizeTo(Math.round(newDistance));
                                } else {
                                    Matrix tempMatrix = this.tempMatrix;
                                    // Ratio of current to starting finger spread; for example
                                    // baseScale 200 and newDistance 300 give 1.5 around the finger
                                    // midpoint.
                                    float scale = newDistance / baseScale;
                                    PointF pivot = centerPoint;
                                    tempMatrix.postScale(scale, scale, pivot.x, pivot.y);
                                }
                                Matrix tempMatrix = this.tempMatrix;
                                float rotationDelta = newRotation - oldAngle;
                                PointF pivot = centerPoint;
                                tempMatrix.postRotate(rotationDelta, pivot.x, pivot.y);
                                snapRotation(this.currentSticker.calculateRotation(this.tempMatrix),
                                        this.currentSticker.calculateRotation(this.tempMatrix));
                                this.currentSticker.setMatrix(this.tempMatrix);
                            }
                        } else if (this.currentSticker != null) {
                            // Translates the snapshot taken on DOWN by the total offset from the
                            // down point, not by per-event deltas, so small move errors never
                            // accumulate.
                            this.tempMatrix.set(drawMatrix);
                            this.tempMatrix.postTranslate(event.getX() - downX, event.getY() - downY);
                            this.currentSticker.setMatrix(this.tempMatrix);
                            float pointX = center.x;
                            isDragging = true;
                            if (blendEnabled) {
                                keepStickerInBounds(this.currentSticker);
                            }
                        }
                        invalidate();
                    }
                } else {
                    isDragging = false;
                    hasTouched = false;
                    long uptimeMillis = SystemClock.uptimeMillis();
                    if (this.opacityLevel == 3) {
                        StickerIcon icon = gestureHandler;
                        if (icon != null && this.currentSticker != null) {
                            icon.onStickerTouchUp(this, event);
                        }
                    }
                    // A release counts as a tap only when the finger moved less than maxStickers
                    // pixels on both axes since DOWN.
                    if (this.opacityLevel == 1 && Math.abs(event.getX() - downX) < maxStickers
                            && Math.abs(event.getY() - downY) < maxStickers) {
                        Sticker currentSticker = this.currentSticker;
                        if (currentSticker != null) {
                            this.opacityLevel = 4;
                            OnStickerOperationListener operationListener = listener;
                            if (operationListener != null) {
                                operationListener.onStickerClicked(currentSticker);
                            }
                            // lastTapTime is updated on every UP, tap or not, so a drag ending
                            // within doubleTapDelay of this tap also makes it a double tap.
                            if (uptimeMillis - lastTapTime < doubleTapDelay) {
                                OnStickerOperationListener tapListener = listener;
                                if (tapListener != null) {
                                    tapListener.onStickerDoubleTapped(this.currentSticker);
                                }
                            }
                        }
                    }
                    // A tap already switched the mode to 4 above, so drag-finished fires only for
                    // a release that moved at least maxStickers pixels on some axis.
                    if (this.opacityLevel == 1 && !isLocked()) {
                        OnStickerOperationListener operationListener = listener;
                        if (operationListener != null) {
                            operationListener.onStickerDragFinished(this.currentSticker);
                            invalidate();
                        }
                    }
                    this.opacityLevel = 0;
                    lastTapTime = uptimeMillis;
                }
            } else {
                isDragging = false;
                hasTouched = false;
                this.opacityLevel = 1;
                downX = event.getX();
                downY = event.getY();
                PointF stickerCenter = getCenter();
                centerPoint = stickerCenter;
                // Distance and angle from the sticker center to the finger are the reference
                // values for one-finger icon gestures.
                baseScale = distance(stickerCenter.x, stickerCenter.y, downX, downY);
                PointF pivot = centerPoint;
                oldAngle = angleBetween(pivot.x, pivot.y, downX, downY);
                StickerIcon icon = findIconAt();
                gestureHandler = icon;
                // An icon takes precedence over a sticker; when one is hit, the current sticker is
                // left as it was.
                if (icon != null) {
                    this.opacityLevel = 3;
                    icon.onStickerTouchMove(this, event);
                } else {
                    this.currentSticker = findStickerAt();
                }
                Sticker currentSticker = this.currentSticker;
                if (currentSticker != null) {
                    drawMatrix.set(currentSticker.matrix);
                    // Removing and re-adding moves the sticker to the end of the list, and the
                    // layer indexes are then renumbered.
                    if (bringToFrontOnTouch) {
                        stickers.remove(this.currentSticker);
                        stickers.add(this.currentSticker);
                        setStickerLayerIndex(true);
                    }
                    OnStickerOperationListener operationListener = listener;
                    if (operationListener != null) {
                        operationListener.onStickerClicked(this.currentSticker);
                    }
                }
                boolean handled;
                if (gestureHandler == null && this.currentSticker == null) {
                    handled = false;
                } else {
                    invalidate();
                    handled = true;
                }
                // Returning false on DOWN means this view receives no further events of the
                // gesture.
                if (!handled) {
                    return false;
                }
                rememberTouchStart(event);
            }
            return true;
        }
        return false;
    }

    public final void addStickerCopy(Sticker sticker, int id, int alignType) {
        try {
            float maxSize = DimenUtils.dpToPx(100.0F);
            // Fits the drawable inside a 100dp square with its aspect ratio kept. For example
            // 300px and a 400x200 drawable give min(0.75, 1.5) = 0.75. This also changes the
            // matrix of the sticker passed in.
            float scale = Math.min(maxSize / sticker.getDrawable().getIntrinsicWidth(),
                    maxSize / sticker.getDrawable().getIntrinsicHeight());
            sticker.matrix.postScale(scale, scale, getWidth() / 2.0F, getHeight() / 2.0F);
            ImageSticker imageSticker = new ImageSticker(sticker.getDrawable(), sticker.getWidth() * scale,
                    sticker.getHeight() * scale);
            currentSticker = imageSticker;
            alignSticker(alignType, imageSticker);
            imageSticker.id = id;
            imageSticker.url = sticker.url;
            imageSticker.setAlphaValue(100);
            imageSticker.isStickerColorChange = sticker.isStickerColorChange;
            imageSticker.stickerType = stickerType;
            imageSticker.isLock = sticker.isLock;
            setStickerColor(imageSticker.color, imageSticker);
            if (sticker instanceof ImageSticker) {
                setStickerVisibilityNew(imageSticker);
            }
            this.stickers.add(imageSticker);
            if (imageSticker.idOverride.intValue() == -1) {
                imageSticker.setId(this.stickers.size() - 1);
            }
            OnStickerOperationListener operationListener = listener;
            if (operationListener != null) {
                operationListener.onStickerAdded(imageSticker);
            }
            imageSticker.getWidth();
            imageSticker.getHeight();
            float halfScale = scale / 2.0F;
            imageSticker.stickerFirstTimeDrawWidth = imageSticker.getWidth() * halfScale;
            imageSticker.stickerFirstTimeDrawHeight = halfScale * imageSticker.getHeight();
            invalidate();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public final void updateRotationOffset(float offset) {
        Sticker currentSticker = this.currentSticker;
        // Only text stickers change these fields; otherwise the call does nothing.
        if (currentSticker != null && currentSticker instanceof TextSticker) {
            // Rotations in [-45, 135) use the complement of textAlignPercent. For example a scaled
            // width of 300 at 20 percent gives blurAmount 60 and baseRadius 240 plus offset.
            float percent = !(currentSticker.getRotation() < -45.0F) && !(this.currentSticker.getRotation() >= 135.0F)
                    ? 100.0F - AppConstants.textAlignPercent
                    : AppConstants.textAlignPercent;
            float textWidth = ((TextSticker) this.currentSticker).getTextWidth();
            float scaledWidth = this.currentSticker.getScale() * textWidth;
            brightnessValue = scaledWidth;
            blurAmount = scaledWidth / 100.0F * percent;
            baseRadius = scaledWidth - blurAmount + offset;
        }
    }

    public final void addStickerWithPivot(Sticker sticker, int id, float x, float y, float sourceWidth,
            float sourceHeight, double rotation) {
        float width = getWidth();
        float height = getHeight();
        sticker.getWidth();
        sticker.getHeight();
        float scaleX = width / sourceWidth;
        float scaleY = height / sourceHeight;
        // Unlike addSticker, this rotates about the sticker's own center before scaling into view
        // space.
        sticker.matrix.postRotate((float) rotation, sticker.getCenterPoint().x, sticker.getCenterPoint().y);
        sticker.matrix.postScale(scaleX, scaleY);
        sticker.matrix.postTranslate(x * scaleX, y * scaleY);
        sticker.getCenterPoint();
        sticker.getCenterPoint();
        this.currentSticker = sticker;
        sticker.id = id;
        sticker.stickerType = stickerType;
        setStickerColor(sticker.color, sticker);
        if (sticker instanceof ImageSticker) {
            setStickerVisibilityNew(sticker);
        }
        this.stickers.add(sticker);
        if (sticker.idOverride.intValue() == -1) {
            sticker.setId(this.stickers.size() - 1);
        }
        OnStickerOperationListener operationListener = listener;
        if (operationListener != null) {
            operationListener.onStickerAdded(sticker);
        }
        invalidate();
    }

    public final void applyMaskBitmap(Bitmap mask, Sticker sticker) {
        if (sticker != null && mask != null) {
            // The mask is sized to the sticker's displayed size, truncated to whole pixels.
            // Android rejects a scaled bitmap with width or height 0.
            bitmapWidth = (int) sticker.getScaledWidth();
            int height = bitmapHeight = (int) sticker.getScaledHeight();
            bitmapB = Bitmap.createScaledBitmap(mask, bitmapWidth, height, false);
            bitmapB = applyFilters(bitmapB);
            Sticker currentSticker = this.currentSticker;
            // Prefers the stored original bitmap, so masking again starts from the unmasked image
            // rather than a previous result. The sizes come from the argument, but the source and
            // the drawable replaced come from currentSticker.
            Bitmap originalBitmap = currentSticker.maskOriginalBitmap;
            if (originalBitmap != null) {
                sourceBitmap = originalBitmap;
            } else {
                sourceBitmap = drawableToBitmap(((ImageSticker) currentSticker).secondaryDrawable);
            }
            backgroundBitmap = Bitmap.createScaledBitmap(sourceBitmap, bitmapWidth, bitmapHeight, false);
            // Detaches the previous result bitmap before a new ARGB_8888 target is allocated for
            // this call.
            bitmapCanvas.setBitmap(null);
            bitmapCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
            resultBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
            bitmapCanvas.setBitmap(resultBitmap);
            bitmapCanvas.drawBitmap(backgroundBitmap, 0.0F, 0.0F, null);
            bitmapCanvas.drawBitmap(bitmapB, 0.0F, 0.0F, maskPaint);
            drawable = new BitmapDrawable(getResources(), resultBitmap);
            if (drawable.getConstantState() != null) {
                this.currentSticker.setDrawable(drawable.getConstantState().newDrawable().mutate());
                applyBlendMode();
                Sticker coloredSticker = this.currentSticker;
                setStickerColor(coloredSticker.color, coloredSticker);
                Sticker imageSticker = this.currentSticker;
                imageSticker.setAlpha((int) ((ImageSticker) imageSticker).alpha);
                drawable = null;
            }
            invalidate();
        }
    }

    public final void bindStickerView(View stickerView, Bitmap bitmap, int index, float x, float y, float sourceWidth,
            float sourceHeight, double rotation) {
        // Nothing happens unless both source dimensions and both bitmap dimensions are positive
        // and the view and bitmap are non-null.
        if (sourceWidth > 0.0F && sourceHeight > 0.0F && stickerView != null && bitmap != null
                && bitmap.getHeight() > 0 && bitmap.getWidth() > 0) {
            MG_CustomSimpleFrameImageView frameImageView = (MG_CustomSimpleFrameImageView) stickerView.findViewById(com.veldavex.generator.R.id.customImage);
            View addFrame = (FrameLayout) stickerView.findViewById(com.veldavex.generator.R.id.layAddImage);
            View addEmptyImage = (RelativeLayout) stickerView.findViewById(com.veldavex.generator.R.id.layEmptyImage);
            if (addFrame != null && addEmptyImage != null) {
                addFrame.setVisibility(View.VISIBLE);
                addEmptyImage.setVisibility(View.GONE);
            }
            float width = getWidth();
            // Both dimensions use the vertical scale, which keeps the bitmap's aspect ratio. For
            // example height 1000 and sourceHeight 500 give 2, so a 150x100 bitmap becomes
            // 300x200.
            float scaleY = getHeight() / sourceHeight;
            // The 1-pixel shift here and the 2 pixels added to the size leave a one-pixel margin
            // on every side.
            stickerView.setX(x * (width / sourceWidth) - 1.0F);
            stickerView.setY(y * scaleY - 1.0F);
            bitmap.getWidth();
            bitmap.getHeight();
            bitmap.getWidth();
            bitmap.getHeight();
            int frameWidth = (int) Math.ceil(bitmap.getWidth() * scaleY);
            int frameHeight = (int) Math.ceil(bitmap.getHeight() * scaleY);
            Math.floor(bitmap.getWidth() * scaleY);
            Math.floor(bitmap.getHeight() * scaleY);
            stickerView.getLayoutParams().width = frameWidth + 2;
            stickerView.getLayoutParams().height = frameHeight + 2;
            stickerView.setRotation((float) rotation);
            stickerView.requestLayout();
            frameImageView.setLocked(true);
            frameImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            frameImageView.setImage(bitmap);
            applySimpleFrame(frameImageView);
            setSimpleFrameColor(frameImageView.getColor(), frameImageView);
            frameImageView.setOnStickerOperationListener(new SimpleFrameOperationListener(this, frameImageView, index));
            if (addFrame != null && addEmptyImage != null) {
                addEmptyImage.setOnClickListener(new EmptyImageClickListener(this, frameImageView));
            }
            invalidate();
        }
    }

    public final boolean removeSticker(Sticker sticker, boolean skipRemoval) {
        // skipRemoval true, null, or a sticker not in the list leaves everything unchanged and
        // returns false.
        if (!skipRemoval && sticker != null && stickers.contains(sticker)) {
            stickers.remove(sticker);
            OnStickerOperationListener operationListener = listener;
            if (operationListener != null) {
                operationListener.onStickerDeleted(sticker);
            }
            // Clears the selection only when the removed sticker was the selected one.
            if (currentSticker == sticker) {
                currentSticker = null;
            }
            setStickerLayerIndex(true);
            clearTouchPoints();
            invalidate();
            return true;
        }
        return false;
    }

    public final void addStickerScaled(Sticker sticker, int id, float sourceWidth, float sourceHeight) {
        try {
            float width = getWidth();
            float height = getHeight();
            float scaleX = width / sourceWidth;
            float scaleY = height / sourceHeight;
            sticker.matrix.postScale(scaleX, scaleY);
            float stickerScaleX = sticker.getScaleX();
            float stickerScaleY = sticker.getScaleY();
            DimenUtils.dpToPx(100.0F);
            float targetWidth = 200.0F;
            // The target side is 200 unless either source dimension is under 400; then it is half
            // the smaller one. For example 300x600 gives 150.
            if (sourceWidth < 400.0F || sourceHeight < 400.0F) {
                if (sourceWidth != sourceHeight) {
                    if (sourceWidth > sourceHeight) {
                        targetWidth = sourceHeight / 2.0F;
                    } else if (sourceWidth < sourceHeight) {
                        targetWidth = sourceWidth / 2.0F;
                    }
                } else {
                    targetWidth = sourceWidth / 2.0F;
                }
            }
            float stickerWidth = sticker.getWidth();
            float stickerHeight = sticker.getHeight();
            float targetHeight;
            // The longer sticker side gets the target and the other side follows proportionally.
            // The final else is reached only when the dimensions fail to compare, for example NaN,
            // and yields zero size.
            if (stickerWidth == stickerHeight) {
                targetHeight = targetWidth;
            } else if (stickerWidth > stickerHeight) {
                targetHeight = stickerHeight * targetWidth / stickerWidth;
            } else if (stickerWidth < stickerHeight) {
                targetHeight = targetWidth;
                targetWidth = stickerWidth * targetWidth / stickerHeight;
            } else {
                targetWidth = 0.0F;
                targetHeight = 0.0F;
            }
            ImageSticker imageSticker = new ImageSticker(sticker.getDrawable(), targetWidth / stickerScaleX * scaleX,
                    targetHeight / stickerScaleY * scaleY);
            imageSticker.matrix.postScale(stickerScaleX, stickerScaleY);
            // Centers the sticker. For example view 1080, source 540 and target 200 give (1080 −
            // 400) / 2 = 340 on each side.
            float offsetX = getWidth() - getWidth() * targetWidth / sourceWidth;
            float offsetY = getHeight() - getHeight() * targetHeight / sourceHeight;
            imageSticker.matrix.postTranslate(offsetX / 2.0F, offsetY / 2.0F);
            imageSticker.id = id;
            imageSticker.url = sticker.url;
            imageSticker.setAlphaValue(100);
            imageSticker.isStickerColorChange = sticker.isStickerColorChange;
            currentSticker = imageSticker;
            imageSticker.stickerType = stickerType;
            setStickerColor(imageSticker.color, imageSticker);
            // The stickerType of the original decides this, not the copy's type, which comes from
            // this view.
            if (sticker.stickerType == 3) {
                setStickerVisibility(imageSticker);
            }
            this.stickers.add(imageSticker);
            if (imageSticker.idOverride.intValue() == -1) {
                imageSticker.setId(this.stickers.size() - 1);
            }
            OnStickerOperationListener operationListener = listener;
            if (operationListener != null) {
                operationListener.onStickerAdded(imageSticker);
            }
            imageSticker.getWidth();
            int defaultSize = AppConstants.defaultStickerSize;
            imageSticker.getHeight();
            invalidate();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public final void removeAllStickers() {
        stickers.clear();
        Sticker currentSticker = this.currentSticker;
        // The selected sticker is reset before the reference is dropped; the others are only
        // removed from the list.
        if (currentSticker != null) {
            currentSticker.reset();
            this.currentSticker = null;
        }
        clearTouchPoints();
        invalidate();
    }
}
