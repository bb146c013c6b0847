/*
 * Image view that lets the user drag, pinch-scale and rotate its picture by editing the image
 * matrix, and that stores the sticker's editing settings such as colour, opacity, filter values
 * and the original bitmap. onTouchEvent drives a small state machine in mode. ACTION_DOWN records
 * startMatrix and the down point, ACTION_POINTER_DOWN records finger spread, angle and a pivot,
 * and each ACTION_MOVE rebuilds the matrix from that snapshot in applyTouchTransform. ACTION_UP
 * tells taps from drags by the touch slop and uses the previous tap's time to switch between
 * FIT_CENTER and CENTER_CROP. Results go out through OnStickerOperationListener. The lock flag
 * stops two-finger setup, moves and drag-end reports, but not tap handling.
 */
package com.veldavex.generator.ui.view.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import unnamed.FrameGestureListener;

public class MG_CustomSimpleFrameImageView extends AppCompatImageView {

    public static final int DEFAULT_VALUE = 0;
    public float xpos;
    public float ypos;
    /**
     * Matrix captured at ACTION_DOWN and ACTION_POINTER_DOWN. Each move rebuilds workMatrix from
     * it, so each event applies the total offset since the gesture began and small errors don't
     * pile up.
     */
    public final Matrix startMatrix;
    /**
     * Scratch matrix, loaded from startMatrix or the current image matrix, changed, then handed to
     * setImageMatrix. Its contents only matter within a single call.
     */
    public final Matrix workMatrix;
    /**
     * Destination buffer for mapCenterToView when computeCenterPointInView calls it; afterwards it
     * holds the last mapped center as x,y.
     */
    public final float[] originPoint;

    /**
     * 缩放、旋转的中心点
     */
    public PointF centerPoint;

    /**
     * Source buffer for that same mapping, holding the drawable center before it is mapped.
     */
    public final float[] tempPoint;

    /**
     * 旋转角度
     */
    public Double angle;
    /**
     * 无其他手指按下
     */
    private static final int MODE_NONE = 0;
    /**
     * 单个手指按下
     */
    private static final int MODE_DRAG = 1;
    /**
     * 多个手指按下，缩放，旋转状态
     */
    private static final int MODE_ROTATE = 2;
    /**
     * 点击
     */
    private static final int MODE_DOUBLE_TAP = 4;


    /**
     * 颜色
     */
    public int color = -2;
    public boolean colorChanged = false;

    /**
     * Sticker 链接
     */
    public String url = "";
    /**
     * Sticker 透明值
     */
    public int opacity = 100;
    public float stickerWidth;
    public float stickerHeight;
    public float scaleWidth;
    public float scaleHeight;
    /**
     * Sticker 亮度
     */
    public Float brightnessChange = 50f;
    /**
     * Sticker 对比度
     */
    public Float contrastChange = 50f;
    /**
     * Sticker 曝光
     */
    public Float exposureChange = 50f;
    /**
     * Sticker 饱和度
     */
    public Float saturationChange = 50f;
    /**
     * Sticker 暖度
     */
    public Float warmthChange = 50f;
    /**
     * Sticker 锐度
     */
    public Float sharpnessChange = 50f;
    /**
     * Sticker 高亮度
     */
    public Float highlightChange = 100f;
    /**
     * Sticker 晕映
     */
    public Float vignetteChange = 0f;
    /**
     * Sticker 模糊
     */
    public Float blurChange = 0f;
    /**
     * Sticker 过滤器名称
     */
    public String filterName = "";
    /**
     * Sticker 过滤器值
     */
    public int filterValue = 0;
    /**
     * 原始图片
     */
    public Bitmap originalBitmap = null;
    /**
     * Sticker 滤镜名称
     */
    public String blendFilter = "Normal";
    /**
     * 图片 ID
     */
    public int imgId = -1;
    /**
     * 是否为 CENTER_CROP 缩放
     */
    public boolean isCenterImage = true;

    /**
     * Window in milliseconds within which a second tap toggles the scale type; ACTION_UP compares
     * it with uptimeMillis differences.
     */
    public int DOUBLE_TAP_TIME = 300;
    /**
     * Largest movement in pixels for an up event to still count as a tap. It is read from
     * ViewConfiguration in the constructor, so it scales with screen density.
     */
    public int TOUCH_SLOP;

    /**
     * uptimeMillis of the last single tap, or 0 after a toggle, so that the next tap starts a new
     * pair.
     */
    public long lastMoveTime = 0;
    /**
     * 锁定
     */
    public boolean locked;
    /**
     * 操作模式
     */
    public int mode = MODE_NONE;
    /**
     * 操作接口
     */
    public OnStickerOperationListener onStickerOperationListener;
    /**
     * First finger position at ACTION_DOWN in view coordinates. It is the base for both the drag
     * offset and the tap slop test.
     */
    public float downX;
    public float downY;

    /**
     * Creates the matrices, point buffers and layout rect, sets every sticker setting to its
     * default, makes the view clickable and reads the touch slop.
     */
    public MG_CustomSimpleFrameImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.startDistance = 0f;
        this.startRotation = 0f;
        this.startMatrix = new Matrix();
        this.workMatrix = new Matrix();
        this.originPoint = new float[2];
        this.tempPoint = new float[2];
        this.tempValues = new float[9];
        this.largerRect = new RectF();
        this.centerPoint = new PointF();
        this.color = -2;
        this.colorChanged = false;
        this.url = "";
        this.opacity = 100;
        this.brightnessChange = 50f;
        this.contrastChange = 50f;
        this.exposureChange = 50f;
        this.saturationChange = 50f;
        this.warmthChange = 50f;
        this.sharpnessChange = 50f;
        this.highlightChange = 100f;
        this.vignetteChange = 0f;
        this.blurChange = 0f;
        this.filterName = "";
        this.filterValue = 0;
        this.originalBitmap = null;
        this.blendFilter = "Normal";
        this.mode = MODE_NONE;
        this.lastMoveTime = 0;
        this.DOUBLE_TAP_TIME = 300;
        this.isCenterImage = true;
        this.imgId = -1;

        setClickable(true);

        final ViewConfiguration configuration = ViewConfiguration.get(context);
        TOUCH_SLOP = configuration.getScaledTouchSlop();
        FrameGestureListener gestureListener = new FrameGestureListener();
        new GestureDetector(context, gestureListener);

    }

    /**
     * Ignores null, so the previous bitmap is kept when none is given.
     */
    private void setOriginalBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            this.originalBitmap = bitmap;
        }
    }

    /**
     * 距离
     */
    public float startDistance;

    /**
     * 两指之间的距离
     *
     * @param event event
     * @return float
     */
    public final float getPointerDistance(MotionEvent event) {
        // Uses only pointers 0 and 1, and returns 0 for a null event or fewer than two pointers.
        // Example: (0,0) and (30,40) give 50.
        if (event != null && event.getPointerCount() >= 2) {
            float x1 = event.getX(0);
            float y1 = event.getY(0);
            float x2 = event.getX(1);
            float y2 = event.getY(1);

            int w = getWidth();
            int h = getHeight();

            float px0 = event.getX(0);
            float py0 = event.getY(0);
            float px1 = event.getX(1);
            float py1 = event.getY(1);
            double dx = px0 - px1;
            double dy = py0 - py1;

            float distance = (float) Math.sqrt(dx * dx + dy * dy);
            return distance;
        }
        return 0f;
    }

    /**
     * Recovers the uniform scale of a scale-plus-rotation matrix: entry 0 is s·cosθ and entry 3 is
     * s·sinθ, so the root of their squares is s. Example: scale 2 rotated 90° gives entries 0 and
     * 2, hence 2. Overwrites tempValues.
     */
    public final float getMatrixScale(Matrix matrix) {
        matrix.getValues(tempValues);
        return (float) Math.sqrt((Math.pow(tempValues[0], 2.0) + Math.pow(tempValues[3], 2.0)));
    }

    /**
     * Maps the drawable center through the image matrix into view coordinates and stores it in the
     * shared centerPoint, which is also returned, so callers and onTouchEvent hold the same
     * instance.
     */
    public final PointF computeCenterPointInView() {
        mapCenterToView(centerPoint, originPoint, tempPoint);
        return centerPoint;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    /**
     * Writes half the drawable's intrinsic size in drawable coordinates, e.g. (100,50) for a
     * 200×100 image. With no drawable, out keeps whatever it held before.
     */
    public final void computeDrawableCenter(PointF out) {
        int w = getWidth();
        int h = getHeight();
        Drawable drawable = getDrawable();
        if (drawable != null) {
            int dw = drawable.getIntrinsicWidth();
            int dh = drawable.getIntrinsicHeight();
            out.set(dw / 2f, dh / 2f);
        }
    }

    /**
     * Puts the drawable center in outPoint, copies it into pointBuffer, maps it through the
     * current image matrix into valueBuffer, then writes the result back to outPoint. Example:
     * center (100,50) under a translate of (10,20) becomes (110,70).
     */
    public final void mapCenterToView(PointF outPoint, float[] valueBuffer, float[] pointBuffer) {
        computeDrawableCenter(outPoint);
        pointBuffer[0] = outPoint.x;
        pointBuffer[1] = outPoint.y;
        Matrix matrix = getImageMatrix();
        matrix.mapPoints(valueBuffer, pointBuffer);
        float resultX = valueBuffer[0];
        float resultY = valueBuffer[1];
        outPoint.set(resultX, resultY);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Keeps the bounds from the layout pass, which are in the parent's coordinates, and
        // updates them only when they changed.
        if (changed) {
            RectF rect = this.largerRect;
            rect.left = left;
            rect.top = top;
            rect.right = right;
            rect.bottom = bottom;
        }
    }

    /**
     * layout
     */
    public final RectF largerRect;

    /**
     * Finger angle in degrees at the start of a two-finger gesture; applyTouchTransform rotates by
     * the current pointer angle minus this value.
     */
    public float startRotation;

    /**
     * Nine-entry buffer for Matrix.getValues, shared by getMatrixScale and getCurrentAngle.
     */
    public final float[] tempValues;

    /**
     * Sets the absolute rotation to nowAngle by rotating by the difference from getCurrentAngle
     * about the mapped drawable center. Example: 30° now and 90° requested gives a 60° turn.
     * centerPoint is refreshed even when locked. postInvalidate also works when called off the UI
     * thread.
     */
    public final void rotateImageTo(float nowAngle) {
        PointF pointF = this.computeCenterPointInView();
        if (locked) {
            return;
        }

        this.workMatrix.set(this.getImageMatrix());
        float currentAngle = this.getCurrentAngle();
        this.workMatrix.postRotate(nowAngle - currentAngle, pointF.x, pointF.y);

        this.setImageMatrix(this.workMatrix);
        this.postInvalidate();
    }

    public final void setLocked(boolean locked) {
        this.locked = locked;
        this.invalidate();
    }

    /**
     * 根据模式平移或缩放旋转
     */
    public final void applyTouchTransform(MotionEvent event) {
        // Every call starts again from startMatrix, so the offset or scale is the total since the
        // gesture began. Modes other than DRAG and ROTATE leave the matrix as it is.
        int index = mode;
        if (index == MODE_DRAG) {
            this.workMatrix.set(this.startMatrix);
            float moveX = event.getX();
            float moveY = event.getY();
            // The drag offset is measured from the down point. On ACTION_DOWN itself it is (0,0),
            // so the matrix does not change.
            this.workMatrix.postTranslate(event.getX() - this.downX, event.getY() - this.downY);
            this.setImageMatrix(this.workMatrix);
        } else if (index == MODE_ROTATE) {
            float newDistance = this.getPointerDistance(event);
            float rotation = this.getPointerAngle(event);

            this.workMatrix.set(this.startMatrix);
            // Ratio of the current finger spread to the starting one. Example: 100 px at the start
            // and 150 px now scale by 1.5 about centerPoint, followed by a rotation by the change
            // in finger angle about the same point.
            float scale = newDistance / startDistance;
            float px = centerPoint.x;
            float py = centerPoint.y;
            this.workMatrix.postScale(scale, scale, px, py);

            float rotate = rotation - startRotation;
            this.workMatrix.postRotate(rotate, centerPoint.x, centerPoint.y);
            this.setImageMatrix(this.workMatrix);
        }
    }

    /**
     * 旋转角度
     *
     * @param event event
     * @return float
     */
    public final float getPointerAngle(MotionEvent event) {
        // Direction from pointer 1 to pointer 0 in degrees, in (−180, 180], with y pointing down.
        // Example: pointer 0 at (200,100) and pointer 1 at (100,100) give 0°, and pointer 0
        // directly below pointer 1 gives 90°. Returns 0 for fewer than two pointers.
        if (event != null && event.getPointerCount() >= 2) {
            float x1 = event.getX(0);
            float y1 = event.getY(0);
            float x2 = event.getX(1);
            float y2 = event.getY(1);

            double angle = Math.atan2(y1 - y2, x1 - x2);
            return (float) Math.toDegrees(angle);
        }
        return 0f;
    }

    /**
     * 当前角度
     *
     * @return float
     */
    public float getCurrentAngle() {
        // Entry 1 (skew X) is −s·sinθ and entry 0 is s·cosθ, so the negated atan2 gives θ.
        // Example: a 30° rotation yields −0.5s and 0.866s, atan2 returns −30°, and the method
        // returns 30°.
        Matrix matrix = this.getImageMatrix();
        matrix.getValues(this.tempValues);
        float skewX = this.tempValues[1];
        matrix.getValues(this.tempValues);
        float scaleX = this.tempValues[0];
        double radians = -Math.atan2(skewX, scaleX);
        return (float) Math.toDegrees(radians);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Every path returns true, so the view receives the whole gesture, including later moves
        // and the up event.
        int action = event.getActionMasked();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 设置单指按下
                this.mode = MODE_DRAG;

                // 记录初始触摸点
                this.downX = event.getX();
                this.downY = event.getY();

                // 计算中心点
                PointF center = this.computeCenterPointInView();
                // computeCenterPointInView returns centerPoint itself, so this assignment keeps
                // the same object.
                this.centerPoint = center;

                // 计算初始距离
                double dx = this.centerPoint.x - this.downX;
                double dy = this.centerPoint.y - this.downY;
                // These center-to-finger baselines are not read in DRAG mode; a second finger
                // replaces them before ROTATE uses them.
                this.startDistance = (float) Math.sqrt(dy * dy + dx * dx);

                // 计算初始旋转角度
                this.startRotation = (float) Math.toDegrees(Math.atan2(this.centerPoint.y - this.downY, this.centerPoint.x - this.downX));

                // 保存初始状态的矩阵
                this.startMatrix.set(this.getImageMatrix());

                // 处理触摸变换
                this.applyTouchTransform(event);

                // 重绘
                this.invalidate();
                break;

            // The pivot becomes the midpoint of the first two pointers in view coordinates.
            // Example: (100,200) and (300,400) give (200,300). startMatrix is recaptured here.
            case MotionEvent.ACTION_POINTER_DOWN:
                // When locked, a second finger changes nothing and mode stays DRAG, and the lock
                // check on ACTION_MOVE keeps the image still. A third finger runs this again with
                // pointers 0 and 1, restarting the gesture from the current matrix.
                if (!locked) {
                    // 计算初始距离
                    this.startDistance = this.getPointerDistance(event);

                    // 计算初始旋转角度
                    this.startRotation = this.getPointerAngle(event);

                    // 计算中心点
                    if (event.getPointerCount() < 2) {
                        this.centerPoint.set(0f, 0f);
                    } else {
                        float midX = (event.getX(0) + event.getX(1)) / 2.0F;
                        float midY = (event.getY(0) + event.getY(1)) / 2.0F;
                        this.centerPoint.set(midX, midY);
                    }

                    // 保存当前矩阵
                    this.startMatrix.set(this.getImageMatrix());

                    // 设置多指按下
                    this.mode = MODE_ROTATE;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (!locked) {
                    // 处理触摸变换
                    this.applyTouchTransform(event);

                    // 重绘
                    this.invalidate();
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any one finger ends the gesture: with mode at NONE, the remaining finger
                // no longer drags until a new ACTION_DOWN.
                if (!locked) {
                    if (mode == MODE_ROTATE && onStickerOperationListener != null) {
                        // 如果是多指操作并且监听器不为空，则调用变换结束事件
                        this.onStickerOperationListener.onTransformEnded();
                    }
                    // 重置模式为未操作状态
                    this.mode = MODE_NONE;
                }
                break;

            case MotionEvent.ACTION_UP:
                long now = SystemClock.uptimeMillis();
                float upX = event.getX();
                float upY = event.getY();

                // A tap is an up within TOUCH_SLOP of the down point while still in DRAG mode, so
                // unlocked multi-finger gestures, which leave DRAG, never count. Switching mode to
                // MODE_DOUBLE_TAP keeps the drag-end report below from firing for taps.
                if (this.mode == MODE_DRAG && Math.abs(event.getX() - this.downX) < this.TOUCH_SLOP && Math.abs(event.getY() - this.downY) < this.TOUCH_SLOP) {
                    this.mode = MODE_DOUBLE_TAP;

                    // Example: a tap at 1000 ms sets MATRIX scaling, reports the tap and stores
                    // 1000. A tap at 1200 ms falls within 300 ms and toggles between FIT_CENTER
                    // and CENTER_CROP. lastMoveTime then goes back to 0, so a third tap starts a
                    // new pair.
                    if (now - this.lastMoveTime < this.DOUBLE_TAP_TIME) {
                        if (this.isCenterImage) {
                            this.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            this.isCenterImage = false;
                            if (this.onStickerOperationListener != null) {
                                this.onStickerOperationListener.onScaleTypeToggled(true);
                            }
                        } else {
                            this.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            this.isCenterImage = true;
                            if (this.onStickerOperationListener != null) {
                                this.onStickerOperationListener.onScaleTypeToggled(false);
                            }
                        }

                        this.lastMoveTime = 0;
                        this.invalidate();
                    } else {
                        // With MATRIX scaling, the view draws using the image matrix that the
                        // gestures edit.
                        this.setScaleType(ImageView.ScaleType.MATRIX);
                        if (this.onStickerOperationListener != null) {
                            this.onStickerOperationListener.onStickerLongPressed(imgId);
                        }

                        this.lastMoveTime = now;
                    }
                }

                // Only drags that moved beyond the slop reach this, since a tap already changed
                // mode above.
                if (this.mode == MODE_DRAG && !this.locked) {
                    if (this.onStickerOperationListener != null) {
                        this.onStickerOperationListener.onTouchEnded();
                        this.invalidate();
                    }
                }

                // 抬起后所有操作为默认状态
                this.mode = MODE_NONE;
                break;

            default:
                break;
        }

        return true;
    }



    /**
     * onTouchEnded fires after an unlocked drag beyond the slop. onScaleTypeToggled fires on the
     * second tap of a pair, with true for FIT_CENTER. onTransformEnded fires when a finger lifts
     * during a two-finger gesture. onStickerLongPressed fires with imgId on a single tap.
     */
    public interface OnStickerOperationListener {

        /**
         * 单指拖动结束
         */
        void onTouchEnded();

        /**
         * 双击切换缩放方式
         *
         * @param fitCenter 是否切换为 FIT_CENTER
         */
        void onScaleTypeToggled(boolean fitCenter);

        /**
         * 多指缩放、旋转结束
         */
        void onTransformEnded();

        /**
         * 单击图片
         *
         * @param imgId imgId
         */
        void onStickerLongPressed(int imgId);
    }

    /**
     * View height times the matrix scale, e.g. 200 px at scale 1.5 gives 300. Like
     * getCurrentWidth, it uses the view size, not the drawable size.
     */
    public float getCurrentHeight() {
        float scale = getMatrixScale(getImageMatrix());
        return scale * getHeight();
    }

    public float getCurrentWidth() {
        float scale = getMatrixScale(getImageMatrix());
        return scale * getWidth();
    }

    public float getCurrentScale() {
        float scale = getMatrixScale(getImageMatrix());
        return scale;
    }

    /**
     * Corners of the view as x,y pairs in the order top-left, top-right, bottom-left,
     * bottom-right, in unmapped view coordinates.
     */
    public float[] getBoundPoints() {
        float[] points = new float[8];
        int width = getWidth();
        int height = getHeight();
        points[0] = 0.0F;
        points[1] = 0.0F;
        points[2] = getWidth();
        points[3] = 0.0F;
        points[4] = 0.0F;
        points[5] = getHeight();
        points[6] = getWidth();
        points[7] = getHeight();
        return points;
    }

    /**
     * The same four corners passed through the image matrix, in the same order.
     */
    public float[] getMappedBoundPoints() {
        float[] mapped = new float[8];
        float[] boundPoints = this.getBoundPoints();
        Matrix matrix = this.getImageMatrix();
        matrix.mapPoints(mapped, boundPoints);
        return mapped;
    }

    /**
     * Drawable center in drawable coordinates, in a new PointF; (0,0) when there is no drawable.
     */
    public PointF getCenterPoint() {
        PointF center = new PointF();
        this.computeDrawableCenter(center);
        return center;
    }

    /**
     * Gives the same result as computeCenterPointInView but uses new objects, so centerPoint and
     * the shared buffers stay untouched.
     */
    public PointF getMappedCenterPoint() {
        PointF center = this.getCenterPoint();
        float[] valueBuffer = new float[2];
        float[] pointBuffer = new float[2];
        this.mapCenterToView(center, valueBuffer, pointBuffer);
        return center;
    }

    public float getXpos() {
        return xpos;
    }

    public float getYpos() {
        return ypos;
    }

    public float getStickerWidth() {
        return stickerWidth;
    }

    public float getStickerHeight() {
        return stickerHeight;
    }

    public float getScaleWidth() {
        return scaleWidth;
    }

    public float getScaleHight() {
        return scaleHeight;
    }

    public float getStickerBrightnessChange() {
        return brightnessChange;
    }

    public float getStickerContrastChange() {
        return contrastChange;
    }

    public float getStickerExposureChange() {
        return exposureChange;
    }

    public float getStickerSaturationChange() {
        return saturationChange;
    }

    public float getStickerWarmthChange() {
        return warmthChange;
    }

    public int getColor() {
        return color;
    }

    public float getStickerSharpnessChange() {
        return sharpnessChange;
    }

    public float getStickerHighlightChange() {
        return highlightChange;
    }

    public float getStickerVignetteChange() {
        return vignetteChange;
    }

    public float getStickerBlurChange() {
        return blurChange;
    }

    public String getStickerFilterName() {
        return filterName;
    }

    public int getStickerFilterValue() {
        return filterValue;
    }

    public int getOpacity() {
        return opacity;
    }

    public String getUrl() {
        return url;
    }

    public Bitmap getOriginalBitmap() {
        return originalBitmap;
    }

    public String getStickerBlendFilter() {
        return blendFilter;
    }

    public int getImgId() {
        return imgId;
    }

    public Double getAngle() {
        return this.angle;
    }

    public void setAngle(Double angle) {
        this.angle = angle;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setXpos(float xpos) {
        this.xpos = xpos;
    }

    public void setYpos(float ypos) {
        this.ypos = ypos;
    }

    public void setStickerWidth(float w) {
        this.stickerWidth = w;
    }

    public void setStickerHeight(float h) {
        this.stickerHeight = h;
    }

    public void setScaleWidth(float w) {
        this.scaleWidth = w;
    }

    public void setScaleHight(float h) {
        this.scaleHeight = h;
    }

    public void setStickerBrightnessChange(float brightnessChange) {
        this.brightnessChange = brightnessChange;
    }

    public void setStickerContrastChange(float contrastChange) {
        this.contrastChange = contrastChange;
    }

    public void setStickerExposureChange(float exposureChange) {
        this.exposureChange = exposureChange;
    }

    public void setStickerSaturationChange(float saturationChange) {
        this.saturationChange = saturationChange;
    }

    public void setStickerWarmthChange(float warmthChange) {
        this.warmthChange = warmthChange;
    }

    public void setStickerSharpnessChange(float sharpnessChange) {
        this.sharpnessChange = sharpnessChange;
    }

    public void setStickerHighlightChange(float highlightChange) {
        this.highlightChange = highlightChange;
    }

    public void setStickerVignetteChange(float vignetteChange) {
        this.vignetteChange = vignetteChange;
    }

    public void setStickerBlurChange(float blurChange) {
        this.blurChange = blurChange;
    }

    public void setStickerColorChange(boolean colorChanged) {
        this.colorChanged = colorChanged;
    }

    public void setStickerFilterName(String filterName) {
        this.filterName = filterName;
    }

    public void setStickerFilterValue(int filterValue) {
        this.filterValue = filterValue;
    }

    public void setStickerBlendFilter(String blendFilter) {
        this.blendFilter = blendFilter;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
        // Opacity is a 0–100 percentage; 40 becomes an alpha of 0.4.
        setAlpha(opacity / 100f);
    }

    public void setUrl(String sticker) {
        this.url = sticker;
    }

    public void setImgId(int index) {
        this.imgId = index;
    }

    public void setOnStickerOperationListener(OnStickerOperationListener onStickerOperationListener) {
        this.onStickerOperationListener = onStickerOperationListener;
    }

    /**
     * A non-null bitmap is shown and kept as originalBitmap. Null clears the display but keeps the
     * last originalBitmap.
     */
    public void setImage(Bitmap resizedBitmap) {
        if (resizedBitmap != null) {
            setImageBitmap(resizedBitmap);
            setOriginalBitmap(resizedBitmap);
        } else {
            setImageBitmap(null);
        }

    }
}
