package com.veldavex.generator.ui.view.sticker;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Random;
import java.util.WeakHashMap;
import unnamed.AddStickerFromSourceTask;
import unnamed.AltSticker;
import unnamed.AppUtils;
import unnamed.ListenableStickerDrawable;
import unnamed.RotatableDrawable;
import unnamed.SessionSaver;
import unnamed.Sticker2;
import unnamed.StickerSettings;
import unnamed.StickerUpdateRunnable;
import unnamed.StickerUpdateTask;
import unnamed.TextSticker;
import unnamed.ViewCompat;
import unnamed.ViewCompatState;

/**
 * This is a FrameLayout that holds the stickers in drawing order and tracks the current selection.
 * Positions are saved against a base canvas size and scaled to this view's real size when stickers
 * are added.
 */
public class MG_StickerView extends FrameLayout {

    public float baseWidth = 0.0f;
    public float baseHeight = 0.0f;
    public boolean blendEnabled;
    public final Paint controlPaint = new Paint();
    public float centerX;
    public float centerY;
    public Sticker2 currentSticker;
    public boolean drawBorder;
    public boolean hasTouched = false;
    public boolean isInitialized;
    public boolean isInitialized2;
    public boolean isDragging = false;
    public final ArrayList icons = new ArrayList<>(4);
    public ListenableStickerDrawable gestureHandler;
    public float lastX;
    public float lastY;
    public StickerListener listener;
    public float touchStartHeight;
    public float baseAngle;
    public float downX, downY;
    /**
     * The list order is the add order. A sticker's fallback id is its index at the time it was
     * added.
     */
    public final ArrayList stickers = new ArrayList<>();
    public float touchStartWidth;
    public int frameIndex;
    /**
     * The value -1 is the default until set. It is copied onto every sticker added afterwards.
     */
    public int stickerType = -1;
    public final Matrix tempMatrix;

    public interface StickerListener {

        void onMaskFrameDeselected(MG_CustomMaskFrameImageView customMaskFrameImageView);

        void onMaskFrameLongPressed(MG_CustomMaskFrameImageView customMaskFrameImageView);

        void onMaskFrameRemoved(MG_CustomMaskFrameImageView customMaskFrameImageView);

        void onMaskFrameIndexChanged(int index, MG_CustomMaskFrameImageView customMaskFrameImageView);

        void onMaskFrameSelected(MG_CustomMaskFrameImageView customMaskFrameImageView);

        void onMaskFrameStateChanged(MG_CustomMaskFrameImageView customMaskFrameImageView, boolean firstFlag, boolean secondFlag);

        void onPlaceHolderChanged(int index, MG_PlaceHolderImageView placeHolderImageView);

        void onSimpleFrameChanged(int index, MG_CustomSimpleFrameImageView customSimpleFrameImageView);

        void onSimpleFrameRemoved(MG_CustomSimpleFrameImageView customSimpleFrameImageView);

        void onSimpleFrameSelected(MG_CustomSimpleFrameImageView customSimpleFrameImageView);

        void onSimpleFrameToggled(boolean toggled, MG_CustomSimpleFrameImageView customSimpleFrameImageView);

        void onStickerAdded(Sticker2 sticker);

        void onStickerDeselected(Sticker2 sticker);

        void onStickerMoved(Sticker2 sticker);

        void onStickerMoved2(Sticker2 sticker);

        void onStickerRemoved(Sticker2 sticker);

        void onStickerRotated(Sticker2 sticker);

        void onStickerSelected(Sticker2 sticker);

        void onStickerTouched(Sticker2 sticker);
    }


    public StickerListener getOnStickerOperationListener() {
        return listener;
    }

    /**
     * This builds "#" followed by 6 hex digits, such as "#3FA09C". A new Random is created on each
     * call.
     */
    public String getRandomColor() {
        Random random = new Random();
        String[] strArr = "0123456789ABCDEF".split("");
        String str = "#";
        for (int i = 0; i < 6; i++) {
            // nextFloat() is in [0, 1), so the rounded index runs from 0 to 15. For example, 0.5 *
            // 15 = 7.5 rounds to 8.
            str = SessionSaver.newBuilder(str).append(strArr[Math.round(random.nextFloat() * 15.0f)]).toString();
        }
        return str;
    }

    @Override
    public float getScaleX() {
        // This replaces View's own scale property. Callers reading getScaleX get the
        // layout-to-base ratio instead of a value set through setScaleX. For example, a width of
        // 1080 with a base of 540 gives 2.0. While baseWidth is still 0, float division yields
        // Infinity, or NaN when the width is also 0.
        return getWidth() / this.baseWidth;
    }

    @Override
    public float getScaleY() {
        // Same ratio for height. A baseHeight of 0 gives Infinity, or NaN when the height is also
        // 0.
        return getHeight() / this.baseHeight;
    }

    public int getStickerCount() {
        return this.stickers.size();
    }


    public int getStickerType() {
        return this.stickerType;
    }

    public final void addBitmapSticker(RotatableDrawable rotatableDrawable, StickerSettings stickerSettings, int id, float x, float y, float baseWidth, float baseHeight, float scale, double angle, boolean offsettInBounds) {
        // The base size is stored before the layout check so that the deferred task and
        // getScaleX/getScaleY already see it.
        this.baseWidth = baseWidth;
        this.baseHeight = baseHeight;
        WeakHashMap<View, ViewCompatState> stateMap = ViewCompat.stateMap;
        // Add right away once laid out, otherwise wait for layout
        if (ViewCompat.LayoutHelper.isLaidOut(this)) {
            addStickerAndRegister(rotatableDrawable, stickerSettings, id, x, y, baseWidth, baseHeight, angle);
        } else {
            post(new StickerUpdateRunnable(this, rotatableDrawable, stickerSettings, id, x, y, baseWidth, baseHeight, scale, angle, offsettInBounds));
        }
    }

    /**
     * This clears every touch and drag flag and the icon touch points together. postInvalidate is
     * used so the call also works off the UI thread.
     */
    public final void resetTouchState() {
        this.isInitialized = false;
        this.isInitialized2 = false;
        this.isDragging = false;
        this.hasTouched = false;
        clearTouchPoints();
        postInvalidate();
    }

    public final void addStickerFromParams(Sticker2 sticker, StickerSettings stickerSettings, int id, float x, float y, float baseWidth, float baseHeight, double angle) {
        // This does nothing when either argument is null.
        if (sticker != null && stickerSettings != null) {
            float viewWidth = (float) getWidth();
            float viewHeight = (float) getHeight();
            sticker.getWidth();
            sticker.getHeight();
            // Saved coordinates are relative to baseWidth x baseHeight and are mapped to the
            // current view size. For example, a 1080x1920 view with base 540x960 gives factors 2
            // and 2, so x=100 and y=50 become a translation of 200, 100.
            float scaleX = viewWidth / baseWidth;
            float scaleY = viewHeight / baseHeight;
            float translateX = x * scaleX;
            float translateY = y * scaleY;
            // The order is rotate, then scale, then translate, and each is applied after the
            // sticker's existing matrix. Here the rotation has no pivot, so it turns about the
            // drawable's origin and not its centre.
            sticker.matrix.postRotate((float) angle);
            sticker.matrix.postScale(scaleX, scaleY);
            sticker.matrix.postTranslate(translateX, translateY);
            sticker.getWidth();
            sticker.getScale();
            sticker.getWidth();
            sticker.getScale();
            float[] values = stickerSettings.getValues();
            // This is the length of the saved matrix's first row, which is its X scale with the
            // rotation removed. For example, scale 2 rotated by 30 degrees stores 1.732 and -1.0,
            // and sqrt(3 + 1) gives 2.
            float sx = (float) Math.sqrt(Math.pow((double) values[Matrix.MSCALE_X], 2.0d) + Math.pow((double) values[Matrix.MSKEW_X], 2.0d));
            float sy = (float) Math.sqrt(Math.pow((double) values[Matrix.MSCALE_Y], 2.0d) + Math.pow((double) values[Matrix.MSKEW_Y], 2.0d));
            // Stickers with a 3D angle or a shadow are rebuilt as a new rotatable drawable
            if (!isEmptyMatrix(values) && ((stickerSettings.getXAngle() != null && stickerSettings.getXAngle() != 0.0f) || ((stickerSettings.getYAngle() != null && stickerSettings.getYAngle() != 0.0f) || (stickerSettings.getShadowEnable() != null && stickerSettings.getShadowEnable())))) {
                // Dividing the saved width by the saved scale gives the unscaled size, which is
                // then mapped to the current view. For example, width 400, sx 2 and scaleX 1.5
                // give 300. The postScale(sx, sy) below restores the saved scale on top of that
                // size.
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
                // In this branch the sticker is added and onStickerAdded fires before the saved
                // colour, shadow, filter and adjustment values below are applied. The listener
                // therefore sees the sticker without them. If a parse below throws, the sticker
                // stays in the list only partly configured.
                this.stickers.add(rotatableDrawable);
                // An idOverride of -1 makes the id fall back to the sticker's position in the
                // list. For example, the third sticker added gets 2.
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
                    if (stickerSettings.getColor() != null && !stickerSettings.getColor().isEmpty()) {
                        // Color.parseColor throws IllegalArgumentException for a string it cannot
                        // read, so the normalized code must be a form it accepts.
                        this.currentSticker.color = Color.parseColor(AppUtils.normalizeColorCode(stickerSettings.getColor()));
                    }
                    // Flip flags are only ever set to true here. A sticker that already carries a
                    // flip keeps it even if the settings have none.
                    if (stickerSettings.getIsFlipVertical()) {
                        this.currentSticker.isStickerFlipVertically = true;
                    }
                    if (stickerSettings.getIsFlipHorizontal()) {
                        this.currentSticker.isStickerFlipHorizontally = true;
                    }
                    if (stickerSettings.getShadowEnable() != null) {
                        this.currentSticker.setShadowEnabled(stickerSettings.getShadowEnable());
                    }
                    if (stickerSettings.getShadowWidth() != null) {
                        // The shadow X offset and lastTouchX get the same saved value.
                        this.currentSticker.shadowDx = stickerSettings.getShadowWidth();
                        this.currentSticker.lastTouchX = stickerSettings.getShadowWidth();
                    }
                    if (stickerSettings.getShadowHeight() != null) {
                        this.currentSticker.shadowDy = stickerSettings.getShadowHeight();
                        this.currentSticker.lastTouchY = stickerSettings.getShadowHeight();
                    }
                    if (stickerSettings.getShadowRadius() != null) {
                        this.currentSticker.shadowBlurRadius = stickerSettings.getShadowRadius();
                    }
                    if (stickerSettings.getShadowOpacity() != null) {
                        this.currentSticker.shadowOpacity = stickerSettings.getShadowOpacity();
                    }
                    if (stickerSettings.getShadowColor() != null) {
                        this.currentSticker.setShadowColor(Color.parseColor(AppUtils.normalizeColorCode(stickerSettings.getShadowColor())));
                    }
                    if (stickerSettings.getFilterName() != null && !stickerSettings.getFilterName().isEmpty()) {
                        this.currentSticker.filterName = stickerSettings.getFilterName();
                        this.currentSticker.filterValue = stickerSettings.getFilterValue();
                    }
                    if (stickerSettings.getBrightness() != null) {
                        this.currentSticker.setBrightness(stickerSettings.getBrightness());
                    }
                    if (stickerSettings.getContrast() != null) {
                        this.currentSticker.setContrast(stickerSettings.getContrast());
                    }
                    if (stickerSettings.getExposure() != null) {
                        this.currentSticker.setExposure(stickerSettings.getExposure());
                    }
                    if (stickerSettings.getSaturation() != null) {
                        this.currentSticker.setSaturation(stickerSettings.getSaturation());
                    }
                    if (stickerSettings.getWarmth() != null) {
                        this.currentSticker.setWarmth(stickerSettings.getWarmth());
                    }
                    if (stickerSettings.getSharpness() != null) {
                        this.currentSticker.setSharpness(stickerSettings.getSharpness());
                    }
                    if (stickerSettings.getHighlights() != null) {
                        this.currentSticker.setHighlight(stickerSettings.getHighlights());
                    }
                    if (stickerSettings.getVignette() != null) {
                        this.currentSticker.setVignette(stickerSettings.getVignette());
                    }
                    if (stickerSettings.getBlurValue() != null) {
                        this.currentSticker.setBlurValue(stickerSettings.getBlurValue());
                    }
                    if (stickerSettings.getMaskImage() != null && !stickerSettings.getMaskImage().isEmpty()) {
                        this.currentSticker.maskImage = stickerSettings.getMaskImage();
                    }
                    if (stickerSettings.getBlendFilter() != null && !stickerSettings.getBlendFilter().isEmpty()) {
                        this.currentSticker.stickerBlendFilter = stickerSettings.getBlendFilter();
                    }
                    // Unboxing the index throws NullPointerException when it is null. Any value
                    // other than -1 replaces the id set above.
                    if (stickerSettings.getStickerIndex().intValue() != -1) {
                        this.currentSticker.setId(stickerSettings.getStickerIndex());
                    }
                    stickerSettings.toString();
                    applyAdjustments();
                    setStickerVisibilityNew(this.currentSticker);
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
                if (stickerSettings.getColor() != null && !stickerSettings.getColor().isEmpty()) {
                    sticker.color = Color.parseColor(AppUtils.normalizeColorCode(stickerSettings.getColor()));
                }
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
                if (stickerSettings.getStickerIndex().intValue() != -1) {
                    sticker.setId(stickerSettings.getStickerIndex());
                }
                stickerSettings.toString();
                applyAdjustments();
                setStickerVisibilityNew(sticker);
            }
        }
    }

    /**
     * A value of -100 lies outside any on-screen coordinate, since view coordinates start at 0,
     * and marks each icon's start point as unset.
     */
    public final void clearTouchPoints() {
        for (ListenableStickerDrawable listenableStickerDrawable : (ArrayList<ListenableStickerDrawable>) this.icons) {
            listenableStickerDrawable.startX = -100.0f;
            listenableStickerDrawable.startY = -100.0f;
        }
    }

    public final void addStickerAndRegister(Sticker2 sticker2, StickerSettings stickerSettings, int id, float x, float y, float baseWidth, float baseHeight, double angle) {
        // This does nothing when either argument is null.
        if (sticker2 != null && stickerSettings != null) {
            stickerSettings.toString();
            float viewW = (float) getWidth();
            float viewH = (float) getHeight();
            sticker2.getWidth();
            sticker2.getHeight();
            float widthFactor = viewW / baseWidth, heightFactor = viewH / baseHeight;
            float cX = x * widthFactor;
            float cY = y * heightFactor;
            // Unlike addStickerFromParams, this rotation pivots on the sticker's centre before
            // scaling and moving. The rebuilt sticker below still rotates about its origin.
            sticker2.matrix.postRotate((float) angle, sticker2.getCenter().x, sticker2.getCenter().y);
            sticker2.matrix.postScale(widthFactor, heightFactor);
            sticker2.matrix.postTranslate(cX, cY);
            sticker2.getCenter();
            sticker2.getCenter();
            float[] values = stickerSettings.getValues();
            // Indices 0 and 1 are MSCALE_X and MSKEW_X, and indices 4 and 3 are MSCALE_Y and
            // MSKEW_Y. This is the same row-length scale that addStickerFromParams computes.
            float matrixScaleX = (float) Math.sqrt(Math.pow((double) values[0], 2.0d) + Math.pow((double) values[1], 2.0d));
            float matrixScaleY = (float) Math.sqrt(Math.pow((double) values[4], 2.0d) + Math.pow((double) values[3], 2.0d));
            // Stickers with a 3D angle or a shadow are rebuilt as a new rotatable drawable
            if (!isEmptyMatrix(values) && ((stickerSettings.getXAngle() != null && stickerSettings.getXAngle() != 0.0f) || ((stickerSettings.getYAngle() != null && stickerSettings.getYAngle() != 0.0f) || (stickerSettings.getShadowEnable() != null && stickerSettings.getShadowEnable())))) {
                // getWidth() and getHeight() are unboxed here, so both must be set on the
                // settings.
                RotatableDrawable baseSticker = new RotatableDrawable(sticker2.getDrawable(), (stickerSettings.getWidth().floatValue() / matrixScaleX) * widthFactor, (stickerSettings.getHeight().floatValue() / matrixScaleY) * heightFactor);
                baseSticker.getWidth();
                baseSticker.getHeight();
                baseSticker.matrix.postRotate((float) angle);
                baseSticker.matrix.postScale(matrixScaleX, matrixScaleY);
                baseSticker.matrix.postTranslate(cX, cY);
                baseSticker.url = sticker2.url;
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
                if (stickerSettings.getColor() != null && !stickerSettings.getColor().isEmpty()) {
                    this.currentSticker.color = Color.parseColor(AppUtils.normalizeColorCode(stickerSettings.getColor()));
                }
                if (stickerSettings.getIsFlipVertical()) {
                    this.currentSticker.isStickerFlipVertically = true;
                }
                if (stickerSettings.getIsFlipHorizontal()) {
                    this.currentSticker.isStickerFlipHorizontally = true;
                }
                if (stickerSettings.getShadowEnable() != null) {
                    this.currentSticker.setShadowEnabled(stickerSettings.getShadowEnable());
                }
                if (stickerSettings.getShadowWidth() != null) {
                    this.currentSticker.shadowDx = stickerSettings.getShadowWidth();
                    this.currentSticker.lastTouchX = stickerSettings.getShadowWidth();
                }
                if (stickerSettings.getShadowHeight() != null) {
                    this.currentSticker.shadowDy = stickerSettings.getShadowHeight();
                    this.currentSticker.lastTouchY = stickerSettings.getShadowHeight();
                }
                if (stickerSettings.getShadowRadius() != null) {
                    this.currentSticker.shadowBlurRadius = stickerSettings.getShadowRadius();
                }
                if (stickerSettings.getShadowOpacity() != null) {
                    this.currentSticker.shadowOpacity = stickerSettings.getShadowOpacity();
                }
                if (stickerSettings.getShadowColor() != null) {
                    this.currentSticker.setShadowColor(Color.parseColor(AppUtils.normalizeColorCode(stickerSettings.getShadowColor())));
                }
                if (stickerSettings.getFilterName() != null && !stickerSettings.getFilterName().isEmpty()) {
                    this.currentSticker.filterName = stickerSettings.getFilterName();
                    this.currentSticker.filterValue = stickerSettings.getFilterValue();
                }
                if (stickerSettings.getBrightness() != null) {
                    this.currentSticker.setBrightness(stickerSettings.getBrightness());
                }
                if (stickerSettings.getContrast() != null) {
                    this.currentSticker.setContrast(stickerSettings.getContrast());
                }
                if (stickerSettings.getExposure() != null) {
                    this.currentSticker.setExposure(stickerSettings.getExposure());
                }
                if (stickerSettings.getSaturation() != null) {
                    this.currentSticker.setSaturation(stickerSettings.getSaturation());
                }
                if (stickerSettings.getWarmth() != null) {
                    this.currentSticker.setWarmth(stickerSettings.getWarmth());
                }
                if (stickerSettings.getSharpness() != null) {
                    this.currentSticker.setSharpness(stickerSettings.getSharpness());
                }
                if (stickerSettings.getHighlights() != null) {
                    this.currentSticker.setHighlight(stickerSettings.getHighlights());
                }
                if (stickerSettings.getVignette() != null) {
                    this.currentSticker.setVignette(stickerSettings.getVignette());
                }
                if (stickerSettings.getBlurValue() != null) {
                    this.currentSticker.setBlurValue(stickerSettings.getBlurValue());
                }
                if (stickerSettings.getMaskImage() != null && !stickerSettings.getMaskImage().isEmpty()) {
                    this.currentSticker.maskImage = stickerSettings.getMaskImage();

                }
                if (stickerSettings.getBlendFilter() != null && !stickerSettings.getBlendFilter().isEmpty()) {
                    this.currentSticker.stickerBlendFilter = stickerSettings.getBlendFilter();
                }
                if (stickerSettings.getStickerIndex().intValue() != -1) {
                    this.currentSticker.setId(stickerSettings.getStickerIndex());
                }
                stickerSettings.toString();
                applyAdjustments();
                setStickerVisibilityNew(this.currentSticker);
                // In this branch all settings are applied before the sticker joins the list and
                // the listener is told. This is the reverse of addStickerFromParams.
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
                // values. Any other Sticker2 gets only its id, type and lock.
                this.currentSticker = sticker2;
                if (sticker2 instanceof RotatableDrawable) {
                    stickerSettings.toString();
                    if (stickerSettings.getColor() != null && !stickerSettings.getColor().isEmpty()) {
                        sticker2.color = Color.parseColor(AppUtils.normalizeColorCode(stickerSettings.getColor()));
                    }
                    if (stickerSettings.getIsFlipVertical()) {
                        sticker2.isStickerFlipVertically = true;
                    }
                    if (stickerSettings.getIsFlipHorizontal()) {
                        sticker2.isStickerFlipHorizontally = true;
                    }
                    if (stickerSettings.getShadowEnable() != null) {
                        sticker2.setShadowEnabled(stickerSettings.getShadowEnable());
                    }
                    if (stickerSettings.getShadowWidth() != null) {
                        sticker2.shadowDx = stickerSettings.getShadowWidth();
                        sticker2.lastTouchX = stickerSettings.getShadowWidth();
                    }
                    if (stickerSettings.getShadowHeight() != null) {
                        sticker2.shadowDy = stickerSettings.getShadowHeight();
                        sticker2.lastTouchY = stickerSettings.getShadowHeight();
                    }
                    if (stickerSettings.getShadowRadius() != null) {
                        sticker2.shadowBlurRadius = stickerSettings.getShadowRadius();
                    }
                    if (stickerSettings.getShadowOpacity() != null) {
                        sticker2.shadowOpacity = stickerSettings.getShadowOpacity();
                    }
                    if (stickerSettings.getShadowColor() != null) {
                        sticker2.setShadowColor(Color.parseColor(AppUtils.normalizeColorCode(stickerSettings.getShadowColor())));
                    }
                    if (stickerSettings.getFilterName() != null && !stickerSettings.getFilterName().isEmpty()) {
                        sticker2.filterName = stickerSettings.getFilterName();
                        sticker2.filterValue = stickerSettings.getFilterValue();
                    }
                    if (stickerSettings.getBrightness() != null) {
                        sticker2.setBrightness(stickerSettings.getBrightness());
                    }
                    if (stickerSettings.getContrast() != null) {
                        sticker2.setContrast(stickerSettings.getContrast());
                    }
                    if (stickerSettings.getExposure() != null) {
                        sticker2.setExposure(stickerSettings.getExposure());
                    }
                    if (stickerSettings.getSaturation() != null) {
                        sticker2.setSaturation(stickerSettings.getSaturation());
                    }
                    if (stickerSettings.getWarmth() != null) {
                        sticker2.setWarmth(stickerSettings.getWarmth());
                    }
                    if (stickerSettings.getSharpness() != null) {
                        sticker2.setSharpness(stickerSettings.getSharpness());
                    }
                    if (stickerSettings.getHighlights() != null) {
                        sticker2.setHighlight(stickerSettings.getHighlights());
                    }
                    if (stickerSettings.getVignette() != null) {
                        sticker2.setVignette(stickerSettings.getVignette());
                    }
                    if (stickerSettings.getBlurValue() != null) {
                        sticker2.setBlurValue(stickerSettings.getBlurValue());
                    }
                    if (stickerSettings.getMaskImage() != null && !stickerSettings.getMaskImage().isEmpty()) {
                        sticker2.maskImage = stickerSettings.getMaskImage();
                    }
                    if (stickerSettings.getBlendFilter() != null && !stickerSettings.getBlendFilter().isEmpty()) {
                        sticker2.stickerBlendFilter = stickerSettings.getBlendFilter();
                    }
                    if (stickerSettings.getStickerIndex().intValue() != -1) {
                        sticker2.setId(stickerSettings.getStickerIndex());
                    }
                    stickerSettings.toString();
                    applyAdjustments();
                    setStickerVisibilityNew(sticker2);
                }
                sticker2.id = id;
                sticker2.stickerType = this.stickerType;
                sticker2.isLock = stickerSettings.getStickerLock();
                this.stickers.add(sticker2);
                if (sticker2.idOverride == -1) {
                    sticker2.setId(this.stickers.size() - 1);
                }
                if (this.listener != null) {
                    this.listener.onStickerAdded(sticker2);
                }
            }
            // One redraw covers both branches.
            invalidate();
        }
    }

    /**
     * This moves the selection 1 px right. It does nothing when locked or when nothing is
     * selected. tempMatrix is copied from the sticker's matrix so that no new Matrix is allocated
     * per step.
     */
    public final void moveStickerRight() {
        if (!isLocked() && this.currentSticker != null) {
            this.tempMatrix.set(this.currentSticker.matrix);
            this.tempMatrix.postTranslate(1.0f, 0.0f);
            this.currentSticker.setMatrix(this.tempMatrix);
            this.isDragging = true;
            // When blending is on, the nudged sticker is pulled back inside the view.
            if (this.blendEnabled) {
                keepStickerInBounds(this.currentSticker);
            }
            invalidate();
        }
    }

    /**
     * textSticker must not be null, since its id is written straight away. Its id is kept as given
     * and is never replaced by the list position.
     */
    public final void addTextSticker(int id, TextSticker textSticker) {
        this.currentSticker = textSticker;
        this.currentSticker.id = id;
        this.currentSticker.stickerType = this.stickerType;
        // The cast to Object lets the check compile even when TextSticker is unrelated to
        // RotatableDrawable. Visibility is only applied when the check passes.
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
     * This moves the selection 1 px down, under the same lock and selection rules as
     * moveStickerRight.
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

    public final void addStickerFromSource(AltSticker altSticker, int id, float x, float y, float baseWidth, float baseHeight, float scale, double angle, boolean offsettInBounds) {
        // The base size is stored first so that a deferred add and the scale getters agree.
        this.baseWidth = baseWidth;
        this.baseHeight = baseHeight;
        WeakHashMap<View, ViewCompatState> stateMap = ViewCompat.stateMap;
        // Add right away once laid out, otherwise wait for layout
        if (ViewCompat.LayoutHelper.isLaidOut(this)) {
            addSticker(altSticker, id, x, y, baseWidth, baseHeight, angle);
        } else {
            post(new AddStickerFromSourceTask(this, altSticker, id, x, y, baseWidth, baseHeight, scale, angle, offsettInBounds));
        }
    }


    /**
     * This records the sticker's size at the start of a gesture. It does nothing when nothing is
     * selected or the event is null.
     */
    public final void rememberTouchStart(MotionEvent event) {
        if (this.currentSticker != null && event != null) {
            this.touchStartHeight = this.currentSticker.getHeight();
            this.touchStartWidth = this.currentSticker.getWidth();
            event.getX();
            event.getY();
        }
    }

    public final void updateStickerFromSource(AltSticker altSticker, int id, float x, float y, float baseWidth, float baseHeight, float scale, double angle, boolean offsettInBounds) {
        // The base size is stored first so that a deferred update and the scale getters agree.
        this.baseWidth = baseWidth;
        this.baseHeight = baseHeight;
        WeakHashMap<View, ViewCompatState> stateMap = ViewCompat.stateMap;
        // Add right away once laid out, otherwise wait for layout
        if (ViewCompat.LayoutHelper.isLaidOut(this)) {
            addStickerWithPivot(altSticker, id, x, y, baseWidth, baseHeight, angle);
        } else {
            post(new StickerUpdateTask(this, altSticker, id, x, y, baseWidth, baseHeight, scale, angle, offsettInBounds));
        }
    }
}
