/*
 * Edits a layered sticker canvas and converts it to and from saved settings objects. A sticker's
 * picture is rebuilt in a fixed sequence: flip, named GPU filter, slider adjustments, blur and
 * mask cut-out, then a drawable swap followed by blend mode, colour tint, alpha and shadow, and
 * each step reads what the step before it produced. Saving divides on-screen positions and sizes
 * by the ratio of the current view size to the recorded canvas size. The add and restore methods
 * multiply by that ratio again and post their work until the view has been laid out. Mask painting
 * keeps bitmapB, backgroundBitmap and resultBitmap attached to pathCanvas and bitmapCanvas from
 * setDrawing until the touch events that redraw them.
 */
package com.veldavex.generator.ui.view.sticker;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.res.TypedArray;
import androidx.core.view.ViewCompat;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDissolveBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFalseColorFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageKuwaharaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.christophesmet.android.views.maskableframelayout.MaskableFrameLayout;
import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import unnamed.AddStickerFromSourceTask;
import unnamed.AltSticker;
import unnamed.ApiCompat;
import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.BackgroundPresenter;
import unnamed.BitmapLayer;
import unnamed.BlendHelper;
import unnamed.AdjustmentFilter;
import unnamed.BlurConfig;
import unnamed.ColorHelper;
import unnamed.ColorSettings;
import unnamed.CommonUtils2;
import unnamed.DelayedTaskRunner;
import unnamed.DilationFilter;
import unnamed.DimenUtils;
import unnamed.DrawStickerRunnable;
import unnamed.EdgeDetectionFilter;
import unnamed.ExportHelper;
import unnamed.FilterGroup;
import unnamed.FontHelper;
import unnamed.FrameImageSticker;
import unnamed.FrameSettings;
import unnamed.GpuImageProcessor;
import unnamed.HueFilterTool;
import unnamed.IconBehavior;
import unnamed.ImageProcessorHelper;
import unnamed.ImageStickerJson;
import unnamed.LayoutRunnable;
import unnamed.MaskBackgroundFrame;
import unnamed.OverlayPresenter;
import unnamed.PendingMaskPlace;
import unnamed.PendingSimplePlace;
import unnamed.PendingStickerPlace;
import unnamed.PendingTextPlace;
import unnamed.RectBoundsHelper;
import unnamed.RgbDilationFilter;
import unnamed.RgbFilter;
import unnamed.RotatableDrawable;
import unnamed.SaturationFilterTool;
import unnamed.ScaleIconAction;
import unnamed.SessionSaver;
import unnamed.ShadowFilterTool;
import unnamed.SharpenFilter;
import unnamed.SobelEdgeFilter;
import unnamed.SobelThresholdFilter;
import unnamed.Sticker;
import unnamed.StickerBindRunnable;
import unnamed.StickerIcon;
import unnamed.StickerSettings;
import unnamed.StickerRunnable;
import unnamed.StickerUpdateRunnable;
import unnamed.StickerUpdateTask;
import unnamed.TextSticker;
import unnamed.ToneCurveUpdate;
import unnamed.TransformHelper;
import unnamed.UniformIntRunnable;

/**
 * A FrameLayout that keeps stickers and icons in lists. The constructor reads the StickerView
 * attributes and sets up the paints, canvases and optional filter engine.
 * <p>
 * A frame layout that hosts stickers and re-renders frame image views through a shared GPU filter
 * engine. applyFilter and both apply methods read and overwrite the same filterEngine, effectChain
 * and bitmap fields, so each call depends on what the previous one left there.
 * <p>
 * This is a FrameLayout that holds the stickers in drawing order and tracks the current selection.
 * Positions are saved against a base canvas size and scaled to this view's real size when stickers
 * are added.
 * <p>
 * Hosts the stickers and routes touches into dragging, two-finger zoom and rotation, icon
 * gestures, and mask painting when drawBorder is set.
 * <p>
 * Holds the sticker list and the current selection. It also places frame views and their sticker
 * children, scaled from a recorded origin canvas size.
 */
public class MG_StickerView extends FrameLayout {

    public static final int DEFAULT_MODE;
    /**
     * Set by setLocked together with flagM. The isLocked() method does not read this field; it
     * checks isBorderVisible and the current sticker, and touch gestures are gated by flagM.
     */
    public boolean isLocked;
    public boolean isConstrained;
    public StickerListener listener;
    public StickerIcon currentIcon;
    /**
     * Hit-test point for findIconAt and findStickerAt. onInterceptTouchEvent and the ACTION_DOWN
     * branch of onTouchEvent store the finger position here, and drags measure their offset from
     * it. setDrawing reuses the field for the second mapped corner of the current sticker, so
     * after a drawing session starts it holds that corner.
     */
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
    public Sticker currentSticker; // current manipulating sticker
    public float oldDistance = 0;
    public float oldRotation = 0;
    public boolean isMoving = false;
    public boolean isScaling = false;
    /**
     * Copied into each sticker as it is added or replaced, so setStickerType affects only stickers
     * added afterwards. Starts at -1.
     */
    public int stickerType = -1;

    /**
     * List order is draw order and hit-test order: the last entry is drawn on top and is found
     * first by findStickerAt. The list order is the add order. A sticker's fallback id is its
     * index at the time it was added.
     */
    public final ArrayList<Sticker> stickers = new ArrayList<>();
    /**
     * Filled by initIcons or setIcons. dispatchDraw moves each icon to a sticker corner chosen by
     * its type (0 to 3). findIconAt returns the first icon in list order whose hit circle holds
     * the down point, so list order decides which icon wins where icons overlap.
     */
    public final ArrayList<StickerIcon> icons = new ArrayList<>(4);
    /**
     * Outline of the selected sticker, drawn only when isInitialized2 is set. Its colour, alpha
     * and width come from StickerView attributes 1, 0 and 3.
     */
    public final Paint borderPaint = new Paint();
    /**
     * Red paint for the two centre lines drawn across the whole canvas while isDragging is true.
     */
    public final Paint controlPaint = new Paint();
    /**
     * Translucent red dashed paint for the ten-by-ten guide grid shown during a drag.
     */
    public final Paint bitmapPaint = new Paint();
    /**
     * Dashed red paint for the alignment guides that dispatchDraw shows when the rotation sits
     * near a multiple of 45 degrees.
     */
    public final Paint anglePaint = new Paint();
    public final RectF stickerRect = new RectF();
    public final Matrix drawMatrix = new Matrix();
    public final Matrix tempMatrix = new Matrix();
    /**
     * Screen positions of the current sticker's four corners as x,y pairs. dispatchDraw refreshes
     * them by mapping dstPoints through the sticker matrix.
     */
    public final float[] mappedPoints = new float[8];
    public final float[] dstPoints = new float[8];
    /**
     * Two-float scratch buffers shared by getCenter, keepStickerInBounds and containsPoint. Each
     * call overwrites them, so their contents hold only until the next of those calls.
     */
    public final float[] mappedPoints2 = new float[2];
    /**
     * Scratch point for keepStickerInBounds; each call leaves the sticker's mapped centre in it.
     */
    public final PointF center = new PointF();
    public final float[] pointBuffer = new float[2];
    public PointF midPoint = new PointF();
    public float touchOffsetX = 0;
    public float touchOffsetY = 0;
    /**
     * Working bitmap for applyMaskFrame and applySimpleFrame. It is replaced by a fresh copy only
     * when the frame view has an original bitmap, and the named filter and blur results are
     * written back into it.
     */
    public Bitmap bitmap = null;
    /**
     * Reset to -1 by setDrawing. Stroke start detection in onTouchEvent checks downTime and
     * lastPathY for -1, not this pair.
     */
    public float lastPathX = -1;
    public float lastPathY = -1;
    public boolean drawEnabled = true;
    /**
     * When true, onTouchEvent treats single-finger touches as brush strokes on the current
     * sticker's mask instead of move, zoom and rotate gestures. setDrawing switches it and
     * prepares or releases the bitmaps that the strokes need.
     */
    public boolean drawBorder = false;
    /**
     * True while a finger is down during mask painting. Together with drawBorder it makes
     * dispatchDraw show the brush ring at centerX, centerY.
     */
    public boolean centerCircleActive = false;
    public Path borderPath = null;
    public CornerPathEffect cornerPathEffect = null;
    public Paint maskPaint = null;
    public Paint centerCirclePaint = null;
    public Paint clearPaint = null;
    public Canvas bitmapCanvas = null;   // core component to draw paint on bitmap.
    /**
     * Draws brush strokes into bitmapB, the mask. setDrawing attaches it and leaves a scale and
     * rotation on it that later strokes pass through.
     */
    public Canvas pathCanvas = null;
    public Bitmap sourceBitmap = null;
    public Bitmap maskBitmap = null;
    /**
     * Composite of backgroundBitmap with the mask cut out of it. bitmapCanvas draws into it, and
     * onTouchEvent and applyMaskBitmap wrap it in the sticker's new drawable.
     */
    public Bitmap resultBitmap = null;
    public Bitmap pathBitmap = null;
    public BitmapDrawable bitmapDrawable = null;
    /**
     * Brush ring position. setDrawing starts it at the view centre, and each painting touch moves
     * it to the finger.
     */
    public float centerX = 0;
    public float centerY = 0;
    /**
     * Divisor that turns the finger's x offset from anchorX into mask bitmap coordinates in
     * onTouchEvent; painting needs it set to the on-screen extent before strokes arrive.
     */
    public int boundWidth = 0;
    /**
     * Divisor for the finger's y offset, used the same way as boundWidth.
     */
    public int blendMode = 0;
    /**
     * Pixel size of the mask bitmaps. setDrawing and applyMaskBitmap take it from the sticker's
     * scaled size, and buildBlendedBitmap also caps the longer side at 1920.
     */
    public int bitmapWidth = 0;
    public int bitmapHeight = 0;
    /**
     * Brush type chosen by setMaskingBrushType. Type 1 draws plain strokes; type 2 adds a blur
     * mask filter to clearPaint and halves the base that updateScale uses for the stroke width.
     */
    public int drawMode = 1;
    /**
     * Brush ring size in pixels. It sizes the ring in dispatchDraw and is the stroke width base in
     * updateScale. The constructor uses it once for the corner radius of the ring's path effect,
     * 150 / 4 = 37.5.
     */
    public int centerCircleDiameter = 150;

    /**
     * Last value computed by updateScale. In brush type 2 it first holds the blur radius and then
     * the stroke width.
     */
    public float strokeSize;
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
    /**
     * Slider adjustment chain rebuilt on each applyMaskFrame, applySimpleFrame and
     * applyAdjustments call. Its filter list is cleared before refilling, so filters do not carry
     * over between calls.
     */
    public FilterGroup effectChain = new FilterGroup();
    public final int touchSlop;
    /**
     * Read from StickerView attributes 6 and 5. isInitialized shows the corner icons and
     * isInitialized2 the outline. dispatchDraw draws selection decorations only if at least one is
     * set, and setDrawingEnabled and resetTouchState can turn both off.
     */
    public boolean isInitialized;
    public boolean isInitialized2;
    /**
     * From attribute 4. When set, touching a sticker moves it to the end of the list, so it draws
     * on top, and every sticker id is renumbered by position.
     */
    public final boolean bringToFrontOnTouch;
    /**
     * CLEAR transfer mode that setDrawing gives clearPaint when usePorterDuff is true, so strokes
     * wipe mask pixels instead of painting them.
     */
    public PorterDuffXfermode clearMode;
    /**
     * Created only when SessionManager reports OpenGL ES support; otherwise it stays null and each
     * filter, adjustment and blur step skips itself. It holds one pipeline at a time, and each
     * step replaces the pipeline that the previous step left.
     */
    public GpuImageProcessor filterEngine;

    static {
        DEFAULT_MODE = 0;
    }

    /**
     * Passes the blend name to the frame view. A null view is ignored, but BlendFilterMode must
     * not be null because isEmpty is called on it; an empty name leaves the view unchanged.
     */
    public static void applySimpleBlendFilter(MG_CustomSimpleFrameImageView MG_CustomSimpleFrameImageView, String BlendFilterMode) {
        if (MG_CustomSimpleFrameImageView == null || BlendFilterMode.isEmpty()) return;
        MG_CustomSimpleFrameImageView.setStickerBlendFilter(BlendFilterMode);
    }

    /**
     * Maps a stored blend name to an Android 10+ BlendMode. Unknown names give null. The callers
     * shown handle "Normal" themselves by clearing the blend mode. As with any switch on a String,
     * a null name throws NullPointerException.
     */
    public static BlendMode toBlendMode(String mode) {
        switch (mode) {
            case "Normal":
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

    /**
     * Places an icon so its centre sits on (posX, posY), turned by angle around its own centre.
     * For a 40 by 40 icon at (100, 200), the matrix rotates about (20, 20) and then translates by
     * (80, 180). startX and startY keep the centre for findIconAt.
     */
    public static void setStickerTransform(StickerIcon icon, float posX, float posY, float angle) {
        icon.startX = posX;
        icon.startY = posY;
        icon.matrix.reset();
        icon.matrix.postRotate(angle, icon.getWidth() / 2, icon.getHeight() / 2);
        icon.matrix.postTranslate(posX - icon.getWidth() / 2, posY - icon.getHeight() / 2);
    }

    /**
     * 将Drawable转换为Bitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable with a bitmap gives back that same bitmap object, shared with the
        // drawable, not a copy.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }

        Bitmap bitmap;
        // A drawable without an intrinsic size, such as a ColorDrawable, is rendered into a 1 by 1
        // bitmap. In both paths the drawable's bounds are changed to the bitmap size as a side
        // effect.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(
                    drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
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

    /**
     * Euclidean distance, computed in double and narrowed to float; (0, 0) to (3, 4) gives 5.
     */
    public static float distance(float x1, float y1, float x2, float y2) {
        double dx = x1 - x2;
        double dy = y1 - y2;
        return (float) Math.sqrt(dy * dy + dx * dx);
    }

    /**
     * Spread between the first two pointers, or 0 with fewer than two. The pinch code in
     * onTouchEvent stores it as baseScale on ACTION_POINTER_DOWN and compares later spreads to
     * that value.
     */
    public static float pointerDistance(MotionEvent event) {
        if (event == null || event.getPointerCount() < 2) {
            return 0f;
        }
        return distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
    }

    /**
     * Direction in degrees from the end point to the start point, from -180 to 180, with y growing
     * downward as on screen. Start (0, 0) and end (10, 0) give atan2(0, -10) = 180.
     */
    public static float angleBetween(float startX, float startY, float endX, float endY) {
        double angleRad = Math.atan2(startY - endY, startX - endX); // 弧度 Math.PI * 2 = 360°
        return (float) Math.toDegrees(angleRad); // 角度
    }

    /**
     * Direction from the second pointer to the first, or 0 with fewer than two. The pinch gesture
     * subtracts the angle captured on ACTION_POINTER_DOWN from this value to get the rotation
     * delta.
     */
    public static float pointerAngle(MotionEvent event) {
        if (event == null || event.getPointerCount() < 2) {
            return 0f;
        }
        return angleBetween(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
    }

    /**
     * Fallback for blend names before Android 10. It covers six names; Softlight, Exclusion,
     * Difference, Color, Hardlight and any unknown name become SRC, so they draw as Normal on
     * older devices. Unlike toBlendMode it never returns null.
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

    /**
     * Mask frame counterpart of applySimpleBlendFilter, with the same rules for a null view and an
     * empty name.
     */
    public static void applyMaskBlendFilter(MG_CustomMaskFrameImageView MG_CustomMaskFrameImageView, String BlendFilterMode) {
        if (MG_CustomMaskFrameImageView == null || BlendFilterMode.isEmpty()) return;
        MG_CustomMaskFrameImageView.setStickerBlendFilter(BlendFilterMode);
    }

    /**
     * Captures only the mask background's id, colour, gradient and texture.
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
     * Snapshots a mask frame view for saving. Colour -2 stands for no tint and is stored as an
     * empty string; any other colour is stored as hex. FIT_CENTER, CENTER_CROP and MATRIX are
     * stored as 1, 2 and 3, the codes applySimpleFrame reads back, and other scale types leave the
     * field unset. The image matrix is copied as nine values so a MATRIX image can be restored
     * exactly.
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
        // Image position and scale come from the view's own getX, getY and scale properties,
        // separate from the frame rectangle in XPos and YPos.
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
        if (MG_CustomMaskFrameImageView.getColor() == -2) {
            stickerModel.setColor("");
        } else stickerModel.setColor(AppUtils.formatHexColor(MG_CustomMaskFrameImageView.getColor()));

        stickerModel.setStickerColorChange(MG_CustomMaskFrameImageView.getStickerColorChange());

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

        if (MG_CustomMaskFrameImageView.getScaleType() == ImageView.ScaleType.FIT_CENTER) {
            stickerModel.setIsScaleType(1);
        } else if (MG_CustomMaskFrameImageView.getScaleType() == ImageView.ScaleType.CENTER_CROP) {
            stickerModel.setIsScaleType(2);
        } else if (MG_CustomMaskFrameImageView.getScaleType() == ImageView.ScaleType.MATRIX) {
            stickerModel.setIsScaleType(3);
        }

        stickerModel.setImageAngle(MG_CustomMaskFrameImageView.getRotation());
        stickerModel.setAngle((double) MG_CustomMaskFrameImageView.getFrameAngle());
        float[] currentMatrix = new float[9];
        Matrix matrix = MG_CustomMaskFrameImageView.getImageMatrix();
        matrix.getValues(currentMatrix);
        stickerModel.setValues(currentMatrix);

        stickerModel.toString();
        return stickerModel;
    }

    /**
     * Snapshots a simple frame view like toMaskFrameModel, without the mask, mask background and
     * placeholder fields. Its colour is formatted as hex with no -2 check. The image angle comes
     * from getCurrentAngle rather than the view rotation.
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
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // A release within this distance of the down point is a tap.
        maxStickers = touchSlop;

        TypedArray a = null;
        try {
            // Attributes are read by index within the styleable array. The finally block recycles
            // the TypedArray even when a read throws.
            a = context.obtainStyledAttributes(attrs, R.styleable.StickerView);

            // Indices are positions inside R.styleable.StickerView. Index 0 supplies the alpha of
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
            // Dash of 10 px on and 5 px off; anglePaint below uses the same pattern.
            bitmapPaint.setPathEffect(new DashPathEffect(new float[]{10, 5}, 0));

            anglePaint.setAlpha(255);
            anglePaint.setStrokeWidth(2);
            anglePaint.setColor(Color.RED);
            anglePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            anglePaint.setPathEffect(new DashPathEffect(new float[]{10, 5}, 0));

            pathCanvas = new Canvas();
            bitmapCanvas = new Canvas();

            clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

            // maskPaint composites the mask onto the background with DST_OUT, so wherever the mask
            // has alpha the background underneath is removed in proportion. Of its stroke
            // settings, only the width matters, and updateScale sets it.
            maskPaint = new Paint();
            maskPaint.setXfermode(null);
            maskPaint.setMaskFilter(null);
            maskPaint.setColorFilter(null);
            maskPaint.setAntiAlias(true);
            maskPaint.setFilterBitmap(true);
            maskPaint.setStyle(Paint.Style.STROKE); // 画笔样式设置为描边
            maskPaint.setStrokeJoin(Paint.Join.ROUND); // 圆角接合
            maskPaint.setStrokeCap(Paint.Cap.ROUND); // 圆角线帽
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT)); // 擦除效果

            // clearPaint draws the brush strokes into the mask. Its opaque black adds mask pixels,
            // which then cut the sticker through maskPaint. setDrawing may switch it to CLEAR, so
            // that strokes remove mask pixels and the sticker shows again.
            clearPaint = new Paint();
            clearPaint.setXfermode(null);
            clearPaint.setMaskFilter(null);
            clearPaint.setColorFilter(null);
            clearPaint.setAntiAlias(true);
            clearPaint.setStyle(Paint.Style.STROKE); // 画笔样式设置为描边
            clearPaint.setStrokeJoin(Paint.Join.ROUND); // 圆角接合
            clearPaint.setStrokeCap(Paint.Cap.ROUND); // 圆角线帽
            clearPaint.setColor(Color.BLACK);
            // Built once from the initial diameter, 150 / 4 = 37.5 px; later changes to
            // centerCircleDiameter do not update it.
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

            // The icons must exist before the first draw, because dispatchDraw positions and draws
            // whatever the list holds.
            initIcons();

            // Without OpenGL ES support filterEngine stays null, and the frame and sticker rebuild
            // methods show the unfiltered copy.
            if (SessionManager.getInstance().isSupportedOpenElgs())
                filterEngine = new GpuImageProcessor(context);

        } finally {
            if (a != null) {
                a.recycle();
            }
        }
    }

    /**
     * Adds a text sticker centred in the view. Alignment 1 sets none of the bits that alignSticker
     * checks, so it takes half the free space on each axis. The sticker becomes current before the
     * listener hears about it. Exceptions are caught and printed.
     */
    public final void addSticker(TextSticker textSticker, int num) {
        try {
            alignSticker(1, textSticker);
            currentSticker = textSticker;
            // num becomes the id field that selectStickerById, setCurrentSticker and
            // removeSticker(int) match on; setId below is the call that setStickerLayerIndex also
            // uses when renumbering.
            textSticker.id = num;
            textSticker.stickerType = this.stickerType;
            this.stickers.add(textSticker);

            // without an explicit id the sticker takes its position in the list
            if (textSticker.idOverride.intValue() == -1) {
                textSticker.setId(stickers.size() - 1);
            }

            StickerListener listener = this.listener;
            if (listener != null) {
                listener.onStickerAdded(textSticker);
            }
            invalidate();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Callbacks for sticker and frame events. listener may be null, and it is checked
     * before each call.
     */
    public interface StickerListener {

        void onPlaceHolderChanged(int imgId, MG_PlaceHolderImageView placeHolderImageView);

        void onSimpleFrameToggled(boolean toggled, MG_CustomSimpleFrameImageView customSimpleFrameImageView);

        void onMaskFrameLongPressed(MG_CustomMaskFrameImageView MG_CustomMaskFrameImageView);

        void onStickerTouched(Sticker sticker);

        void onMaskFrameDeselected(MG_CustomMaskFrameImageView MG_CustomMaskFrameImageView);

        void onMaskFrameIndexChanged(int index, MG_CustomMaskFrameImageView MG_CustomMaskFrameImageView);

        void onStickerDeselected(Sticker sticker);

        void onMaskFrameStateChanged(MG_CustomMaskFrameImageView MG_CustomMaskFrameImageView, boolean isImgTooSmall, boolean isImgTooLarge);

        void onStickerAdded(Sticker sticker);

        void onSimpleFrameChanged(int imgId, MG_CustomSimpleFrameImageView customSimpleFrameImageView);

        void onSimpleFrameSelected(MG_CustomSimpleFrameImageView customSimpleFrameImageView);

        void onSimpleFrameRemoved(MG_CustomSimpleFrameImageView customSimpleFrameImageView);

        void onMaskFrameSelected(MG_CustomMaskFrameImageView MG_CustomMaskFrameImageView);

        void onStickerMoved(Sticker sticker);

        void onMaskFrameRemoved(MG_CustomMaskFrameImageView MG_CustomMaskFrameImageView);

        void onStickerMoved2(Sticker sticker);

        void onStickerRotated(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerZoomed(Sticker sticker);

        void onStickerSelected(Sticker sticker);

        void onStickerRemoved(Sticker sticker);
        void onPlaceHolderAction(int action, MG_PlaceHolderImageView placeHolder);

        void onSimpleFrameStateChanged(boolean state, MG_CustomSimpleFrameImageView frame);

        void onMaskFrameAdded(MG_CustomMaskFrameImageView frame);

        void onStickerDragFinished(Sticker sticker);

        void onMaskFrameClicked(MG_CustomMaskFrameImageView frame);

        void onMaskFrameAction(int action, MG_CustomMaskFrameImageView frame);

        void onStickerZoomFinished(Sticker sticker);

        void onSimpleFrameAction(int action, MG_CustomSimpleFrameImageView frame);

        void onSimpleFrameAdded(MG_CustomSimpleFrameImageView frame);

        void onSimpleFrameClicked(MG_CustomSimpleFrameImageView frame);

        void onStickerClicked(Sticker sticker);

        void onMaskFrameTouched(MG_CustomMaskFrameImageView frame);

        void onStickerUpdated(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);

        void onStickerReplaced(Sticker sticker);
    }
    public boolean locked;
    /**
     * A recorded canvas width. setOffset, setStickerBitmap, drawStickerDeferred, postStickerImage
     * and the post place methods store a width here and the matching height in baseAngle.
     */
    public float baseWidth2 = 0.0F;
    public float baseAngle = 0.0F;
    /**
     * The view's own frame from the last layout change, in parent coordinates.
     */
    public final RectF bounds = new RectF();
    public final Matrix transformMatrix = new Matrix();
    /**
     * Pivot for gestures and for the button zoom and rotate. getCenter writes the sticker's mapped
     * centre into it and returns this same object, and a second finger replaces it with the
     * midpoint between the fingers.
     */
    public PointF centerPoint = new PointF();

    /**
     * Applies the sticker's filter and image adjustments to a mask frame view.
     */
    public final void applyMaskFrame(final MG_CustomMaskFrameImageView view) {
        view.getColor();
        // The filters work on a mutable ARGB_8888 copy, so the view's original bitmap stays intact
        // for the next rebuild.
        if (view.getOriginalBitmap() != null) {
            bitmap = view.getOriginalBitmap().copy(Bitmap.Config.ARGB_8888, true);
        }
        // applyFilter installs the named pipeline on the shared engine and process runs it once.
        // The pipeline stays installed until the next setPipeline call.
        if (SessionManager.getInstance().isSupportedOpenElgs())
            if (view.getStickerFilterName() != null && !view.getStickerFilterName().isEmpty()) {
                applyFilter(view.getStickerFilterValue(), view.getStickerFilterName());
                if (filterEngine != null) {
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap = filterEngine.process(bitmap);
                    }
                }
            }
        Bitmap workingBitmap = bitmap;
        // Bitmap.copy returns null when the copy fails, so the copy is attempted once more here.
        // Otherwise workingBitmap carries the named-filter result, and the adjustments are layered on
        // top of it.
        if (workingBitmap == null && view.getOriginalBitmap() != null) {
            workingBitmap = view.getOriginalBitmap().copy(Bitmap.Config.ARGB_8888, true);
        }
        // Stays null unless the adjustment chain was run
        Bitmap filteredBitmap = null;
        if (SessionManager.getInstance().isSupportedOpenElgs())
            if (filterEngine != null) {
                if (workingBitmap != null && !workingBitmap.isRecycled()) {
                    // The named filter's pipeline is dropped here, and effectChain is emptied so
                    // that sliders from an earlier call are not applied again.
                    filterEngine.setPipeline(null);
                    effectChain.filters.clear();
                    addSliderFilters(view.getStickerBrightnessChange(), view.getStickerContrastChange(), view.getStickerExposureChange(),
                            view.getStickerSaturationChange(), view.getStickerWarmthChange(), view.getStickerSharpnessChange(),
                            view.getStickerHighlightChange(), view.getStickerVignetteChange());
                    // The chain is installed and run only if at least one slider is off its
                    // neutral value. When every slider is neutral, workingBitmap passes through
                    // unchanged, but filteredBitmap is still set below, so the blur branch still
                    // uses it.
                    if (filterEngine != null && effectChain.filters != null && !effectChain.filters.isEmpty()) {
                        if (!workingBitmap.isRecycled()) {
                            filterEngine.setPipeline(effectChain);
                            workingBitmap = filterEngine.process(workingBitmap);
                        }
                    }
                    filteredBitmap = workingBitmap;
                }
            }
        // Fallback when the adjustment chain did not run, as with no OpenGL ES support or no
        // engine. bitmap is shown and is blurred only if the engine exists; without the engine it
        // is the unfiltered copy.
        if (filteredBitmap == null || filteredBitmap.isRecycled()) {
            if (bitmap != null && !bitmap.isRecycled()) {
                if (view.getStickerBlurChange() != 0.0f) {
                    if (filterEngine != null) {
                        if (SessionManager.getInstance().isSupportedOpenElgs()) {
                            // The blur slider is scaled by 0.01, so 40 becomes a strength of 0.4.
                            float blurStrength = (view.getStickerBlurChange() * 0.01f);
                            BlurConfig blurFilter = new BlurConfig(blurStrength);
                            filterEngine.setPipeline(blurFilter);
                            bitmap = filterEngine.process(bitmap);
                        }
                    }
                }
                view.setImageBitmap(bitmap);
            }
        } else {
            if (view.getStickerBlurChange() != 0.0f) {
                if (filterEngine != null) {
                    if (SessionManager.getInstance().isSupportedOpenElgs()) {
                        float blurStrength = (view.getStickerBlurChange() * 0.01f);
                        BlurConfig blurFilter = new BlurConfig(blurStrength);
                        filterEngine.setPipeline(blurFilter);
                        filteredBitmap = filterEngine.process(filteredBitmap);
                    }
                }
            }
            view.setImageBitmap(filteredBitmap);
        }
        // These run after setImageBitmap because they work on the view's current drawable: the
        // blend mode goes on its paint and the colour becomes a MULTIPLY colour filter. Opacity is
        // then reapplied to the new image.
        setFrameStickerBlend(view);
        setMaskFrameColor(view.getColor(), view);
        view.setOpacity(view.getOpacity());
        invalidate();
    }

    /**
     * Fills effectChain with one filter for each frame slider that is off its neutral value.
     */
    private void addSliderFilters(float brightness, float contrast, float exposure, float saturation, float warmth,
                                  float sharpness, float highlight, float vignette) {
        // Brightness 0 to 100 maps linearly to -1 to 1, so 75 gives 0.5. Each slider adds a filter
        // only when it is off its neutral value, and filters are added in this fixed order.
        if (brightness != 50.0f) {
            float brightnessLevel = (brightness * 0.02f) - 1.0f;
            AdjustmentFilter brightnessFilter = new AdjustmentFilter(0);
            brightnessFilter.setLevel(brightnessLevel);
            effectChain.addFilter(brightnessFilter);
        }
        // Contrast is piecewise, and both halves meet at 1.0 for 50. Below it, 0 to 50 maps to 0
        // to 1 (25 gives 0.5); above it, 50 to 100 maps to 1 to 4 (100 gives 4.0).
        if (contrast != 50.0f) {
            float contrastLevel;
            if (contrast <= 50.0f) {
                contrastLevel = (contrast * 0.02f);
            } else {
                contrastLevel = (contrast * 0.06f) - 2.0f;
            }
            GPUImageContrastFilter contrastFilter = new GPUImageContrastFilter();
            contrastFilter.setContrast(contrastLevel);
            effectChain.addFilter(contrastFilter);
        }
        // Exposure 0 to 100 maps to -10 to 10, so 60 gives 2.0. The amount is stored on the filter
        // and also pushed to its uniform.
        if (exposure != 50.0f) {
            float exposureAmount = (exposure * 0.2f) - 10.0f;
            ColorSettings exposureFilter = new ColorSettings(0);
            exposureFilter.amount = exposureAmount;
            exposureFilter.setFloat(exposureAmount, exposureFilter.amountLocation);
            effectChain.addFilter(exposureFilter);
        }
        // Saturation maps to 0 to 2, so 75 gives 1.5.
        if (saturation != 50.0f) {
            float saturationAmount = (saturation * 0.02f);
            ColorSettings saturationFilter = new ColorSettings(3);
            saturationFilter.amount = saturationAmount;
            saturationFilter.setFloat(saturationAmount, saturationFilter.amountLocation);
            effectChain.addFilter(saturationFilter);
        }
        // Warmth drives both temperature and tint. A warmth of 0 gives 4500 and -100, and 100
        // gives 7200 and 100.
        if (warmth != 50.0f) {
            float temperature = (warmth * 27.0f) + 4500.0f;
            BlendHelper whiteBalanceFilter = new BlendHelper(1);
            if (warmth != 50.0f) {
                whiteBalanceFilter.setTemperature(temperature);
            }
            whiteBalanceFilter.setTint((warmth * 2.0f) - 100.0f);
            effectChain.addFilter(whiteBalanceFilter);
        }
        // Sharpness maps to -4 to 4, so 75 gives 2.0.
        if (sharpness != 50.0f) {
            float sharpnessAmount = (sharpness * 0.08f) - 4.0f;
            SharpenFilter sharpenFilter = new SharpenFilter();
            sharpenFilter.sharpness = sharpnessAmount;
            sharpenFilter.setFloat(sharpnessAmount, sharpenFilter.sharpnessLocation);
            effectChain.addFilter(sharpenFilter);
        }
        // Highlights are neutral at 100, not 50, and map to 0 to 1, so 80 gives 0.8.
        if (highlight != 100.0f) {
            float highlightIntensity = (highlight * 0.01f);
            OverlayPresenter highlightFilter = new OverlayPresenter(1);
            highlightFilter.intensity = highlightIntensity;
            highlightFilter.setFloat(highlightIntensity, highlightFilter.intensityLocation);
            effectChain.addFilter(highlightFilter);
        }
        // Vignette is neutral at 0. The end edge is 1 minus the slider fraction, and the start
        // sits 0.3 beyond it, so 30 gives end 0.7 and start 1.0.
        if (vignette != 0.0f) {
            float vignetteEnd = 1.0f - (vignette * 0.01f);
            ExportHelper vignetteFilter = new ExportHelper();
            vignetteFilter.setCenter(new PointF(0.5f, 0.5f));
            vignetteFilter.setStart(vignetteEnd + 0.3f);
            vignetteFilter.setEnd(vignetteEnd);
            effectChain.addFilter(vignetteFilter);
        }
    }

    /**
     * Stores a recorded width and height in baseWidth2 and baseAngle.
     */
    public final void setOffset(float offset, float offset1) {
        this.baseWidth2 = offset;
        this.baseAngle = offset1;
    }

    /**
     * Applies the sticker's filter and image adjustments to a simple frame view.
     */
    public final void applySimpleFrame(MG_CustomSimpleFrameImageView view) {
        // Unlike the mask variant, a null view is accepted and ignored.
        if (view == null)
            return;

        if (view.getOriginalBitmap() != null) {
            bitmap = view.getOriginalBitmap().copy(Bitmap.Config.ARGB_8888, true);
        }
        if (SessionManager.getInstance().isSupportedOpenElgs())
            if (view.getStickerFilterName() != null && !view.getStickerFilterName().isEmpty()) {
                applyFilter(view.getStickerFilterValue(), view.getStickerFilterName());
                if (filterEngine != null) {
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap = filterEngine.process(bitmap);
                    }
                }
            }
        Bitmap workingBitmap = bitmap;
        if (workingBitmap == null && view.getOriginalBitmap() != null) {
            workingBitmap = view.getOriginalBitmap().copy(Bitmap.Config.ARGB_8888, true);
        }
        // Stays null unless the adjustment chain was run
        Bitmap filteredBitmap = null;
        if (SessionManager.getInstance().isSupportedOpenElgs())
            if (filterEngine != null) {
                if (workingBitmap != null && !workingBitmap.isRecycled()) {
                    filterEngine.setPipeline(null);
                    effectChain.filters.clear();
                    addSliderFilters(view.getStickerBrightnessChange(), view.getStickerContrastChange(), view.getStickerExposureChange(),
                            view.getStickerSaturationChange(), view.getStickerWarmthChange(), view.getStickerSharpnessChange(),
                            view.getStickerHighlightChange(), view.getStickerVignetteChange());
                    if (filterEngine != null && effectChain.filters != null && !effectChain.filters.isEmpty()) {
                        if (!workingBitmap.isRecycled()) {
                            filterEngine.setPipeline(effectChain);
                            workingBitmap = filterEngine.process(workingBitmap);
                        }
                    }
                    filteredBitmap = workingBitmap;
                }
            }
        // When neither path produced a bitmap, nothing is set and blend, colour and opacity stay
        // as they were. The mask variant applies those three in every case.
        if (filteredBitmap == null || filteredBitmap.isRecycled()) {
            if (bitmap != null && !bitmap.isRecycled()) {
                if (view.getStickerBlurChange() != 0.0f) {
                    if (filterEngine != null) {
                        if (SessionManager.getInstance().isSupportedOpenElgs()) {
                            float blurStrength = (view.getStickerBlurChange() * 0.01f);
                            BlurConfig blurFilter = new BlurConfig(blurStrength);
                            filterEngine.setPipeline(blurFilter);
                            bitmap = filterEngine.process(bitmap);
                        }
                    }
                }
                view.setImageBitmap(bitmap);
                setFrameStickerBlend(view);
                setSimpleFrameColor(view.getColor(), view);
                view.setOpacity(view.getOpacity());
            }
        } else {
            if (view.getStickerBlurChange() != 0.0f) {
                if (filterEngine != null) {
                    if (SessionManager.getInstance().isSupportedOpenElgs()) {
                        float blurStrength = (view.getStickerBlurChange() * 0.01f);
                        BlurConfig blurFilter = new BlurConfig(blurStrength);
                        filterEngine.setPipeline(blurFilter);
                        filteredBitmap = filterEngine.process(filteredBitmap);
                    }
                }
            }
            view.setImageBitmap(filteredBitmap);
            setFrameStickerBlend(view);
            setSimpleFrameColor(view.getColor(), view);
            view.setOpacity(view.getOpacity());
        }
        invalidate();
    }

    /**
     * Sets the filter named by {@code string} on the filter engine, scaled by {@code i}.
     */
    public final void applyFilter(int i, String string) {
        // Both the OpenGL ES check and a non-null engine are required. Otherwise the call does
        // nothing, and whatever pipeline was installed stays.
        if (SessionManager.getInstance().isSupportedOpenElgs())
            if (filterEngine != null) {
                // The pipeline is cleared before the name is checked, so a null, empty or unknown
                // name leaves no filter installed.
                filterEngine.setPipeline(null);
                if (string == null || string.isEmpty()) return;
                switch (string) {
                    case "Dilation": {
                        // Each case scales i by its own factor. The dilation radius is 1 + 0.03i
                        // truncated to int, so i = 50 gives 2.
                        DilationFilter dilationBEditFilter2 = new DilationFilter((int) (1.0f + (i * 0.03f)));
                        filterEngine.setPipeline(dilationBEditFilter2);
                        break;
                    }
                    case "BoxBlur": {
                        // Box blur strength is 0.03i, so 50 gives 1.5.
                        BlurConfig boxBlurFilter = new BlurConfig(i * 0.03f);
                        filterEngine.setPipeline(boxBlurFilter);
                        break;
                    }
                    case "Toon": {
                        float toonThreshold = (i * 0.01f);
                        FontHelper toonBEditFilter2 = new FontHelper();
                        toonBEditFilter2.threshold = toonThreshold;
                        toonBEditFilter2.setFloat(toonThreshold, toonBEditFilter2.thresholdLocation);
                        filterEngine.setPipeline(toonBEditFilter2);
                        break;
                    }
                    case "SepiaTone": {
                        // Sepia intensity is 0.05i, so 50 gives 2.5.
                        SaturationFilterTool sepiaFilter = new SaturationFilterTool(i * 0.05f);
                        filterEngine.setPipeline(sepiaFilter);
                        break;
                    }
                    case "ZoomBlur": {
                        float blurSize = i * 0.01f;
                        TransformHelper zoomBEditFilter = new TransformHelper();
                        zoomBEditFilter.blurSize = blurSize;
                        zoomBEditFilter.setFloat(blurSize, zoomBEditFilter.blurSizeLocation);
                        filterEngine.setPipeline(zoomBEditFilter);
                        break;
                    }
                    case "Opacity": {
                        AdjustmentFilter opacityBEditFilter2 = new AdjustmentFilter(i * 0.01f, 2);
                        filterEngine.setPipeline(opacityBEditFilter2);
                        break;
                    }
                    case "Contrast": {
                        GPUImageContrastFilter contrastBEditFilter2 = new GPUImageContrastFilter(i * 0.04f);
                        filterEngine.setPipeline(contrastBEditFilter2);
                        break;
                    }
                    case "Solarize": {
                        AdjustmentFilter solarizeBEditFilter2 = new AdjustmentFilter(i * 0.01f, 3);
                        filterEngine.setPipeline(solarizeBEditFilter2);
                        break;
                    }
                    case "Emboss": {
                        DelayedTaskRunner embossBEditFilter2 = new DelayedTaskRunner(i * 0.04f);
                        filterEngine.setPipeline(embossBEditFilter2);
                        break;
                    }
                    case "Exposure": {
                        // Exposure is 0.1i - 5, centred on i = 50: 0 gives -5 and 100 gives 5.
                        ColorSettings exposureFilter = new ColorSettings(i * 0.1f - 5.0f, 0);
                        filterEngine.setPipeline(exposureFilter);
                        break;
                    }
                    case "WhiteBalance": {
                        BlendHelper whiteBalanceFilter = new BlendHelper(1);
                        // Temperature is fixed at 6000, and only tint follows i, at 2.56 per step,
                        // so 50 gives 128.
                        whiteBalanceFilter.setTemperature(6000.0f);
                        whiteBalanceFilter.setTint(i * 2.56f);
                        filterEngine.setPipeline(whiteBalanceFilter);
                        break;
                    }
                    case "Vignette": {
                        float vignetteCenter = 0.5f;
                        float vignetteEnd = i * 0.01f;
                        ExportHelper vignetteBEditFilter2 = new ExportHelper();
                        vignetteBEditFilter2.setCenter(new PointF(vignetteCenter, vignetteCenter));
                        vignetteBEditFilter2.setStart(vignetteEnd + 0.3f);
                        vignetteBEditFilter2.setEnd(vignetteEnd);
                        filterEngine.setPipeline(vignetteBEditFilter2);
                        break;
                    }
                    case "GaussianBlur": {
                        // Blur size is 0.07i, so 50 gives 3.5.
                        GPUImageGaussianBlurFilter gaussianPostFr = new GPUImageGaussianBlurFilter(i * 0.07f);
                        filterEngine.setPipeline(gaussianPostFr);
                        break;
                    }
                    case "Gamma": {
                        AdjustmentFilter gammaPostFr = new AdjustmentFilter(i * 0.03f, 1);
                        filterEngine.setPipeline(gammaPostFr);
                        break;
                    }
                    case "Swiri": {
                        // Swirl angle is 0.05i, so 50 gives 2.5. It is stored on the field and
                        // pushed to the uniform.
                        float swirlAngle = 0.0f + (i * 0.05f);
                        BackgroundPresenter swirlBEditFilter2 = new BackgroundPresenter();
                        swirlBEditFilter2.angle = swirlAngle;
                        swirlBEditFilter2.setFloat(swirlAngle, swirlBEditFilter2.angleLocation);
                        filterEngine.setPipeline(swirlBEditFilter2);
                        break;
                    }
                    case "Luminance": {
                        ColorSettings luminanceFilter = new ColorSettings(i * 0.01f, 2);
                        filterEngine.setPipeline(luminanceFilter);
                        break;
                    }
                    case "Brightness": {
                        AdjustmentFilter brightnessBEditFilter2 = new AdjustmentFilter(i * 0.01f, 0);
                        filterEngine.setPipeline(brightnessBEditFilter2);
                        break;
                    }
                    case "RGB": {
                        // Green and blue gains follow red at fixed ratios: i = 50 gives red 3.0,
                        // green 1.2 and blue about 1.67.
                        float red = i * 0.04f + 1.0f;
                        RgbFilter rgbBEditFilter2 = new RgbFilter((red), (red / 2.5f), (red / 1.8f));
                        filterEngine.setPipeline(rgbBEditFilter2);
                        break;
                    }
                    case "LookUp": {
                        // The adjustment is 0.03i - 1.5, which is zero at i = 50.
                        float adjust = i * 0.03f - 1.5f;
                        HueFilterTool lookUpFilter = new HueFilterTool((adjust));
                        filterEngine.setPipeline(lookUpFilter);
                        break;
                    }
                    case "ThresholdEdge": {
                        float edgeStrength = i * 0.01f;
                        FilterGroup threshEdgePostFr = new FrameSettings();
                        // The group must hold an EdgeDetectionFilter at index 1, or the cast
                        // throws ClassCastException. Edge strength is 0.01i.
                        EdgeDetectionFilter thresholdEdgeDetection = (EdgeDetectionFilter) threshEdgePostFr.filters.get(1);
                        thresholdEdgeDetection.setEdgeStrength(edgeStrength);
                        filterEngine.setPipeline(threshEdgePostFr);
                        break;
                    }
                    case "ToneCurve": {
                        // ToneCurve ignores i and installs the same three control points each
                        // time. The ToneCurveUpdate runnable is queued with runOnDraw.
                        ImageProcessorHelper toneCurveBEditFilter2 = new ImageProcessorHelper();
                        PointF pointFA[] = new PointF[3];
                        pointFA[0] = new PointF(0.0f, 0.35f);
                        pointFA[1] = new PointF(0.4f, 0.6f);
                        pointFA[2] = new PointF(0.65f, 0.1f);
                        toneCurveBEditFilter2.curve = ImageProcessorHelper.createCurve(toneCurveBEditFilter2.controlPoints = pointFA);
                        toneCurveBEditFilter2.runOnDraw(new ToneCurveUpdate(toneCurveBEditFilter2));
                        filterEngine.setPipeline(toneCurveBEditFilter2);
                        break;
                    }
                    case "Vibrance": {
                        float vibranceLevel = (i * 0.02f);
                        AdjustmentFilter vibranceBEditFilter2 = new AdjustmentFilter(4);
                        vibranceBEditFilter2.level = vibranceLevel;
                        // The level reaches the uniform now only if the filter is already
                        // initialised; a fresh filter keeps only the field value.
                        if (vibranceBEditFilter2.initialized) {
                            vibranceBEditFilter2.setFloat(vibranceLevel, vibranceBEditFilter2.levelLocation);
                        }
                        filterEngine.setPipeline(vibranceBEditFilter2);
                        break;
                    }
                    case "Haze": {
                        // Haze distance is 0.06i - 3, zero at 50, with a fixed second argument of
                        // 0.1.
                        BlendHelper hazePostFr = new BlendHelper(i * 0.06f - 3.0f, 0.1f, 0);
                        filterEngine.setPipeline(hazePostFr);
                        break;
                    }
                    case "Hue": {
                        // Hue is 0.9i, so 100 gives 90.
                        ColorSettings hueFilter = new ColorSettings(i * 0.9f, 1);
                        filterEngine.setPipeline(hueFilter);
                        break;
                    }
                    case "FalseColor": {
                        // Four colour components scale with i as a quarter or a third of 0.01i,
                        // while components 1 and 3 are fixed at 0.3 and 0.01.
                        float falseColorLevel = i * 0.01f;
                        float[] colorsA = new float[6];
                        colorsA[0] = falseColorLevel / 4.0f;
                        colorsA[1] = 0.3f;
                        colorsA[2] = (falseColorLevel / 3.0f);
                        colorsA[3] = 0.01f;
                        colorsA[4] = (falseColorLevel / 3.0f);
                        colorsA[5] = (falseColorLevel / 3.0f);
                        GPUImageFalseColorFilter falseColorBEditFilter = new GPUImageFalseColorFilter(
                            colorsA[0], colorsA[1], colorsA[2], colorsA[3], colorsA[4], colorsA[5]);
                        filterEngine.setPipeline(falseColorBEditFilter);
                        break;
                    }
                    case "Kuwahara": {
                        // The radius (int)(0.03i) truncates to 0 for any i below 34; 50 gives 1.
                        GPUImageKuwaharaFilter kuwaharaBEditFilter2 = new GPUImageKuwaharaFilter((int) (i * 0.03f));
                        filterEngine.setPipeline(kuwaharaBEditFilter2);
                        break;
                    }
                    case "Posterise": {
                        // Colour levels are (int)(2.55i + 1): 0 gives 1 and 100 gives 256.
                        GPUImagePosterizeFilter posterBEditFilter2 = new GPUImagePosterizeFilter((int) (i * 2.55f + 1.0f));
                        filterEngine.setPipeline(posterBEditFilter2);
                        break;
                    }
                    case "SphereRefraction": {
                        // Radius is 0.01i, with a fixed refractive index of 0.3.
                        float sphereRadius = i * 0.01f;
                        ShadowFilterTool sphereRefractBEditFilter2 = new ShadowFilterTool();
                        sphereRefractBEditFilter2.refractiveIndex = 0.3f;
                        sphereRefractBEditFilter2.setFloat(0.3f, sphereRefractBEditFilter2.refractiveIndexLocation);
                        sphereRefractBEditFilter2.radius = sphereRadius;
                        sphereRefractBEditFilter2.setFloat(sphereRadius, sphereRefractBEditFilter2.radiusLocation);
                        filterEngine.setPipeline(sphereRefractBEditFilter2);
                        break;
                    }
                    case "Monochrome": {
                        float percentage = i * 0.01f;
                        // i / 100 appears at both ends of the four-value array, and the middle two
                        // values are fixed.
                        SaturationFilterTool monochromeFilter = new SaturationFilterTool(new float[]{percentage, 0.45f, 0.3f, percentage});
                        filterEngine.setPipeline(monochromeFilter);
                        break;
                    }
                    case "Crosshatch": {
                        // Only the second argument follows i, at 0.00009 per step, so 100 gives
                        // 0.009.
                        OverlayPresenter crosshatchBEditFilter2 = new OverlayPresenter(0.03f, i * 9e-05f, 0);
                        filterEngine.setPipeline(crosshatchBEditFilter2);
                        break;
                    }
                    case "ColorBalance": {
                        // The shadow and midtone blue shifts share shift / 4, so i = 40 gives
                        // shadows (0.2, 0.3, 0.1) and midtones (0.1, 0.3, 0.1). Highlights are
                        // fixed, and luminosity preservation is switched on through a queued
                        // uniform runnable.
                        float shift = i * 0.01f;
                        ColorHelper colorBalancePostFr = new ColorHelper();
                        float[] shadows = new float[3];
                        shadows[0] = shift / 2.0f;
                        shadows[1] = 0.3f;
                        float blueShift = shadows[2] = shift / 4.0f;
                        float[] shadowsEdit = colorBalancePostFr.shadowsShift = shadows;
                        colorBalancePostFr.setFloatArray(colorBalancePostFr.shadowsLocation, shadowsEdit);
                        float[] midtones = colorBalancePostFr.midtonesShift = new float[]{0.1f, 0.3f, blueShift};
                        colorBalancePostFr.setFloatArray(colorBalancePostFr.midtonesLocation, midtones);
                        colorBalancePostFr.preserveLuminosity = true;
                        int luminosityLocation = colorBalancePostFr.preserveLuminosityLocation;
                        colorBalancePostFr.runOnDraw(new UniformIntRunnable(colorBalancePostFr, luminosityLocation, 1));
                        float[] highlights = colorBalancePostFr.highlightsShift = new float[]{0.0f, 0.1f, 0.2f};
                        colorBalancePostFr.setFloatArray(colorBalancePostFr.highlightsLocation, highlights);
                        filterEngine.setPipeline(colorBalancePostFr);
                        break;
                    }
                    case "SobelEdge": {
                        FilterGroup sobelEdgePostFr = new SobelEdgeFilter();
                        EdgeDetectionFilter edgeDetection = (EdgeDetectionFilter) sobelEdgePostFr.filters.get(1);
                        // Same index-1 cast rule as ThresholdEdge; edge strength is 0.05i.
                        edgeDetection.setEdgeStrength(i * 0.05f);
                        filterEngine.setPipeline(sobelEdgePostFr);
                        break;
                    }
                    case "SobelThreshold": {
                        SobelThresholdFilter sobelThresholdBEditFilter2 = new SobelThresholdFilter(i * 0.01f);
                        filterEngine.setPipeline(sobelThresholdBEditFilter2);
                        break;
                    }
                    case "RGBDilation": {
                        // The dilation radius is (int)(0.03i + 1), so 50 gives 2.
                        RgbDilationFilter rGBDilationBEditFilter2 = new RgbDilationFilter((int) (i * 0.03f + 1.0f));
                        filterEngine.setPipeline(rGBDilationBEditFilter2);
                        break;
                    }
                    case "DissolveBlend": {
                        // The mix is 0.01i.
                        GPUImageDissolveBlendFilter dissolveBEditFilter2 = new GPUImageDissolveBlendFilter(i * 0.01f);
                        filterEngine.setPipeline(dissolveBEditFilter2);
                        break;
                    }
                }
            }
    }
    public float toolArea;

    public float startX;
    public float startY;

    /**
     * Sticker x and y scale captured by setDrawing. updateScale and the stroke mapping in
     * onTouchEvent divide by them.
     */
    public float baseWidth3, baseHeight2;

    /**
     * Reference length for scaling. A one-finger touch sets it to the distance from the sticker
     * centre to the finger, and a second finger sets it to the pointer spread. setTextScale and
     * resizeTo compare new distances with it.
     */
    public float baseScale;

    /**
     * Editable mask bitmap during painting. pathCanvas draws strokes into it, and maskPaint
     * composites it.
     */
    public Bitmap bitmapB;
    /**
     * The sticker's source scaled to bitmapWidth by bitmapHeight, which the mask is cut out of.
     */
    public Bitmap backgroundBitmap;

    /**
     * Short-lived wrapper for resultBitmap, set to null once its constant state has been copied
     * into the sticker.
     */
    public BitmapDrawable drawable;

    /**
     * On-screen edge lengths of the current sticker, measured by setDrawing from its first corner
     * to the second and third corners; updateScale divides by them.
     */
    public int width, height;

    public long lastTime;
    public int touchMode;
    public float startAngle;
    public float lastRotation;

    /**
     * Recorded canvas size that getScaleX and getScaleY divide the view size by. addBitmapSticker,
     * addStickerFromSource and updateStickerFromSource set it, and resizeTo also reads it as the
     * aspect ratio for a pinch.
     */
    public float baseWidth, baseHeight;


    /**
     * Rebuilds the current sticker's picture from its source. The bitmap of secondaryDrawable is
     * flipped, run through the named filter, the slider chain and blur, and cut by the mask image
     * if one is set. It is then installed as a new drawable with blend mode, tint and alpha. Only
     * RotatableDrawable stickers are handled, and their secondaryDrawable must be a
     * BitmapDrawable. The shadow and the 3D rotation are rebuilt last because both depend on the
     * new drawable.
     */
    public final void applyAdjustments() {
        Objects.toString(currentSticker);
        if (currentSticker != null && currentSticker instanceof RotatableDrawable) {

            // applyFilters returns a new bitmap when a flip flag is set, the source bitmap itself
            // when none is, and null for a missing or recycled source.
            Bitmap bitmap = applyFilters(((BitmapDrawable) ((RotatableDrawable) currentSticker).secondaryDrawable).getBitmap());

            if (SessionManager.getInstance().isSupportedOpenElgs()) {
                if (currentSticker.filterName != null && !currentSticker.filterName.isEmpty()) {
                    applyFilter(currentSticker.filterValue, currentSticker.filterName);
                    if (filterEngine != null
                            && bitmap != null
                            && !bitmap.isRecycled() && filterEngine.process(bitmap) != null) {
                        bitmap = filterEngine.process(bitmap);
                    }
                }

            }

            Bitmap filteredBitmap;
            if (
                    SessionManager.getInstance().isSupportedOpenElgs() &&
                            filterEngine != null && effectChain != null && currentSticker != null
                    && bitmap != null && !bitmap.isRecycled()) {
                filterEngine.setPipeline(null);
                effectChain.filters.clear();

                currentSticker.getBrightness();
                currentSticker.getContrast();
                currentSticker.getExposure();
                currentSticker.getSaturation();
                currentSticker.getWarmth();
                currentSticker.getSharpness();
                currentSticker.getHighlight();
                currentSticker.getVignette();

                // Same slider mappings as addSliderFilters, for example brightness 75 to 0.5, but
                // read from the sticker and written through setBrightness and setFloatUniform.
                if (currentSticker.getBrightness() != 50) {
                    float value = (currentSticker.getBrightness() * 0.02f) - 1.0f;
                    AdjustmentFilter brightnessFilter = new AdjustmentFilter(0);
                    brightnessFilter.setBrightness(value);
                    effectChain.addFilter(brightnessFilter);
                }

                if (currentSticker.getContrast() != 50) {
                    float value = currentSticker.getContrast() <= 50 ? currentSticker.getContrast() * 0.02f : (currentSticker.getContrast() * 0.06f) - 2.0f;
                    GPUImageContrastFilter contrastFilter = new GPUImageContrastFilter();
                    contrastFilter.setContrast(value);
                    effectChain.addFilter(contrastFilter);
                }

                if (currentSticker.getExposure() != 50) {
                    float value = (currentSticker.getExposure() * 0.2f) - 10.0f;
                    ColorSettings exposureFilter = new ColorSettings(0);
                    exposureFilter.value = value;
                    exposureFilter.setFloatUniform(value, exposureFilter.valueLocation);
                    effectChain.addFilter(exposureFilter);
                }

                if (currentSticker.getSaturation() != 50) {
                    float value = currentSticker.getSaturation() * 0.02f;
                    ColorSettings saturationFilter = new ColorSettings(3);
                    saturationFilter.value = value;
                    saturationFilter.setFloatUniform(value, saturationFilter.valueLocation);
                    effectChain.addFilter(saturationFilter);
                }

                if (currentSticker.getWarmth() != 50) {
                    float value = (currentSticker.getWarmth() * 27f) + 4500f;
                    BlendHelper whiteBalanceFilter = new BlendHelper(1);
                    if (currentSticker.getWarmth() != 50) {
                        whiteBalanceFilter.setTemperature(value);
                    }
                    float tint = (currentSticker.getWarmth() * 2f) - 100f;
                    whiteBalanceFilter.setTint(tint);
                    effectChain.addFilter(whiteBalanceFilter);
                }

                if (currentSticker.getSharpness() != 50) {
                    float value = (currentSticker.getSharpness() * 0.08f) - 4.0f;
                    SharpenFilter sharpnessFilter = new SharpenFilter();
                    sharpnessFilter.sharpness = value;
                    sharpnessFilter.setFloat(value, sharpnessFilter.sharpnessLocation);
                    effectChain.addFilter(sharpnessFilter);
                }

                if (currentSticker.getHighlight() != 100) {
                    float value = currentSticker.getHighlight() * 0.01f;
                    OverlayPresenter highlightFilter = new OverlayPresenter(1);
                    highlightFilter.value = value;
                    highlightFilter.setFloatUniform(value, highlightFilter.valueLocation);
                    effectChain.addFilter(highlightFilter);
                }

                if (currentSticker.getVignette() != 0.0f) {
                    float value = 1.0f - (currentSticker.getVignette() * 0.01f);
                    ExportHelper vignetteFilter = new ExportHelper();
                    vignetteFilter.setCenter(new PointF(0.5f, 0.5f));
                    vignetteFilter.setStart(0.3f + value);
                    vignetteFilter.setEnd(value);
                    effectChain.addFilter(vignetteFilter);
                }

                // The chain runs only when some slider is off neutral; otherwise the flipped and
                // named-filtered bitmap passes through unchanged.
                if (filterEngine != null) {
                    List<GPUImageFilter> filters = effectChain.filters;
                    if (filters != null && !filters.isEmpty() && !bitmap.isRecycled()) {
                        filterEngine.setPipeline(effectChain);
                        filteredBitmap = filterEngine.process(bitmap);
                    } else {
                        filteredBitmap = bitmap;
                    }
                } else {
                    filteredBitmap = bitmap;
                }
            } else {
                // No OpenGL ES, no engine or no source bitmap; the else-if below then works on the
                // flipped bitmap.
                filteredBitmap = null;
            }

            if (filteredBitmap != null && !filteredBitmap.isRecycled()) {
                currentSticker.getBlurValue();
                // Blur runs last among the effects, on the adjusted result; a value of 25 becomes
                // a radius of 0.25.
                if (SessionManager.getInstance().isSupportedOpenElgs() && currentSticker.getBlurValue() != 0f && filterEngine != null) {
                    float radius = currentSticker.getBlurValue() * 0.01f;
                    BlurConfig blurFilter = new BlurConfig(radius);
                    filterEngine.setPipeline(blurFilter);
                    filteredBitmap = filterEngine.process(filteredBitmap);
                }
                // The unmasked result is kept so setDrawing and applyMaskBitmap can cut the mask
                // again later without redoing the filters.
                currentSticker.maskOriginalBitmap = filteredBitmap;
                if (currentSticker.maskImage != null && !currentSticker.maskImage.isEmpty()) {
                    // Mask images are stored as file URIs, and stripping the scheme gives the path
                    // that decodeFile expects. buildBlendedBitmap resizes the decoded mask and
                    // cuts it out of the result.
                    Bitmap maskBitmap = BitmapFactory.decodeFile(currentSticker.maskImage.replace("file://", ""));
                    filteredBitmap = buildBlendedBitmap(maskBitmap, filteredBitmap);

                } else {
                    // With no mask image, any painted mask bitmap is dropped, so the drawable
                    // shows the whole picture.
                    currentSticker.maskBitmap = null;
                }
                // applyBlendMode and setStickerColor act on the sticker's drawable, so they must
                // come after setDrawable.
                currentSticker.setDrawable(new BitmapDrawable(getResources(), filteredBitmap));
                applyBlendMode();
                setStickerColor(currentSticker.color, currentSticker);
                currentSticker.setAlpha((int) ((RotatableDrawable) currentSticker).alpha);
            } else if (bitmap != null && !bitmap.isRecycled()) {
                if (SessionManager.getInstance().isSupportedOpenElgs() && currentSticker.getBlurValue() != 0f) {
                    float radius = currentSticker.getBlurValue() * 0.01f;
                    BlurConfig blurFilter = new BlurConfig(radius);
                    filterEngine.setPipeline(blurFilter);
                    bitmap = filterEngine.process(bitmap);
                }
                currentSticker.maskOriginalBitmap = bitmap;
                if (currentSticker.maskImage != null && !currentSticker.maskImage.isEmpty()) {
                    Bitmap maskBitmap = BitmapFactory.decodeFile(currentSticker.maskImage.replace("file://", ""));
                    bitmap = buildBlendedBitmap(maskBitmap, bitmap);

                } else {
                    currentSticker.maskBitmap = null;
                }
                currentSticker.setDrawable(new BitmapDrawable(getResources(), bitmap));
                applyBlendMode();
                setStickerColor(currentSticker.color, currentSticker);
                currentSticker.setAlpha((int) ((RotatableDrawable) currentSticker).alpha);
            }

            // Rebuild the shadow mask, rendering the canvas once more when needed
            if (currentSticker != null && currentSticker.getShadowEnabled()) {
                // A hidden image sticker is switched to drawMode 1 while updateMask runs and set
                // back to 2 afterwards.
                if (currentSticker instanceof RotatableDrawable && !currentSticker.enabled) {
                    ((RotatableDrawable) currentSticker).drawMode = 1;
                    invalidate();
                    updateMask();
                    ((RotatableDrawable) currentSticker).drawMode = 2;
                } else {
                    boolean enabled = currentSticker.enabled;
                    updateMask();
                }
            }

            // The 3D angles are reapplied to the rebuilt drawable.
            if (currentSticker != null && (currentSticker.xAngle != 0 || currentSticker.yAngle != 0)) {
                ((RotatableDrawable) currentSticker).applyRotation();
            }

            invalidate();
        }
    }

    /**
     * Starts or ends mask painting on the current sticker. Ending, or starting with no current
     * sticker, drops the painting bitmaps and detaches both canvases. Starting measures the
     * sticker on screen and builds bitmapB as the editable mask (a copy of the saved mask or a new
     * transparent one), a blank resultBitmap and a backgroundBitmap from the sticker's source,
     * each bitmapWidth by bitmapHeight. It then sets the brush width through updateScale.
     */
    public final void setDrawing(boolean isDrawing, boolean usePorterDuff) {
        this.drawBorder = isDrawing;

        if (borderPath != null) borderPath.reset();

        // -1 marks that no stroke point has been drawn yet.
        lastPathX = lastPathY = -1;

        if (!isDrawing || currentSticker == null) {
            resultBitmap     = null;
            bitmapB          = null;
            backgroundBitmap = null;
            sourceBitmap     = null;
            // Detaching the canvases keeps later draws from reaching the bitmaps whose fields were
            // just cleared.
            pathCanvas.setBitmap(null);
            pathCanvas.drawColor(0, PorterDuff.Mode.CLEAR);

            bitmapCanvas.setBitmap(null);
            bitmapCanvas.drawColor(0, PorterDuff.Mode.CLEAR);

        } else {
            centerX = getWidth()  / 2f;
            centerY = getHeight() / 2f;

            if (usePorterDuff) {
                // With CLEAR, strokes make mask pixels transparent, so the sticker shows again.
                // Without it, the black strokes paint the mask, and maskPaint's DST_OUT then
                // erases the sticker under them.
                clearPaint.setXfermode(clearMode);
            } else {
                clearPaint.setXfermode(null);
            }

            float[] coords = new float[8];
            if (currentSticker == null) {
                Arrays.fill(coords, 0.0f);
            } else {
                currentSticker.fillCorners(dstPoints);
                currentSticker.matrix.mapPoints(coords, dstPoints);
            }

            // The corners come in order: pair 0 is the first corner, and pairs 1 and 2 are the
            // corners along its two edges. For an unrotated 200 by 100 sticker, width is 200 and
            // height is 100.
            startX         = coords[0];
            startY         = coords[1];
            downX          = coords[2];
            downY          = coords[3];
            lastX          = coords[4];
            lastY          = coords[5];
            width          = (int) distance(startX, startY, downX, downY);
            height         = (int) distance(startX, startY, lastX, lastY);
            // Mask bitmaps match the sticker's scaled size. If either side is 0, no bitmaps are
            // built.
            this.bitmapWidth  = (int) currentSticker.getScaledWidth();
            this.bitmapHeight = (int) currentSticker.getScaledHeight();

            baseWidth3  = currentSticker.getScaleX();
            baseHeight2 = currentSticker.getScaleY();
            updateScale();

            if (bitmapWidth > 0 && bitmapHeight > 0) {

                // A saved mask is copied, so strokes edit the copy. A new transparent mask is
                // stored on the sticker at once.
                if (currentSticker.maskBitmap != null && !currentSticker.maskBitmap.isRecycled()) {
                    bitmapB = currentSticker.maskBitmap.copy(Bitmap.Config.ARGB_8888, true);
                } else {
                    bitmapB = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                    currentSticker.maskBitmap = bitmapB;
                }

                bitmapB = Bitmap.createScaledBitmap(bitmapB, bitmapWidth, bitmapHeight, true);
                pathCanvas.setBitmap(null);
                pathCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                pathCanvas.setBitmap(bitmapB); // those procedures replace(operate) pixels on bitmap.
                pathCanvas.drawPath(borderPath, clearPaint);
                // Folds the top-edge angle: an angle a of 0 or more becomes 180 - a, and a
                // negative one becomes -(a + 180). A horizontal top edge running left to right
                // gives atan2(0, -w) = 180 and folds to 0; 170 gives 10 and -170 gives -10.
                float rotationAngle = (float) Math.toDegrees(Math.atan2(startY - downY, startX - downX));
                rotationAngle =  rotationAngle < 0 ? (rotationAngle + 180)  * -1 : (180 - rotationAngle) ;

                // This scale and rotation stay on pathCanvas for the strokes that onTouchEvent
                // draws later.
                pathCanvas.scale(this.baseWidth3, this.baseHeight2);
                pathCanvas.rotate(rotationAngle);
                bitmapCanvas.setBitmap(null);
                bitmapCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                resultBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);

                bitmapCanvas.setBitmap(resultBitmap);
                // The filtered, unmasked picture from applyAdjustments is used when present;
                // otherwise the raw source drawable is rendered.
                if (currentSticker.maskOriginalBitmap != null){
                    sourceBitmap = currentSticker.maskOriginalBitmap;
                }else {
                    sourceBitmap = drawableToBitmap(((RotatableDrawable) currentSticker).secondaryDrawable);
                }
                backgroundBitmap = Bitmap.createScaledBitmap(sourceBitmap, bitmapWidth, bitmapHeight, false);
                // beforeMaskBitmap keeps a mutable copy of the saved mask image as decoded from
                // its file.
                if (currentSticker.maskImage != null && !currentSticker.maskImage.isEmpty()) {
                    Bitmap decodedMask = BitmapFactory.decodeFile(currentSticker.maskImage.replace("file://", ""));
                    if (decodedMask != null) {
                        currentSticker.beforeMaskBitmap = decodedMask.copy(Bitmap.Config.ARGB_8888, true);
                    }
                }
            }
        }

        invalidate();
    }


    /**
     * Sets the current sticker's stored blend name on its drawable's paint, so the drawable must
     * be a BitmapDrawable. A null or empty name clears the transfer mode. An enabled shadow is
     * rebuilt afterwards so its paint takes the same mode.
     */
    public final void applyBlendMode() {
        if (currentSticker != null) {
            if (currentSticker.getDrawable() == null) return;
            String currentMode = currentSticker.stickerBlendFilter;

            if (currentMode != null && !currentMode.isEmpty()) {

                // Check SDK version for Android 10+ methods
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    // Use Android 10+ API
                    if (currentSticker.stickerBlendFilter.equals("Normal")) {
                        ApiCompat.clearBlendMode(((BitmapDrawable) currentSticker.getDrawable()).getPaint());
                    } else {
                        ((BitmapDrawable) currentSticker.getDrawable()).getPaint().setBlendMode(toBlendMode(currentSticker.stickerBlendFilter));
                    }
                } else {
                    // Use older API for Android 9 and below
                    if (currentSticker.stickerBlendFilter.equals("Normal")) {
                        ((BitmapDrawable) currentSticker.getDrawable()).getPaint().setXfermode(null);
                    } else {
                        ((BitmapDrawable) currentSticker.getDrawable()).getPaint().setXfermode(new PorterDuffXfermode(toPorterDuffMode(currentSticker.stickerBlendFilter)));
                    }
                }

            } else {
                // Set xfermode to null by default
                ((BitmapDrawable) currentSticker.getDrawable()).getPaint().setXfermode(null);
            }

            if (currentSticker.getShadowEnabled()) {
                updateMask();
            }
        }

    }

    /**
     * Mirrors the bitmap according to the current sticker's flip flags.
     */
    public final Bitmap applyFilters(Bitmap rawBitmap) {
        // Requires a non-null currentSticker, whose flags choose the flips. The input bitmap is
        // not changed, and each flip creates a new bitmap.
        if (rawBitmap == null || rawBitmap.isRecycled()) return null;

        Matrix matrix = new Matrix();
        boolean previousFlipX = currentSticker.isStickerFlipHorizontally;
        boolean previousFlipY = currentSticker.isStickerFlipVertically;

        // Flipping both axes equals a 180-degree turn. createBitmap sizes the result to the
        // transformed bounds, so the pivot taken from the sticker's size does not shift the
        // pixels.
        if (previousFlipX && previousFlipY) {
            matrix.reset();
            matrix.preScale(-1, 1, currentSticker.getWidth() / 2, currentSticker.getHeight() / 2);
            matrix.preScale(1, -1, currentSticker.getWidth() / 2, currentSticker.getHeight() / 2);

            rawBitmap = Bitmap.createBitmap(rawBitmap, 0, 0, rawBitmap.getWidth(), rawBitmap.getHeight(), matrix, true);
        } else {
            if (previousFlipX) {
                matrix.reset();
                matrix.preScale(-1, 1, currentSticker.getWidth() / 2, currentSticker.getHeight() / 2);
                rawBitmap = Bitmap.createBitmap(rawBitmap, 0, 0, rawBitmap.getWidth(), rawBitmap.getHeight(), matrix, true);
            }

            if (previousFlipY) {
                matrix.reset();
                matrix.preScale(1, -1, currentSticker.getWidth() / 2, currentSticker.getHeight() / 2);
                rawBitmap = Bitmap.createBitmap(rawBitmap, 0, 0, rawBitmap.getWidth(), rawBitmap.getHeight(), matrix, true);
            }
        }
        return rawBitmap;
    }


    /**
     * Maps the current sticker's local centre through its matrix; a 200 by 100 sticker translated
     * by (50, 60) gives (150, 110). The returned object is centerPoint itself, so the next call or
     * gesture overwrites what a caller holds. With no sticker the result is (0, 0).
     */
    public final PointF getCenter() {
        if (currentSticker == null) {
            centerPoint.set(0, 0);
            return centerPoint;
        }
        float[] bounds = mappedPoints2;
        float[] src    = pointBuffer;
        centerPoint.set(1.0f * currentSticker.getWidth() / 2, 1.0f * currentSticker.getHeight() / 2);

        src[0] = centerPoint.x;
        src[1] = centerPoint.y;

        currentSticker.matrix.mapPoints(bounds, src);

        centerPoint.set(bounds[0], bounds[1]);

        return centerPoint;
    }


    /**
     * Moves the sticker into the view's free space by quarters. With a 1000 by 800 view and a 200
     * by 100 sticker the free space is 800 by 700: no bits give (400, 350), bits 2 and 4 give
     * (200, 175), and bits 0x10 and 8 give (600, 525). The offset is added to the existing matrix,
     * so it lands there only for a sticker starting at the origin. Before layout the view size is
     * 0 and the offsets go negative.
     */
    public final void alignSticker(int alignment, Sticker sticker) {

        float parentWidth     = getWidth();
        float parentHeight     =getHeight();
        float spriteWidth     = sticker.getWidth();
        float spriteHeight     = sticker.getHeight();

        float deltaX = parentWidth    - spriteWidth;
        float deltaY = parentHeight    - spriteHeight;

        // Bits 2 and 0x10 pick the upper or lower quarter, bits 4 and 8 the left or right quarter
        float offsetY;
        if ((alignment & 2) > 0) {
            offsetY = deltaY / 4f;
        } else if ((alignment & 0x10) > 0) {
            offsetY = deltaY * 0.75f;
        } else {
            offsetY = deltaY / 2f;
        }
        float offsetX;
        if ((alignment & 4) > 0) {
            offsetX = deltaX / 4f;
        } else if ((alignment & 8) > 0) {
            offsetX = deltaX * 0.75f;
        } else {
            offsetX = deltaX / 2f;
        }
        sticker.matrix.postTranslate(offsetX, offsetY);
    }


    /**
     * Rebuilds the shadow blur at 0.1 times shadowBlurRadius, so 50 gives 5 px. The mask filter is
     * cleared first, so a radius of 0 removes the blur.
     */
    public final void applyBlur() {

        if (currentSticker != null && currentSticker.getShadowEnabled()) {
            if (currentSticker.shadowPaint != null) {
                float blur = currentSticker.shadowBlurRadius * 0.1F;
                currentSticker.shadowPaint.setMaskFilter(null);
                if (currentSticker.shadowBlurRadius > 0.0F) {
                    BlurMaskFilter maskFilter = new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL);
                    currentSticker.shadowPaint.setMaskFilter(maskFilter);
                }

                currentSticker.shadowPaint = currentSticker.shadowPaint;
                invalidate();
            }
        }
    }

    /**
     * Recolours the shadow paint. Paint.setColor also sets alpha from the colour, so
     * setStickerShadowColor and updateMask call applyAlpha after it.
     */
    public final void applyColor() {

        if (currentSticker != null && currentSticker.getShadowEnabled()) {
            if (currentSticker.shadowPaint != null) {
                currentSticker.shadowPaint.setColor(currentSticker.getShadowColor());
                currentSticker.shadowPaint = currentSticker.shadowPaint;
                invalidate();
            }
        }
    }

    /**
     * Pinch resize for image stickers, where size is the current finger spread. The change from
     * baseScale is added to the length of the longer recorded side, and the other side is derived
     * from the recorded ratio; with both sides 300, baseScale 100 and size 150, the sticker
     * becomes 350 by 350. The current sticker must be a RotatableDrawable. Results where both
     * sides are 20 or less are ignored. The shadow is rebuilt when enabled, and the 3D angles are
     * reapplied.
     */
    public final void resizeTo(int size) {
        if (size > 0) {
            float newWidth = 0;
            float newHeight = 0;

            if (baseWidth == baseHeight) {
                newWidth = size - baseScale + baseHeight;
                newHeight = newWidth;
            } else if (baseHeight > baseWidth) {
                newWidth = size - baseScale + baseHeight;
                newHeight = newWidth * baseWidth / baseHeight;
            } else if (baseHeight < baseWidth) {
                newHeight = size - baseScale + baseWidth;
                newWidth = newHeight * baseHeight / baseWidth;
            }

            if (newWidth > 20 || newHeight > 20) {
                ((RotatableDrawable)currentSticker).setSize(newWidth, newHeight);
            }

            if (currentSticker.getShadowEnabled()) {
                updateMask();
            } else {
                invalidate();
            }
            if (currentSticker != null && (currentSticker.xAngle != 0 || currentSticker.yAngle != 0)) {
                ((RotatableDrawable)currentSticker).applyRotation();
            }
        }
    }

    /**
     * Shadow alpha is the smaller of the sticker alpha and shadowOpacity, both percentages mapped
     * to 0 to 255. A sticker at 40 with a shadow at 80 gives 40 * 255 / 100 = 102.
     */
    public final void applyAlpha() {
        if (currentSticker != null && currentSticker.getShadowEnabled()) {
            if (currentSticker.shadowPaint != null) {
                if (((RotatableDrawable) currentSticker).alpha < currentSticker.shadowOpacity) {
                    currentSticker.shadowPaint.setAlpha((int) (((RotatableDrawable) currentSticker).alpha * 255 / 100));
                } else {
                    currentSticker.shadowPaint.setAlpha((int) (currentSticker.shadowOpacity * 255 / 100));
                }

                currentSticker.shadowPaint = currentSticker.shadowPaint;
                invalidate();
            }
        }
    }

    /**
     * Scales a text sticker's font by the ratio of the new finger spread to baseScale, rounded;
     * size 40 with baseScale 200 and spread 250 gives 50. Within [6, 260], baseScale moves to the
     * new spread, so each move scales from the last applied size. A clamped result leaves
     * baseScale alone. The size is also published in AppConstants.currentTextSize.
     */
    public final void setTextScale(Sticker currentSticker, float newScale){
        if (currentSticker == null) return;
        if (currentSticker instanceof TextSticker) {
            TextSticker ts = (TextSticker) currentSticker;
            float newSize = Math.round(ts.textSize * newScale / baseScale);

            // Keep the text size within [6, 260]
            if (newSize >= 6.0f && newSize <= 260.0f) {
                AppConstants.currentTextSize = newSize;
                ts.setTextSize(newSize);
                ts.buildLayout();
                baseScale = newScale;

            } else if (newSize < 6.0f) {
                AppConstants.currentTextSize = 6.0f;
                ts.setTextSize(6.0f);
                ts.buildLayout();
            } else if (newSize > 260.0f) {
                AppConstants.currentTextSize = 260.0f;
                ts.setTextSize(260.0f);
                ts.buildLayout();
            }
        }
    }

    /**
     * Sets the brush width with computeAverageScale, averaging the brush base mapped along both
     * sticker axes. A 400 by 200 mask on an unscaled sticker that measures 400 by 200 on screen
     * gives (150 * 400 / 400 + 150 * 200 / 200) / 2 = 150 px. Brush type 2 also blurs by the same
     * average of a base of 30 and uses half the diameter for the width. Nothing changes while
     * either sticker scale is 0.
     */
    public final void updateScale() {
        if (baseWidth3 == 0 || baseHeight2 == 0) {
            return;
        }
        float widthScale  = bitmapWidth / baseHeight2;
        float heightScale = bitmapHeight / baseWidth3;

        clearPaint.setMaskFilter(null);

        if (drawMode == 2) {
            strokeSize = computeAverageScale(widthScale, 30, heightScale, width, height);
            if (strokeSize > 0) {
                BlurMaskFilter filter = new BlurMaskFilter(strokeSize, BlurMaskFilter.Blur.NORMAL);
                clearPaint.setMaskFilter(filter);
            }
            strokeSize = computeAverageScale(widthScale, centerCircleDiameter / 2, heightScale, width, height);
            maskPaint.setStrokeWidth(strokeSize);
            clearPaint.setStrokeWidth(strokeSize);
        } else {
            strokeSize = computeAverageScale(widthScale, centerCircleDiameter, heightScale, width, height);
            maskPaint.setStrokeWidth(strokeSize);
            clearPaint.setStrokeWidth(strokeSize);
        }
    }

    /**
     * Builds the four corner icons. dispatchDraw puts type 0 (remove) on the first corner, 1
     * (flip) on the second, 2 (rotate drawable) on the third and 3 (scale) on the fourth. The list
     * is cleared only after all four exist, so a failure while loading keeps the old icons.
     */
    public final void initIcons() {
        StickerIcon removeIcon;
        try {

            Drawable cachedDrawable = ContextCompat.getDrawable(getContext(), R.drawable.sticker_ic_remove);

            removeIcon = new StickerIcon(
                cachedDrawable, 0);
            removeIcon.listener = new IconBehavior(8, 0);

            StickerIcon scaleIcon = new StickerIcon(
                ContextCompat.getDrawable(getContext(), R.drawable.sticker_ic_scale), 3);
            scaleIcon.listener = new ScaleIconAction();

            StickerIcon flipIcon = new StickerIcon(
                ContextCompat.getDrawable(getContext(), R.drawable.sticker_ic_flip), 1);
            flipIcon.listener = new IconBehavior(1, 0);

            StickerIcon renderIcon = new StickerIcon(
                ContextCompat.getDrawable(getContext(), R.drawable.sticker_ic_rotate), 2);
            renderIcon.listener = new com.veldavex.generator.ui.view.sticker.StickerTouchHandler();

            icons.clear();
            icons.add(flipIcon);
            icons.add(scaleIcon);
            icons.add(renderIcon);
            icons.add(removeIcon);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the current sticker's shadow from its alpha channel scaled to the sticker size. It
     * uses a fresh paint that copies the blend mode and then takes colour, alpha and blur. A
     * disabled shadow, a missing drawable or a zero size drops shadowBitmap instead. The drawable
     * must be a BitmapDrawable.
     */
    public final void updateMask() {
        if (currentSticker != null && currentSticker instanceof  RotatableDrawable) {
            if (! currentSticker.getShadowEnabled() || currentSticker.getDrawable() == null || (currentSticker.getWidth() <= 0 || currentSticker.getHeight() <= 0)) {
                currentSticker.shadowBitmap = null;
            } else {
                // Scale the shadow offsets to the sticker's current size
                currentSticker.shadowDx = (float) currentSticker.getWidth() * currentSticker.shadowOffsetX / currentSticker.stickerFirstTimeDrawWidth;
                // For example, a sticker now 200 high that was first drawn 100 high, with offset
                // 8, gets shadowDy 16.
                currentSticker.shadowDy = (float) currentSticker.getHeight() * currentSticker.shadowOffsetY / currentSticker.stickerFirstTimeDrawHeight;
                // Flag value 3 combines ANTI_ALIAS_FLAG and FILTER_BITMAP_FLAG.
                Paint mShadowPaint = new Paint(3);

                String currentMode = currentSticker.stickerBlendFilter;

                if (currentMode != null && !currentMode.isEmpty()) {

                    // Check SDK version for Android 10+ methods
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                        // Use Android 10+ API
                        if (currentSticker.stickerBlendFilter.equals("Normal")) {
                            ApiCompat.clearBlendMode(mShadowPaint);
                        } else {
                            mShadowPaint.setBlendMode(toBlendMode(currentSticker.stickerBlendFilter));
                        }
                    } else {
                        // Use older API for Android 9 and below
                        if (currentSticker.stickerBlendFilter.equals("Normal")) {
                            mShadowPaint.setXfermode(null);
                        } else {
                            mShadowPaint.setXfermode(new PorterDuffXfermode(toPorterDuffMode(currentSticker.stickerBlendFilter)));
                        }
                    }

                } else {
                    // Set xfermode to null by default
                    mShadowPaint.setXfermode(null);
                }

                Bitmap mutableBitmap = ((BitmapDrawable) currentSticker.getDrawable()).getBitmap();
                if (mutableBitmap != null && !mutableBitmap.isRecycled()) {

                    // extractAlpha keeps only the alpha channel, so the shadow follows the
                    // sticker's shape and the paint's colour fills it.
                    Bitmap maskBitmap = mutableBitmap.extractAlpha();
                    if (maskBitmap != null && !maskBitmap.isRecycled() && currentSticker.getWidth() > 0 && currentSticker.getHeight() > 0) {
                        int width = currentSticker.getWidth();
                        int height = currentSticker.getHeight();
                        int maskWidth = maskBitmap.getWidth();
                        int maskHeight = maskBitmap.getHeight();

                        Matrix scaleMatrix = new Matrix();
                        scaleMatrix.postScale((float) width / maskWidth, (float) height / maskHeight);

                        // Scale the alpha mask to the sticker's size
                        Bitmap scaledMask = Bitmap.createBitmap(
                            maskBitmap,
                            0, 0, maskWidth, maskHeight,
                            scaleMatrix,
                            true
                        );
                        // Only the unscaled alpha copy is recycled; the sticker's own bitmap is
                        // left untouched.
                        maskBitmap.recycle();

                        mShadowPaint.setFilterBitmap(true);

                        currentSticker.shadowPaint = mShadowPaint;

                        if (scaledMask != null) {
                            currentSticker.shadowBitmap = scaledMask;
                        }

                        // Colour comes before alpha, because setColor resets the alpha that
                        // applyAlpha then sets.
                        applyColor();
                        applyAlpha();
                        applyBlur();
                    }
                }
            }
        }
        invalidate();
    }

    public int frameIndex;
    public boolean blendEnabled;
    public StickerIcon gestureHandler;
    public boolean hasTouched = false;
    public boolean isDragging = false;



    /**
     * Swaps two layers and then renumbers every sticker by position, so ids follow the new order.
     * Indices past the end are ignored; negative ones make Collections.swap throw.
     */
    public final void swapStickers(int ps, int os) {

        if (this.stickers.size() <= ps || this.stickers.size() <= os) {
            return;
        }
        Collections.swap(this.stickers, ps, os);
        invalidate();
       setStickerLayerIndex(true);
    }

    /**
     * Keeps the sticker's centre inside the view by translating it back to the nearest edge; the
     * rest of the sticker may still hang outside. In a 1000-wide view, a centre at x 1100 moves by
     * -100 and one at -30 moves by 30.
     */
    public final void keepStickerInBounds(Sticker bottomLayer) {
        int viewWidth = getWidth();
        int viewHeight = getHeight();

        PointF pivot = this.center;
        float[] topLeftPoint = this.mappedPoints2;
        float[] pivotArray = this.pointBuffer;

        pivot.set(bottomLayer.getWidth() * 1.0f / 2.0f, bottomLayer.getHeight() * 1.0f / 2.0f);
        pivotArray[0] = pivot.x;
        pivotArray[1] = pivot.y;
        bottomLayer.matrix.mapPoints(topLeftPoint, pivotArray);
        pivot.set(topLeftPoint[0], topLeftPoint[1]);
        float topLeftX = pivot.x > viewWidth ? viewWidth - pivot.x : pivot.x < 0.0f ? -pivot.x : 0.0f;

        float topLeftY = pivot.y > viewHeight ? viewHeight - pivot.y : pivot.y < 0.0f ? -pivot.y : 0.0f;
        bottomLayer.matrix.postTranslate(topLeftX, topLeftY);
    }

    /**
     * Colour -2 means no tint: the colour filter is cleared and the view's stored colour is left
     * unchanged. Any other value is stored and applied as a MULTIPLY filter.
     */
    public final void setMaskFrameColor(int color, MG_CustomMaskFrameImageView view) {
        if (view != null) {
            if (color != -2) {
                view.setColor(color);
                if (view.getDrawable() != null) {
                    view.getDrawable().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
                }
            } else if (view.getDrawable() != null) {
                view.getDrawable().clearColorFilter();
            }
            invalidate();
        }
    }

    /**
     * Moves the current sticker 1 px left unless locked. isDragging makes dispatchDraw show the
     * guide grid, and with blendEnabled the centre is kept inside the view.
     */
    public final void nudgeStickerLeft() {
        if (isLocked()) {
            return;
        }
        Sticker targetSticker = this.currentSticker;
        if (targetSticker == null) {
            return;
        }
        float nudgeValueX = 1.0f;
        float nudgeValueY = 0.0f;
        this.tempMatrix.set(targetSticker.matrix);
        this.tempMatrix.postTranslate(-nudgeValueX, nudgeValueY);
        this.currentSticker.setMatrix(this.tempMatrix);
        this.isDragging = true;
        if (this.blendEnabled) {
            keepStickerInBounds(this.currentSticker);
        }
        invalidate();
    }

    /**
     * Simple frame version of setMaskFrameColor, with the same -2 rule.
     */
    public final void setSimpleFrameColor(int color, MG_CustomSimpleFrameImageView view) {

        if (view != null) {
            if (color != -2) {
                view.setColor(color);
                String.format("#%06X", 16777215 & color);
                if (view.getDrawable() != null) {
                    view.getDrawable().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
                }
            } else {
                if (view.getDrawable() != null) {
                    view.getDrawable().clearColorFilter();
                }
            }
            invalidate();
        }
    }

    /**
     * Moves the current sticker 1 px up; y grows downward, so the translation is negative.
     */
    public final void nudgeStickerUp() {
        Matrix nudgeMatrix = new Matrix();
        if (isLocked()) {
            return;
        }
        Sticker targetSticker = this.currentSticker;
        if (targetSticker == null) {
            return;
        }
        float nudgeValueY = 1.0f;
        float nudgeValueX = 0.0f;
        this.tempMatrix.set(targetSticker.matrix);
        this.tempMatrix.postTranslate(nudgeValueX, -nudgeValueY);
        this.currentSticker.setMatrix(this.tempMatrix);
        this.isDragging = true;
        if (this.blendEnabled) {
            keepStickerInBounds(this.currentSticker);
        }
        invalidate();
    }

    /**
     * Tints RotatableDrawable and BitmapLayer stickers and leaves other types alone. -2 stores no
     * tint and clears the filter. The sticker's drawable must be set.
     */
    public final void setStickerColor(int color, Sticker sticker) {
        if (sticker == null) {
            return;
        }
        if ((sticker instanceof RotatableDrawable) || (sticker instanceof BitmapLayer)) {
            if (color != -2) {
                sticker.color = color;
                String.format("#%06X", 16777215 & color);
                sticker.getDrawable().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
            } else {
                sticker.color = -2;
                sticker.getDrawable().clearColorFilter();
            }
            invalidate();
        }
    }

    /**
     * Returns the first icon in list order whose centre lies within twice its minSize of the down
     * point, so minSize 20 gives a 40 px radius. Squared distances are compared, so no square root
     * is taken.
     */
    public final StickerIcon findIconAt() {
        Iterator i = this.icons.iterator();
        while (i.hasNext()) {
            StickerIcon icon = (StickerIcon) i.next();
            float dx = icon.startX - this.downX;
            float dy = icon.startY - this.downY;
            if ((dy * dy) + (dx * dx) <= Math.pow(icon.minSize + icon.minSize, 2.0d)) {
                return icon;
            }
        }
        return null;
    }

    /**
     * Scans from the end of the list, so the topmost sticker under the down point wins.
     */
    public final Sticker findStickerAt() {
        int i = this.stickers.size() - 1;
        while (i >= 0) {
            if (!containsPoint(this.stickers.get(i), this.downX, this.downY)) {
                i--;
            } else {
                return this.stickers.get(i);
            }
        }
        return null;
    }

    /**
     * Toggles one flip flag (state 1 is horizontal, anything else vertical) and rebuilds the
     * picture with applyAdjustments, which reads the flags through applyFilters. Stickers other
     * than RotatableDrawable keep their picture. The listener hears onStickerMoved2.
     */
    public final void flipSticker(int state) {
        if (this.currentSticker != null) {
            if (state == 1) {
                if (this.currentSticker.isStickerFlipHorizontally) {
                    this.currentSticker.isStickerFlipHorizontally = false;
                } else {
                    this.currentSticker.isStickerFlipHorizontally = true;
                }
            } else {
                if (this.currentSticker.isStickerFlipVertically) {
                    this.currentSticker.isStickerFlipVertically = false;
                } else {
                    this.currentSticker.isStickerFlipVertically = true;
                }
            }
            applyAdjustments();
            boolean isFlipVertically = this.currentSticker.isStickerFlipVertically;
            boolean isFlipHorizontally = this.currentSticker.isStickerFlipHorizontally;
            StickerListener listener = this.listener;
            if (listener != null) {
                listener.onStickerMoved2(this.currentSticker);
            }
            invalidate();
        }
    }

    /**
     * Averages base mapped along two axes: (base * first / firstDivisor + base * second /
     * secondDivisor) / 2. Base 30 with first 400, second 200 and divisors 400 and 200 gives 30. It
     * needs a current sticker, because it reads that sticker's scaled size.
     */
    public final float computeAverageScale(float first, int base, float second, int firstDivisor, int secondDivisor) {
        float scaledWidth = ((((float) base) * first) / ((float) firstDivisor)) + ((second * ((float) base)) / ((float) secondDivisor));
        currentSticker.getScaledWidth();
        currentSticker.getScaledHeight();
        return scaledWidth / 2.0f;
    }

    /**
     * Selects and returns the first sticker whose id matches; with no match it returns null and
     * leaves the selection unchanged.
     */
    public final Sticker selectStickerById(int id) {
        ArrayList stickerList = this.stickers;
        if (stickerList != null) {

            Iterator it = stickerList.iterator();
            while (it.hasNext()) {
                Sticker s = (Sticker) it.next();
                if (s.id == id) {
                    this.currentSticker = s;
                    invalidate();
                    return s;
                }
            }
        }
        return null;
    }

    /**
     * Captures a sticker for saving. Positions and sizes are divided by getScaleX and getScaleY,
     * the ratio of the view size to the recorded canvas size, so in a view twice the recorded
     * width, x 400 is saved as 200. drawMode is forced to 1 during the capture and then set from
     * enabled. NaN angles are saved as 0.
     */
    public final StickerSettings toStickerState(Sticker sticker) {

        StickerSettings stickerJson = new StickerSettings();

        if (sticker instanceof RotatableDrawable) {
            ((RotatableDrawable) sticker).drawMode = 1;
        }

        stickerJson.setId(sticker.id);
        stickerJson.setStickerIndex(sticker.idOverride);
        stickerJson.setXPos(sticker.getMappedPoints()[0] / getScaleX());
        stickerJson.setYPos(sticker.getMappedPoints()[1] / getScaleY());
        stickerJson.setWidth(sticker.getScaledWidth() / getScaleX());
        stickerJson.setHeight(sticker.getScaledHeight() / getScaleY());

        stickerJson.setStickerImage(sticker.url);
        stickerJson.setStickerVisible(sticker.enabled);
        stickerJson.setStickerLock(sticker.isLock);
        stickerJson.setColor(sticker.color == -2 ? "" : AppUtils.formatHexColor(sticker.color));
        stickerJson.setStickerColorChange(sticker.isStickerColorChange);


        // Opacity is read from RotatableDrawable or BitmapLayer, and any other type saves 100.
        int stickerOpacity = 100;
        if (sticker instanceof RotatableDrawable) {
            stickerOpacity = (int) ((RotatableDrawable) sticker).alpha;
        } else if (sticker instanceof BitmapLayer) {
            stickerOpacity = (int) ((BitmapLayer) sticker).opacity;
        }

        stickerJson.setOpacity(stickerOpacity);

        stickerJson.setReEdited(true);
        double d = 0;

        stickerJson.setXAngle(Double.isNaN(sticker.xAngle) ? 0.0d : sticker.xAngle);
        stickerJson.setYAngle(Double.isNaN(sticker.yAngle) ? 0.0d : sticker.yAngle);

        stickerJson.setIsFlipHorizontal(sticker.isStickerFlipHorizontally);
        stickerJson.setIsFlipVertical(sticker.isStickerFlipVertically);

        stickerJson.setShadowEnable(sticker.getShadowEnabled());
        stickerJson.setShadowRadius(sticker.shadowBlurRadius);


        Double dX = stickerJson.getXAngle();
        Double dY = stickerJson.getYAngle();



        // Shadow offsets are converted to recorded units only for flat stickers without a shadow.
        // With 3D angles or an enabled shadow the raw offsets are saved, which is the same
        // condition under which the restore methods rebuild the sticker.
        if (dX == d && dY == d && !stickerJson.getShadowEnable()) {
            stickerJson.setShadowWidth(sticker.getScaleX() * sticker.shadowDx / getScaleX());
            stickerJson.setShadowHeight(sticker.getScaleY() * sticker.shadowDy / getScaleY());
        } else {
            stickerJson.setShadowWidth(sticker.shadowDx);
            stickerJson.setShadowHeight(sticker.shadowDy);
        }


        int shadowColor = sticker.getShadowColor();

        stickerJson.setShadowColor(AppUtils.formatHexColor(shadowColor));

        stickerJson.setShadowOpacity(sticker.shadowOpacity);

        stickerJson.setFilterName(sticker.filterName);
        stickerJson.setFilterValue(sticker.filterValue);

        stickerJson.setBrightness(sticker.getBrightness());
        stickerJson.setContrast(sticker.getContrast());
        stickerJson.setExposure(sticker.getExposure());
        stickerJson.setSaturation(sticker.getSaturation());
        stickerJson.setWarmth(sticker.getWarmth());
        stickerJson.setSharpness(sticker.getSharpness());
        stickerJson.setHighlights(sticker.getHighlight());
        stickerJson.setVignette(sticker.getVignette());

        stickerJson.setBlurValue(sticker.getBlurValue());

        stickerJson.setMaskImage(sticker.maskImage);
        stickerJson.setBlendFilter(sticker.stickerBlendFilter);

        // A NaN rotation is saved as 0.
        double stickerAngle = sticker.getRotation();

        stickerJson.setAngle(!Double.isNaN(stickerAngle) ? stickerAngle : 0.0d);

        float[] matrixValues = new float[9];

        if (sticker instanceof RotatableDrawable) {
            ((RotatableDrawable) sticker).matrix.getValues(matrixValues);
        } else if (sticker instanceof BitmapLayer) {
            ((BitmapLayer) sticker).matrix.getValues(matrixValues);
        }

        stickerJson.setValues(matrixValues);
        stickerJson.toString();


        if (sticker instanceof RotatableDrawable) {
            if (sticker.enabled) {
                ((RotatableDrawable) sticker).drawMode = 1;
            } else {
                ((RotatableDrawable) sticker).drawMode = 2;
            }
        }

        return stickerJson;
    }

    /**
     * Lighter capture for image stickers: position, size, opacity, image, angle and matrix,
     * converted to recorded units as in toStickerState.
     */
    public final ImageStickerJson toImageStickerInfo(Sticker sticker) {

        ImageStickerJson imageStickerJson = new ImageStickerJson();

        imageStickerJson.setId(sticker.id);
        imageStickerJson.setXPos(sticker.getMappedPoints()[0] / getScaleX());
        imageStickerJson.setYPos(sticker.getMappedPoints()[1] / getScaleY());
        imageStickerJson.setWidth(sticker.getScaledWidth() / getScaleX());
        imageStickerJson.setHeight(sticker.getScaledHeight() / getScaleY());

        int stickerOpacity = 100;

        if (sticker instanceof RotatableDrawable) {
            stickerOpacity = (int) ((RotatableDrawable) sticker).alpha;
        } else if (sticker instanceof BitmapLayer) {
            stickerOpacity = (int) ((BitmapLayer) sticker).opacity;
        }

        imageStickerJson.setOpacity(stickerOpacity);
        imageStickerJson.setImageStickerImage(sticker.url);

        double rotation = sticker.getRotation();

        imageStickerJson.setAngle(Double.isNaN(rotation) ? 0.0d : rotation);
        imageStickerJson.setReEdited(true);

        float[] matrixValues = new float[9];

        if (sticker instanceof RotatableDrawable) {
            ((RotatableDrawable) sticker).matrix.getValues(matrixValues);
        } else if (sticker instanceof BitmapLayer) {
            ((BitmapLayer) sticker).matrix.getValues(matrixValues);
        }

        imageStickerJson.setValues(matrixValues);


        return imageStickerJson;
    }

    /**
     * Places a saved sticker in this view. The given sticker's matrix first gets the saved
     * rotation about the origin, the view-to-recorded scale and the scaled position. If the saved
     * matrix is set and the sticker has 3D angles or a shadow, a new RotatableDrawable is built
     * from its drawable and takes every saved field. Otherwise a RotatableDrawable is reused, and
     * other types are not added. The added sticker becomes current and applyAdjustments rebuilds
     * its picture.
     */
    public final void restoreSticker(Sticker sticker, StickerSettings stickerJson, int id, float xPos, float yPos, float baseWidth, float baseHeight, double angle) {

        if (sticker == null || stickerJson == null) {
            return;
        }

        float newWidth = getWidth();
        float newHeight = getHeight();


        sticker.getWidth();
        sticker.getHeight();


        float scaleX = newWidth / baseWidth;
        float scaleY = newHeight / baseHeight;

        // Saved positions scale by the same ratio as sizes, so x 100 recorded on a 540-wide canvas
        // lands at 200 in a 1080-wide view.
        float centerX = xPos * scaleX;
        float centerY = yPos * scaleY;

        Matrix newMatrix = sticker.matrix;
        newMatrix.postRotate((float) angle);
        newMatrix.postScale(scaleX, scaleY);
        newMatrix.postTranslate(centerX, centerY);


        sticker.getWidth();
        sticker.getScale();
        sticker.getWidth();
        sticker.getScale();


        float[] values = stickerJson.getValues();


        // For a uniform scale s at any rotation, each of these lengths equals s. For example,
        // scale 2 rotated 90 degrees stores values[0] = 0 and values[1] = -2, so savedScaleX = 2. With
        // unequal axis scales and rotation, they mix both axes.
        float savedScaleX = (float) Math.sqrt(Math.pow(values[1], 2.0d) + Math.pow(values[0], 2.0d));
        float savedScaleY = (float) Math.sqrt(Math.pow(values[3], 2.0d) + Math.pow(values[4], 2.0d));

        // A sticker with 3D angles or a shadow is rebuilt as a new RotatableDrawable from the saved matrix scale
        if (!isEmptyMatrix(values) && ((stickerJson.getXAngle() != null && stickerJson.getXAngle().floatValue() != 0.0f) || ((stickerJson.getYAngle() != null && stickerJson.getYAngle().floatValue() != 0.0f) || (stickerJson.getShadowEnable() != null && stickerJson.getShadowEnable())))) {

            // Divides out the saved matrix scale and applies the view scale. For example, saved
            // width 300 with savedScaleX 1.5 and scaleX 2 gives 400.
            float stickerW = (stickerJson.getWidth() / savedScaleX) * scaleX;
            float stickerH = (stickerJson.getHeight() / savedScaleY) * scaleY;


            // The new sticker reuses the given sticker's drawable object; the given sticker itself
            // is not added.
            RotatableDrawable newSticker = new RotatableDrawable(sticker.getDrawable(), stickerW, stickerH);

            newSticker.getWidth();
            newSticker.getHeight();


            newSticker.matrix.postRotate((float) angle);
            // This matrix scales by the saved matrix scale instead of the view scale, because that
            // scale was divided out of the size above.
            newSticker.matrix.postScale(savedScaleX, savedScaleY);
            newSticker.matrix.postTranslate(centerX, centerY);


            newSticker.url = sticker.url;
            newSticker.setAlphaValue(stickerJson.getOpacity());

            newSticker.enabled = stickerJson.getStickerVisible();
            newSticker.isLock = stickerJson.getStickerLock();
            newSticker.setId(this.stickers.size() - 1);


            stickerJson.toString();


            if (stickerJson.getXAngle() != null) {
                newSticker.xAngle = stickerJson.getXAngle().floatValue();
            }

            if (stickerJson.getYAngle() != null) {
                newSticker.yAngle = stickerJson.getYAngle().floatValue();
            }

            if (stickerJson.getColor() != null && !stickerJson.getColor().isEmpty()) {
                // Color.parseColor throws IllegalArgumentException on text it cannot read, and
                // nothing here catches it.
                newSticker.color = Color.parseColor(AppUtils.normalizeColorCode(stickerJson.getColor()));
            }

            if (stickerJson.getIsFlipVertical()) {
                newSticker.isStickerFlipVertically = true;
            }

            if (stickerJson.getIsFlipHorizontal()) {
                newSticker.isStickerFlipHorizontally = true;
            }

            if (stickerJson.getShadowEnable() != null) {
                newSticker.isShadowEnabled = stickerJson.getShadowEnable();
            }

            if (stickerJson.getShadowWidth() != null) {
                newSticker.shadowDx = stickerJson.getShadowWidth();
                newSticker.lastTouchX = stickerJson.getShadowWidth();
            }

            if (stickerJson.getShadowHeight() != null) {
                newSticker.shadowDy = stickerJson.getShadowHeight();
                newSticker.lastTouchY = stickerJson.getShadowHeight();
            }

            if (stickerJson.getShadowRadius() != null) {
                newSticker.shadowBlurRadius = stickerJson.getShadowRadius();
            }

            if (stickerJson.getShadowOpacity() != null) {
                newSticker.shadowOpacity = stickerJson.getShadowOpacity();
            }

            if (stickerJson.getShadowColor() != null) {
                newSticker.setShadowColor(Color.parseColor(AppUtils.normalizeColorCode(stickerJson.getShadowColor())));
            }


            if (stickerJson.getFilterName() != null && !stickerJson.getFilterName().isEmpty()) {
                newSticker.filterName = stickerJson.getFilterName();
                newSticker.filterValue = stickerJson.getFilterValue();
            }


            if (stickerJson.getBrightness() != null) {
                newSticker.setBrightness(stickerJson.getBrightness());
            }

            if (stickerJson.getContrast() != null) {
                newSticker.setContrast(stickerJson.getContrast());
            }

            if (stickerJson.getExposure() != null) {
                newSticker.setExposure(stickerJson.getExposure());
            }

            if (stickerJson.getSaturation() != null) {
                newSticker.setSaturation(stickerJson.getSaturation());
            }



            if (stickerJson.getWarmth() != null) {
                newSticker.setWarmth(stickerJson.getWarmth());
            }


            if (stickerJson.getSharpness() != null) {
                newSticker.setSharpness(stickerJson.getSharpness());
            }

            if (stickerJson.getHighlights() != null) {
                newSticker.setHighlight(stickerJson.getHighlights());
            }

            if (stickerJson.getVignette() != null) {
                newSticker.setVignette(stickerJson.getVignette());
            }

            if (stickerJson.getBlurValue() != null) {
                newSticker.setBlurValue(stickerJson.getBlurValue());
            }

            if (stickerJson.getMaskImage() != null && !stickerJson.getMaskImage().isEmpty()) {
                newSticker.maskImage = stickerJson.getMaskImage();
            }

            if (stickerJson.getBlendFilter() != null && !stickerJson.getBlendFilter().isEmpty()) {
                newSticker.stickerBlendFilter = stickerJson.getBlendFilter();
            }


            stickerJson.toString();


            // currentSticker must be set before applyAdjustments, which works only on the current
            // sticker.
            this.currentSticker = newSticker;
            newSticker.id = id;
            newSticker.stickerType = this.stickerType;

            setStickerVisibilityNew(newSticker);


            this.stickers.add(newSticker);


            StickerListener listener = this.listener;
            if (listener != null) {
                listener.onStickerAdded(newSticker);
            }

            applyAdjustments();

            setStickerVisibilityNew(this.currentSticker);

        } else {


            // In this branch, stickers other than RotatableDrawable are not added, although their
            // matrix was already changed above.
            if (sticker instanceof RotatableDrawable) {
                sticker.id = id;
                sticker.stickerType = this.stickerType;

                sticker.enabled = stickerJson.getStickerVisible();
                sticker.isLock = stickerJson.getStickerLock();
                sticker.setAlpha(stickerJson.getOpacity());

                sticker.setId(this.stickers.size() - 1);


                stickerJson.toString();

                if (stickerJson.getColor() != null && !stickerJson.getColor().isEmpty()) {
                    sticker.color = Color.parseColor(AppUtils.normalizeColorCode(stickerJson.getColor()));
                }

                if (stickerJson.getIsFlipVertical()) {
                    sticker.isStickerFlipVertically = true;
                }

                if (stickerJson.getIsFlipHorizontal()) {
                    sticker.isStickerFlipHorizontally = true;
                }

                if (stickerJson.getShadowEnable() != null) {
                    sticker.setShadowEnabled(stickerJson.getShadowEnable());
                }

                if (stickerJson.getShadowWidth() != null) {
                    sticker.shadowDx = stickerJson.getShadowWidth();
                    sticker.lastTouchX = stickerJson.getShadowWidth();
                }

                if (stickerJson.getShadowHeight() != null) {
                    sticker.shadowDy = stickerJson.getShadowHeight();
                    sticker.lastTouchY = stickerJson.getShadowHeight();
                }

                if (stickerJson.getShadowRadius() != null) {
                    sticker.shadowBlurRadius = stickerJson.getShadowRadius();
                }

                if (stickerJson.getShadowOpacity() != null) {
                    sticker.shadowOpacity = stickerJson.getShadowOpacity();
                }

                if (stickerJson.getShadowColor() != null) {
                    sticker.setShadowColor(Color.parseColor(AppUtils.normalizeColorCode(stickerJson.getShadowColor())));
                }

                if (stickerJson.getFilterName() != null && !stickerJson.getFilterName().isEmpty()) {
                    sticker.filterName = stickerJson.getFilterName();
                    sticker.filterValue = stickerJson.getFilterValue();
                }

                if (stickerJson.getBrightness() != null) {
                    sticker.setBrightness(stickerJson.getBrightness());
                }

                if (stickerJson.getContrast() != null) {
                    sticker.setContrast(stickerJson.getContrast());
                }

                if (stickerJson.getExposure() != null) {
                    sticker.setExposure(stickerJson.getExposure());
                }

                if (stickerJson.getSaturation() != null) {
                    sticker.setSaturation(stickerJson.getSaturation());
                }

                if (stickerJson.getWarmth() != null) {
                    sticker.setWarmth(stickerJson.getWarmth());
                }

                if (stickerJson.getSharpness() != null) {
                    sticker.setSharpness(stickerJson.getSharpness());
                }

                if (stickerJson.getHighlights() != null) {
                    sticker.setHighlight(stickerJson.getHighlights());
                }

                if (stickerJson.getVignette() != null) {
                    sticker.setVignette(stickerJson.getVignette());
                }

                if (stickerJson.getBlurValue() != null) {
                    sticker.setBlurValue(stickerJson.getBlurValue());
                }

                if (stickerJson.getMaskImage() != null && !stickerJson.getMaskImage().isEmpty()) {
                    sticker.maskImage = stickerJson.getMaskImage();
                }

                if (stickerJson.getBlendFilter() != null && !stickerJson.getBlendFilter().isEmpty()) {
                    sticker.stickerBlendFilter = stickerJson.getBlendFilter();
                }


                stickerJson.toString();

                this.currentSticker = (RotatableDrawable) sticker;

                this.stickers.add((RotatableDrawable) sticker);

                StickerListener listener = this.listener;

                if (listener != null) {
                    listener.onStickerAdded((RotatableDrawable) sticker);
                }

                applyAdjustments();
                setStickerVisibilityNew(sticker);

            }


        }

    }

    /**
     * Stores scaleX and newHeight in baseWidth2 and baseAngle, then places the frame now or after
     * layout. The immediate call passes placeStickerView originalHeight and newWidth as its
     * offsets, newHeight and scaleX as the recorded canvas size and scaleFactor as the rotation.
     * originalWidth and scaleY reach only the posted runnable.
     */
    public final void layoutStickerView(View stickerView, FrameImageSticker stickerInfo, int originalWidth, float originalHeight, float newWidth, float newHeight, float scaleX, float scaleY, double scaleFactor) {

        this.baseWidth2 = scaleX;
        this.baseAngle = newHeight;

        if (ViewCompat.isLaidOut(this)) {

            placeStickerView(stickerView, stickerInfo, originalHeight, newWidth, newHeight, scaleX, scaleFactor);

        } else {

            post(new LayoutRunnable(this, stickerView, stickerInfo, originalWidth, originalHeight, newWidth, newHeight, scaleX, scaleY, scaleFactor));
        }
    }

    /**
     * Places a mask frame view and its placeholder from recorded coordinates. Positions and sizes
     * scale per axis by the view-to-recorded ratio and round up; in a view twice the recorded
     * size, x 100 becomes 200 and width 150.3 becomes ceil(300.6) = 301. The inner views are found
     * by id, and the frame's listeners are set again on each call.
     */
    public final void updateStickerViewLayout(View stickerView, FrameImageSticker frameInfo, float newTargetX, float newTargetY, float newBaseWidth, float newBaseHeight, double newRotationAngle) {


        if (newBaseWidth <= 0.0f || newBaseHeight <= 0.0f || stickerView == null || frameInfo == null) {
            return;
        }


        MG_CustomMaskFrameImageView maskFrameImageView = (MG_CustomMaskFrameImageView) stickerView.findViewById(R.id.customImage);
        MG_PlaceHolderImageView placeHolderImageView = (MG_PlaceHolderImageView) stickerView.findViewById(R.id.imgPlaceHolder);
        MG_ParentMaskFrameLayout parentMaskFrameLayout = (MG_ParentMaskFrameLayout) stickerView.findViewById(R.id.layAddImage);
        MaskableFrameLayout maskableFrameLayout = (MaskableFrameLayout) stickerView.findViewById(R.id.layMaskable);

        float originalWidth = getWidth();
        float originalHeight = getHeight();

        float scaleX = originalWidth / newBaseWidth;
        float scaleY = originalHeight / newBaseHeight;


        float frameWidth = frameInfo.getWidth();
        float frameHeight = frameInfo.getHeight();


        float scaledXPos = newTargetX * scaleX;
        float scaledYPos = newTargetY * scaleY;

        stickerView.setX(scaledXPos);
        stickerView.setY(scaledYPos);

        int viewWidth = (int) Math.ceil(frameWidth * scaleX);
        int viewHeight = (int) Math.ceil(frameHeight * scaleY);

        stickerView.getLayoutParams().width = viewWidth;
        stickerView.getLayoutParams().height = viewHeight;

        maskFrameImageView.setViewWidth(viewWidth);
        maskFrameImageView.setViewHeight(viewHeight);

        stickerView.requestLayout();


        // Without mesh offsets the placeholder is a rotated rectangle. Its position is made
        // relative to the frame view because the placeholder is a child of it.
        if (frameInfo.getPlaceHolderOffset().isEmpty()) {

            float placeholderX = frameInfo.getPlaceholderXPos() * scaleX;
            float placeholderY = frameInfo.getPlaceholderYPos() * scaleY;

            int placeholderWidth = (int) Math.ceil(frameInfo.getPlaceholderWidth() * scaleX);
            int placeholderHeight = (int) Math.ceil(frameInfo.getPlaceholderHeight() * scaleY);

            placeHolderImageView.setX(placeholderX - stickerView.getX());
            placeHolderImageView.setY(placeholderY - stickerView.getY());

            placeHolderImageView.getLayoutParams().width = placeholderWidth;
            placeHolderImageView.getLayoutParams().height = placeholderHeight;

            placeHolderImageView.requestLayout();

            placeHolderImageView.setRotation((float) newRotationAngle);
            maskFrameImageView.setRotation((float) newRotationAngle);
            maskFrameImageView.setAngle(frameInfo.getAngle());

        } else if (frameInfo.getPlaceHolderOffset() != null && !frameInfo.getPlaceHolderOffset().isEmpty()) {
            placeHolderImageView.setScaleWidth(frameInfo.getWidth());
            placeHolderImageView.setScaleHight(frameInfo.getHeight());
            placeHolderImageView.setXPos(frameInfo.getXPos());
            placeHolderImageView.setYPos(frameInfo.getYPos());
            placeHolderImageView.setMeshCoordinates(frameInfo.getPlaceHolderOffset());

            placeHolderImageView.meshWidth = 1;
            placeHolderImageView.meshHeight = 1;

            placeHolderImageView.scaleMeshPoints();


            placeHolderImageView.setMaskEnabled(true);
            placeHolderImageView.invalidate();


        }


        maskFrameImageView.setOnStickerOperationListener(new StickerMaskFrameListener(this, maskFrameImageView));


        parentMaskFrameLayout.setIsFirstDoubleTap(maskFrameImageView);

        parentMaskFrameLayout.setOnParentVideoFrameLayoutOperationListener(new StickerPlaceholderLayoutListener(this, placeHolderImageView, maskFrameImageView));

        placeHolderImageView.setOnClickListener(new StickerPlaceholderClickListener(this, placeHolderImageView, maskFrameImageView));

        invalidate();

    }

	public float anchorY;
	public float downY3;
	public boolean flagged;
	public int centerCircleStroke;
	public int doubleTapDelay;
	public float baseRadius;
	public float oldAngle;

	/**
	 * Same capture as toStickerState, except that opacity is read only from RotatableDrawable,
	 * with other types saving 100, and the matrix comes from RotatableDrawable or AltSticker
	 * instead of BitmapLayer.
	 */
	public final StickerSettings buildStickerInfo(Sticker sticker) {
		final StickerSettings stickerSettings = new StickerSettings();
		if (sticker instanceof RotatableDrawable) {
			((RotatableDrawable) sticker).drawMode = 1;
		}
		stickerSettings.setId(sticker.id);
		stickerSettings.setStickerIndex(sticker.idOverride);
		stickerSettings.setXPos(sticker.getMappedPoints()[0] / getScaleX());
		stickerSettings.setYPos(sticker.getMappedPoints()[1] / getScaleY());
		stickerSettings.setWidth(sticker.getScaledWidth() / getScaleX());
		stickerSettings.setHeight(sticker.getScaledHeight() / getScaleY());
		// image
		stickerSettings.setStickerImage(sticker.url);
		stickerSettings.setStickerVisible(sticker.enabled);
		stickerSettings.setStickerLock(sticker.isLock);
		if (sticker.color == -2) {
			stickerSettings.setColor("");
		} else {
			stickerSettings.setColor(AppUtils.formatHexColor(sticker.color));
		}
		stickerSettings.setStickerColorChange(sticker.isStickerColorChange);
		if (sticker instanceof RotatableDrawable) {
			stickerSettings.setOpacity((int) ((RotatableDrawable) sticker).alpha);
		} else {
			stickerSettings.setOpacity(100);
		}
		stickerSettings.setXAngle(Double.isNaN(sticker.xAngle) ? 0.0d : sticker.xAngle);
		stickerSettings.setYAngle(Double.isNaN(sticker.yAngle) ? 0.0d : sticker.yAngle);
		stickerSettings.setIsFlipHorizontal(sticker.isStickerFlipHorizontally);
		stickerSettings.setIsFlipVertical(sticker.isStickerFlipVertically);
		stickerSettings.setShadowEnable(sticker.getShadowEnabled());
		stickerSettings.setShadowRadius(sticker.shadowBlurRadius);
		// Only flat stickers without a shadow have their shadow offsets converted to recorded
		// units; the others keep their raw values.
		if (stickerSettings.getXAngle() != 0.0 || stickerSettings.getYAngle() != 0.0 || stickerSettings.getShadowEnable()) {
			stickerSettings.setShadowWidth(sticker.shadowDx);
			stickerSettings.setShadowHeight(sticker.shadowDy);
		} else {
			stickerSettings.setShadowWidth(sticker.shadowDx * sticker.getScaleX() / getScaleX());
			stickerSettings.setShadowHeight(sticker.shadowDy * sticker.getScaleY() / getScaleY());
		}
		stickerSettings.setShadowColor(AppUtils.formatHexColor(sticker.getShadowColor()));
		stickerSettings.setShadowOpacity(sticker.shadowOpacity);
		// filter
		stickerSettings.setFilterName(sticker.filterName);
		stickerSettings.setFilterValue(sticker.filterValue);
		stickerSettings.setBrightness(sticker.getBrightness());
		stickerSettings.setContrast(sticker.getContrast());
		stickerSettings.setExposure(sticker.getExposure());
		stickerSettings.setSaturation(sticker.getSaturation());
		stickerSettings.setWarmth(sticker.getWarmth());
		stickerSettings.setSharpness(sticker.getSharpness());
		stickerSettings.setHighlights(sticker.getHighlight());
		stickerSettings.setVignette(sticker.getVignette());
		stickerSettings.setBlurValue(sticker.getBlurValue());
		stickerSettings.setMaskImage(sticker.maskImage);
		stickerSettings.setBlendFilter(sticker.stickerBlendFilter);
		stickerSettings.setReEdited(true);
		stickerSettings.setAngle(Double.isNaN(sticker.getRotation()) ? 0.0d : sticker.getRotation());
		float[] values = new float[9];
		if (sticker instanceof RotatableDrawable) {
			((RotatableDrawable) sticker).matrix.getValues(values);
		} else if (sticker instanceof AltSticker) {
			((AltSticker) sticker).matrix.getValues(values);
		}
		stickerSettings.setValues(values);
		stickerSettings.toString();
		if (sticker instanceof RotatableDrawable) {
			if (sticker.enabled)
				((RotatableDrawable) sticker).drawMode = 1;
			else
				((RotatableDrawable) sticker).drawMode = 2;
		}
		return stickerSettings;
	}

	/**
	 * Places a simple frame view showing its empty-image layout. Both sides scale by the height
	 * ratio, which keeps the frame's aspect ratio, and the frame is shifted 1 px up and left and
	 * grown by 2 px, padding one pixel on each side. With a 1080 by 1920 view and a 540 by 960
	 * canvas, width 100.2 becomes ceil(200.4) = 201 and is laid out as 203.
	 */
	public final void placeStickerView(View stickerView, FrameImageSticker imageSticker, float offsetX, float offsetY, float whiteboardWidth, float whiteboardHeight, double rotationAngle) {
		if (whiteboardWidth > 0.0f && whiteboardHeight > 0.0f && stickerView != null && imageSticker != null) {
			MG_CustomSimpleFrameImageView imgStickerBg = (MG_CustomSimpleFrameImageView) stickerView.findViewById(R.id.customImage);
			FrameLayout layAddImage = stickerView.findViewById(R.id.layAddImage);
			RelativeLayout layEmptyImage = stickerView.findViewById(R.id.layEmptyImage);

			if (layAddImage != null && layEmptyImage != null) {
				layAddImage.setVisibility(View.GONE);
				layEmptyImage.setVisibility(View.VISIBLE);
			}

			final int dstWidth = getWidth();
			final int dstHeight = getHeight();
			final float newContainerWidth = dstWidth;
			final float xRatio = newContainerWidth / whiteboardWidth;
			final float newContainerHeight = dstHeight;
			final float yRatio = newContainerHeight / whiteboardHeight;
			imageSticker.getWidth();
			imageSticker.getHeight();

			stickerView.setX(offsetX * xRatio - 1);
			stickerView.setY(offsetY * yRatio - 1);
			final int nw = (int) Math.ceil(imageSticker.getWidth() * yRatio);
			final int nh = (int) Math.ceil(imageSticker.getHeight() * yRatio);
			stickerView.getLayoutParams().width = (int) nw + 2;
			stickerView.getLayoutParams().height = (int) nh + 2;
			stickerView.setRotation((float) rotationAngle);

			stickerView.requestLayout();

			int layoutWidth = stickerView.getLayoutParams().width;
			int layoutHeight = stickerView.getLayoutParams().height;

			imgStickerBg.setOnStickerOperationListener(new StickerSimpleFrameListener(this, imgStickerBg));

			if (layAddImage != null && layEmptyImage != null) {
				layEmptyImage.setOnClickListener(new StickerSimpleFrameClickListener(this, imgStickerBg));
			}

			invalidate();
		}
	}

	/**
	 * Like toImageStickerInfo, but opacity and matrix come from RotatableDrawable or AltSticker
	 * instead of BitmapLayer.
	 */
	public final ImageStickerJson buildImageStickerInfo(Sticker sticker) {
		final ImageStickerJson imageStickerJson = new ImageStickerJson();
		imageStickerJson.setId(sticker.id);
		imageStickerJson.setXPos(sticker.getMappedPoints()[0] / getScaleX());
		imageStickerJson.setYPos(sticker.getMappedPoints()[1] / getScaleY());
		imageStickerJson.setWidth(sticker.getScaledWidth() / getScaleX());
		imageStickerJson.setHeight(sticker.getScaledHeight() / getScaleY());
		if (sticker instanceof RotatableDrawable)
			imageStickerJson.setOpacity((int) ((RotatableDrawable) sticker).alpha);
		else if (sticker instanceof AltSticker)
			imageStickerJson.setOpacity((int) ((AltSticker) sticker).alpha);
		else
			imageStickerJson.setOpacity(100);
		imageStickerJson.setImageStickerImage(sticker.url);
		imageStickerJson.setReEdited(true);
		imageStickerJson.setAngle(Double.isNaN(sticker.getRotation()) ? 0.0d : sticker.getRotation());
		float[] values = new float[9];
		if (sticker instanceof RotatableDrawable) {
			((RotatableDrawable) sticker).matrix.getValues(values);
		} else if (sticker instanceof AltSticker) {
			((AltSticker) sticker).matrix.getValues(values);
		}
		imageStickerJson.setValues(values);
		return imageStickerJson;
	}

	/**
	 * Draws the child views first and then the stickers in list order on top. When isInitialized
	 * or isInitialized2 is set, it adds decorations for the current sticker: snap guides when
	 * hasTouched, the centre cross and grid while isDragging, the outline, and the corner icons.
	 * The canvas width is stored in frameIndex and in AppConstants.canvasWidth.
	 */
	@Override
	public final void dispatchDraw(Canvas canvas) {
		if (canvas != null) {
			super.dispatchDraw(canvas);
			frameIndex = canvas.getWidth();
			int height = canvas.getHeight();
			AppConstants.canvasWidth = frameIndex;
			for (int i = 0; i < stickers.size(); i++) {
				final Sticker sticker = stickers.get(i);
				if (sticker != null)
					sticker.draw(canvas);
			}
			if (this.currentSticker != null && (this.isInitialized2 || this.isInitialized)) {
				this.currentSticker.fillCorners(this.dstPoints);
				this.currentSticker.matrix.mapPoints(this.mappedPoints, this.dstPoints);
				float x1 = this.mappedPoints[0];
				float y1 = this.mappedPoints[1];
				float x2 = this.mappedPoints[2];
				float y2 = this.mappedPoints[3];
				float x3 = this.mappedPoints[4];
				float y3 = this.mappedPoints[5];
				float x4 = this.mappedPoints[6];
				float y4 = this.mappedPoints[7];
				if (this.hasTouched) {
					int rotation = (int) this.currentSticker.getRotation();
					// The truncated rotation is folded into 0 to 359, so -30 becomes 330. The
					// ranges match those in snapRotation, so a guide appears for the angle the
					// rotation has snapped to.
					if (rotation < 0)
						rotation = 360 - Math.abs(rotation);
					// guide lines when the rotation is close to a multiple of 45 degrees
					if (rotation >= 0) {
						if (rotation >= 0 && rotation <= 5) {
							canvas.drawLine(CommonUtils2.computeRatio(x1, x3, 2f, 30f), CommonUtils2.computeRatio(y1, y3, 2f, 0f), CommonUtils2.computeRatio(x2, x4, 2f, 30f), CommonUtils2.computeRatio(y2, y4, 2f, 0f), this.anglePaint);
							canvas.drawLine(CommonUtils2.computeRatio(x1, x2, 2f, 0f), CommonUtils2.computeRatio(y1, y2, 2f, 30f), CommonUtils2.computeRatio(x3, x4, 2f, 0f), CommonUtils2.computeRatio(y3, y4, 2f, 30f), this.anglePaint);
						} else if ((rotation >= 40 && rotation <= 45) || (rotation <= 50 && rotation >= 45)) {
							canvas.drawLine(CommonUtils2.computeRatio(x1, x3, 2f, 30f), CommonUtils2.computeRatio(y1, y3, 2f, 30f), CommonUtils2.computeRatio(x2, x4, 2f, 30f), CommonUtils2.computeRatio(y2, y4, 2f, 30f), this.anglePaint);
							canvas.drawLine(CommonUtils2.computeRatio(x1, x2, 2f, 30f), CommonUtils2.computeRatio(y1, y2, 2f, 30f), CommonUtils2.computeRatio(x3, x4, 2f, 30f), CommonUtils2.computeRatio(y3, y4, 2f, 30f), this.anglePaint);
						} else if ((rotation >= 85 && rotation <= 90) || (rotation <= 95 && rotation >= 90)) {
							canvas.drawLine(CommonUtils2.computeRatio(x1, x3, 2f, 0f), CommonUtils2.computeRatio(y1, y3, 2f, 30f), CommonUtils2.computeRatio(x2, x4, 2f, 0f), CommonUtils2.computeRatio(y2, y4, 2f, 30f), this.anglePaint);
							canvas.drawLine(CommonUtils2.computeRatio(x1, x2, 2f, 30f), CommonUtils2.computeRatio(y1, y2, 2f, 0f), CommonUtils2.computeRatio(x3, x4, 2f, 30f), CommonUtils2.computeRatio(y3, y4, 2f, 0f), this.anglePaint);
						} else if ((rotation >= 130 && rotation <= 135) || (rotation <= 140 && rotation >= 135)) {
							canvas.drawLine(CommonUtils2.computeRatio(x1, x3, 2f, 30f), CommonUtils2.computeRatio(y1, y3, 2f, 30f), CommonUtils2.computeRatio(x2, x4, 2f, 30f), CommonUtils2.computeRatio(y2, y4, 2f, 30f), this.anglePaint);
							canvas.drawLine(CommonUtils2.computeRatio(x1, x2, 2f, 30f), CommonUtils2.computeRatio(y1, y2, 2f, 30f), CommonUtils2.computeRatio(x3, x4, 2f, 30f), CommonUtils2.computeRatio(y3, y4, 2f, 30f), this.anglePaint);
						} else if ((rotation >= 175 && rotation <= 180) || (rotation <= 185 && rotation >= 180)) {
							canvas.drawLine(CommonUtils2.computeRatio(x1, x3, 2f, 30f), CommonUtils2.computeRatio(y1, y3, 2f, 0f), CommonUtils2.computeRatio(x2, x4, 2f, 30f), CommonUtils2.computeRatio(y2, y4, 2f, 0f), this.anglePaint);
							canvas.drawLine(CommonUtils2.computeRatio(x1, x2, 2f, 0f), CommonUtils2.computeRatio(y1, y2, 2f, 30f), CommonUtils2.computeRatio(x3, x4, 2f, 0f), CommonUtils2.computeRatio(y3, y4, 2f, 30f), this.anglePaint);
						} else if ((rotation >= 220 && rotation <= 225) || (rotation <= 230 && rotation >= 225)) {
							canvas.drawLine(CommonUtils2.computeRatio(x1, x3, 2f, 30f), CommonUtils2.computeRatio(y1, y3, 2f, 30f), CommonUtils2.computeRatio(x2, x4, 2f, 30f), CommonUtils2.computeRatio(y2, y4, 2f, 30f), this.anglePaint);
							canvas.drawLine(CommonUtils2.computeRatio(x1, x2, 2f, 30f), CommonUtils2.computeRatio(y1, y2, 2f, 30f), CommonUtils2.computeRatio(x3, x4, 2f, 30f), CommonUtils2.computeRatio(y3, y4, 2f, 30f), this.anglePaint);
						} else if ((rotation >= 265 && rotation <= 270) || (rotation <= 275 && rotation >= 270)) {
							canvas.drawLine(CommonUtils2.computeRatio(x1, x3, 2f, 0f), CommonUtils2.computeRatio(y1, y3, 2f, 30f), CommonUtils2.computeRatio(x2, x4, 2f, 0f), CommonUtils2.computeRatio(y2, y4, 2f, 30f), this.anglePaint);
							canvas.drawLine(CommonUtils2.computeRatio(x1, x2, 2f, 30f), CommonUtils2.computeRatio(y1, y2, 2f, 0f), CommonUtils2.computeRatio(x3, x4, 2f, 30f), CommonUtils2.computeRatio(y3, y4, 2f, 0f), this.anglePaint);
						} else if ((rotation >= 310 && rotation <= 315) || (rotation <= 320 && rotation >= 315)) {
							canvas.drawLine(CommonUtils2.computeRatio(x1, x3, 2f, 30f), CommonUtils2.computeRatio(y1, y3, 2f, 30f), CommonUtils2.computeRatio(x2, x4, 2f, 30f), CommonUtils2.computeRatio(y2, y4, 2f, 30f), this.anglePaint);
							canvas.drawLine(CommonUtils2.computeRatio(x1, x2, 2f, 30f), CommonUtils2.computeRatio(y1, y2, 2f, 30f), CommonUtils2.computeRatio(x3, x4, 2f, 30f), CommonUtils2.computeRatio(y3, y4, 2f, 30f), this.anglePaint);
						} else if (rotation >= 355 && rotation <= 360) {
							canvas.drawLine(CommonUtils2.computeRatio(x1, x3, 2f, 30f), CommonUtils2.computeRatio(y1, y3, 2f, 0f), CommonUtils2.computeRatio(x2, x4, 2f, 30f), CommonUtils2.computeRatio(y2, y4, 2f, 0f), this.anglePaint);
							canvas.drawLine(CommonUtils2.computeRatio(x1, x2, 2f, 0f), CommonUtils2.computeRatio(y1, y2, 2f, 30f), CommonUtils2.computeRatio(x3, x4, 2f, 0f), CommonUtils2.computeRatio(y3, y4, 2f, 30f), this.anglePaint);
						}
					}
				}
				if (isDragging) {
					canvas.drawLine(0, canvas.getHeight() / 2, canvas.getWidth(), canvas.getHeight() / 2, controlPaint);
					canvas.drawLine(canvas.getWidth() / 2, 0, canvas.getWidth() / 2, canvas.getHeight(), controlPaint);
					// Eleven lines per axis at tenths of the canvas, including the edge lines.
					float rate = canvas.getWidth();
					final float xUnit = rate / 10;
					final float yUnit = canvas.getHeight() / 10f;
					for (int i = 0; i <= 10; i++) {
						canvas.drawLine(i * xUnit, 0, i * xUnit, canvas.getHeight(), bitmapPaint);
					}
					for (int i = 0; i <= 10; i++) {
						canvas.drawLine(0, i * yUnit, canvas.getWidth(), i * yUnit, bitmapPaint);
					}
				}
				if (this.isInitialized2) {
					canvas.drawLine(x1, y1, x2, y2, this.borderPaint);
					canvas.drawLine(x1, y1, x3, y3, this.borderPaint);
					canvas.drawLine(x2, y2, x4, y4, this.borderPaint);
					canvas.drawLine(x4, y4, x3, y3, this.borderPaint);
				}
				if (this.isInitialized && !isLocked()) {
					// The icons share the angle of the edge from the fourth corner to the third,
					// so they turn with the sticker. Their positions are recomputed on each frame,
					// and findIconAt uses the positions from the last draw.
					float gestureAngle = angleBetween(x4, y4, x3, y3);
					for (int i = 0; i < icons.size(); ++i) {
						StickerIcon icon = icons.get(i);
						switch (icon.type) {
							case 0: {
								setStickerTransform(icon, x1, y1, gestureAngle);
								break;
							}
							case 1: {
								setStickerTransform(icon, x2, y2, gestureAngle);
								break;
							}
							case 2: {
								setStickerTransform(icon, x3, y3, gestureAngle);
								break;
							}
							case 3: {
								setStickerTransform(icon, x4, y4, gestureAngle);
								break;
							}
						}
						Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
						bgPaint.setColor(Color.TRANSPARENT);
						canvas.drawCircle(icon.startX, icon.startY, icon.minSize, bgPaint);
						icon.draw(canvas);
					}
				}
			}
		}

		// center circle
		if (drawBorder && centerCircleActive) {
			centerCirclePaint.setStrokeWidth(centerCircleStroke);
			// The ring radius subtracts half the stroke so the ring's outer edge matches the
			// diameter. The stroke width is then set back to half the diameter.
			canvas.drawCircle(centerX, centerY, centerCircleDiameter / 2f - centerCircleStroke / 2f, centerCirclePaint);
			centerCirclePaint.setStrokeWidth(centerCircleDiameter / 2f);
		}
	}

	public final void setStickerBitmap(final View frameView, final Bitmap maskBitmap, final int frameIndex, final float x, final float y, final float containerWidth, final float containerHeight, float minScale) {
		baseWidth2 = containerWidth;
		baseAngle = containerHeight;
		// When ViewCompat.isLaidOut(this) returns false, the work is posted to this view's queue. minScale
		// reaches only the posted path.
		if (ViewCompat.isLaidOut(this))
			applyMaskBitmap(frameView, maskBitmap, frameIndex, x, y, containerWidth, containerHeight);
		else
			post(new StickerRunnable(this, frameView, maskBitmap, frameIndex, x, y, containerWidth, containerHeight, minScale));
	}

	/**
	 * Cuts a mask out of the current sticker's picture. The mask is resized to the sticker's
	 * scaled size with the longer side capped at 1920 px (3840 by 2160 becomes 1920 by 1080),
	 * flipped to match the sticker and stored as its maskBitmap. It is then drawn with DST_OUT
	 * over the background. Returns resultBitmap, or null when there is no sticker or mask or a
	 * size is 0. A null sourceBitmap falls back to the sticker's source drawable.
	 */
	public final Bitmap buildBlendedBitmap(final Bitmap secondaryBitmap, final Bitmap sourceBitmap) {
		if (currentSticker != null && secondaryBitmap != null) {
			bitmapWidth = (int) currentSticker.getScaledWidth();
			bitmapHeight = (int) currentSticker.getScaledHeight();
			// limit the bitmap size to 1920 px
			if (bitmapWidth > bitmapHeight) {
				if (bitmapWidth > 1920 || bitmapWidth == 0) {
					int nh = bitmapHeight * 1920 / bitmapWidth;
					bitmapWidth = 1920;
					bitmapHeight = nh;
				}
			} else if (bitmapHeight > bitmapWidth) {
				if (bitmapHeight > 1920 || bitmapHeight == 0) {
					int nw = bitmapWidth * 1920 / bitmapHeight;
					bitmapHeight = 1920;
					bitmapWidth = nw;
				}
			} else {
				// A square larger than 1920, or a size of 0 by 0, becomes 1920 by 1920.
				if (bitmapWidth == bitmapHeight && (bitmapWidth > 1920 && bitmapHeight > 1920) || (bitmapWidth == 0 && bitmapHeight == 0)) {
					bitmapHeight = 1920;
					bitmapWidth = 1920;
				}
			}
			updateScale();
			if (bitmapWidth != 0 && bitmapHeight != 0) {
				// The mask is resized without bilinear filtering.
				bitmapB = Bitmap.createScaledBitmap(secondaryBitmap, bitmapWidth, bitmapHeight, false);
				bitmapB = applyFilters(bitmapB);
				currentSticker.maskBitmap = bitmapB;
				if (sourceBitmap != null) {
					this.sourceBitmap = sourceBitmap;
				} else
					this.sourceBitmap = drawableToBitmap(((RotatableDrawable) currentSticker).secondaryDrawable);
				backgroundBitmap = Bitmap.createScaledBitmap(this.sourceBitmap, bitmapWidth, bitmapHeight, false);
				bitmapCanvas.setBitmap(null);
				bitmapCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
				resultBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
				bitmapCanvas.setBitmap(resultBitmap);
				// Background first, then the mask through maskPaint's DST_OUT, which removes
				// background pixels in proportion to the mask's alpha.
				bitmapCanvas.drawBitmap(backgroundBitmap, 0f, 0f, null);
				bitmapCanvas.drawBitmap(bitmapB, 0.0f, 0.0f, maskPaint);
				invalidate();
				return resultBitmap;
			}
		}
		return null;
	}

	/**
	 * Places a mask frame at its recorded position and sizes it from the mask bitmap scaled by the
	 * height ratio, then installs the mask on the maskable layout. An empty container size, a
	 * missing view or an empty mask leaves everything unchanged. The frame image is touch-locked,
	 * and its listener carries frameIndex.
	 */
	public final void applyMaskBitmap(View frameView, final Bitmap maskBitmap, final int frameIndex, final float x, final float y, final float containerWidth, final float containerHeight) {
		if (containerWidth > 0.0f && containerHeight > 0.0f && frameView != null && maskBitmap != null && maskBitmap.getHeight() > 0 && maskBitmap.getWidth() > 0) {
			MaskableFrameLayout imageLayout = (MaskableFrameLayout) frameView.findViewById(R.id.layMaskable);
			MG_CustomMaskFrameImageView imageView = (MG_CustomMaskFrameImageView) frameView.findViewById(R.id.imgMaskBg);
			int dstWidth = getWidth();
			int dstHeight = getHeight();
			float xRatio = dstWidth / containerWidth;
			float yRatio = dstHeight / containerHeight;
			frameView.setX(x * xRatio);
			frameView.setY(y * yRatio);
			int width = maskBitmap.getWidth();
			int height = maskBitmap.getHeight();
			int ow = maskBitmap.getWidth();
			int oh = maskBitmap.getHeight();
			int nw = (int) Math.ceil(maskBitmap.getWidth() * yRatio);
			int nh = (int) Math.ceil(maskBitmap.getHeight() * yRatio);
			int wz = (int) Math.floor(maskBitmap.getWidth() * yRatio);
			int hz = (int) Math.floor(maskBitmap.getHeight() * yRatio);
			frameView.getLayoutParams().width = nw;
			frameView.getLayoutParams().height = nh;
			frameView.requestLayout();
			imageView.setTouchLocked(true);
			float mx = frameView.getX();
			float my = frameView.getY();
			float w = maskBitmap.getWidth();
			float h = maskBitmap.getHeight();
			imageLayout.setMask(new BitmapDrawable(getResources(), maskBitmap));
			imageView.setOnStickerOperationListener(new StickerMaskIndexListener(this, imageView, frameIndex));
			invalidate();
		}
	}

	public final void drawStickerDeferred(final RotatableDrawable sticker, final StickerSettings settings, final int frameIndex, final float x, final float y, final float containerWidth, final float containerHeight, final float scale, final double angle, final boolean inBounds) {
		this.baseWidth2 = containerWidth;
		this.baseAngle = containerHeight;
		// Same pattern as setStickerBitmap. scale and inBounds are only passed to the posted runnable.
		if (ViewCompat.isLaidOut(this))
			addStickerFromParams(sticker, settings, frameIndex, x, y, containerWidth, containerHeight, angle);
		else
			this.post(new DrawStickerRunnable(this, sticker, settings, frameIndex, x, y, containerWidth, containerHeight, scale, angle, inBounds));
	}

	/**
	 * Passing true hides both the outline and the icons, and false shows both. Drag and snap state
	 * are cleared and the icons are parked off screen.
	 */
	public final void setDrawingEnabled(boolean init) {
		isInitialized = isInitialized2 = !init;
		isDragging = false;
		hasTouched = false;
		clearTouchPoints();
		postInvalidate();
	}

	/**
	 * Returns the live list, not a copy, so a caller's changes alter draw order and hit testing.
	 */
	public List<Sticker> getAllSticker() {
		stickers.size();
		return stickers;
	}

	public Sticker getCurrentSticker() {
		return currentSticker;
	}

	public List<StickerIcon> getIcons() {
		return icons;
	}

	/**
	 * Returns doubleTapDelay, the window that onTouchEvent uses to detect a double tap.
	 */
	public int getMinClickDelayTime() {
		return doubleTapDelay;
	}
    public float touchStartHeight;
    public float touchStartWidth;


    public StickerListener getOnStickerOperationListener() {
        return listener;
    }

    /**
     * Builds a #RRGGBB string from six random hex digits. Rounding nextFloat * 15 gives indices 0
     * to 15, with 0 and F half as likely as the other digits.
     */
    public String getRandomColor() {
        Random random = new Random();
        String[] hexDigits = "0123456789ABCDEF".split("");
        String color = "#";
        for (int i = 0; i < 6; i++) {
            color = SessionSaver.newBuilder(color).append(hexDigits[Math.round(random.nextFloat() * 15.0f)]).toString();
        }
        return color;
    }

    /**
     * Returns the ratio of the current width to the recorded baseWidth, not the view's scale
     * property; a 1080-wide view with baseWidth 540 gives 2. Saving divides positions by it.
     */
    @Override
    public float getScaleX() {
        return getWidth() / this.baseWidth;
    }

    /**
     * Height counterpart of getScaleX, using baseHeight.
     */
    @Override
    public float getScaleY() {
        return getHeight() / this.baseHeight;
    }

    public int getStickerCount() {
        return this.stickers.size();
    }


    public int getStickerType() {
        return this.stickerType;
    }

    /**
     * Records the canvas size that positions were saved against. The posted runnable also carries
     * scale and offsettInBounds, which the immediate path does not use.
     */
    public final void addBitmapSticker(RotatableDrawable rotatableDrawable, StickerSettings stickerSettings, int id, float x, float y, float baseWidth, float baseHeight, float scale, double angle, boolean offsettInBounds) {
        this.baseWidth = baseWidth;
        this.baseHeight = baseHeight;
        // Add right away once laid out, otherwise wait for layout
        if (ViewCompat.isLaidOut(this)) {
            addStickerAndRegister(rotatableDrawable, stickerSettings, id, x, y, baseWidth, baseHeight, angle);
        } else {
            post(new StickerUpdateRunnable(this, rotatableDrawable, stickerSettings, id, x, y, baseWidth, baseHeight, scale, angle, offsettInBounds));
        }
    }

    /**
     * Same reset as setDrawingEnabled(true).
     */
    public final void resetTouchState() {
        this.isInitialized = false;
        this.isInitialized2 = false;
        this.isDragging = false;
        this.hasTouched = false;
        clearTouchPoints();
        postInvalidate();
    }

    /**
     * Restores a saved sticker after layout, rotating about the origin before scaling and
     * translating. Saved 3D angles or a shadow rebuild it as a new RotatableDrawable whose size
     * has the saved matrix scale divided out. A plain RotatableDrawable is added as it is, and
     * other sticker types are not added. Stickers without an index override take their list
     * position as id.
     */
    public final void addStickerFromParams(Sticker sticker, StickerSettings stickerSettings, int id, float x, float y, float baseWidth, float baseHeight, double angle) {
        if (sticker != null && stickerSettings != null) {
            float viewWidth = (float) getWidth();
            float viewHeight = (float) getHeight();
            sticker.getWidth();
            sticker.getHeight();
            float scaleX = viewWidth / baseWidth;
            float scaleY = viewHeight / baseHeight;
            float translateX = x * scaleX;
            float translateY = y * scaleY;
            sticker.matrix.postRotate((float) angle);
            sticker.matrix.postScale(scaleX, scaleY);
            sticker.matrix.postTranslate(translateX, translateY);
            sticker.getWidth();
            sticker.getScale();
            sticker.getWidth();
            sticker.getScale();
            float[] values = stickerSettings.getValues();
            // Row lengths of the saved matrix, MSCALE_X with MSKEW_X and MSCALE_Y with MSKEW_Y;
            // for a uniform scale s at any rotation, both equal s.
            float sx = (float) Math.sqrt(Math.pow(values[Matrix.MSCALE_X], 2.0d) + Math.pow(values[Matrix.MSKEW_X], 2.0d));
            float sy = (float) Math.sqrt(Math.pow(values[Matrix.MSCALE_Y], 2.0d) + Math.pow(values[Matrix.MSKEW_Y], 2.0d));
            // Stickers with a 3D angle or a shadow are rebuilt as a new rotatable drawable
            if (!isEmptyMatrix(values) && ((stickerSettings.getXAngle() != null && stickerSettings.getXAngle() != 0.0f) || ((stickerSettings.getYAngle() != null && stickerSettings.getYAngle() != 0.0f) || (stickerSettings.getShadowEnable() != null && stickerSettings.getShadowEnable())))) {
                RotatableDrawable rotatableDrawable = new RotatableDrawable(sticker.getDrawable(), (stickerSettings.getWidth() / sx) * scaleX, (stickerSettings.getHeight() / sy) * scaleY);
                rotatableDrawable.getWidth();
                rotatableDrawable.getHeight();
                rotatableDrawable.matrix.postRotate((float) angle);
                rotatableDrawable.matrix.postScale(sx, sy);
                rotatableDrawable.matrix.postTranslate(translateX, translateY);
                rotatableDrawable.url = sticker.url;
                rotatableDrawable.setAlphaValue(stickerSettings.getOpacity());
                rotatableDrawable.enabled = stickerSettings.getStickerVisible();
                rotatableDrawable.isLock = stickerSettings.getStickerLock();
                this.currentSticker = rotatableDrawable;
                rotatableDrawable.id = id;
                rotatableDrawable.stickerType = this.stickerType;
                setStickerVisibilityNew(rotatableDrawable);
                this.stickers.add(rotatableDrawable);
                // Only a sticker without an index override takes its list position as id.
                if (rotatableDrawable.idOverride == -1) {
                    rotatableDrawable.setId(this.stickers.size() - 1);
                }
                if (this.listener != null) {
                    this.listener.onStickerAdded(rotatableDrawable);
                }
                if (this.currentSticker != null) {
                    stickerSettings.toString();
                    if (stickerSettings.getXAngle() != null) {
                        this.currentSticker.xAngle = stickerSettings.getXAngle().floatValue();
                    }
                    if (stickerSettings.getYAngle() != null) {
                        this.currentSticker.yAngle = stickerSettings.getYAngle().floatValue();
                    }
                    applySavedSettings(this.currentSticker, stickerSettings);
                }
            } else if (sticker instanceof RotatableDrawable) {
                sticker.id = id;
                sticker.stickerType = this.stickerType;
                sticker.enabled = stickerSettings.getStickerVisible();
                sticker.isLock = stickerSettings.getStickerLock();
                sticker.setAlpha(stickerSettings.getOpacity());
                this.currentSticker = sticker;
                this.stickers.add(sticker);
                if (sticker.idOverride == -1) {
                    sticker.setId(this.stickers.size() - 1);
                }
                if (this.listener != null) {
                    this.listener.onStickerAdded(sticker);
                }
                stickerSettings.toString();
                applySavedSettings(sticker, stickerSettings);
            }
        }
    }

    /**
     * Gives a re-added sticker its saved colour, flips, shadow, filter, adjustments, mask, blend
     * filter and index, then reapplies the adjustments to the current sticker and its visibility.
     */
    private void applySavedSettings(Sticker sticker, StickerSettings stickerSettings) {
        if (stickerSettings.getColor() != null && !stickerSettings.getColor().isEmpty()) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot
            // read; the colour is then left unset and the other settings still apply.
            try {
                sticker.color = Color.parseColor(AppUtils.normalizeColorCode(stickerSettings.getColor()));
            } catch (IllegalArgumentException colorError) {
                colorError.printStackTrace();
            }
        }
        // A saved false does not clear a flip that is already set.
        if (stickerSettings.getIsFlipVertical()) {
            sticker.isStickerFlipVertically = true;
        }
        if (stickerSettings.getIsFlipHorizontal()) {
            sticker.isStickerFlipHorizontally = true;
        }
        if (stickerSettings.getShadowEnable() != null) {
            sticker.setShadowEnabled(stickerSettings.getShadowEnable());
        }
        if (stickerSettings.getShadowWidth() != null) {
            sticker.shadowDx = stickerSettings.getShadowWidth();
            sticker.lastTouchX = stickerSettings.getShadowWidth();
        }
        if (stickerSettings.getShadowHeight() != null) {
            sticker.shadowDy = stickerSettings.getShadowHeight();
            sticker.lastTouchY = stickerSettings.getShadowHeight();
        }
        if (stickerSettings.getShadowRadius() != null) {
            sticker.shadowBlurRadius = stickerSettings.getShadowRadius();
        }
        if (stickerSettings.getShadowOpacity() != null) {
            sticker.shadowOpacity = stickerSettings.getShadowOpacity();
        }
        if (stickerSettings.getShadowColor() != null) {
            // Unlike the sticker colour above, a shadow colour that cannot be parsed throws.
            sticker.setShadowColor(Color.parseColor(AppUtils.normalizeColorCode(stickerSettings.getShadowColor())));
        }
        if (stickerSettings.getFilterName() != null && !stickerSettings.getFilterName().isEmpty()) {
            sticker.filterName = stickerSettings.getFilterName();
            sticker.filterValue = stickerSettings.getFilterValue();
        }
        if (stickerSettings.getBrightness() != null) {
            sticker.setBrightness(stickerSettings.getBrightness());
        }
        if (stickerSettings.getContrast() != null) {
            sticker.setContrast(stickerSettings.getContrast());
        }
        if (stickerSettings.getExposure() != null) {
            sticker.setExposure(stickerSettings.getExposure());
        }
        if (stickerSettings.getSaturation() != null) {
            sticker.setSaturation(stickerSettings.getSaturation());
        }
        if (stickerSettings.getWarmth() != null) {
            sticker.setWarmth(stickerSettings.getWarmth());
        }
        if (stickerSettings.getSharpness() != null) {
            sticker.setSharpness(stickerSettings.getSharpness());
        }
        if (stickerSettings.getHighlights() != null) {
            sticker.setHighlight(stickerSettings.getHighlights());
        }
        if (stickerSettings.getVignette() != null) {
            sticker.setVignette(stickerSettings.getVignette());
        }
        if (stickerSettings.getBlurValue() != null) {
            sticker.setBlurValue(stickerSettings.getBlurValue());
        }
        if (stickerSettings.getMaskImage() != null && !stickerSettings.getMaskImage().isEmpty()) {
            sticker.maskImage = stickerSettings.getMaskImage();
        }
        if (stickerSettings.getBlendFilter() != null && !stickerSettings.getBlendFilter().isEmpty()) {
            sticker.stickerBlendFilter = stickerSettings.getBlendFilter();
        }
        // A saved index other than -1 overrides the id through setId; getStickerIndex must not be
        // null.
        if (stickerSettings.getStickerIndex().intValue() != -1) {
            sticker.setId(stickerSettings.getStickerIndex());
        }
        stickerSettings.toString();
        // applyAdjustments rebuilds the current sticker, not the argument, so callers make the
        // sticker current first.
        applyAdjustments();
        setStickerVisibilityNew(sticker);
    }

    /**
     * Parks each icon at (-100, -100) so findIconAt cannot hit it until dispatchDraw positions it
     * again.
     */
    public final void clearTouchPoints() {
        for (StickerIcon listenableStickerDrawable : (ArrayList<StickerIcon>) this.icons) {
            listenableStickerDrawable.startX = -100.0f;
            listenableStickerDrawable.startY = -100.0f;
        }
    }

    /**
     * Like addStickerFromParams, but the saved rotation is applied about the sticker's centre, the
     * saved settings are applied before the sticker joins the list, and any sticker type is added.
     * Only RotatableDrawable stickers receive the saved look.
     */
    public final void addStickerAndRegister(Sticker sticker, StickerSettings stickerSettings, int id, float x, float y, float baseWidth, float baseHeight, double angle) {
        if (sticker != null && stickerSettings != null) {
            stickerSettings.toString();
            float viewW = (float) getWidth();
            float viewH = (float) getHeight();
            sticker.getWidth();
            sticker.getHeight();
            float widthFactor = viewW / baseWidth, heightFactor = viewH / baseHeight;
            float cX = x * widthFactor;
            float cY = y * heightFactor;
            sticker.matrix.postRotate((float) angle, sticker.getCenter().x, sticker.getCenter().y);
            sticker.matrix.postScale(widthFactor, heightFactor);
            sticker.matrix.postTranslate(cX, cY);
            sticker.getCenter();
            sticker.getCenter();
            float[] values = stickerSettings.getValues();
            float matrixScaleX = (float) Math.sqrt(Math.pow(values[0], 2.0d) + Math.pow(values[1], 2.0d));
            float matrixScaleY = (float) Math.sqrt(Math.pow(values[4], 2.0d) + Math.pow(values[3], 2.0d));
            // Stickers with a 3D angle or a shadow are rebuilt as a new rotatable drawable
            if (!isEmptyMatrix(values) && ((stickerSettings.getXAngle() != null && stickerSettings.getXAngle() != 0.0f) || ((stickerSettings.getYAngle() != null && stickerSettings.getYAngle() != 0.0f) || (stickerSettings.getShadowEnable() != null && stickerSettings.getShadowEnable())))) {
                RotatableDrawable baseSticker = new RotatableDrawable(sticker.getDrawable(), (stickerSettings.getWidth().floatValue() / matrixScaleX) * widthFactor, (stickerSettings.getHeight().floatValue() / matrixScaleY) * heightFactor);
                baseSticker.getWidth();
                baseSticker.getHeight();
                baseSticker.matrix.postRotate((float) angle);
                baseSticker.matrix.postScale(matrixScaleX, matrixScaleY);
                baseSticker.matrix.postTranslate(cX, cY);
                baseSticker.url = sticker.url;
                baseSticker.setAlphaValue(stickerSettings.getOpacity());
                baseSticker.isLock = stickerSettings.getStickerLock();
                this.currentSticker = baseSticker;
                stickerSettings.toString();
                if (stickerSettings.getXAngle() != null) {
                    this.currentSticker.xAngle = stickerSettings.getXAngle().floatValue();
                }
                if (stickerSettings.getYAngle() != null) {
                    this.currentSticker.yAngle = stickerSettings.getYAngle().floatValue();
                }
                applySavedSettings(this.currentSticker, stickerSettings);
                baseSticker.id = id;
                baseSticker.stickerType = this.stickerType;
                this.stickers.add(baseSticker);
                if (baseSticker.idOverride == -1) {
                    baseSticker.setId(this.stickers.size() - 1);
                }
                if (this.listener != null) {
                    this.listener.onStickerAdded(baseSticker);
                }
            } else {
                // Only a RotatableDrawable gets the saved colour, shadow, filter and adjustment
                // values. Any other Sticker gets only its id, type and lock.
                this.currentSticker = sticker;
                if (sticker instanceof RotatableDrawable) {
                    stickerSettings.toString();
                    applySavedSettings(sticker, stickerSettings);
                }
                sticker.id = id;
                sticker.stickerType = this.stickerType;
                sticker.isLock = stickerSettings.getStickerLock();
                this.stickers.add(sticker);
                if (sticker.idOverride == -1) {
                    sticker.setId(this.stickers.size() - 1);
                }
                if (this.listener != null) {
                    this.listener.onStickerAdded(sticker);
                }
            }
            invalidate();
        }
    }

    /**
     * Moves the current sticker 1 px right unless locked.
     */
    public final void moveStickerRight() {
        if (!isLocked() && this.currentSticker != null) {
            this.tempMatrix.set(this.currentSticker.matrix);
            this.tempMatrix.postTranslate(1.0f, 0.0f);
            this.currentSticker.setMatrix(this.tempMatrix);
            this.isDragging = true;
            if (this.blendEnabled) {
                keepStickerInBounds(this.currentSticker);
            }
            invalidate();
        }
    }

    /**
     * Adds a text sticker where it already is, with no alignment or scaling. Unlike addSticker it
     * does not fill in a list-position id.
     */
    public final void addTextSticker(int id, TextSticker textSticker) {
        this.currentSticker = textSticker;
        this.currentSticker.id = id;
        this.currentSticker.stickerType = this.stickerType;
        if ((Object) textSticker instanceof RotatableDrawable) {
            setStickerVisibilityNew(textSticker);
        }
        this.stickers.add(textSticker);
        if (this.listener != null) {
            this.listener.onStickerAdded(textSticker);
        }
        invalidate();
    }

    /**
     * Moves the current sticker 1 px down unless locked.
     */
    public final void moveStickerDown() {
        if (!isLocked() && this.currentSticker != null) {
            this.tempMatrix.set(this.currentSticker.matrix);
            this.tempMatrix.postTranslate(0.0f, 1.0f);
            this.currentSticker.setMatrix(this.tempMatrix);
            this.isDragging = true;
            if (this.blendEnabled) {
                keepStickerInBounds(this.currentSticker);
            }
            invalidate();
        }
    }

    /**
     * Records the canvas size, then places the sticker through addSticker, which rotates about the
     * origin, now or after layout.
     */
    public final void addStickerFromSource(AltSticker altSticker, int id, float x, float y, float baseWidth, float baseHeight, float scale, double angle, boolean offsettInBounds) {
        this.baseWidth = baseWidth;
        this.baseHeight = baseHeight;
        // Add right away once laid out, otherwise wait for layout
        if (ViewCompat.isLaidOut(this)) {
            addSticker(altSticker, id, x, y, baseWidth, baseHeight, angle);
        } else {
            post(new AddStickerFromSourceTask(this, altSticker, id, x, y, baseWidth, baseHeight, scale, angle, offsettInBounds));
        }
    }


    /**
     * Keeps the current sticker's size at the start of a gesture in touchStartWidth and
     * touchStartHeight.
     */
    public final void rememberTouchStart(MotionEvent event) {
        if (this.currentSticker != null && event != null) {
            this.touchStartHeight = this.currentSticker.getHeight();
            this.touchStartWidth = this.currentSticker.getWidth();
            event.getX();
            event.getY();
        }
    }

    /**
     * Same as addStickerFromSource, but places through addStickerWithPivot, which rotates about
     * the sticker's centre.
     */
    public final void updateStickerFromSource(AltSticker altSticker, int id, float x, float y, float baseWidth, float baseHeight, float scale, double angle, boolean offsettInBounds) {
        this.baseWidth = baseWidth;
        this.baseHeight = baseHeight;
        // Add right away once laid out, otherwise wait for layout
        if (ViewCompat.isLaidOut(this)) {
            addStickerWithPivot(altSticker, id, x, y, baseWidth, baseHeight, angle);
        } else {
            post(new StickerUpdateTask(this, altSticker, id, x, y, baseWidth, baseHeight, scale, angle, offsettInBounds));
        }
    }
    /**
     * When true, isLocked() reports locked whatever the sticker's state.
     */
    public boolean isBorderVisible;
    public int stickerIndex;
    /**
     * Origin subtracted from the finger position before a stroke is mapped into mask coordinates.
     */
    public float anchorX;
    public final Paint linePaint = new Paint();
    public final Paint guidePaint = new Paint();
    public final Paint selectionPaint = new Paint();
    public final float[] bitmapPoints = new float[8];
    public Bitmap iconBitmap;
    /**
     * x of the last stroke point in mask coordinates; -1 here together with -1 in lastPathY marks
     * the start of a new stroke.
     */
    public float downTime;
    /**
     * Gate for sticker gestures in onTouchEvent; setLocked stores the opposite of locked here.
     */
    public boolean flagM;
    /**
     * Gesture mode in onTouchEvent: 0 idle, 1 one-finger drag, 2 pinch, 3 icon gesture, 4 tap
     * already reported.
     */
    public int opacityLevel;
    /**
     * Uptime of the last ACTION_UP, compared with doubleTapDelay.
     */
    public long lastTapTime;
    public float baseRadiusY;
    /**
     * Set by updateRotationOffset together with brightnessValue and baseRadius.
     */
    public float blurAmount;
    public float brightnessValue;
    public final int maxStickers;
    public PorterDuffXfermode xfermode;

    // Tests the point against the sticker's bounds after undoing the sticker's rotation.
    public final boolean containsPoint(Sticker sticker, float touchX, float touchY) {
        float[] point = pointBuffer;
        point[0] = touchX;
        point[1] = touchY;
        Matrix matrix = new Matrix();
        // Rotating the corners and the touch point back by the same angle about the origin turns
        // the sticker into an axis-aligned box, so a plain rectangle test works. The sticker's own
        // scratch arrays hold the intermediate points.
        matrix.setRotate(-sticker.getRotation());
        sticker.fillCorners(sticker.boundPoints);
        float[] mappedBoundPoints = sticker.mappedBounds;
        float[] boundPoints = sticker.boundPoints;
        sticker.matrix.mapPoints(mappedBoundPoints, boundPoints);
        matrix.mapPoints(sticker.unrotatedWrapperCorner, sticker.mappedBounds);
        matrix.mapPoints(sticker.unrotatedPoint, point);
        RectBoundsHelper.setBoundsFromPoints(sticker.trappedRect, sticker.unrotatedWrapperCorner);
        RectF trappedRect = sticker.trappedRect;
        float[] unrotatedPoint = sticker.unrotatedPoint;
        return trappedRect.contains(unrotatedPoint[0], unrotatedPoint[1]);
    }

    public final void postStickerImage(View view, Bitmap bitmap, int index, float x, float y, float sourceWidth,
            float sourceHeight, float scale, double rotation, boolean load) {
        this.baseWidth2 = sourceWidth;
        baseAngle = sourceHeight;
        // Binds at once when ViewCompat.isLaidOut(this) is true, otherwise defers through post. scale and load
        // are passed only on the posted path.
        if (ViewCompat.isLaidOut(this)) {
            bindStickerView(view, bitmap, index, x, y, sourceWidth, sourceHeight, rotation);
        } else {
            post(new StickerBindRunnable(this, view, bitmap, index, x, y, sourceWidth, sourceHeight, scale, rotation, load));
        }
    }

    // True when touches must not move or transform the current sticker.
    public final boolean isLocked() {
        // Locked when isBorderVisible is set or the current sticker is locked or hidden. With no
        // current sticker and no border flag, it is unlocked.
        if (!isBorderVisible) {
            Sticker currentSticker = this.currentSticker;
            if (currentSticker == null || !currentSticker.isLock && currentSticker.enabled) {
                return false;
            }
        }
        return true;
    }

    /**
     * Places a sticker from recorded coordinates: rotate about the origin, scale by view size over
     * recorded size, then translate to the scaled position. A sticker saved at (100, 50) on a 540
     * by 960 canvas shown at 1080 by 1920 is translated by (200, 100). It becomes current, is
     * tinted with its stored colour and is reported as added.
     */
    public final void addSticker(Sticker sticker, int id, float x, float y, float sourceWidth, float sourceHeight,
            double rotation) {
        float width = getWidth();
        float height = getHeight();
        sticker.getWidth();
        sticker.getHeight();
        float scaleX = width / sourceWidth;
        float scaleY = height / sourceHeight;
        sticker.matrix.postRotate((float) rotation);
        sticker.matrix.postScale(scaleX, scaleY);
        sticker.matrix.postTranslate(x * scaleX, y * scaleY);
        sticker.getCenter();
        sticker.getCenter();
        this.currentSticker = sticker;
        sticker.id = id;
        sticker.stickerType = stickerType;
        setStickerColor(sticker.color, sticker);
        if (sticker instanceof RotatableDrawable) {
            setStickerVisibilityNew(sticker);
        }
        this.stickers.add(sticker);
        if (sticker.idOverride.intValue() == -1) {
            sticker.setId(this.stickers.size() - 1);
        }
        StickerListener operationListener = listener;
        if (operationListener != null) {
            operationListener.onStickerAdded(sticker);
        }
        invalidate();
    }

    /**
     * Claims the gesture from child views only on ACTION_DOWN over an icon or a sticker, and never
     * while locked. The down point is saved first because both hit tests read it.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (isLocked()) {
            return super.onInterceptTouchEvent(event);
        }
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return super.onInterceptTouchEvent(event);
        }
        downX = event.getX();
        downY = event.getY();
        return findIconAt() != null || findStickerAt() != null;
    }

    /**
     * Records the view's frame when it changes.
     */
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            RectF bounds = this.bounds;
            bounds.left = left;
            bounds.top = top;
            bounds.right = right;
            bounds.bottom = bottom;
        }
        Objects.toString(this.bounds);
    }

    /**
     * Stickers keep their matrices when the size changes; only a redraw is requested.
     */
    @Override
    public final void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        for (int index = 0; index < stickers.size(); index++) {
            Sticker sticker = stickers.get(index);
            if (sticker != null) {
                getWidth();
                getHeight();
                sticker.getWidth();
                sticker.getHeight();
                invalidate();
            }
        }
    }

    /**
     * Routes touches. With drawBorder set, one-finger events paint the mask and touches with more
     * fingers are refused. Otherwise, when flagM allows it, ACTION_DOWN picks an icon or a
     * sticker, moves drag or pinch the sticker from the matrix saved at down, and ACTION_UP
     * reports taps, double taps and drag ends. opacityLevel carries the gesture mode between
     * events.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Drawing mode: single-finger strokes are painted into the current sticker's mask.
        if (drawBorder) {
            // Two or more fingers in painting mode return false, so the touch is not consumed.
            if (event.getPointerCount() == 1) {
                int actionMasked = event.getActionMasked();
                if (actionMasked != MotionEvent.ACTION_DOWN) {
                    // Lifting the finger ends the stroke: both sentinels go to -1 and the path is
                    // emptied, so the next touch starts a new subpath.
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
                    // Maps the finger offset into mask pixels: multiplied by bitmapWidth over the
                    // sticker's x scale and divided by boundWidth. With bitmapWidth 400, scale 1
                    // and boundWidth 400, a 100 px offset gives 100.
                    float pathX = bitmapWidth / baseWidth3 * dx / boundWidth;
                    float pathY = bitmapHeight / baseHeight2 * dy / blendMode;
                    if (downTime == -1.0F && lastPathY == -1.0F) {
                        borderPath.reset();
                        borderPath.moveTo(pathX, pathY);
                    }
                    borderPath.lineTo(pathX, pathY);
                    int drawMode = this.drawMode;
                    if (drawMode == 1 || drawMode == 2) {
                        // The whole path is drawn again on each move, and the strokes build up in
                        // bitmapB.
                        pathCanvas.drawPath(borderPath, clearPaint);
                    }
                    Bitmap backgroundBitmap = this.backgroundBitmap;
                    if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
                        Bitmap bitmapB = this.bitmapB;
                        if (bitmapB != null && !bitmapB.isRecycled()) {
                            // The background is drawn again under the mask each time, and
                            // resultBitmap becomes the sticker's new drawable.
                            bitmapCanvas.drawBitmap(this.backgroundBitmap, 0.0F, 0.0F, null);
                            bitmapCanvas.drawBitmap(this.bitmapB, 0.0F, 0.0F, maskPaint);
                            this.currentSticker.maskBitmap = this.bitmapB;
                            drawable = new BitmapDrawable(getResources(), resultBitmap);
                            if (drawable.getConstantState() != null) {
                                // newDrawable().mutate() gives the sticker its own drawable state,
                                // so the blend mode, tint and alpha set next belong to it alone.
                                this.currentSticker.setDrawable(drawable.getConstantState().newDrawable().mutate());
                                applyBlendMode();
                                Sticker currentSticker = this.currentSticker;
                                setStickerColor(currentSticker.color, currentSticker);
                                Sticker imageSticker = this.currentSticker;
                                imageSticker.setAlpha((int) ((RotatableDrawable) imageSticker).alpha);
                                drawable = null;
                            }
                            invalidate();
                            // The last point is kept in mask coordinates. Clearing the -1 values
                            // means the next move extends the same subpath.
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
                            // Lifting one of two fingers ends a pinch. When a listener is set, the
                            // zoom end is reported and a sticker with a mask image has its mask
                            // cut again at its new size. The mode goes back to 0 in any case.
                            if (actionMasked == MotionEvent.ACTION_POINTER_UP && !isLocked()) {
                                if (this.opacityLevel == 2) {
                                    Sticker currentSticker = this.currentSticker;
                                    if (currentSticker != null) {
                                        StickerListener operationListener = listener;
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
                                this.opacityLevel = 0;
                            }
                        } else if (!isLocked()) {
                            // The second finger sets the reference spread and angle and moves the
                            // pivot to the midpoint. Pinch mode starts only if that finger lands
                            // on the current sticker and no icon lies at the first finger's down
                            // point.
                            baseScale = pointerDistance(event);
                            oldAngle = pointerAngle(event);
                            PointF midPoint;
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
                            if (currentSticker != null && containsPoint(currentSticker, event.getX(1), event.getY(1))
                                    && findIconAt() == null) {
                                this.opacityLevel = 2;
                            }
                        }
                    } else if (!isLocked()) {
                        // Guides and grid are cleared on each move; only the drag below or
                        // snapRotation sets them again.
                        isDragging = false;
                        hasTouched = false;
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
                                // Text grows by font size and image stickers through resizeTo,
                                // both measured from baseScale; other stickers scale the matrix by
                                // the spread ratio about the midpoint. The rotation change since
                                // the second finger came down is then applied and may snap.
                                float newDistance = pointerDistance(event);
                                float newRotation = pointerAngle(event);
                                this.tempMatrix.set(drawMatrix);
                                Sticker currentSticker = this.currentSticker;
                                if (currentSticker instanceof TextSticker) {
                                    setTextScale(currentSticker, newDistance);
                                } else if (currentSticker instanceof RotatableDrawable) {
                                    resizeTo(Math.round(newDistance));
                                } else {
                                    Matrix tempMatrix = this.tempMatrix;
                                    float scale = newDistance / baseScale;
                                    PointF pivot = centerPoint;
                                    tempMatrix.postScale(scale, scale, pivot.x, pivot.y);
                                }
                                Matrix tempMatrix = this.tempMatrix;
                                float rotationDelta = newRotation - oldAngle;
                                PointF pivot = centerPoint;
                                tempMatrix.postRotate(rotationDelta, pivot.x, pivot.y);
                                // snapRotation may add a correcting rotation to tempMatrix before
                                // the matrix is applied.
                                snapRotation(this.currentSticker.calculateRotation(this.tempMatrix),
                                        this.currentSticker.calculateRotation(this.tempMatrix));
                                this.currentSticker.setMatrix(this.tempMatrix);
                            }
                        } else if (this.currentSticker != null) {
                            // Drags apply the total offset since ACTION_DOWN to the matrix saved
                            // then, so repeated moves do not build up rounding error.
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
                    // A drag-mode release within maxStickers px of the down point is a tap.
                    // onStickerClicked fires, and onStickerDoubleTapped also fires if the previous
                    // release was within doubleTapDelay. Mode 4 then stops the drag-finished
                    // report below.
                    if (this.opacityLevel == 1 && Math.abs(event.getX() - downX) < maxStickers
                            && Math.abs(event.getY() - downY) < maxStickers) {
                        Sticker currentSticker = this.currentSticker;
                        if (currentSticker != null) {
                            this.opacityLevel = 4;
                            StickerListener operationListener = listener;
                            if (operationListener != null) {
                                operationListener.onStickerClicked(currentSticker);
                            }
                            if (uptimeMillis - lastTapTime < doubleTapDelay) {
                                StickerListener tapListener = listener;
                                if (tapListener != null) {
                                    tapListener.onStickerDoubleTapped(this.currentSticker);
                                }
                            }
                        }
                    }
                    if (this.opacityLevel == 1 && !isLocked()) {
                        StickerListener operationListener = listener;
                        if (operationListener != null) {
                            operationListener.onStickerDragFinished(this.currentSticker);
                            invalidate();
                        }
                    }
                    this.opacityLevel = 0;
                    // Every release updates lastTapTime, so a double tap is measured from the
                    // previous release of any gesture.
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
                // baseScale and oldAngle are measured from the centre of the sticker that was
                // current before this touch, since the hit tests below have not run yet.
                baseScale = distance(stickerCenter.x, stickerCenter.y, downX, downY);
                PointF pivot = centerPoint;
                oldAngle = angleBetween(pivot.x, pivot.y, downX, downY);
                // An icon takes priority and keeps the current selection; otherwise the sticker
                // under the finger becomes current, or no sticker does.
                StickerIcon icon = findIconAt();
                gestureHandler = icon;
                if (icon != null) {
                    this.opacityLevel = 3;
                    icon.onStickerTouchMove(this, event);
                } else {
                    this.currentSticker = findStickerAt();
                }
                Sticker currentSticker = this.currentSticker;
                if (currentSticker != null) {
                    // drawMatrix keeps the matrix at touch-down, and drags and pinches rebuild
                    // from it.
                    drawMatrix.set(currentSticker.matrix);
                    if (bringToFrontOnTouch) {
                        // Moving the sticker to the end of the list puts it on top, and the ids
                        // are renumbered to match.
                        stickers.remove(this.currentSticker);
                        stickers.add(this.currentSticker);
                        setStickerLayerIndex(true);
                    }
                    StickerListener operationListener = listener;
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
                // An empty spot returns false and leaves the touch to other views.
                if (!handled) {
                    return false;
                }
                rememberTouchStart(event);
            }
            return true;
        }
        return false;
    }

    /**
     * Adds a copy of a sticker scaled to fit a 100 dp box and aligned by alignType. A 400 by 200
     * drawable at 100 dp = 300 px gets scale min(0.75, 1.5) = 0.75, and the copy is the sticker's
     * size times that. The source sticker's matrix is also scaled about the view centre.
     * Exceptions are caught and printed.
     */
    public final void addStickerCopy(Sticker sticker, int id, int alignType) {
        try {
            float maxSize = DimenUtils.dpToPx(100.0F);
            float scale = Math.min(maxSize / sticker.getDrawable().getIntrinsicWidth(),
                    maxSize / sticker.getDrawable().getIntrinsicHeight());
            sticker.matrix.postScale(scale, scale, getWidth() / 2.0F, getHeight() / 2.0F);
            RotatableDrawable imageSticker = new RotatableDrawable(sticker.getDrawable(), sticker.getWidth() * scale,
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
            if (sticker instanceof RotatableDrawable) {
                setStickerVisibilityNew(imageSticker);
            }
            this.stickers.add(imageSticker);
            if (imageSticker.idOverride.intValue() == -1) {
                imageSticker.setId(this.stickers.size() - 1);
            }
            StickerListener operationListener = listener;
            if (operationListener != null) {
                operationListener.onStickerAdded(imageSticker);
            }
            imageSticker.getWidth();
            imageSticker.getHeight();
            float halfScale = scale / 2.0F;
            // Half the fit scale times the copy's size is kept as the first-drawn size; updateMask
            // scales shadow offsets by the current size over it.
            imageSticker.stickerFirstTimeDrawWidth = imageSticker.getWidth() * halfScale;
            imageSticker.stickerFirstTimeDrawHeight = halfScale * imageSticker.getHeight();
            invalidate();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * For a text sticker, splits its scaled text width by the alignment percentage. Rotations from
     * -45 up to 135 use 100 - textAlignPercent, and other rotations use the value itself. A width
     * of 300 with percent 30 gives blurAmount 90 and baseRadius 210 + offset, and brightnessValue
     * keeps the full width.
     */
    public final void updateRotationOffset(float offset) {
        Sticker currentSticker = this.currentSticker;
        if (currentSticker != null && currentSticker instanceof TextSticker) {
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

    /**
     * Same as addSticker, but the saved rotation is applied about the sticker's centre.
     */
    public final void addStickerWithPivot(Sticker sticker, int id, float x, float y, float sourceWidth,
            float sourceHeight, double rotation) {
        float width = getWidth();
        float height = getHeight();
        sticker.getWidth();
        sticker.getHeight();
        float scaleX = width / sourceWidth;
        float scaleY = height / sourceHeight;
        sticker.matrix.postRotate((float) rotation, sticker.getCenter().x, sticker.getCenter().y);
        sticker.matrix.postScale(scaleX, scaleY);
        sticker.matrix.postTranslate(x * scaleX, y * scaleY);
        sticker.getCenter();
        sticker.getCenter();
        this.currentSticker = sticker;
        sticker.id = id;
        sticker.stickerType = stickerType;
        setStickerColor(sticker.color, sticker);
        if (sticker instanceof RotatableDrawable) {
            setStickerVisibilityNew(sticker);
        }
        this.stickers.add(sticker);
        if (sticker.idOverride.intValue() == -1) {
            sticker.setId(this.stickers.size() - 1);
        }
        StickerListener operationListener = listener;
        if (operationListener != null) {
            operationListener.onStickerAdded(sticker);
        }
        invalidate();
    }

    /**
     * Cuts a mask again for a sticker. The mask is sized to the sticker's scaled size, flipped to
     * match and cut with DST_OUT out of the current sticker's unmasked picture, which becomes a
     * new drawable. Sizes come from the sticker argument and pixels from currentSticker, so
     * callers pass the current sticker. Unlike buildBlendedBitmap, there is no 1920 px cap.
     */
    public final void applyMaskBitmap(Bitmap mask, Sticker sticker) {
        if (sticker != null && mask != null) {
            bitmapWidth = (int) sticker.getScaledWidth();
            int height = bitmapHeight = (int) sticker.getScaledHeight();
            bitmapB = Bitmap.createScaledBitmap(mask, bitmapWidth, height, false);
            bitmapB = applyFilters(bitmapB);
            Sticker currentSticker = this.currentSticker;
            Bitmap originalBitmap = currentSticker.maskOriginalBitmap;
            if (originalBitmap != null) {
                sourceBitmap = originalBitmap;
            } else {
                sourceBitmap = drawableToBitmap(((RotatableDrawable) currentSticker).secondaryDrawable);
            }
            backgroundBitmap = Bitmap.createScaledBitmap(sourceBitmap, bitmapWidth, bitmapHeight, false);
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
                imageSticker.setAlpha((int) ((RotatableDrawable) imageSticker).alpha);
                drawable = null;
            }
            invalidate();
        }
    }

    /**
     * Binds a bitmap to a simple frame view at its recorded position, showing the image layout and
     * hiding the empty one. Both sides scale by the height ratio, with the same 1 px shift and 2
     * px padding as placeStickerView. The image is fit-centred, run through applySimpleFrame and
     * tinted, and its listener carries index.
     */
    public final void bindStickerView(View stickerView, Bitmap bitmap, int index, float x, float y, float sourceWidth,
            float sourceHeight, double rotation) {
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
            float scaleY = getHeight() / sourceHeight;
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
            frameImageView.setOnStickerOperationListener(new StickerFrameOperationBridge(this, frameImageView, index));
            if (addFrame != null && addEmptyImage != null) {
                addEmptyImage.setOnClickListener(new ImageClickListener(this, frameImageView));
            }
            invalidate();
        }
    }

    /**
     * Removes a sticker unless skipRemoval is true, and returns whether it was removed. The
     * deleted event fires, the selection is cleared if it was this sticker, and the remaining
     * stickers are renumbered by position, overwriting any saved index overrides.
     */
    public final boolean removeSticker(Sticker sticker, boolean skipRemoval) {
        if (!skipRemoval && sticker != null && stickers.contains(sticker)) {
            stickers.remove(sticker);
            StickerListener operationListener = listener;
            if (operationListener != null) {
                operationListener.onStickerDeleted(sticker);
            }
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

    /**
     * Adds a resized copy centred in the view. The target side is 200, or half the smaller
     * recorded side when either recorded side is under 400, so a 300 by 600 canvas gives 150. The
     * copy keeps the sticker's aspect: a 400 by 200 sticker gets 150 by 75, and a 200 by 400 one
     * gets 75 by 150. Its size is divided by the sticker's matrix scale, which the new matrix then
     * applies.
     */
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
            RotatableDrawable imageSticker = new RotatableDrawable(sticker.getDrawable(), targetWidth / stickerScaleX * scaleX,
                    targetHeight / stickerScaleY * scaleY);
            imageSticker.matrix.postScale(stickerScaleX, stickerScaleY);
            // Half the free space on each axis centres it: a 1080-wide view on a 540-wide canvas
            // with target 200 gives (1080 - 400) / 2 = 340.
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
            // Visibility is applied only when the source sticker's type is 3.
            if (sticker.stickerType == 3) {
                setStickerVisibility(imageSticker);
            }
            this.stickers.add(imageSticker);
            if (imageSticker.idOverride.intValue() == -1) {
                imageSticker.setId(this.stickers.size() - 1);
            }
            StickerListener operationListener = listener;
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

    /**
     * Empties the list, calls reset on the current sticker and clears the selection; the listener
     * is not notified.
     */
    public final void removeAllStickers() {
        stickers.clear();
        Sticker currentSticker = this.currentSticker;
        if (currentSticker != null) {
            currentSticker.reset();
            this.currentSticker = null;
        }
        clearTouchPoints();
        invalidate();
    }
    public final Matrix   downMatrix = new Matrix();
    public float       baseDistance;
    public int brushSize;
    public float anchorRadius;
    public float anchorPadding;
    public boolean showIcons;
    public boolean showBorder;

    public void setUniqueName(String uniqueName) {

    }

    /**
     * Sets a mask frame's stored blend name on its drawable's paint by the same rules as
     * applyBlendMode; the drawable must be a BitmapDrawable.
     */
    public void setFrameStickerBlend(MG_CustomMaskFrameImageView maskImageView) {
        if (maskImageView == null || maskImageView.getDrawable() == null) {
            return;
        }
        if (maskImageView.getStickerBlendFilter() != null && !maskImageView.getStickerBlendFilter().isEmpty()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (maskImageView.getStickerBlendFilter().equals("Normal")) {
                    ApiCompat.clearBlendMode(((BitmapDrawable) maskImageView.getDrawable()).getPaint());
                } else {
                    ((BitmapDrawable) maskImageView.getDrawable()).getPaint().setBlendMode(toBlendMode(maskImageView.getStickerBlendFilter()));
                }
            } else {
                if (maskImageView.getStickerBlendFilter().equals("Normal")) {
                    ((BitmapDrawable) maskImageView.getDrawable()).getPaint().setXfermode(null);
                } else {
                    ((BitmapDrawable) maskImageView.getDrawable()).getPaint().setXfermode(new PorterDuffXfermode(toPorterDuffMode(maskImageView.getStickerBlendFilter())));
                }
            }
        } else {
            ((BitmapDrawable) maskImageView.getDrawable()).getPaint().setXfermode(null);
        }
        maskImageView.invalidate();
    }

    /**
     * Simple frame counterpart of the method above.
     */
    public void setFrameStickerBlend(MG_CustomSimpleFrameImageView simpleImageView) {
        if (simpleImageView == null || simpleImageView.getDrawable() == null) {
            return;
        }
        if (simpleImageView.getStickerBlendFilter() != null && !simpleImageView.getStickerBlendFilter().isEmpty()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (simpleImageView.getStickerBlendFilter().equals("Normal")) {
                    ApiCompat.clearBlendMode(((BitmapDrawable) simpleImageView.getDrawable()).getPaint());
                } else {
                    ((BitmapDrawable) simpleImageView.getDrawable()).getPaint().setBlendMode(toBlendMode(simpleImageView.getStickerBlendFilter()));
                }
            } else {
                if (simpleImageView.getStickerBlendFilter().equals("Normal")) {
                    ((BitmapDrawable) simpleImageView.getDrawable()).getPaint().setXfermode(null);
                } else {
                    ((BitmapDrawable) simpleImageView.getDrawable()).getPaint().setXfermode(new PorterDuffXfermode(toPorterDuffMode(simpleImageView.getStickerBlendFilter())));
                }
            }
        } else {
            ((BitmapDrawable) simpleImageView.getDrawable()).getPaint().setXfermode(null);
        }
    }

    /**
     * Replaces the icons in place, so the final list object is kept. Each icon's type decides its
     * corner in dispatchDraw.
     */
    public void setIcons(List<StickerIcon> icons) {
        this.icons.clear();
        this.icons.addAll(icons);
        this.invalidate();
    }

    /**
     * Only stores the name; it takes effect at the next applyBlendMode or applyAdjustments.
     */
    public void setBlendModeOnCurrentSticker(String blendModeName) {
        if (currentSticker != null && blendModeName != null && !blendModeName.isEmpty()) {
            currentSticker.stickerBlendFilter = blendModeName;
        }
    }

    /**
     * Works only on text stickers, because it casts the current sticker to TextSticker. The blend
     * is applied and the layout rebuilt at once.
     */
    public void setBlendModeOnCurrentTextSticker(String blendModeName) {
        if (currentSticker != null && blendModeName != null && !blendModeName.isEmpty()) {
            currentSticker.stickerBlendFilter = blendModeName;
            ((TextSticker) currentSticker).applyBlendMode();
            ((TextSticker) currentSticker).buildLayout();
            postInvalidate();
        }
    }

    /**
     * Stored on the sticker and applied by the next applyAdjustments.
     */
    public void setBlurValuesOnCurrentSticker(int blur) {
        if (currentSticker != null) {
            currentSticker.setBlurValue(blur);
        }
    }

    /**
     * Colour first, then alpha, because setColor on the shadow paint replaces its alpha.
     */
    public void setStickerShadowColor(int color) {
        if (currentSticker != null) {
            currentSticker.setShadowColor(color);
            applyColor();
            applyAlpha();
        }
    }

    /**
     * updateMask builds the shadow bitmap when the shadow is enabled and drops it when disabled.
     */
    public void setStickerShadowEnable(boolean enabled) {
        if (currentSticker != null) {
            currentSticker.setShadowEnabled(enabled);
            updateMask();
            invalidate();
        }
    }

    /**
     * Through applyAlpha, the shadow alpha becomes the smaller of this value and the sticker
     * alpha.
     */
    public void setStickerShadowOpacity(int opacity) {
        if (currentSticker != null) {
            currentSticker.shadowOpacity = opacity;
            applyAlpha();
        }
    }

    /**
     * The percentage is converted with integer arithmetic before widening, so 50 gives 50 * 255 /
     * 100 = 127. It sets the shadow alpha directly, without the cap that applyAlpha uses.
     */
    public void setStickerShadowOpacityByOriginalOpacity(int originalOpacity) {
        double alpha = originalOpacity * 255 / 100;
        if (currentSticker == null || !currentSticker.getShadowEnabled() ||
                currentSticker.shadowPaint == null) {
            return;
        }
        currentSticker.shadowPaint.setAlpha((int) alpha);
    }

    /**
     * Ignored while locked; otherwise the blur radius is stored and the shadow blur rebuilt.
     */
    public void setStickerShadowRadius(int radius) {
        if (isLocked() || currentSticker == null) {
            return;
        }

        currentSticker.shadowBlurRadius = radius;
        applyBlur();
    }

    /**
     * Applies to stickers added afterwards; existing stickers keep their type.
     */
    public void setStickerType(int type) {
        stickerType = type;
    }

    /**
     * Shows or hides an image sticker through its drawable alpha. Hidden is 0, and shown is the
     * stored percentage mapped to 0 to 255, so 60 gives 153. Other sticker types are ignored.
     */
    public void setStickerVisibility(Sticker sticker) {
        if (sticker == null || !(sticker instanceof RotatableDrawable)) {
            return;
        }
        if (!sticker.enabled) {
            sticker.getDrawable().setAlpha(0);
        } else {
            sticker.getDrawable()
                    .setAlpha((int) (((RotatableDrawable) sticker).alpha * 255 / 100));
        }
        invalidate();
    }

    public void setStickerVisibilityNew(Sticker sticker) {
        if (sticker == null) {
            Objects.toString(sticker);
            return;
        }
        // A hidden text sticker gets text size 0, and showing it restores originalTextSize. The
        // layout is rebuilt in both cases. An image sticker only switches drawMode, 2 when
        // hidden and 1 when shown.
        if (sticker instanceof TextSticker) {
            if (!sticker.enabled) {
                ((TextSticker) sticker).textPaint.setTextSize(0.0f);
            } else {
                float textSize = ((TextSticker) sticker).textSize;
                ((TextSticker) sticker).setTextSize(textSize);
            }
            ((TextSticker) sticker).buildLayout();
        } else if (sticker instanceof RotatableDrawable) {
            if (!sticker.enabled) {
                ((RotatableDrawable) sticker).drawMode = 2;
            } else {
                ((RotatableDrawable) sticker).drawMode = 1;

            }
        }
        invalidate();
    }

    /**
     * Selects the first sticker with the given id; with no match the selection is unchanged.
     */
    public void setCurrentSticker(int id) {
        if (stickers == null) {
            return;
        }
        for (Object objSticker : stickers) {
            Sticker sticker = (Sticker) objSticker;
            if (sticker.id == id) {
                currentSticker = sticker;
                invalidate();
                return;
            }
        }
    }

    /**
     * Toggles only the outline flag; the icons follow isInitialized.
     */
    public void setTouchEnable(boolean enabled) {
        isInitialized2 = enabled;
    }

    /**
     * A locked view takes no touches.
     */
    public void setLocked(boolean locked) {
        // Mask painting is handled before flagM is checked in onTouchEvent, so it keeps working
        // while the view is locked. isLocked() does not read the isLocked field.
        isLocked = locked;
        flagM = !locked;
    }

    /**
     * Puts a new sticker at the current sticker's place in the list, keeping its matrix, id and
     * index override, and reports it as replaced. Flip flags are not copied. If the current
     * sticker is not in the list, stickers.set throws, and the exception is caught and printed.
     */
    public final void replaceSticker(Sticker sticker) {
        try {
            if (currentSticker == null) {
                return;
            }
            float width = getWidth();
            float height = getHeight();
            sticker.setMatrix(currentSticker.matrix);
            int index = stickers.indexOf(currentSticker);
            sticker.id = currentSticker.id;
            sticker.setId(currentSticker.idOverride);
            sticker.stickerType = stickerType;
            stickers.set(index, sticker);
            currentSticker = sticker;
            if (listener != null) {
                listener.onStickerReplaced(sticker);
            }
            invalidate();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Like replaceSticker, but it also copies both flip flags. It does not copy idOverride and
     * does not notify the listener.
     */
    public final void replaceStickerSilently(Sticker sticker) {
        try {
            if (currentSticker == null || sticker == null) {
                return;
            }
            float width = getWidth();
            float height = getHeight();
            sticker.setMatrix(currentSticker.matrix);
            sticker.isStickerFlipHorizontally = currentSticker.isStickerFlipHorizontally;
            sticker.isStickerFlipVertically = currentSticker.isStickerFlipVertically;
            int index = stickers.indexOf(currentSticker);
            sticker.id = currentSticker.id;
            sticker.stickerType = stickerType;
            stickers.set(index, sticker);
            currentSticker = sticker;
            invalidate();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Places a sticker from recorded coordinates, rotating about its centre. targetWidth and
     * targetHeight serve as the recorded x and y: they are scaled and become the translation.
     */
    public final void addStickerInstance(Sticker sticker, int id, float targetWidth, float targetHeight, float originWidth, float originHeight, double rotationDeg) {
        float currentWidth = getWidth();
        float currentHeight = getHeight();
        sticker.getWidth();
        sticker.getHeight();
        float scaleX = currentWidth / originWidth;
        float scaleY = currentHeight / originHeight;
        sticker.matrix.postRotate((float) rotationDeg, sticker.getCenter().x, sticker.getCenter().y);
        sticker.matrix.postScale(scaleX, scaleY);
        sticker.matrix.postTranslate(scaleX * targetWidth, scaleY * targetHeight);
        currentSticker = sticker;
        sticker.id = id;
        sticker.stickerType = stickerType;
        stickers.add(sticker);
        if (sticker.idOverride == -1) {
            sticker.setId(stickers.size() - 1);
        }
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
        invalidate();
    }

    // Places the sticker right away once laid out, otherwise after layout
    public final void placeStickerWhenLaidOut(Sticker sticker, int id, float targetWidth, float targetHeight) {
        if (ViewCompat.isLaidOut(this)) {
            addStickerScaled(sticker, id, targetWidth, targetHeight);
        } else {
            post(new PendingStickerPlace(this, sticker, id, targetWidth, targetHeight));
        }
    }

    /**
     * true renumbers every sticker by position; false renumbers only those whose idOverride is -1.
     */
    public void setStickerLayerIndex(boolean flag) {
        for (int i = 0; i < stickers.size(); i++) {
            if (stickers.get(i).idOverride == -1
                    || flag) {
                stickers.get(i).setId(i);
            }
        }
    }

    /**
     * Removes the first sticker with the given id, clears the selection if it was that sticker and
     * renumbers the rest by position. No event is sent to the listener.
     */
    public final void removeSticker(int id) {
        if (stickers == null) {
            return;
        }
        for (int i = 0; i < stickers.size(); i++) {
            Sticker sticker = stickers.get(i);
            if (sticker != null && sticker.id == id) {
                stickers.remove(i);
                if (currentSticker == sticker) {
                    currentSticker = null;
                }
                setStickerLayerIndex(true);
                clearTouchPoints();
                invalidate();
                return;
            }
        }
    }

    /**
     * Stores the recorded size, then places a text sticker through addStickerInstance now or after
     * layout.
     */
    public final void postTextPlace(TextSticker sticker, int n, float w, float h, float origW, float origH, double rotDeg) {
        baseWidth2 = origW;
        baseAngle = origH;
        if (ViewCompat.isLaidOut(this)) {
            addStickerInstance(sticker, n, w, h, origW, origH, rotDeg);
        } else {
            post(new PendingTextPlace(this, sticker, n, w, h, origW, origH, rotDeg));
        }
    }


    /**
     * Stores the recorded size and places a mask frame now or after layout; n and origH2 reach
     * only the posted runnable.
     */
    public final void postMaskFramePlace(View view, FrameImageSticker json, int n, float w, float h, float origW, float origH, float origH2, double rotDeg) {
        baseWidth2 = origW;
        baseAngle = origH;
        if (ViewCompat.isLaidOut(this)) {
            applyMaskFrame(view, json, w, h, origW, origH, rotDeg);
        } else {
            post(new PendingMaskPlace(this, view, json, n, w, h, origW, origH, origH2, rotDeg));
        }
    }

    public final void applyMaskFrame(View frameView, FrameImageSticker json,
                                  float w, float h, float origW, float origH,
                                  double rotDeg) {
        // A zero, negative or NaN recorded size leaves the frame untouched, since each comparison
        // with NaN is false.
        if (!(origW > 0.0F) || !(origH > 0.0F)) {
            return;
        }

        if (frameView == null) {
            return;
        }

        MG_CustomMaskFrameImageView customImg  = frameView.findViewById(R.id.customImage);
        MG_PlaceHolderImageView     maskImg    = frameView.findViewById(R.id.imgPlaceHolder);
        MG_ParentMaskFrameLayout    placement  = frameView.findViewById(R.id.layAddImage);
        MaskableFrameLayout         padding    = frameView.findViewById(R.id.layMaskable);

        float hostW     = getWidth();
        float hostH     = getHeight();

        float scaleX = hostW / origW;
        float scaleY = hostH / origH;

        // Position and size scale per axis and round up. The rotation goes on the inner image and
        // the placeholder, not on the frame view. The mask layout and image are shown and the
        // placeholder is hidden.
        frameView.setX(w * scaleX);
        frameView.setY(h * scaleY);

        int newWidth  = (int) Math.ceil(json.getWidth()  * scaleX);
        int newHeight = (int) Math.ceil(json.getHeight() * scaleY);

        frameView.getLayoutParams().width  = newWidth;
        frameView.getLayoutParams().height = newHeight;

        float rot = (float) rotDeg;
        maskImg.setRotation(rot);
        customImg.setRotation(rot);
        frameView.requestLayout();
        customImg.setTouchLocked(true);
        padding.setVisibility(VISIBLE);
        customImg.setVisibility(VISIBLE);
        maskImg.setVisibility(GONE);

        customImg.setOnStickerOperationListener(new MaskFrameOperationBridge(this, customImg));

        placement.setOnParentVideoFrameLayoutOperationListener(new ParentFrameTapBridge(this, customImg));
        invalidate();
    }

    /**
     * Stores the recorded size and places a simple frame now or after layout; n and origH2 reach
     * only the posted runnable.
     */
    public final void postSimpleFramePlace(View frameView, Bitmap bitmap, int n, float w, float h, float origW, float origH, float origH2,
                                      double rotDeg, int scaleType, float[] matrixValues, float bmpW, float bmpH) {
        baseWidth2 = origW;
        baseAngle = origH;
        if (ViewCompat.isLaidOut(this)) {
            applySimpleFrame(frameView, bitmap, w, h, origW, origH, rotDeg, scaleType, matrixValues, bmpW, bmpH);
        } else {
            post(new PendingSimplePlace(this, frameView, bitmap, n, w, h, origW, origH, origH2, rotDeg, scaleType, matrixValues, bmpW, bmpH));
        }
    }

    public final void applySimpleFrame(View frameView, Bitmap bitmap, float x, float y,
                                  float origW, float origH, double rotDeg,
                                  int scaleType, float[] matrixValues, float bmpW, float bmpH) {
        if (!(origW > 0.0F) || !(origH > 0.0F)) {
            return;
        }
        if (frameView == null) {
            return;
        }

        MG_CustomSimpleFrameImageView custom = frameView.findViewById(R.id.customImage);
        FrameLayout                    addRoot   = frameView.findViewById(R.id.layAddImage);
        RelativeLayout                 emptyRoot = frameView.findViewById(R.id.layEmptyImage);
        if (addRoot != null && emptyRoot != null) {
            addRoot.setVisibility(VISIBLE);
            emptyRoot.setVisibility(GONE);
        }
        float hostW     = getWidth();
        float hostH     = getHeight();

        float scaleX = hostW       / origW;
        float scaleY = hostH       / origH;
        float adjX = (x * scaleX) - 1.0F;
        float adjY = (y * scaleY) - 1.0F;

        frameView.setX(adjX);
        frameView.setY(adjY);

        // Sizes come from the recorded bitmap size bmpW by bmpH scaled per axis, with the 1 px
        // shift and 2 px padding used in placeStickerView.
        int newWidth  = (int) Math.ceil(bmpW * scaleX);
        int newHeight = (int) Math.ceil(bmpH * scaleY);

        frameView.getLayoutParams().width  = newWidth  + 2;
        frameView.getLayoutParams().height = newHeight + 2;
        frameView.setRotation((float) rotDeg);
        frameView.requestLayout();

        custom.setLocked(true);
        custom.setImage(bitmap);

        // The scale type codes match those written by toSimpleFrameModel. Code 3 restores the
        // saved image matrix, and other codes keep the view's current scale type.
        switch (scaleType) {
            case 1:
                custom.setScaleType(ImageView.ScaleType.FIT_CENTER);
                break;
            case 2:
                custom.setScaleType(ImageView.ScaleType.CENTER_CROP);
                break;
            case 3:
                custom.setScaleType(ImageView.ScaleType.MATRIX);
                Matrix m = new Matrix();
                m.setValues(matrixValues);
                custom.setImageMatrix(m);
                break;
        }
        // applySimpleFrame reads the view's original bitmap, so it runs after setImage.
        applySimpleFrame(custom);
        setSimpleFrameColor(custom.getColor(), custom);
        custom.setOnStickerOperationListener(new SimpleFrameOperationBridge(this, custom));
        if (addRoot != null && emptyRoot != null) {
            emptyRoot.setOnClickListener(new FrameClickListener(this, custom));
        }
        invalidate();
    }

    /**
     * 1 and 2 choose the brush type, and any other value is ignored. The stroke is recomputed only
     * while a current sticker is being painted.
     */
    public void setMaskingBrushType(int n) {
        if (n != 1) {
            if (n == 2) {
                drawMode = 2;
                if (drawBorder && currentSticker != null) {
                    updateScale();
                }
            }
        } else {
            drawMode = 1;
            if (drawBorder && currentSticker != null) {
                updateScale();
            }
        }
    }

    /**
     * Scales the current sticker up or down by 10 percent about its centre, so a 200 px wide
     * sticker becomes 220 or 180. getCenter runs first because the pivot is read from centerPoint.
     */
    public final void scaleCurrentSticker(boolean enlarge) {
        getCenter();
        if (!isLocked()) {
            Sticker sticker = currentSticker;
            if (sticker != null) {
                tempMatrix.set(sticker.matrix);
                if (enlarge) {
                    tempMatrix.postScale(1.1f, 1.1f, centerPoint.x, centerPoint.y);
                } else {
                    tempMatrix.postScale(0.9f, 0.9f, centerPoint.x, centerPoint.y);
                }
                currentSticker.setMatrix(tempMatrix);
                if (blendEnabled) {
                    keepStickerInBounds(currentSticker);
                }
                invalidate();
            }
        }
    }

    /**
     * Turns the current sticker to an absolute angle about its centre by rotating by the
     * difference from its current rotation, so going from 30 to 90 rotates by 60. No snapping is
     * applied.
     */
    public final void rotateCurrentSticker(float rotationDegrees) {
        getCenter();
        if (!isLocked()) {
            Sticker sticker = currentSticker;
            if (sticker != null) {
                tempMatrix.set(sticker.matrix);
                float delta = rotationDegrees - currentSticker.getRotation();
                tempMatrix.postRotate(delta, centerPoint.x, centerPoint.y);
                currentSticker.setMatrix(tempMatrix);
                isDragging = true;
                if (blendEnabled) {
                    keepStickerInBounds(currentSticker);
                }
                invalidate();
            }
        }
    }

    // Snaps the rotation when it lies within 5 degrees of a multiple of 45 degrees
    public final void snapRotation(float rotationDegrees, float previousAngle) {
        // Negative angles are folded into 0 to 360, so -30 becomes 330, which is not near a snap
        // angle and clears hasTouched.
        if (rotationDegrees < 0.0f) {
            rotationDegrees = 360.0f - Math.abs(rotationDegrees);
        }
        if (rotationDegrees < 0.0f) return;
        // From 0 to 185 the overshoot is rotated back: 42 gives delta -3 and a rotation of +3,
        // landing on 45.
        if (rotationDegrees <= 5.0f && rotationDegrees >= 0.0f) {
            hasTouched = true;
            float target = 0.0f;
            float delta = rotationDegrees - target;
            tempMatrix.postRotate(-delta, centerPoint.x, centerPoint.y);
            return;
        }
        if ((rotationDegrees >= 40.0f && rotationDegrees <= 45.0f) || (rotationDegrees <= 50.0f && rotationDegrees >= 45.0f)) {
            hasTouched = true;
            float target = 45.0f;
            float delta = rotationDegrees - target;
            tempMatrix.postRotate(-delta, centerPoint.x, centerPoint.y);
            return;
        }
        if ((rotationDegrees >= 85.0f && rotationDegrees <= 90.0f) || (rotationDegrees <= 95.0f && rotationDegrees >= 90.0f)) {
            hasTouched = true;
            float target = 90.0f;
            float delta = rotationDegrees - target;
            tempMatrix.postRotate(-delta, centerPoint.x, centerPoint.y);
            return;
        }
        if ((rotationDegrees >= 130.0f && rotationDegrees <= 135.0f) || (rotationDegrees <= 140.0f && rotationDegrees >= 135.0f)) {
            hasTouched = true;
            float target = 135.0f;
            float delta = rotationDegrees - target;
            tempMatrix.postRotate(-delta, centerPoint.x, centerPoint.y);
            return;
        }
        if ((rotationDegrees >= 175.0f && rotationDegrees <= 180.0f) || (rotationDegrees <= 185.0f && rotationDegrees >= 180.0f)) {
            hasTouched = true;
            float target = 180.0f;
            float delta = rotationDegrees - target;
            tempMatrix.postRotate(-delta, centerPoint.x, centerPoint.y);
            return;
        }
        // From 220 on, the correction uses the raw angle in previousAngle, which is negative when
        // it was folded from a negative value. At 223 the raw angle is -137, so the rotation is
        // -(135 - 137) = 2 and the sticker lands on -135, that is 225. At 357 the raw -3 gives a
        // rotation of 3, landing on 0.
        if ((rotationDegrees >= 220.0f && rotationDegrees <= 225.0f) || (rotationDegrees <= 230.0f && rotationDegrees >= 225.0f)) {
            hasTouched = true;
            float offset = 135.0f;
            tempMatrix.postRotate(-(offset - Math.abs(previousAngle)), centerPoint.x, centerPoint.y);
            return;
        }
        if ((rotationDegrees >= 265.0f && rotationDegrees <= 270.0f) || (rotationDegrees <= 275.0f && rotationDegrees >= 270.0f)) {
            hasTouched = true;
            float offset = 90.0f;
            tempMatrix.postRotate(-(offset - Math.abs(previousAngle)), centerPoint.x, centerPoint.y);
            return;
        }
        if ((rotationDegrees >= 310.0f && rotationDegrees <= 315.0f) || (rotationDegrees <= 320.0f && rotationDegrees >= 315.0f)) {
            hasTouched = true;
            float offset = 45.0f;
            tempMatrix.postRotate(-(offset - Math.abs(previousAngle)), centerPoint.x, centerPoint.y);
            return;
        }
        if (rotationDegrees >= 355.0f && rotationDegrees <= 360.0f) {
            hasTouched = true;
            float offset = 0.0f;
            tempMatrix.postRotate(-(offset - Math.abs(previousAngle)), centerPoint.x, centerPoint.y);
            return;
        }
        hasTouched = false;
    }

}
