package com.veldavex.generator.ui.view.sticker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import unnamed.AppConstants;
import unnamed.ApiCompat;
import unnamed.AppHelper;
import unnamed.BlendHelper;
import unnamed.BlurConfig;
import unnamed.BlurConfig2;
import unnamed.ColorSettings;
import unnamed.ExportHelper;
import unnamed.FilterGroup;
import unnamed.FontPickerAdapter;
import unnamed.GpuImageProcessor;
import unnamed.IconBehavior;
import unnamed.ImageFilter;
import unnamed.ListenableStickerDrawable;
import unnamed.OverlayPresenter;
import unnamed.RotatableDrawable;
import unnamed.ResourceCompat;
import unnamed.ScaleIconAction;
import unnamed.SharpnessFilter;
import unnamed.Sticker2;
import unnamed.TextSticker;

public class MG_StickerView extends FrameLayout {

    public StickerListener listener;
    public ListenableStickerDrawable currentIcon;
    public float toolArea;

    public float startX;
    public float startY;
    public float downX;
    public float downY;
    public float lastX;
    public float lastY;

    public float baseWidth3, baseHeight2;

    public float strokeSize;

    public Sticker2 currentSticker; // current manipulating sticker

    public final ArrayList<Sticker2> stickers = new ArrayList<>();
    public final ArrayList<ListenableStickerDrawable> icons = new ArrayList<>(4);

    public final Paint bitmapPaint = new Paint();
    public final Paint anglePaint = new Paint();

    public final float[] dstPoints;
    public final float[] mappedPoints;
    public final float[] pointBuffer;

    public PointF centerPoint;

    public float baseScale;

    public Bitmap bitmap;

    public float lastPathX, lastPathY;

    public boolean drawBorder;

    public Path borderPath;

    public Paint maskPaint;
    public Paint clearPaint;

    public Canvas bitmapCanvas;   // core component to draw paint on bitmap.
    public Canvas pathCanvas;

    public Bitmap resultBitmap;
    public Bitmap bitmapB;
    public Bitmap sourceBitmap;
    public Bitmap backgroundBitmap;

    public BitmapDrawable drawable;

    public float centerX, centerY;

    public int width, height;
    public int bitmapWidth;
    public int bitmapHeight;
    public int drawMode;
    public int centerCircleDiameter;

    public long lastTime;
    public int touchMode;

    public float oldDistance;
    public float oldRotation;
    public float startAngle;
    public float lastRotation;

    public float baseWidth, baseHeight;

    public FilterGroup effectChain;

    public PorterDuffXfermode clearMode;

    public GpuImageProcessor filterEngine;


    /**
     * Rebuilds the current sticker's displayed bitmap from its source drawable: flip, optional
     * named filter, tone adjustments, blur, mask, then blend mode, color, alpha, shadow and 3D
     * rotation. The source drawable must be a BitmapDrawable.
     */
    public final void applyAdjustments() {
        Objects.toString(currentSticker);
        if (currentSticker != null && currentSticker instanceof RotatableDrawable) {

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
                // The engine and the filter list are shared across calls, so both are reset first;
                // otherwise the previous sticker's adjustments would be applied again.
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

                if (currentSticker.getBrightness() != 50) {
                    // Brightness 0..100 maps to -1..1 with 50 as neutral, so 75 gives 0.5 and the
                    // filter is skipped at 50.
                    float value = (currentSticker.getBrightness() * 0.02f) - 1.0f;
                    BlurConfig2 brightnessFilter = new BlurConfig2(0);
                    brightnessFilter.setBrightness(value);
                    effectChain.addFilter(brightnessFilter);
                }

                if (currentSticker.getContrast() != 50) {
                    // Contrast is split at 50 so both halves meet at 1.0: 0..50 maps to 0..1 and
                    // 50..100 maps to 1..4, e.g. 25 gives 0.5 and 75 gives 2.5.
                    float value = currentSticker.getContrast() <= 50 ? currentSticker.getContrast() * 0.02f : (currentSticker.getContrast() * 0.06f) - 2.0f;
                    FontPickerAdapter contrastFilter = new FontPickerAdapter();
                    contrastFilter.setContrast(value);
                    effectChain.addFilter(contrastFilter);
                }

                if (currentSticker.getExposure() != 50) {
                    // Exposure 0..100 maps to -10..10 around 50, e.g. 60 gives 2.
                    float value = (currentSticker.getExposure() * 0.2f) - 10.0f;
                    ColorSettings exposureFilter = new ColorSettings(0);
                    exposureFilter.value = value;
                    exposureFilter.setFloatUniform(value, exposureFilter.valueLocation);
                    effectChain.addFilter(exposureFilter);
                }

                if (currentSticker.getSaturation() != 50) {
                    // Saturation 0..100 maps to 0..2, so 50 gives 1, the neutral value, and 25
                    // gives 0.5.
                    float value = currentSticker.getSaturation() * 0.02f;
                    ColorSettings saturationFilter = new ColorSettings(3);
                    saturationFilter.value = value;
                    saturationFilter.setFloatUniform(value, saturationFilter.valueLocation);
                    effectChain.addFilter(saturationFilter);
                }

                if (currentSticker.getWarmth() != 50) {
                    // Warmth 50 gives 5850 and the range runs from 4500 at 0 to 7200 at 100; 60
                    // gives 6120.
                    float value = (currentSticker.getWarmth() * 27f) + 4500f;
                    BlendHelper whiteBalanceFilter = new BlendHelper(1);
                    if (currentSticker.getWarmth() != 50) {
                        whiteBalanceFilter.setTemperature(value);
                    }
                    // Tint follows the same slider as warmth, 0..100 to -100..100, so 50 gives 0
                    // and 60 gives 20.
                    float t = (currentSticker.getWarmth() * 2f) - 100f;
                    whiteBalanceFilter.setTint(t);
                    effectChain.addFilter(whiteBalanceFilter);
                }

                if (currentSticker.getSharpness() != 50) {
                    // Sharpness 0..100 maps to -4..4 with 50 as zero, e.g. 75 gives 2.
                    float value = (currentSticker.getSharpness() * 0.08f) - 4.0f;
                    SharpnessFilter sharpnessFilter = new SharpnessFilter();
                    sharpnessFilter.sharpness = value;
                    sharpnessFilter.setFloatUniform(value, sharpnessFilter.sharpnessLocation);
                    effectChain.addFilter(sharpnessFilter);
                }

                // Highlight is neutral at 100, not 50, and maps to 0..1, so 80 gives 0.8.
                if (currentSticker.getHighlight() != 100) {
                    float value = currentSticker.getHighlight() * 0.01f;
                    OverlayPresenter highlightFilter = new OverlayPresenter(1);
                    highlightFilter.value = value;
                    highlightFilter.setFloatUniform(value, highlightFilter.valueLocation);
                    effectChain.addFilter(highlightFilter);
                }

                if (currentSticker.getVignette() != 0.0f) {
                    // Vignette 0 means off; 40 gives value 0.6, so the fade starts at 0.9 and ends
                    // at 0.6 around the image center.
                    float value = 1.0f - (currentSticker.getVignette() * 0.01f);
                    ExportHelper vignetteFilter = new ExportHelper();
                    vignetteFilter.setCenter(new PointF(0.5f, 0.5f));
                    vignetteFilter.setStart(0.3f + value);
                    vignetteFilter.setEnd(value);
                    effectChain.addFilter(vignetteFilter);
                }

                if (filterEngine != null) {
                    List<ImageFilter> filters = effectChain.filters;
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
                // A null result sends the work to the branch below, which uses the flipped bitmap
                // without tone adjustments.
                filteredBitmap = null;
            }

            if (filteredBitmap != null && !filteredBitmap.isRecycled()) {
                currentSticker.getBlurValue();
                if (SessionManager.getInstance().isSupportedOpenElgs() && currentSticker.getBlurValue() != 0f && filterEngine != null) {
                    // Blur slider is scaled by 0.01, so 50 gives a radius of 0.5 for the blur
                    // filter.
                    float radius = currentSticker.getBlurValue() * 0.01f;
                    BlurConfig blurFilter = new BlurConfig(radius);
                    filterEngine.setPipeline(blurFilter);
                    filteredBitmap = filterEngine.process(filteredBitmap);
                }
                // The bitmap before masking is kept so setDrawing can redraw the mask over it
                // later.
                currentSticker.maskOriginalBitmap = filteredBitmap;
                if (currentSticker.maskImage != null && !currentSticker.maskImage.isEmpty()) {
                    Bitmap maskBitmap = BitmapFactory.decodeFile(currentSticker.maskImage.replace("file://", ""));
                    filteredBitmap = buildBlendedBitmap(maskBitmap, filteredBitmap);

                } else {
                    // Without a mask image any stale mask bitmap is dropped.
                    currentSticker.maskBitmap = null;
                }
                // The new drawable must be set before applyBlendMode, which sets the blend mode on
                // this drawable's paint.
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

            // The 3D rotation is reapplied because the drawable was just replaced.
            if (currentSticker != null && (currentSticker.xAngle != 0 || currentSticker.yAngle != 0)) {
                ((RotatableDrawable) currentSticker).applyRotation();
            }

            invalidate();
        }
    }

    /**
     * Enters or leaves mask drawing mode. Leaving, or having no sticker, drops all working bitmaps
     * and detaches both canvases.
     */
    public final void setDrawing(boolean isDrawing, boolean usePorterDuff) {
        this.drawBorder = isDrawing;

        if (borderPath != null) borderPath.reset();

        // -1 marks that no path point has been recorded yet.
        lastPathX = lastPathY = -1;

        if (!isDrawing || currentSticker == null) {
            resultBitmap     = null;
            bitmapB          = null;
            backgroundBitmap = null;
            sourceBitmap     = null;
            pathCanvas.setBitmap(null);
            pathCanvas.drawColor(0, PorterDuff.Mode.CLEAR);

            bitmapCanvas.setBitmap(null);
            bitmapCanvas.drawColor(0, PorterDuff.Mode.CLEAR);

        } else {
            centerX = getWidth()  / 2f;
            centerY = getHeight() / 2f;

            if (usePorterDuff) {
                clearPaint.setXfermode(clearMode);
            } else {
                clearPaint.setXfermode(null);
            }

            // Four mapped corners as x,y pairs; width is the on-screen length from corner 0 to
            // corner 1 and height from corner 0 to corner 2.
            float[] coords = new float[8];
            if (currentSticker == null) {
                Arrays.fill(coords, 0.0f);
            } else {
                currentSticker.getBoundPoints(dstPoints);
                currentSticker.matrix.mapPoints(coords, dstPoints);
            }

            startX         = coords[0];
            startY         = coords[1];
            downX          = coords[2];
            downY          = coords[3];
            lastX          = coords[4];
            lastY          = coords[5];
            width          = (int) distance(startX, startY, downX, downY);
            height         = (int) distance(startX, startY, lastX, lastY);
            this.bitmapWidth  = (int) currentSticker.getScaledWidth();
            this.bitmapHeight = (int) currentSticker.getScaledHeight();

            baseWidth3  = currentSticker.getScaleX();
            baseHeight2 = currentSticker.getScaleY();
            updateScale();

            // A zero-sized sticker gets no working bitmaps, since Bitmap.createBitmap throws for
            // zero width or height.
            if (bitmapWidth > 0 && bitmapHeight > 0) {

                if (currentSticker.maskBitmap != null && !currentSticker.maskBitmap.isRecycled()) {
                    // A mutable copy is taken so drawing on it leaves the stored mask unchanged.
                    bitmapB = currentSticker.maskBitmap.copy(Bitmap.Config.ARGB_8888, true);
                } else {
                    bitmapB = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                    currentSticker.maskBitmap = bitmapB;
                }

                // The mask is brought to the sticker's scaled size so paths drawn in view space
                // line up with it.
                bitmapB = Bitmap.createScaledBitmap(bitmapB, bitmapWidth, bitmapHeight, true);
                pathCanvas.setBitmap(null);
                pathCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                pathCanvas.setBitmap(bitmapB); // those procedures replace(operate) pixels on bitmap.
                pathCanvas.drawPath(borderPath, clearPaint);
                // The top edge angle is folded into (-180, 180]: an edge pointing right gives
                // atan2 of 180 and a result of 0, and atan2 of 170 gives 10.
                float rotationAngle = (float) Math.toDegrees(Math.atan2((double) (startY - downY), (double) (startX - downX)));
                rotationAngle =  rotationAngle < 0 ? (rotationAngle + 180)  * -1 : (180 - rotationAngle) ;

                pathCanvas.scale(this.baseWidth3, this.baseHeight2);
                pathCanvas.rotate(rotationAngle);
                bitmapCanvas.setBitmap(null);
                bitmapCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                resultBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);

                bitmapCanvas.setBitmap(resultBitmap);
                if (currentSticker.maskOriginalBitmap != null){
                    sourceBitmap = currentSticker.maskOriginalBitmap;
                }else {
                    sourceBitmap = drawableToBitmap(((RotatableDrawable) currentSticker).secondaryDrawable);
                }
                // Unfiltered scaling, so pixels copied back through the mask are not smoothed.
                backgroundBitmap = Bitmap.createScaledBitmap(sourceBitmap, bitmapWidth, bitmapHeight, false);
                if (currentSticker.maskImage != null && !currentSticker.maskImage.isEmpty()) {
                    currentSticker.beforeMaskBitmap = BitmapFactory.decodeFile(currentSticker.maskImage.replace("file://", "")).copy(Bitmap.Config.ARGB_8888, true);
                }
            }
        }

        invalidate();
    }


    /**
     * Sets the blend mode named by the sticker on its drawable's paint; the drawable must be a
     * BitmapDrawable. An empty name and "Normal" both leave plain drawing.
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

            // The shadow paint takes the same blend mode, so it is rebuilt with it.
            if (currentSticker.getShadowEnabled()) {
                updateMask();
            }
        }

    }

    /**
     * Mirrors the bitmap according to the current sticker's flip flags.
     */
    public final Bitmap applyFilters(Bitmap rawBitmap) {
        // Returns null for a missing or recycled bitmap, and the same bitmap when neither flip is
        // set.
        if (rawBitmap == null || rawBitmap.isRecycled()) return null;

        Matrix matrix = new Matrix();
        boolean previousFlipX = currentSticker.flipX;
        boolean previousFlipY = currentSticker.flipY;

        // Both flips are combined into one matrix so only one extra bitmap is created.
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
     * Returns the sticker center in view coordinates. The same PointF is returned and overwritten
     * on every call, so callers that keep it must copy it. No sticker gives (0, 0).
     */
    public final PointF getCenter() {
        if (currentSticker == null) {
            centerPoint.set(0, 0);
            return centerPoint;
        }
        float[] bounds = mappedPoints;
        float[] src    = pointBuffer;
        centerPoint.set(1.0f * currentSticker.getWidth() / 2, 1.0f * currentSticker.getHeight() / 2);

        src[0] = centerPoint.x;
        src[1] = centerPoint.y;

        currentSticker.matrix.mapPoints(bounds, src);

        centerPoint.set(bounds[0], bounds[1]);

        return centerPoint;
    }


    /**
     * Places the sticker at the center or a quarter of the free space on each axis. With a 1000
     * wide parent and a 200 wide sticker the free width is 800, so bit 4 gives 200, bit 8 gives
     * 600 and neither gives 400.
     */
    public final void alignSticker(int alignment, Sticker2 sticker) {

        float parentWidth     = getWidth();
        float parentHeight     =getHeight();
        float spriteWidth     = sticker.getWidth();
        float spriteHeight     = sticker.getHeight();

        float deltaX = parentWidth    - spriteWidth;
        float deltaY = parentHeight    - spriteHeight;

        // Bits 2 and 0x10 pick the upper or lower quarter, bits 4 and 8 the left or right quarter
        float offsetY;
        // Bit 2 wins when both vertical bits are set, and bit 4 wins on the horizontal axis.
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
        // The offset is added to the current matrix, so the position is absolute only when the
        // matrix has no translation yet.
        sticker.matrix.postTranslate(offsetX, offsetY);
    }


    /**
     * Shadow blur radius is a tenth of the stored value, so 50 gives 5 pixels.
     */
    public final void applyBlur() {

        if (currentSticker != null && currentSticker.getShadowEnabled()) {
            if (currentSticker.shadowPaint != null) {
                float blur = currentSticker.shadowBlurRadius * 0.1F;
                // Clearing first lets a radius of 0 remove an earlier blur; BlurMaskFilter does
                // not accept a radius of 0.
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
     * Adds the slider offset (size minus baseScale) to a base side and keeps the base ratio for
     * the other side. Sizes of 0 or less are ignored.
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

            // The new size is applied only when at least one side exceeds 20.
            if (newWidth > 20 || newHeight > 20) {
                ((RotatableDrawable)currentSticker).setSize(newWidth, newHeight);
            }

            // updateMask invalidates by itself, so only one of the two is needed.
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
     * Shadow alpha is the lower of the sticker alpha and the shadow opacity, both on 0..100,
     * scaled to 0..255. Alpha 40 and opacity 80 give 102.
     */
    public final void applyAlpha() {
        if (currentSticker != null && currentSticker.getShadowEnabled()) {
            if (currentSticker.shadowPaint != null) {
                if (((RotatableDrawable) currentSticker).alpha < currentSticker.shadowOpacity) {
                    currentSticker.shadowPaint.setAlpha((int) (((RotatableDrawable) currentSticker).alpha * 2.55));
                } else {
                    currentSticker.shadowPaint.setAlpha((int) (currentSticker.shadowOpacity * 2.55));
                }

                currentSticker.shadowPaint = currentSticker.shadowPaint;
                invalidate();
            }
        }
    }

    /**
     * Scales text size by the ratio to the last accepted scale, e.g. size 20 at scale 1.0 moved to
     * 1.5 gives 30. Results outside [6, 260] are clamped.
     */
    public final void setTextScale(Sticker2 currentSticker, float newScale){
        if (currentSticker == null) return;
        if (currentSticker instanceof TextSticker) {
            TextSticker ts = (TextSticker) currentSticker;
            float newSize = Math.round(ts.textSize * newScale / baseScale);

            // Keep the text size within [6, 260]
            if (newSize >= 6.0f && newSize <= 260.0f) {
                AppConstants.currentTextSize = newSize;
                ts.setTextSize(newSize);
                ts.buildLayout();
                // baseScale advances only for in-range sizes, so a clamped step is measured again
                // from the last accepted scale.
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
     * Sets the stroke and blur widths of the mask paints from the sticker's scale; a zero scale
     * would divide by zero, so nothing changes then.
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
            // BlurMaskFilter does not accept a radius of 0, so no blur is set then.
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
     * Builds the four control icons. The list order is flip, scale, rotate, remove. The list is
     * cleared only after every drawable has loaded, so a failure keeps the earlier icons.
     */
    public final void initIcons() {
        ListenableStickerDrawable removeIcon;
        try {

            Drawable cachedDrawable = ResourceCompat.getDrawable(getContext(), R.drawable.sticker_ic_remove);

            removeIcon = new ListenableStickerDrawable(
                cachedDrawable, 0);
            removeIcon.listener = new IconBehavior(8, 0);

            ListenableStickerDrawable scaleIcon = new ListenableStickerDrawable(
                ResourceCompat.getDrawable(getContext(), R.drawable.sticker_ic_scale), 3);
            scaleIcon.listener = new ScaleIconAction();

            ListenableStickerDrawable flipIcon = new ListenableStickerDrawable(
                ResourceCompat.getDrawable(getContext(), R.drawable.sticker_ic_flip), 1);
            flipIcon.listener = new AppHelper();

            ListenableStickerDrawable renderIcon = new ListenableStickerDrawable(
                ResourceCompat.getDrawable(getContext(), R.drawable.sticker_ic_rotate), 2);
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
     * Rebuilds the shadow as the alpha channel of the sticker bitmap scaled to the sticker size.
     * The shadow is dropped when it is off, there is no drawable, or a side is 0.
     */
    public final void updateMask() {
        if (currentSticker != null && currentSticker instanceof  RotatableDrawable) {
            if (! currentSticker.getShadowEnabled() || currentSticker.getDrawable() == null || (currentSticker.getWidth() <= 0 || currentSticker.getHeight() <= 0)) {
                currentSticker.shadowBitmap = null;
            } else {
                // Scale the shadow offsets to the sticker's current size
                currentSticker.shadowDx = (float) currentSticker.getWidth() * currentSticker.shadowOffsetX / currentSticker.shadowReferenceWidth;
                currentSticker.shadowDy = (float) currentSticker.getHeight() * currentSticker.shadowOffsetY / currentSticker.shadowReferenceHeight;
                // Flags 3 are ANTI_ALIAS_FLAG and FILTER_BITMAP_FLAG together.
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
                        maskBitmap.recycle();

                        mShadowPaint.setFilterBitmap(true);

                        currentSticker.shadowPaint = mShadowPaint;

                        if (scaledMask != null) {
                            currentSticker.shadowBitmap = scaledMask;
                        }

                        // The paint was just replaced, so color, alpha and blur are applied again
                        // to the new paint.
                        applyColor();
                        applyAlpha();
                        applyBlur();
                    }
                }
            }
        }
        // Redraws even when no shadow was built, so a dropped shadow disappears.
        invalidate();
    }

}
