package com.veldavex.generator.ui.view.sticker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BlendMode;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.veldavex.generator.core.session.SessionManager;

import java.util.ArrayList;
import unnamed.AppUtils;
import unnamed.MaskBackgroundFrame;
import unnamed.TextSticker;
import unnamed.GpuImageProcessor;
import unnamed.Styleable;
import unnamed.FrameImageSticker;
import unnamed.StickerIcon;
import unnamed.FilterGroup;
import unnamed.Sticker;

/**
 * A FrameLayout that keeps stickers and icons in lists. The constructor reads the StickerView
 * attributes and sets up the paints, canvases and optional filter engine.
 */
public class MG_StickerView extends FrameLayout {

    public static final int DEFAULT_MODE;
    public boolean isLocked;
    public boolean isConstrained;
    public StickerListener stickerListener;
    public StickerIcon currentIcon;
    public float downX;
    public float downY;
    public int currentMode;
    public float previousX;
    public float previousY;
    public float lastX;
    public float lastY;
    public float scaleFactor;
    public float rotationAngle;
    public float pivotX;
    public float pivotY;
    public float touchSpan;
    public Sticker currentSticker;
    public float oldDistance = 0;
    public float oldRotation = 0;
    public boolean isMoving = false;
    public boolean isScaling = false;
    public int stickerType = -1;
    public final ArrayList stickers = new ArrayList<>();
    /**
     * The four is only the initial capacity; the list can grow beyond it.
     */
    public final ArrayList icons = new ArrayList<>(4);
    public final Paint borderPaint = new Paint();
    public final Paint controlPaint = new Paint();
    public final Paint bitmapPaint = new Paint();
    public final Paint anglePaint = new Paint();
    public final RectF stickerRect = new RectF();
    public final Matrix drawMatrix = new Matrix();
    public final Matrix tempMatrix = new Matrix();
    public final float[] mappedPoints = new float[8];
    public final float[] dstPoints = new float[8];
    public final float[] mappedPoints2 = new float[2];
    public final PointF center = new PointF();
    public final float[] pointBuffer = new float[2];
    public PointF midPoint = new PointF();
    public float touchOffsetX = 0;
    public float touchOffsetY = 0;
    public Bitmap bitmap = null;
    public float lastPathX = -1;
    public float lastPathY = -1;
    public boolean drawEnabled = true;
    public boolean drawBorder = false;
    public boolean centerCircleActive = false;
    public Path borderPath = null;
    public CornerPathEffect cornerPathEffect = null;
    public Paint maskPaint = null;
    public Paint centerCirclePaint = null;
    public Paint clearPaint = null;
    public Canvas bitmapCanvas = null;
    public Canvas pathCanvas = null;
    public Bitmap sourceBitmap = null;
    public Bitmap maskBitmap = null;
    public Bitmap resultBitmap = null;
    public Bitmap pathBitmap = null;
    public BitmapDrawable bitmapDrawable = null;
    public float centerX = 0;
    public float centerY = 0;
    public int boundWidth = 0;
    public int blendMode = 0;
    public int bitmapWidth = 0;
    public int bitmapHeight = 0;
    public int drawMode = 1;
    /**
     * Also sets the corner radius of cornerPathEffect, but only as read once in the constructor.
     */
    public int centerCircleDiameter = 150;
    public int strokeSize = 2;
    /**
     * As an ARGB int, -1 is opaque white.
     */
    public int strokeColor = -1;
    public int selectedIndex = 0;
    public long lastClickTime = 0L;
    public int minClickDelayTime = 200;
    public float moveX = 0;
    public float moveY = 0;
    public float lastMoveX = 0;
    public float lastMoveY = 0;
    public float totalDx = 0;
    public float totalDy = 0;
    public FilterGroup effectChain = new FilterGroup();
    /**
     * Fixed at construction from the view configuration, so it does not follow later display
     * changes.
     */
    public final int touchSlop;
    public boolean isInitialized;
    public boolean isInitialized2;
    public final boolean bringToFrontOnTouch;
    public PorterDuffXfermode clearMode;
    public GpuImageProcessor filterEngine;

    static {
        DEFAULT_MODE = 0;
    }

    public static void applySimpleBlendFilter(MG_CustomSimpleFrameImageView MG_CustomSimpleFrameImageView, String BlendFilterMode) {
        // A null view or an empty mode leaves the view untouched. The mode is dereferenced before
        // any use, so it must not be null.
        if (MG_CustomSimpleFrameImageView == null || BlendFilterMode.isEmpty()) return;
        MG_CustomSimpleFrameImageView.setStickerBlendFilter(BlendFilterMode);
    }

    /**
     * Names are case-sensitive, and any other name returns null, so callers must check the result.
     * A null name throws NullPointerException from the string switch. BlendMode needs API level
     * 29.
     */
    public static BlendMode toBlendMode(String mode) {
        switch (mode) {
            case "Normal":
                // SRC replaces what lies beneath instead of blending with it.
                return BlendMode.SRC;
            case "Softlight":
                return BlendMode.SOFT_LIGHT;
            case "Screen":
                return BlendMode.SCREEN;
            case "Exclusion":
                return BlendMode.EXCLUSION;
            case "Difference":
                return BlendMode.DIFFERENCE;
            case "Color":
                return BlendMode.COLOR;
            case "Overlay":
                return BlendMode.OVERLAY;
            case "Multiply":
                return BlendMode.MULTIPLY;
            case "Hardlight":
                return BlendMode.HARD_LIGHT;
            case "Lighten":
                return BlendMode.LIGHTEN;
            case "Darken":
                return BlendMode.DARKEN;
            default:
                return null;
        }
    }

    public static void setStickerTransform(StickerIcon icon, float posX, float posY, float angle) {
        icon.startX = posX;
        icon.startY = posY;
        icon.matrix.reset();
        // Rotating about the icon's own centre first and then translating puts that centre at
        // (posX, posY); swapping the steps would rotate around the origin instead. E.g. a 40×40
        // icon at (100, 200) is rotated about (20, 20) and then moved by (80, 180).
        icon.matrix.postRotate(angle, icon.getWidth() / 2, icon.getHeight() / 2);
        icon.matrix.postTranslate(posX - icon.getWidth() / 2, posY - icon.getHeight() / 2);
    }

    /**
     * 将Drawable转换为Bitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // The drawable's own bitmap is returned as is, so drawing into it or recycling it affects
        // the drawable too.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }

        Bitmap bitmap;
        // Drawables with no intrinsic size, such as a plain color, report -1. A 1×1 bitmap is used
        // so that createBitmap does not throw on a zero or negative size.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(
                    drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        // setBounds changes the drawable's bounds for every later use as well, not only for this
        // conversion.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    // a matrix counts as empty when it is malformed or all of its values are zero
    public static boolean isEmptyMatrix(float[] matrix) {
        if (matrix.length != 9) return true;
        boolean isNotEmpty = false;
        for (float v : matrix) {
            if (v != 0.0f) {
                isNotEmpty = true;
            }
        }
        return !isNotEmpty;
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        // The difference is taken in double and narrowed to float only at the end. E.g. (0, 0) to
        // (3, 4) gives 5.
        double dx = x1 - x2;
        double dy = y1 - y2;
        return (float) Math.sqrt(dy * dy + dx * dx);
    }

    public static float pointerDistance(MotionEvent event) {
        // With fewer than two pointers the result is 0. With more than two, only pointer indices 0
        // and 1 count.
        if (event == null || event.getPointerCount() < 2) {
            return 0f;
        }
        return distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
    }

    public static float angleBetween(float startX, float startY, float endX, float endY) {
        // atan2 of start minus end gives the direction from end to start, in (-180, 180]. E.g.
        // start (0, 0) and end (1, 1) give -135.
        double angleRad = Math.atan2(startY - endY, startX - endX); // 弧度 Math.PI * 2 = 360°
        return (float) Math.toDegrees(angleRad); // 角度
    }

    public static float pointerAngle(MotionEvent event) {
        // With fewer than two pointers this returns 0, which cannot be told apart from a real
        // angle of 0.
        if (event == null || event.getPointerCount() < 2) {
            return 0f;
        }
        return angleBetween(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
    }

    /**
     * Unlike toBlendMode, unknown names fall back to SRC instead of null. That includes Softlight,
     * Exclusion, Difference, Color and Hardlight, which toBlendMode does map.
     */
    public static PorterDuff.Mode toPorterDuffMode(String mode) {
        switch (mode) {
            case "Normal":
                return PorterDuff.Mode.SRC;
            case "Screen":
                return PorterDuff.Mode.SCREEN;
            case "Overlay":
                return PorterDuff.Mode.OVERLAY;
            case "Multiply":
                return PorterDuff.Mode.MULTIPLY;
            case "Lighten":
                return PorterDuff.Mode.LIGHTEN;
            case "Darken":
                return PorterDuff.Mode.DARKEN;
            default:
                return PorterDuff.Mode.SRC;
        }
    }

    public static void applyMaskBlendFilter(MG_CustomMaskFrameImageView MG_CustomMaskFrameImageView, String BlendFilterMode) {
        // Same rule as the simple frame: a null view or an empty mode changes nothing, and the
        // mode must not be null.
        if (MG_CustomMaskFrameImageView == null || BlendFilterMode.isEmpty()) return;
        MG_CustomMaskFrameImageView.setStickerBlendFilter(BlendFilterMode);
    }

    /**
     * Builds a background model from the view's id, mask color, gradient colors and texture only.
     */
    public static MaskBackgroundFrame toMaskStickerModel(MG_CustomMaskFrameImageView MG_CustomMaskFrameImageView) {
        MaskBackgroundFrame stickerModel = new MaskBackgroundFrame();
        stickerModel.setId(MG_CustomMaskFrameImageView.getImgId());
        stickerModel.setMaskColor(MG_CustomMaskFrameImageView.getMaskColor());
        stickerModel.setObGradientColor(MG_CustomMaskFrameImageView.getGradientColors());
        stickerModel.setTextureImage(MG_CustomMaskFrameImageView.getTextureImage());
        stickerModel.setTextureType(MG_CustomMaskFrameImageView.getTextureType());

        stickerModel.toString();
        return stickerModel;
    }

    /**
     * Copies a mask frame view into a new model that is always marked as re-edited. The view is
     * dereferenced without a null check.
     */
    public static FrameImageSticker toMaskFrameModel(MG_CustomMaskFrameImageView MG_CustomMaskFrameImageView) {
        FrameImageSticker stickerModel = new FrameImageSticker();
        stickerModel.setId(MG_CustomMaskFrameImageView.getImgId());

        stickerModel.setXPos(MG_CustomMaskFrameImageView.getXpos());
        stickerModel.setYPos(MG_CustomMaskFrameImageView.getYpos());
        stickerModel.setWidth(MG_CustomMaskFrameImageView.getStickerWidth());
        stickerModel.setHeight(MG_CustomMaskFrameImageView.getStickerHeight());
        stickerModel.setMaskImage(MG_CustomMaskFrameImageView.getMaskImage());
        stickerModel.setMaskOpacity(MG_CustomMaskFrameImageView.getMaskOpacity());
        // getX and getY are the view's position including its translation, which is separate from
        // the sticker position saved above.
        stickerModel.setImageXPos(MG_CustomMaskFrameImageView.getX());
        stickerModel.setImageYPos(MG_CustomMaskFrameImageView.getY());
        stickerModel.setImageScaleX(MG_CustomMaskFrameImageView.getScaleX());
        stickerModel.setImageScaleY(MG_CustomMaskFrameImageView.getScaleY());
        stickerModel.setMaskBgColor(MG_CustomMaskFrameImageView.getMaskBgColor());
        stickerModel.setMaskBgGradient(MG_CustomMaskFrameImageView.getMaskBgGradientColors());
        stickerModel.setMaskBgTexture(MG_CustomMaskFrameImageView.getMaskBgTextureImage());
        stickerModel.setMaskBgTextureType(MG_CustomMaskFrameImageView.getMaskBgTextureType());
        stickerModel.setPlaceHolderName(MG_CustomMaskFrameImageView.getPlaceholderName());
        stickerModel.setPlaceholderHeight(MG_CustomMaskFrameImageView.getPlaceholderHeight());
        stickerModel.setPlaceholderWidth(MG_CustomMaskFrameImageView.getPlaceholderWidth());
        stickerModel.setPlaceholderXPos(MG_CustomMaskFrameImageView.getPlaceholderXpos());
        stickerModel.setPlaceholderYPos(MG_CustomMaskFrameImageView.getPlaceholderYpos());

        stickerModel.setStickerImage(MG_CustomMaskFrameImageView.getUrl());
        // A color of -2 is stored as an empty string rather than formatted as hex; the simple
        // frame copy has no such case and always formats the color.
        if (MG_CustomMaskFrameImageView.getColor() == -2) {
            stickerModel.setColor("");
        } else stickerModel.setColor(AppUtils.formatHexColor(MG_CustomMaskFrameImageView.getColor()));

        stickerModel.setStickerColorChange(MG_CustomMaskFrameImageView.stickerColorChange);

        stickerModel.setOpacity(MG_CustomMaskFrameImageView.getOpacity());

        stickerModel.setBlurValue(MG_CustomMaskFrameImageView.getStickerBlurChange());

        stickerModel.setBlendFilter(MG_CustomMaskFrameImageView.getStickerBlendFilter());

        stickerModel.setFilterName(MG_CustomMaskFrameImageView.getStickerFilterName());

        stickerModel.setFilterValue(MG_CustomMaskFrameImageView.getStickerFilterValue());

        stickerModel.setBrightness(MG_CustomMaskFrameImageView.getStickerBrightnessChange());
        stickerModel.setContrast(MG_CustomMaskFrameImageView.getStickerContrastChange());

        stickerModel.setExposure(MG_CustomMaskFrameImageView.getStickerExposureChange());

        stickerModel.setSaturation(MG_CustomMaskFrameImageView.getStickerSaturationChange());

        stickerModel.setWarmth(MG_CustomMaskFrameImageView.getStickerWarmthChange());

        stickerModel.setSharpness(MG_CustomMaskFrameImageView.getStickerSharpnessChange());

        stickerModel.setHighlights(MG_CustomMaskFrameImageView.getStickerHighlightChange());

        stickerModel.setVignette(MG_CustomMaskFrameImageView.getStickerVignetteChange());
        stickerModel.setReEdited(true);

        // Scale types map to 1 for FIT_CENTER, 2 for CENTER_CROP and 3 for MATRIX; any other type
        // leaves the model's scale type unset.
        if (MG_CustomMaskFrameImageView.getScaleType() == ImageView.ScaleType.FIT_CENTER) {
            stickerModel.setIsScaleType(1);
        } else if (MG_CustomMaskFrameImageView.getScaleType() == ImageView.ScaleType.CENTER_CROP) {
            stickerModel.setIsScaleType(2);
        } else if (MG_CustomMaskFrameImageView.getScaleType() == ImageView.ScaleType.MATRIX) {
            stickerModel.setIsScaleType(3);
        }

        // The view rotation is saved as the image angle, and the frame angle is saved separately
        // as the angle.
        stickerModel.setImageAngle(MG_CustomMaskFrameImageView.getRotation());
        stickerModel.setAngle(MG_CustomMaskFrameImageView.getFrameAngle());
        // Matrix.getValues fills nine floats in row-major order, so the array must hold at least
        // nine.
        float[] currentMatrix = new float[9];
        Matrix matrix = MG_CustomMaskFrameImageView.getImageMatrix();
        matrix.getValues(currentMatrix);
        stickerModel.setValues(currentMatrix);

        stickerModel.toString();
        return stickerModel;
    }

    /**
     * Copies a simple frame view into a new model that is always marked as re-edited. The image
     * angle comes from getCurrentAngle, not from the view rotation.
     */
    public static FrameImageSticker toSimpleFrameModel(MG_CustomSimpleFrameImageView MG_CustomSimpleFrameImageView) {
        FrameImageSticker stickerModel = new FrameImageSticker();
        stickerModel.setId(MG_CustomSimpleFrameImageView.getImgId());
        stickerModel.setXPos(MG_CustomSimpleFrameImageView.getXpos());
        stickerModel.setYPos(MG_CustomSimpleFrameImageView.getYpos());
        stickerModel.setWidth(MG_CustomSimpleFrameImageView.getStickerWidth());
        stickerModel.setHeight(MG_CustomSimpleFrameImageView.getStickerHeight());
        stickerModel.setStickerImage(MG_CustomSimpleFrameImageView.getUrl());
        stickerModel.setAngle(MG_CustomSimpleFrameImageView.getAngle());
        stickerModel.setColor(AppUtils.formatHexColor(MG_CustomSimpleFrameImageView.getColor()));

        stickerModel.setStickerColorChange(MG_CustomSimpleFrameImageView.colorChanged);

        stickerModel.setOpacity(MG_CustomSimpleFrameImageView.getOpacity());

        stickerModel.setBlurValue(MG_CustomSimpleFrameImageView.getStickerBlurChange());

        stickerModel.setBlendFilter(MG_CustomSimpleFrameImageView.getStickerBlendFilter());

        stickerModel.setFilterName(MG_CustomSimpleFrameImageView.getStickerFilterName());
        MG_CustomSimpleFrameImageView.getStickerFilterName();

        stickerModel.setFilterValue(MG_CustomSimpleFrameImageView.getStickerFilterValue());

        stickerModel.setBrightness(MG_CustomSimpleFrameImageView.getStickerBrightnessChange());

        stickerModel.setContrast(MG_CustomSimpleFrameImageView.getStickerContrastChange());

        stickerModel.setExposure(MG_CustomSimpleFrameImageView.getStickerExposureChange());

        stickerModel.setSaturation(MG_CustomSimpleFrameImageView.getStickerSaturationChange());

        stickerModel.setWarmth(MG_CustomSimpleFrameImageView.getStickerWarmthChange());

        stickerModel.setSharpness(MG_CustomSimpleFrameImageView.getStickerSharpnessChange());

        stickerModel.setHighlights(MG_CustomSimpleFrameImageView.getStickerHighlightChange());

        stickerModel.setVignette(MG_CustomSimpleFrameImageView.getStickerVignetteChange());
        stickerModel.setReEdited(true);

        if (MG_CustomSimpleFrameImageView.getScaleType() == ImageView.ScaleType.FIT_CENTER) {
            stickerModel.setIsScaleType(1);
        } else if (MG_CustomSimpleFrameImageView.getScaleType() == ImageView.ScaleType.CENTER_CROP) {
            stickerModel.setIsScaleType(2);
        } else if (MG_CustomSimpleFrameImageView.getScaleType() == ImageView.ScaleType.MATRIX) {
            stickerModel.setIsScaleType(3);
        }

        stickerModel.setImageAngle(MG_CustomSimpleFrameImageView.getCurrentAngle());
        float[] currentMatrix = new float[9];
        Matrix matrix = MG_CustomSimpleFrameImageView.getImageMatrix();
        matrix.getValues(currentMatrix);
        stickerModel.setValues(currentMatrix);
        stickerModel.toString();

        return stickerModel;
    }

    public MG_StickerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        new Matrix();
        // The scaled touch slop is in pixels for this display's density.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        TypedArray a = null;
        // The TypedArray is recycled in finally, even when reading an attribute or setting up a
        // paint throws.
        try {
            a = context.obtainStyledAttributes(attrs, Styleable.StickerView);

            // Indices are positions inside Styleable.StickerView. Index 0 supplies the alpha of
            // both the border and control paints, with a default of 255.
            isInitialized = a.getBoolean(6, false);
            isInitialized2 = a.getBoolean(5, false);
            bringToFrontOnTouch = a.getBoolean(4, false);

            a.getInteger(0, 3);

            borderPaint.setAntiAlias(true);
            borderPaint.setColor(a.getColor(1, Color.BLACK));
            borderPaint.setAlpha(a.getInteger(0, 255));
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(a.getInteger(3, 5));
            borderPaint.setAntiAlias(true);

            controlPaint.setAntiAlias(true);
            controlPaint.setStrokeWidth(3);
            controlPaint.setColor(Color.RED);
            controlPaint.setAlpha(a.getInteger(0, 255));
            controlPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            controlPaint.setAntiAlias(true);

            bitmapPaint.setAlpha(255);
            bitmapPaint.setStrokeWidth(2);
            bitmapPaint.setColor(Color.argb(50, 255, 0, 0));
            bitmapPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            bitmapPaint.setPathEffect(new DashPathEffect(new float[]{10, 5}, 0));

            anglePaint.setAlpha(255);
            anglePaint.setStrokeWidth(2);
            anglePaint.setColor(Color.RED);
            anglePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            anglePaint.setPathEffect(new DashPathEffect(new float[]{10, 5}, 0));

            pathCanvas = new Canvas();
            bitmapCanvas = new Canvas();

            clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

            maskPaint = new Paint();
            maskPaint.setXfermode(null);
            maskPaint.setMaskFilter(null);
            maskPaint.setColorFilter(null);
            maskPaint.setAntiAlias(true);
            maskPaint.setFilterBitmap(true);
            maskPaint.setStyle(Paint.Style.STROKE); // 画笔样式设置为描边
            maskPaint.setStrokeJoin(Paint.Join.ROUND); // 圆角接合
            maskPaint.setStrokeCap(Paint.Cap.ROUND); // 圆角线帽
            // DST_OUT clears the destination wherever this paint draws, so its strokes erase
            // instead of painting.
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT)); // 擦除效果

            clearPaint = new Paint();
            clearPaint.setXfermode(null);
            clearPaint.setMaskFilter(null);
            clearPaint.setColorFilter(null);
            clearPaint.setAntiAlias(true);
            clearPaint.setStyle(Paint.Style.STROKE); // 画笔样式设置为描边
            clearPaint.setStrokeJoin(Paint.Join.ROUND); // 圆角接合
            clearPaint.setStrokeCap(Paint.Cap.ROUND); // 圆角线帽
            clearPaint.setColor(Color.BLACK);
            // The radius is 150 / 4 = 37.5 and is fixed here. Changing centerCircleDiameter later
            // does not update the effect.
            cornerPathEffect = new CornerPathEffect(centerCircleDiameter / 4.0f);

            centerCirclePaint = new Paint();
            centerCirclePaint.setAntiAlias(true);
            centerCirclePaint.setStyle(Paint.Style.STROKE); // 画笔样式设置为描边
            centerCirclePaint.setStrokeJoin(Paint.Join.ROUND); // 圆角接合
            centerCirclePaint.setStrokeCap(Paint.Cap.ROUND); // 圆角线帽
            centerCirclePaint.setColor(strokeColor);
            centerCirclePaint.setPathEffect(cornerPathEffect);
            borderPath = new Path();
            new BlurMaskFilter(30.0f, BlurMaskFilter.Blur.NORMAL);

            initIcons();

            // filterEngine stays null when the session reports no support, so every use must check
            // for null.
            if (SessionManager.getInstance().isSupportedOpenElgs())
                filterEngine = new GpuImageProcessor(context);

        } finally {
            if (a != null) {
                a.recycle();
            }
        }
    }

    /**
     * Any exception, including unboxing a null idOverride, is caught and only printed, so the
     * sticker can already be in the list and current without the listener being told or the view
     * redrawn.
     */
    public final void addSticker(TextSticker textSticker, int num) {
        try {
            alignSticker(1, textSticker);
            currentSticker = textSticker;
            textSticker.id = num;
            textSticker.stickerType = this.stickerType;
            this.stickers.add(textSticker);

            // without an explicit id the sticker takes its position in the list
            if (textSticker.idOverride.intValue() == -1) {
                // This replaces the id set from num above; e.g. with two stickers already listed,
                // the new one gets id 2.
                textSticker.setId(stickers.size() - 1);
            }

            // Reading the listener into a local keeps the null check and the call on the same
            // reference.
            StickerListener listener = stickerListener;
            if (listener != null) {
                listener.onStickerAdded(textSticker);
            }
            invalidate();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Callbacks for sticker and frame events. stickerListener may be null, and it is checked
     * before each call.
     */
    public interface StickerListener {

        void onPlaceHolderChanged(int i, MG_PlaceHolderImageView placeHolderImageView);

        void onSimpleFrameToggled(boolean z, MG_CustomSimpleFrameImageView customSimpleFrameImageView);

        void onMaskFrameLongPressed(MG_CustomMaskFrameImageView MG_CustomMaskFrameImageView);

        void onStickerTouched(Sticker sticker);

        void onMaskFrameDeselected(MG_CustomMaskFrameImageView MG_CustomMaskFrameImageView);

        void onMaskFrameIndexChanged(int i, MG_CustomMaskFrameImageView MG_CustomMaskFrameImageView);

        void onStickerDeselected(Sticker sticker);

        void onMaskFrameStateChanged(MG_CustomMaskFrameImageView MG_CustomMaskFrameImageView, boolean z, boolean z2);

        void onStickerAdded(Sticker sticker);

        void onSimpleFrameChanged(int i, MG_CustomSimpleFrameImageView customSimpleFrameImageView);

        void onSimpleFrameSelected(MG_CustomSimpleFrameImageView customSimpleFrameImageView);

        void onSimpleFrameRemoved(MG_CustomSimpleFrameImageView customSimpleFrameImageView);

        void onMaskFrameSelected(MG_CustomMaskFrameImageView MG_CustomMaskFrameImageView);

        void onStickerMoved(Sticker sticker);

        void onMaskFrameRemoved(MG_CustomMaskFrameImageView MG_CustomMaskFrameImageView);

        void onStickerMoved2(Sticker sticker);

        void onStickerRotated(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerZoomed(Sticker sticker);
    }
}
