package com.veldavex.generator.ui.view.sticker;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.FrameLayout;

import com.christophesmet.android.views.maskableframelayout.MaskableFrameLayout;
import com.veldavex.generator.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.WeakHashMap;
import unnamed.AppUtils;
import unnamed.ImageStickerJson;
import unnamed.i23;
import unnamed.j13;
import unnamed.FrameImageStickerJson;
import unnamed.ImageSticker;
import unnamed.ShapeSticker;
import unnamed.StickerIcon;
import unnamed.StickerJson;
import unnamed.LayoutRunnable;
import unnamed.Sticker;

public class MG_StickerView extends FrameLayout {

    /**
     * List order is draw order and hit-test order: the last entry is drawn on top and is found
     * first by findStickerAt.
     */
    public final ArrayList stickers = new ArrayList<>();
    public final ArrayList icons = new ArrayList<>(4);
    public final float[] mappedPoints2;
    public final float[] pointBuffer;
    public final Matrix tempMatrix;
    public final PointF center;
    public boolean isInitialized;
    public float centerX;
    public float centerY;
    public int frameIndex;
    public Sticker currentSticker;
    public boolean blendEnabled;
    public boolean drawBorder;
    public StickerIcon gestureHandler;
    public boolean isInitialized2;
    public int stickerType = -1;
    public Path borderPath;
    public Canvas pathCanvas;
    public boolean centerCircleActive;
    public Paint centerCirclePaint;
    public CornerPathEffect cornerPathEffect;
    public float downX;
    public float downY;
    public float baseWidth2 = 0.0f;
    public float baseHeight2;
    public float baseAngle = 0.0f;
    public boolean hasTouched = false;
    public boolean isDragging = false;
    public Paint maskPaint;
    public StickerListener listener;
    public Canvas bitmapCanvas;
    public static final int DEFAULT_MODE;

    public interface StickerListener {

        void onStickerAdded(Sticker image_sticker);

        void onStickerDeselected(Sticker image_sticker1);

        void onStickerTouched(Sticker sticker);

        void onStickerSelected(Sticker sticker);

        void onStickerMoved(Sticker sticker);

        void onStickerMoved2(Sticker sticker);

        void onSimpleFrameSelected(MG_CustomSimpleFrameImageView simpleFrameImageView);

        void onSimpleFrameToggled(boolean simple_frame, MG_CustomSimpleFrameImageView simpleFrameImageView);

        void onSimpleFrameChanged(int i, MG_CustomSimpleFrameImageView simpleFrameImageView);

        void onSimpleFrameRemoved(MG_CustomSimpleFrameImageView simpleFrameImageView);

        void onStickerRotated(Sticker image_sticker);

        void onMaskFrameDeselected(MG_CustomMaskFrameImageView maskFrameImageView);

        void onMaskFrameStateChanged(MG_CustomMaskFrameImageView maskFrameImageView, boolean maskable, boolean hasBorder);

        void onMaskFrameSelected(MG_CustomMaskFrameImageView maskFrameImageView);

        void onMaskFrameRemoved(MG_CustomMaskFrameImageView maskFrameImageView);

        void onStickerRemoved(Sticker sticker);

        void onMaskFrameLongPressed(MG_CustomMaskFrameImageView maskFrameImageView);

        void onMaskFrameIndexChanged(int i, MG_CustomMaskFrameImageView maskFrameImageView);

        void onPlaceHolderChanged(int i, MG_PlaceHolderImageView placeHolderImageView);
    }



    /**
     * Swapping changes which sticker draws on top and which is hit first.
     */
    public final void swapStickers(int ps, int os) {

        if (this.stickers.size() < ps || this.stickers.size() < os) {
            return;
        }
        Collections.swap(this.stickers, ps, os);
        invalidate();
       setStickerLayerIndex(true);
    }

    public final void keepStickerInBounds(Sticker bottomLayer) {
        int viewWidth = getWidth();
        int viewHeight = getHeight();

        PointF pivot = this.center;
        float[] topLeftPoint = this.mappedPoints2;
        float[] pivotArray = this.pointBuffer;

        // The sticker's local centre is mapped into view coordinates. If that point lies outside
        // the view, the sticker is shifted just enough to put the point back on the edge. For
        // example, with a view width of 1000 and a mapped x of 1040, the shift is -40; with a
        // mapped x of -25, it is +25. Only the centre is kept inside, so up to half the sticker
        // can still hang outside.
        pivot.set(bottomLayer.getWidth() * 1.0f / 2.0f, bottomLayer.getHeight() * 1.0f / 2.0f);
        pivotArray[0] = pivot.x;
        pivotArray[1] = pivot.y;
        bottomLayer.matrix.mapPoints(topLeftPoint, pivotArray);
        pivot.set(topLeftPoint[0], topLeftPoint[1]);
        float topLeftX = pivot.x > viewWidth ? viewWidth - pivot.x : pivot.x < 0.0f ? -pivot.x : 0.0f;

        float topLeftY = pivot.y > viewHeight ? viewHeight - pivot.y : pivot.y < 0.0f ? -pivot.y : 0.0f;
        bottomLayer.matrix.postTranslate(topLeftX, topLeftY);
    }

    public final void setMaskFrameColor(int color, MG_CustomMaskFrameImageView view) {
        if (view != null) {
            // -2 marks "no tint" and clears the filter instead of applying one. MULTIPLY keeps
            // black as black and lets white take the full colour.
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
        // Works on a copy so setMatrix receives the complete moved matrix. postTranslate applies
        // after rotation and scale, so the step is always one view pixel left.
        this.tempMatrix.set(targetSticker.matrix);
        this.tempMatrix.postTranslate(-nudgeValueX, nudgeValueY);
        this.currentSticker.setMatrix(this.tempMatrix);
        this.isDragging = true;
        // With blending on, the nudged sticker is pulled back so its centre stays inside the view.
        if (this.blendEnabled) {
            keepStickerInBounds(this.currentSticker);
        }
        invalidate();
    }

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
        // Negative y moves up in canvas coordinates. The step is one view pixel regardless of the
        // sticker's rotation or scale.
        this.tempMatrix.postTranslate(nudgeValueX, -nudgeValueY);
        this.currentSticker.setMatrix(this.tempMatrix);
        this.isDragging = true;
        if (this.blendEnabled) {
            keepStickerInBounds(this.currentSticker);
        }
        invalidate();
    }

    /**
     * Only image and shape stickers take a colour. Other types are left unchanged and not redrawn.
     */
    public final void setStickerColor(int color, Sticker sticker) {
        if (sticker == null) {
            return;
        }
        if ((sticker instanceof ImageSticker) || (sticker instanceof ShapeSticker)) {
            if (color != -2) {
                sticker.color = color;
                String.format("#%06X", 16777215 & color);
                sticker.getDrawable().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
            } else {
                // Keeps -2 in the field so toStickerState saves the sticker as untinted.
                sticker.color = -2;
                sticker.getDrawable().clearColorFilter();
            }
            invalidate();
        }
    }

    public final StickerIcon findIconAt() {
        Iterator i = this.icons.iterator();
        while (i.hasNext()) {
            StickerIcon icon = (StickerIcon) i.next();
            float dx = icon.startX - this.downX;
            float dy = icon.startY - this.downY;
            // Compares squared distances to avoid a square root. The hit radius is twice minSize.
            // For example, with minSize 20 the radius is 40, so an offset of (20, 30) hits (1300
            // <= 1600) and (30, 30) misses (1800 > 1600). The first matching icon in list order
            // wins.
            if ((dy * dy) + (dx * dx) <= Math.pow(icon.minSize + icon.minSize, 2.0d)) {
                return icon;
            }
        }
        return null;
    }

    /**
     * Scans from the end because later entries are drawn on top, so the topmost sticker under the
     * touch wins. Returns null when nothing is hit.
     */
    public final Sticker findStickerAt() {
        int i = this.stickers.size() - 1;
        while (i >= 0) {
            if (!containsPoint((Sticker) this.stickers.get(i), this.downX, this.downY)) {
                i--;
            } else {
                return (Sticker) this.stickers.get(i);
            }
        }
        return null;
    }

    /**
     * State 1 toggles the horizontal flip; any other value toggles the vertical flip. Does nothing
     * when no sticker is selected.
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
     * Averages base*first/firstDivisor and base*second/secondDivisor. For example, base 100, first
     * 2 over 4, and second 3 over 2 give (50 + 150) / 2 = 100. A zero divisor gives Infinity or
     * NaN rather than an exception. Requires currentSticker to be non-null.
     */
    public final float computeAverageScale(float first, int base, float second, int firstDivisor, int secondDivisor) {
        float scaledWidth = ((((float) base) * first) / ((float) firstDivisor)) + ((second * ((float) base)) / ((float) secondDivisor));
        currentSticker.getScaledWidth();
        currentSticker.getScaledHeight();
        return scaledWidth / 2.0f;
    }

    /**
     * Picks the first sticker with a matching id, so duplicate ids resolve to the earliest in list
     * order. When nothing matches, the current selection is kept and no redraw happens.
     */
    public final Sticker selectStickerById(int i) {
        ArrayList stickerList = this.stickers;
        if (stickerList != null) {

            Iterator it = stickerList.iterator();
            while (it.hasNext()) {
                Sticker s = (Sticker) it.next();
                if (s.id == i) {
                    this.currentSticker = s;
                    invalidate();
                    return s;
                }
            }
        }
        return null;
    }

    public final StickerJson toStickerState(Sticker sticker) {

        StickerJson stickerJson = new StickerJson();

        if (sticker instanceof ImageSticker) {
            ((ImageSticker) sticker).drawMode = 1;
        }

        stickerJson.setId(sticker.id);
        stickerJson.setStickerIndex(sticker.stickerIndex);
        // Positions and sizes are divided by the view's own scale so saved values do not depend on
        // the current zoom. For example, with view scale 2, a mapped x of 400 is saved as 200.
        stickerJson.setXPos(sticker.getMappedPoints()[0] / getScaleX());
        stickerJson.setYPos(sticker.getMappedPoints()[1] / getScaleY());
        stickerJson.setWidth(sticker.getScaledWidth() / getScaleX());
        stickerJson.setHeight(sticker.getScaledHeight() / getScaleY());

        stickerJson.setStickerImage(sticker.url);
        stickerJson.setStickerVisible(sticker.enabled);
        stickerJson.setStickerLock(sticker.isLock);
        // The no-tint marker -2 is saved as an empty colour, and restoreSticker skips empty
        // colours.
        stickerJson.setColor(sticker.color == -2 ? "" : AppUtils.formatHexColor(sticker.color));
        stickerJson.setStickerColorChange(sticker.isStickerColorChange);


        // Other sticker types are always saved at full opacity, 100.
        int stickerOpacity = 100;
        if (sticker instanceof ImageSticker) {
            stickerOpacity = (int) ((ImageSticker) sticker).alpha;
        } else if (sticker instanceof ShapeSticker) {
            stickerOpacity = (int) ((ShapeSticker) sticker).opacity;
        }

        stickerJson.setOpacity(stickerOpacity);

        stickerJson.setReEdited(true);
        double d = 0;

        // NaN angles are saved as 0 so the stored state always holds a number.
        stickerJson.setXAngle(Double.isNaN((double) sticker.xAngle) ? 0.0d : (double) sticker.xAngle);
        stickerJson.setYAngle(Double.isNaN((double) sticker.yAngle) ? 0.0d : (double) sticker.yAngle);

        stickerJson.setIsFlipHorizontal(sticker.isStickerFlipHorizontally);
        stickerJson.setIsFlipVertical(sticker.isStickerFlipVertically);

        stickerJson.setShadowEnable(sticker.getShadowEnabled());
        stickerJson.setShadowRadius(sticker.shadowBlurRadius);


        Double dX = stickerJson.getXAngle();
        Double dY = stickerJson.getYAngle();



        // The offsets are stored scaled only when there are no 3D angles and the shadow is off.
        // Otherwise the raw offsets are kept. The unboxed compare relies on both angles having
        // been set just above.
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

        double stickerAngle = sticker.getRotation();

        stickerJson.setAngle(!Double.isNaN(stickerAngle) ? stickerAngle : 0.0d);

        // Stays all zeros for sticker types other than image and shape, which restoreSticker
        // treats as an empty matrix.
        float[] matrixValues = new float[9];

        if (sticker instanceof ImageSticker) {
            ((ImageSticker) sticker).matrix.getValues(matrixValues);
        } else if (sticker instanceof ShapeSticker) {
            ((ShapeSticker) sticker).matrix.getValues(matrixValues);
        }

        stickerJson.setValues(matrixValues);
        stickerJson.toString();


        // After saving, drawMode is 1 for visible image stickers and 2 for hidden ones, whatever
        // it was before the call.
        if (sticker instanceof ImageSticker) {
            if (sticker.enabled) {
                ((ImageSticker) sticker).drawMode = 1;
            } else {
                ((ImageSticker) sticker).drawMode = 2;
            }
        }

        return stickerJson;
    }

    /**
     * Writes a subset of the fields toStickerState writes, using the same scale division. Unlike
     * that method, it leaves drawMode untouched.
     */
    public final ImageStickerJson toImageStickerInfo(Sticker sticker) {

        ImageStickerJson imageStickerJson = new ImageStickerJson();

        imageStickerJson.setId(sticker.id);
        imageStickerJson.setXPos(sticker.getMappedPoints()[0] / getScaleX());
        imageStickerJson.setYPos(sticker.getMappedPoints()[1] / getScaleY());
        imageStickerJson.setWidth(sticker.getScaledWidth() / getScaleX());
        imageStickerJson.setHeight(sticker.getScaledHeight() / getScaleY());

        int stickerOpacity = 100;

        if (sticker instanceof ImageSticker) {
            stickerOpacity = (int) ((ImageSticker) sticker).alpha;
        } else if (sticker instanceof ShapeSticker) {
            stickerOpacity = (int) ((ShapeSticker) sticker).opacity;
        }

        imageStickerJson.setOpacity(stickerOpacity);
        imageStickerJson.setImageStickerImage(sticker.url);

        double r = sticker.getRotation();

        imageStickerJson.setAngle(Double.isNaN(r) ? 0.0d : r);
        imageStickerJson.setReEdited(true);

        float[] matrixValues = new float[9];

        if (sticker instanceof ImageSticker) {
            ((ImageSticker) sticker).matrix.getValues(matrixValues);
        } else if (sticker instanceof ShapeSticker) {
            ((ShapeSticker) sticker).matrix.getValues(matrixValues);
        }

        imageStickerJson.setValues(matrixValues);


        return imageStickerJson;
    }

    public final void restoreSticker(Sticker sticker, StickerJson stickerJson, int id, float xPos, float yPos, float baseWidth, float baseHeight, double angle) {

        if (sticker == null || stickerJson == null) {
            return;
        }

        float newWidth = getWidth();
        float newHeight = getHeight();


        sticker.getWidth();
        sticker.getHeight();


        // Maps saved coordinates onto the current view size. For example, saved against 500x500
        // and shown at 1000x800, scaleX is 2 and scaleY is 1.6, so xPos 100 becomes 200.
        float scaleX = newWidth / baseWidth;
        float scaleY = newHeight / baseHeight;

        float centerX = xPos * scaleX;
        float centerY = yPos * scaleY;

        // This changes the passed sticker's own matrix in place, in both branches below, even when
        // that sticker is then replaced by a new one or not added. The post calls run in order:
        // rotate about the origin, then scale to the current view size, then move to the scaled
        // position.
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
        // scale 2 rotated 90 degrees stores values[0] = 0 and values[1] = -2, so h0 = 2. With
        // unequal axis scales and rotation, they mix both axes.
        float h0 = (float) Math.sqrt(Math.pow(values[1], 2.0d) + Math.pow(values[0], 2.0d));
        float h1 = (float) Math.sqrt(Math.pow(values[3], 2.0d) + Math.pow(values[4], 2.0d));

        // A sticker with 3D angles or a shadow is rebuilt as a new ImageSticker from the saved matrix scale
        if (!isEmptyMatrix(values) && ((stickerJson.getXAngle() != null && stickerJson.getXAngle().floatValue() != 0.0f) || ((stickerJson.getYAngle() != null && stickerJson.getYAngle().floatValue() != 0.0f) || (stickerJson.getShadowEnable() != null && stickerJson.getShadowEnable())))) {

            // Divides out the saved matrix scale and applies the view scale. For example, saved
            // width 300 with h0 1.5 and scaleX 2 gives 400.
            float stickerW = (stickerJson.getWidth() / h0) * scaleX;
            float stickerH = (stickerJson.getHeight() / h1) * scaleY;


            ImageSticker newSticker = new ImageSticker(sticker.getDrawable(), stickerW, stickerH);

            newSticker.getWidth();
            newSticker.getHeight();


            newSticker.matrix.postRotate((float) angle);
            // Uses the saved matrix scale, not the view scale, because the view scale is already
            // built into the size given to the constructor.
            newSticker.matrix.postScale(h0, h1);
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
                // Color.parseColor throws IllegalArgumentException on a colour it cannot parse,
                // and that exception leaves this method.
                newSticker.color = Color.parseColor(AppUtils.normalizeColorCode(stickerJson.getColor()));
            }

            // Flip flags are only ever switched on here. A sticker that is already flipped stays
            // flipped when the saved state says false.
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


            this.currentSticker = newSticker;
            // The id field ends up as the passed id, whatever the earlier setId call stored.
            newSticker.id = id;
            newSticker.stickerType = this.stickerType;

            setStickerVisibilityNew(newSticker);


            // Added before the listener is told, so onStickerAdded sees the sticker already in the
            // list.
            this.stickers.add(newSticker);


            StickerListener listener = this.listener;
            if (listener != null) {
                listener.onStickerAdded(newSticker);
            }

            applyAdjustments();

            setStickerVisibilityNew(this.currentSticker);

        } else {


            // In this branch, stickers other than ImageSticker are not added, although their
            // matrix was already changed above.
            if (sticker instanceof ImageSticker) {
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

                this.currentSticker = (ImageSticker) sticker;

                this.stickers.add((ImageSticker) sticker);

                StickerListener listener = this.listener;

                if (listener != null) {
                    listener.onStickerAdded((ImageSticker) sticker);
                }

                applyAdjustments();
                setStickerVisibilityNew(sticker);

            }


        }

    }

    public final void layoutStickerView(View stickerView, FrameImageStickerJson stickerInfo, int originalWidth, float originalHeight, float newWidth, float newHeight, float scaleX, float scaleY, double scaleFactor) {

        this.baseWidth2 = scaleX;
        this.baseAngle = newHeight;

        WeakHashMap<View, i23> weakHashMap = j13.a_4;
        // When this condition fails, the layout is deferred with View.post and runs later on the
        // UI thread with the same arguments.
        if (j13.g.c(this)) {

            placeStickerView(stickerView, stickerInfo, originalHeight, newWidth, newHeight, scaleX, scaleFactor);

        } else {

            post(new LayoutRunnable(this, stickerView, stickerInfo, originalWidth, originalHeight, newWidth, newHeight, scaleX, scaleY, scaleFactor));
        }
    }

    public final void updateStickerViewLayout(View stickerView, FrameImageStickerJson frameInfo, float newTargetX, float newTargetY, float newBaseWidth, float newBaseHeight, double newRotationAngle) {


        // Non-positive base sizes are rejected before they are used as divisors below.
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

        // Rounds up so a fractional size never shrinks the view. For example, 100.2 becomes 101.
        int ceil2 = (int) Math.ceil(frameWidth * scaleY);
        int ceil3 = (int) Math.ceil(frameHeight * scaleX);

        stickerView.getLayoutParams().width = ceil2;
        stickerView.getLayoutParams().height = ceil3;

        maskFrameImageView.setViewWidth(ceil2);
        maskFrameImageView.setViewHeight(ceil3);

        stickerView.requestLayout();


        if (frameInfo.getPlaceHolderOffset().isEmpty()) {

            float ceil4 = frameInfo.getPlaceholderXPos() * scaleX;
            float ceil5 = frameInfo.getPlaceholderYPos() * scaleY;

            int ceil6 = (int) Math.ceil(frameInfo.getPlaceholderWidth() * scaleX);
            int ceil7 = (int) Math.ceil(frameInfo.getPlaceholderHeight() * scaleY);

            // The placeholder is positioned relative to the sticker view that contains it. For
            // example, a placeholder at 300 inside a sticker view at 250 is placed at 50.
            placeHolderImageView.setX(ceil4 - stickerView.getX());
            placeHolderImageView.setY(ceil5 - stickerView.getY());

            placeHolderImageView.getLayoutParams().width = ceil6;
            placeHolderImageView.getLayoutParams().height = ceil7;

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

            // Set to 1 before scaleMeshPoints reads them.
            placeHolderImageView.meshWidth = 1;
            placeHolderImageView.meshHeight = 1;

            placeHolderImageView.scaleMeshPoints();


            placeHolderImageView.maskEnabled = true;
            placeHolderImageView.invalidate();


        }


        // These listeners replace any set by an earlier call, so calling this again for the same
        // view does not stack handlers.
        maskFrameImageView.setOnStickerOperationListener(new StickerMaskFrameListener(this, maskFrameImageView));


        parentMaskFrameLayout.setIsFirstDoubleTap(maskFrameImageView);

        parentMaskFrameLayout.setOnParentVideoFrameLayoutOperationListener(new StickerPlaceholderLayoutListener(this, placeHolderImageView, maskFrameImageView));

        placeHolderImageView.setOnClickListener(new StickerPlaceholderClickListener(this, placeHolderImageView, maskFrameImageView));

        invalidate();

    }

}
