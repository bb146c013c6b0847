package com.veldavex.generator.ui.view.sticker;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.christophesmet.android.views.maskableframelayout.MaskableFrameLayout;
import com.veldavex.generator.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;
import unnamed.PendingStickerPlace;
import unnamed.TextSticker;
import unnamed.ApiCompat;
import unnamed.ViewCompatState;
import unnamed.j13;
import unnamed.FrameImageStickerJson;
import unnamed.ImageSticker;
import unnamed.StickerIcon;
import unnamed.PendingMaskPlace;
import unnamed.PendingSimplePlace;
import unnamed.FilterGroup;
import unnamed.Sticker;
import unnamed.PendingTextPlace;

/**
 * Holds the sticker list and the current selection. It also places frame views and their sticker
 * children, scaled from a recorded origin canvas size.
 */
public class MG_StickerView extends FrameLayout {
    public boolean blendEnabled;
    public StickerListener listener;
    public int currentMode;
    public float downX;
    public float downY;
    public float startAngle;
    public Sticker currentSticker;
    public float baseWidth2 = 0.0F;
    public float baseAngle = 0.0F;
    public boolean hasTouched = false;
    public boolean isDragging = false;
    public int     stickerType   = -1;
    public final ArrayList stickers = new ArrayList<>();
    public final ArrayList icons = new ArrayList<>(4);
    public final           Paint          borderPaint            = new Paint();
    public final           Paint          controlPaint           = new Paint();
    public final Paint    bitmapPaint    = new Paint();
    public final Paint    anglePaint     = new Paint();
    public final RectF    bounds         = new RectF();
    public final Matrix   downMatrix;
    public final Matrix  tempMatrix;
    public final float[] mappedPoints;
    public final float[] dstPoints;
    public final float[] mappedPoints2;
    public final PointF center;
    public PointF centerPoint;
    public float       baseDistance;
    public boolean isInitialized2;
    public boolean drawBorder;
    public Paint            clearPaint;
    public float       baseScale;
    public int drawMode;
    public int   strokeColor;
    public int     opacityLevel;
    public int            clearMode;
    public int brushSize;
    public float anchorX;
    public float anchorY;
    public float anchorRadius;
    public float anchorPadding;
    public FilterGroup   effectChain;
    public final int touchSlop;
    public boolean showIcons;
    public boolean showBorder;
    public final boolean bringToFrontOnTouch;

    public void setUniqueName(String uniqueName) {

    }

    public interface StickerListener {
        void onStickerTouched(Sticker sticker);

        void onStickerAdded(Sticker sticker);

        void onStickerMoved(Sticker sticker);

        void onStickerRemoved(Sticker sticker);

        void onStickerRotated(Sticker sticker);

        void onStickerDeselected(Sticker sticker);

        void onStickerSelected(Sticker sticker);

        void onStickerReplaced(Sticker sticker);

        void onSimpleFrameSelected(MG_CustomSimpleFrameImageView frame);

        void onSimpleFrameRemoved(MG_CustomSimpleFrameImageView frame);

        void onMaskFrameSelected(MG_CustomMaskFrameImageView frame);

        void onMaskFrameDeselected(MG_CustomMaskFrameImageView maskFrameImageView);

        void onMaskFrameRemoved(MG_CustomMaskFrameImageView frame);

        void onMaskFrameLongPressed(MG_CustomMaskFrameImageView frame);

        void onSimpleFrameChanged(int n, MG_CustomSimpleFrameImageView frame);

        void onMaskFrameIndexChanged(int n, MG_CustomMaskFrameImageView frame);

        void onMaskFrameStateChanged(MG_CustomMaskFrameImageView frame, boolean b, boolean b2);

        void onPlaceHolderChanged(int n, MG_PlaceHolderImageView placeHolder);

        void onSimpleFrameToggled(boolean b, MG_CustomSimpleFrameImageView frame);
    }

    public void setFrameStickerBlend(MG_CustomMaskFrameImageView maskImageView) {
        if (maskImageView == null || maskImageView.getDrawable() == null) {
            return;
        }
        // "Normal" clears any blending. Q and later use BlendMode, and older versions use
        // PorterDuffXfermode. A null or empty filter clears only the xfermode, and the drawable
        // must be a BitmapDrawable.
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

    public void setIcons(List<StickerIcon> icons) {
        // The entries are copied into this view's own list, so later changes to the caller's list
        // are not seen. A null list throws.
        this.icons.clear();
        this.icons.addAll(icons);
        this.invalidate();
    }

    public void setBlendModeOnCurrentSticker(String blendModeName) {
        if (currentSticker != null && blendModeName != null && !blendModeName.isEmpty()) {
            currentSticker.blendMode = blendModeName;
        }
    }

    /**
     * currentSticker must be a TextSticker. The blend mode is applied before the layout is
     * rebuilt, and postInvalidate may be called off the UI thread.
     */
    public void setBlendModeOnCurrentTextSticker(String blendModeName) {
        if (currentSticker != null && blendModeName != null && !blendModeName.isEmpty()) {
            currentSticker.blendMode = blendModeName;
            ((TextSticker) currentSticker).applyBlendMode();
            ((TextSticker) currentSticker).buildLayout();
            postInvalidate();
        }
    }

    public void setBlurValuesOnCurrentSticker(int blur) {
        if (currentSticker != null) {
            currentSticker.setBlurValue(blur);
        }
    }

    public void setStickerShadowColor(int color) {
        if (currentSticker != null) {
            // After setting the colour, the colour is applied first and the alpha second.
            currentSticker.setShadowColor(color);
            applyColor();
            applyAlpha();
        }
    }

    public void setStickerShadowEnable(boolean enabled) {
        if (currentSticker != null) {
            currentSticker.setShadowEnabled(enabled);
            updateMask();
            invalidate();
        }
    }

    public void setStickerShadowOpacity(int opacity) {
        if (currentSticker != null) {
            currentSticker.shadowOpacity = opacity;
            applyAlpha();
        }
    }

    public void setStickerShadowOpacityByOriginalOpacity(int originalOpacity) {
        // Maps a 0..100 opacity to a 0..255 alpha: 100 gives 255, and 50 gives 127 (127.5
        // truncated).
        double alpha = originalOpacity * 2.55;
        if (currentSticker == null || !currentSticker.getShadowEnabled() ||
                currentSticker.shadowPaint == null) {
            return;
        }
        currentSticker.shadowPaint.setAlpha((int) alpha);
    }

    public void setStickerShadowRadius(int radius) {
        // A locked view or an empty selection ignores the new radius.
        if (isLocked() || currentSticker == null) {
            return;
        }

        currentSticker.shadowRadius = radius;
        applyBlur();
    }

    public void setStickerType(int type) {
        stickerType = type;
    }

    public void setStickerVisibility(Sticker sticker) {
        if (sticker == null || !(sticker instanceof ImageSticker)) {
            return;
        }
        if (!sticker.visible) {
            sticker.getDrawable().setAlpha(0);
        } else {
            sticker.getDrawable()
                    .setAlpha((int) (2.55 * ((ImageSticker) sticker).opacity));
        }
        invalidate();
    }

    public void setStickerVisibilityNew(Sticker sticker) {
        if (sticker == null) {
            Objects.toString(sticker);
            return;
        }
        // A hidden text sticker gets text size 0, and showing it restores originalTextSize. The
        // layout is rebuilt in both cases. An image sticker only switches visibilityMode, 2 when
        // hidden and 1 when shown.
        if (sticker instanceof TextSticker) {
            if (!sticker.visible) {
                ((TextSticker) sticker).textPaint.setTextSize(0.0f);
            } else {
                float textSize = ((TextSticker) sticker).originalTextSize;
                ((TextSticker) sticker).setTextSize(textSize);
            }
            ((TextSticker) sticker).buildLayout();
        } else if (sticker instanceof ImageSticker) {
            if (!sticker.visible) {
                ((ImageSticker) sticker).visibilityMode = 2;
            } else {
                ((ImageSticker) sticker).visibilityMode = 1;

            }
        }
        invalidate();
    }

    public void setCurrentSticker(int n) {
        if (stickers == null) {
            return;
        }
        // Selects the first sticker with this id. With no match the selection stays as it was and
        // nothing is redrawn.
        for (Object objSticker : stickers) {
            Sticker sticker = (Sticker) objSticker;
            if (sticker.stickerId == n) {
                currentSticker = sticker;
                invalidate();
                return;
            }
        }
    }

    public void setTouchEnable(boolean enabled) {
        isInitialized2 = enabled;
    }

    /**
     * Takes over the current sticker's matrix, id, layer index and type, keeps its list position,
     * and notifies onStickerReplaced.
     */
    public final void replaceSticker(Sticker sticker) {
        try {
            if (currentSticker == null) {
                return;
            }
            float width = getWidth();
            float height = getHeight();
            sticker.setMatrix(currentSticker.matrix);
            // If currentSticker is not in stickers, indexOf returns -1 and set throws. The
            // Throwable is caught, so the list, currentSticker and the listener stay untouched,
            // but the new sticker's matrix has already been overwritten.
            int index = stickers.indexOf(currentSticker);
            sticker.stickerId = currentSticker.stickerId;
            sticker.setId(currentSticker.layerIndex);
            sticker.type = stickerType;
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
     * Like replaceSticker, but it also copies both state fields. It does not copy layerIndex and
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
            sticker.primaryState = currentSticker.primaryState;
            sticker.secondaryState = currentSticker.secondaryState;
            int index = stickers.indexOf(currentSticker);
            sticker.stickerId = currentSticker.stickerId;
            sticker.type = stickerType;
            stickers.set(index, sticker);
            currentSticker = sticker;
            invalidate();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final void addStickerInstance(Sticker sticker, int n, float targetWidth, float targetHeight, float originWidth, float originHeight, double rotationDeg) {
        float currentWidth = getWidth();
        float currentHeight = getHeight();
        sticker.getWidth();
        sticker.getHeight();
        // Positions were recorded against an origin canvas of originWidth x originHeight. With an
        // origin of 1000x1000 and this view at 500x500, the scale is 0.5, so a target of (200,
        // 300) becomes a translation of (100, 150).
        float scaleX = currentWidth / originWidth;
        float scaleY = currentHeight / originHeight;
        // Rotation is applied first, around the sticker's own centre, while the matrix is still in
        // unscaled sticker coordinates. Scaling and translation then follow in view space.
        sticker.matrix.postRotate((float) rotationDeg, sticker.getCenterPoint().x, sticker.getCenterPoint().y);
        sticker.matrix.postScale(scaleX, scaleY);
        sticker.matrix.postTranslate(scaleX * targetWidth, scaleY * targetHeight);
        currentSticker = sticker;
        sticker.stickerId = n;
        sticker.type = stickerType;
        stickers.add(sticker);
        // Only a sticker without a layer (-1) gets one. stickers.size() - 1 is its position right
        // after the add.
        if (sticker.layerIndex == -1) {
            sticker.setId(stickers.size() - 1);
        }
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
        invalidate();
    }

    // Places the sticker right away once laid out, otherwise after layout
    public final void placeStickerWhenLaidOut(Sticker sticker, int n, float targetWidth, float targetHeight) {
        // Before layout, getWidth() and getHeight() are 0, which would make every scaled position
        // 0. In that case the work is posted to run later.
        WeakHashMap<View, ViewCompatState> viewStates = j13.a_4;
        if (j13.g.c(this)) {
            placeSticker(sticker, n, targetWidth, targetHeight);
        } else {
            post(new PendingStickerPlace(this, sticker, n, targetWidth, targetHeight));
        }
    }

    /**
     * With flag true every sticker's layer index becomes its list position. With flag false only
     * stickers still at -1 are numbered.
     */
    public void setStickerLayerIndex(boolean flag) {
        for (int i = 0; i < stickers.size(); i++) {
            if (((Sticker) stickers.get(i)).layerIndex == -1
                    || flag) {
                ((Sticker) stickers.get(i)).setId(i);
            }
        }
    }

    public final void removeSticker(int n) {
        if (stickers == null) {
            return;
        }
        for (int i = 0; i < stickers.size(); i++) {
            Sticker sticker = (Sticker) stickers.get(i);
            if (sticker != null && sticker.stickerId == n) {
                stickers.remove(i);
                if (currentSticker == sticker) {
                    currentSticker = null;
                }
                // Only the first sticker with this id is removed. Layer indexes are then rewritten
                // to list positions, so the rest become 0..n-1.
                setStickerLayerIndex(true);
                clearTouchPoints();
                invalidate();
                return;
            }
        }
    }

    public final void postTextPlace(TextSticker sticker, int n, float w, float h, float origW, float origH, double rotDeg) {
        // The origin size is stored before branching, so it is recorded even when placement is
        // deferred.
        baseWidth2 = origW;
        baseAngle = origH;
        WeakHashMap<View, ViewCompatState> viewStates = j13.a_4;
        if (j13.g.c(this)) {
            addStickerInstance(sticker, n, w, h, origW, origH, rotDeg);
        } else {
            post(new PendingTextPlace(this, sticker, n, w, h, origW, origH, rotDeg));
        }
    }


    public final void postMaskFramePlace(View view, FrameImageStickerJson json, int n, float w, float h, float origW, float origH, float origH2, double rotDeg) {
        baseWidth2 = origW;
        baseAngle = origH;
        WeakHashMap<View, ViewCompatState> viewStates = j13.a_4;
        if (j13.g.c(this)) {
            applyMaskFrame(view, json, w, h, origW, origH, rotDeg);
        } else {
            post(new PendingMaskPlace(this, view, json, n, w, h, origW, origH, origH2, rotDeg));
        }
    }

    public final void applyMaskFrame(View frameView, FrameImageStickerJson json,
                                  float w, float h, float origW, float origH,
                                  double rotDeg) {
        // The negated comparison also rejects NaN, and a zero origin size would make the scale
        // divide by zero.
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

        frameView.setX(w * scaleX);
        frameView.setY(h * scaleY);

        // ceil rounds up, so a fractional size never shrinks the frame: 301 * 0.5 = 150.5 becomes
        // 151.
        int newWidth  = (int) Math.ceil(json.getWidth()  * scaleX);
        int newHeight = (int) Math.ceil(json.getHeight() * scaleY);

        frameView.getLayoutParams().width  = newWidth;
        frameView.getLayoutParams().height = newHeight;

        // Rotation goes on the inner images, not on frameView. The simple frame instead rotates
        // the whole frameView.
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

    public final void postSimpleFramePlace(View frameView, Bitmap bitmap, int n, float w, float h, float origW, float origH, float origH2,
                                      double rotDeg, int scaleType, float[] matrixValues, float bmpW, float bmpH) {
        baseWidth2 = origW;
        baseAngle = origH;
        WeakHashMap<View, ViewCompatState> viewStates = j13.a_4;
        if (j13.g.c(this)) {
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
        // The frame is shifted up and left by 1 px, and grown by 2 px in each dimension below, so
        // it overlaps 1 px on every side. With x = 100 and scale 0.5, the left edge is at 49. With
        // bmpW = 400 the width is 200 + 2 = 202.
        float adjX = (x * scaleX) - 1.0F;
        float adjY = (y * scaleY) - 1.0F;

        frameView.setX(adjX);
        frameView.setY(adjY);

        int newWidth  = (int) Math.ceil(bmpW * scaleX);
        int newHeight = (int) Math.ceil(bmpH * scaleY);

        frameView.getLayoutParams().width  = newWidth  + 2;
        frameView.getLayoutParams().height = newHeight + 2;
        frameView.setRotation((float) rotDeg);
        frameView.requestLayout();

        custom.setLocked(true);
        custom.setImage(bitmap);

        // 1 = FIT_CENTER, 2 = CENTER_CROP, 3 = MATRIX built from matrixValues (Matrix.setValues
        // reads 9 values). Any other value keeps the view's existing scale type.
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
        applyFrameStyle(custom);
        setSimpleFrameColor(custom.getColor(), custom);
        custom.setOnStickerOperationListener(new SimpleFrameOperationBridge(this, custom));
        // The empty-state click listener is attached only when both layout roots were found.
        if (addRoot != null && emptyRoot != null) {
            emptyRoot.setOnClickListener(new FrameClickListener(this, custom));
        }
        invalidate();
    }

    public void setMaskingBrushType(int n) {
        // Only 1 and 2 change drawMode, and any other value is ignored. The scale is refreshed
        // only while drawBorder is on and a sticker is selected.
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

    public final void scaleCurrentSticker(boolean enlarge) {
        getCenter();
        if (!isLocked()) {
            Sticker sticker = currentSticker;
            if (sticker != null) {
                // The change is composed on a copy of the sticker's own matrix, so it adds to the
                // existing transform. Bounds are enforced only when blendEnabled is set.
                tempMatrix.set(sticker.matrix);
                if (enlarge) {
                    // Steps are 10 percent and not inverse to each other: one enlarge followed by
                    // one shrink leaves 1.1 * 0.9 = 0.99 of the size.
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

    public final void rotateCurrentSticker(float rotationDegrees) {
        getCenter();
        if (!isLocked()) {
            Sticker sticker = currentSticker;
            if (sticker != null) {
                tempMatrix.set(sticker.matrix);
                // The argument is an absolute angle. With a target of 30 and a current rotation of
                // 10, the sticker turns by 20.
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
        if (rotationDegrees < 0.0f) {
            rotationDegrees = 360.0f - Math.abs(rotationDegrees);
        }
        if (rotationDegrees < 0.0f) return;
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
        // From 220 upward the correction is computed from previousAngle and a fixed offset rather
        // than from rotationDegrees. For example, with previousAngle -130 this branch rotates by
        // -(135 - 130) = -5.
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
        // No window matched, so hasTouched is cleared and tempMatrix is left untouched.
        hasTouched = false;
    }

}
