package com.veldavex.generator.ui.view.sticker;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.christophesmet.android.views.maskableframelayout.MaskableFrameLayout;
import com.veldavex.generator.R;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.BuilderUtils;
import unnamed.CommonUtils2;
import unnamed.DrawStickerRunnable;
import unnamed.FrameImageSticker;
import unnamed.ImageStickerJson;
import unnamed.ListenableStickerDrawable;
import unnamed.RotatableDrawable;
import unnamed.StickerRunnable;
import unnamed.StickerSettings;
import unnamed.j13;
import unnamed.ViewCompatState;
import unnamed.AltSticker;
import unnamed.Sticker2;

public class MG_StickerView extends FrameLayout {

	public int frameIndex;
	public float anchorY;
	public float downY3;
	public Sticker2 currentSticker;
	public float baseWidth2 = 0.0F;
	public float baseAngle = 0.0F;
	public boolean hasTouched = false;
	public boolean isDragging = false;
	public int stickerType = -1;
	public final ArrayList stickers = new ArrayList<>();
	public final ArrayList icons = new ArrayList<>(4);
	public final Paint borderPaint = new Paint();
	public final Paint controlPaint = new Paint();
	public final Paint bitmapPaint = new Paint();
	public final Paint anglePaint = new Paint();
	public final float[] mappedPoints;
	public final float[] dstPoints;
	public final float[] mappedPoints2;
	public float baseHeight;
	public boolean flagged;
	public boolean drawBorder;
	public boolean centerCircleActive;
	public Paint maskPaint;
	public Paint centerCirclePaint;
	public Canvas bitmapCanvas;
	public Bitmap resultBitmap;
	public Bitmap bitmapB;
	public Bitmap sourceBitmap;
	public Bitmap backgroundBitmap;
	public BitmapDrawable drawable;
	public float centerX;
	public float centerY;
	public int blendMode;
	public int bitmapWidth;
	public int bitmapHeight;
	public int centerCircleDiameter;
	public int centerCircleStroke;
	public int doubleTapDelay;
	public float baseRadius;
	public float oldAngle;
	public boolean isInitialized;
	public boolean isInitialized2;
	public final boolean bringToFrontOnTouch;
	public PorterDuffXfermode clearMode;

	/**
	 * Snapshots a sticker into settings in unscaled view units. A RotatableDrawable is forced to
	 * drawMode 1 while it is read, then left at 1 if enabled and 2 if not.
	 */
	public final StickerSettings buildStickerInfo(Sticker2 sticker) {
		final StickerSettings stickerSettings = new StickerSettings();
		if (sticker instanceof RotatableDrawable) {
			((RotatableDrawable) sticker).drawMode = 1;
		}
		stickerSettings.setId(sticker.id);
		stickerSettings.setStickerIndex(sticker.idOverride);
		// Mapped points are divided by this view's scale so saved positions do not depend on the
		// current zoom. For example, 300 at scale 1.5 is saved as 200.
		stickerSettings.setXPos(sticker.getMappedPoints()[0] / getScaleX());
		stickerSettings.setYPos(sticker.getMappedPoints()[1] / getScaleY());
		stickerSettings.setWidth(sticker.getScaledWidth() / getScaleX());
		stickerSettings.setHeight(sticker.getScaledHeight() / getScaleY());
		// image
		stickerSettings.setStickerImage(sticker.url);
		stickerSettings.setStickerVisible(sticker.enabled);
		stickerSettings.setStickerLock(sticker.isLock);
		// A color of -2 is saved as an empty string instead of a hex value.
		if (sticker.color == -2) {
			stickerSettings.setColor("");
		} else {
			stickerSettings.setColor(AppUtils.formatHexColor(sticker.color));
		}
		stickerSettings.setStickerColorChange(sticker.isStickerColorChange);
		if (sticker instanceof RotatableDrawable) {
			stickerSettings.setOpacity((int) ((RotatableDrawable) sticker).alpha);
		} else {
			// Stickers without their own alpha are saved fully opaque.
			stickerSettings.setOpacity((int) 100.0f);
		}
		// NaN angles are saved as 0 so the output holds only finite numbers.
		stickerSettings.setXAngle(Double.isNaN(sticker.xAngle) ? 0.0d : sticker.xAngle);
		stickerSettings.setYAngle(Double.isNaN(sticker.yAngle) ? 0.0d : sticker.yAngle);
		stickerSettings.setIsFlipHorizontal(sticker.isStickerFlipHorizontally);
		stickerSettings.setIsFlipVertical(sticker.isStickerFlipVertically);
		stickerSettings.setShadowEnable(sticker.getShadowEnabled());
		stickerSettings.setShadowRadius(sticker.shadowBlurRadius);
		if (stickerSettings.getXAngle() != 0.0 || stickerSettings.getYAngle() != 0.0 || stickerSettings.getShadowEnable()) {
			stickerSettings.setShadowWidth(sticker.shadowDx);
			stickerSettings.setShadowHeight(sticker.shadowDy);
		} else {
			// With no tilt and no shadow, the offset is converted by the sticker's scale over the
			// view's scale. For example, dx 10, sticker scale 2 and view scale 1.25 give 16.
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
		// The nine matrix values stay all zero when the sticker is neither RotatableDrawable nor
		// AltSticker.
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

	public final void placeStickerView(View stickerView, FrameImageSticker imageSticker, float offsetX, float offsetY, float whiteboardWidth, float whiteboardHeight, double rotationAngle) {
		// Nothing happens unless both whiteboard sides are positive and both the view and the
		// sticker are non-null.
		if (whiteboardWidth > 0.0f && whiteboardHeight > 0.0f && stickerView != null && imageSticker != null) {
			MG_CustomSimpleFrameImageView imgStickerBg = (MG_CustomSimpleFrameImageView) stickerView.findViewById(R.id.customImage);
			FrameLayout layAddImage = stickerView.findViewById(R.id.layAddImage);
			RelativeLayout layEmptyImage = stickerView.findViewById(R.id.layEmptyImage);

			// Both views must be present before the empty-image state or its click handler is set.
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

			// The view is shifted one pixel up and left and grown by two pixels, giving a
			// one-pixel margin on each side. For example, offsetX 100 with xRatio 2 gives x 199.
			stickerView.setX(offsetX * xRatio - 1);
			stickerView.setY(offsetY * yRatio - 1);
			// Both sides scale by yRatio, so the sticker keeps its own aspect ratio. For example,
			// width 150 with yRatio 2 gives ceil(300) + 2 = 302.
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
	 * Same position and size conversion as buildStickerInfo. AltSticker alpha is also read here,
	 * and any other type gets 100.
	 */
	public final ImageStickerJson buildImageStickerInfo(Sticker2 sticker) {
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

	@Override
	public final void dispatchDraw(Canvas canvas) {
		if (canvas != null) {
			// Children are drawn first, then stickers in list order so later entries appear on
			// top, then the selection overlays.
			super.dispatchDraw(canvas);
			// frameIndex holds the last drawn canvas width, which is also published as
			// AppConstants.canvasWidth.
			frameIndex = canvas.getWidth();
			int height = canvas.getHeight();
			AppConstants.canvasWidth = frameIndex;
			for (int i = 0; i < stickers.size(); i++) {
				final Sticker2 sticker = (Sticker2) stickers.get(i);
				// Null entries in the list are skipped rather than drawn.
				if (sticker != null)
					sticker.draw(canvas);
			}
			// Overlays need a current sticker and at least one of the border flag or the icon
			// flag.
			if (this.currentSticker != null && (this.isInitialized2 || this.isInitialized)) {
				this.currentSticker.fillCorners(this.dstPoints);
				// Corners are mapped into view space. Points 1 and 2 and points 3 and 4 form
				// opposite edges, as the border lines below show.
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
					// The int cast truncates toward zero, and negatives are moved into 0..359. For
					// example, -30 becomes 330 and -0.5 becomes 0.
					int rotation123 = (int) this.currentSticker.getRotation();
					if (rotation123 < 0)
						rotation123 = 360 - Math.abs(rotation123);
					final float x21 = this.mappedPoints[0];
					final float y21 = this.mappedPoints[1];
					final float x23 = this.mappedPoints[2];
					final float y23 = this.mappedPoints[3];
					final float x31 = this.mappedPoints[4];
					final float y31 = this.mappedPoints[5];
					final float x41 = this.mappedPoints[6];
					final float y41 = this.mappedPoints[7];
					// guide lines when the rotation is close to a multiple of 45 degrees
					if (rotation123 >= 0) {
						if (rotation123 >= 0 && rotation123 <= 5) {
							canvas.drawLine(CommonUtils2.computeRatio(x21, x31, 2f, 30f), CommonUtils2.computeRatio(y21, y31, 2f, 0f), BuilderUtils.computeOffset(x23, x41, 2f, 30f), BuilderUtils.computeOffset(y23, y41, 2f, 0f), this.anglePaint);
							canvas.drawLine(CommonUtils2.computeRatio(x21, x23, 2f, 0f), CommonUtils2.computeRatio(y21, y23, 2f, 30f), BuilderUtils.computeOffset(x31, x41, 2f, 0f), BuilderUtils.computeOffset(y31, y41, 2f, 30f), this.anglePaint);
						} else if ((rotation123 >= 40 && rotation123 <= 45) || (rotation123 <= 50 && rotation123 >= 45)) {
							canvas.drawLine(CommonUtils2.computeRatio(x21, x31, 2f, 30f), CommonUtils2.computeRatio(y21, y31, 2f, 30f), BuilderUtils.computeOffset(x23, x41, 2f, 30f), BuilderUtils.computeOffset(y23, y41, 2f, 30f), this.anglePaint);
							canvas.drawLine(BuilderUtils.computeOffset(x21, x23, 2f, 30f), CommonUtils2.computeRatio(y21, y23, 2f, 30f), CommonUtils2.computeRatio(x31, x41, 2f, 30f), BuilderUtils.computeOffset(y31, y41, 2f, 30f), this.anglePaint);
						} else if ((rotation123 >= 85 && rotation123 <= 90) || (rotation123 <= 95 && rotation123 >= 90)) {
							canvas.drawLine(CommonUtils2.computeRatio(x21, x31, 2f, 0f), CommonUtils2.computeRatio(y21, y31, 2f, 30f), BuilderUtils.computeOffset(x23, x41, 2f, 0f), BuilderUtils.computeOffset(y23, y41, 2f, 30f), this.anglePaint);
							canvas.drawLine(BuilderUtils.computeOffset(x21, x23, 2f, 30f), CommonUtils2.computeRatio(y21, y23, 2f, 0f), CommonUtils2.computeRatio(x31, x41, 2f, 30f), BuilderUtils.computeOffset(y31, y41, 2f, 0f), this.anglePaint);
						} else if ((rotation123 >= 130 && rotation123 <= 135) || (rotation123 <= 140 && rotation123 >= 135)) {
							canvas.drawLine(BuilderUtils.computeOffset(x21, x31, 2f, 30f), CommonUtils2.computeRatio(y21, y31, 2f, 30f), CommonUtils2.computeRatio(x23, x41, 2f, 30f), BuilderUtils.computeOffset(y23, y41, 2f, 30f), this.anglePaint);
							canvas.drawLine(BuilderUtils.computeOffset(x21, x23, 2f, 30f), BuilderUtils.computeOffset(y21, y23, 2f, 30f), CommonUtils2.computeRatio(x31, x41, 2f, 30f), CommonUtils2.computeRatio(y31, y41, 2f, 30f), this.anglePaint);
						} else if ((rotation123 >= 175 && rotation123 <= 180) || (rotation123 <= 185 && rotation123 >= 180)) {
							canvas.drawLine(BuilderUtils.computeOffset(x21, x31, 2f, 30f), BuilderUtils.computeOffset(y21, y31, 2f, 0f), CommonUtils2.computeRatio(x23, x41, 2f, 30f), CommonUtils2.computeRatio(y23, y41, 2f, 0f), this.anglePaint);
							canvas.drawLine(BuilderUtils.computeOffset(x21, x23, 2f, 0f), BuilderUtils.computeOffset(y21, y23, 2f, 30f), CommonUtils2.computeRatio(x31, x41, 2f, 0f), CommonUtils2.computeRatio(y31, y41, 2f, 30f), this.anglePaint);
						} else if ((rotation123 >= 220 && rotation123 <= 225) || (rotation123 <= 230 && rotation123 >= 225)) {
							canvas.drawLine(BuilderUtils.computeOffset(x21, x31, 2f, 30f), BuilderUtils.computeOffset(y21, y31, 2f, 30f), CommonUtils2.computeRatio(x23, x41, 2f, 30f), CommonUtils2.computeRatio(y23, y41, 2f, 30f), this.anglePaint);
							canvas.drawLine(CommonUtils2.computeRatio(x21, x23, 2f, 30f), BuilderUtils.computeOffset(y21, y23, 2f, 30f), BuilderUtils.computeOffset(x31, x41, 2f, 30f), CommonUtils2.computeRatio(y31, y41, 2f, 30f), this.anglePaint);
						} else if ((rotation123 >= 265 && rotation123 <= 270) || (rotation123 <= 275 && rotation123 >= 270)) {
							canvas.drawLine(BuilderUtils.computeOffset(x21, x31, 2f, 0f), BuilderUtils.computeOffset(y21, y31, 2f, 30f), CommonUtils2.computeRatio(x23, x41, 2f, 0f), CommonUtils2.computeRatio(y23, y41, 2f, 30f), this.anglePaint);
							canvas.drawLine(CommonUtils2.computeRatio(x21, x23, 2f, 30f), BuilderUtils.computeOffset(y21, y23, 2f, 0f), BuilderUtils.computeOffset(x31, x41, 2f, 30f), CommonUtils2.computeRatio(y31, y41, 2f, 0f), this.anglePaint);
						} else if ((rotation123 >= 310 && rotation123 <= 315) || (rotation123 <= 320 && rotation123 >= 315)) {
							canvas.drawLine(CommonUtils2.computeRatio(x21, x31, 2f, 30f), BuilderUtils.computeOffset(y21, y31, 2f, 30f), BuilderUtils.computeOffset(x23, x41, 2f, 30f), CommonUtils2.computeRatio(y23, y41, 2f, 30f), this.anglePaint);
							canvas.drawLine(CommonUtils2.computeRatio(x21, x23, 2f, 30f), CommonUtils2.computeRatio(y21, y23, 2f, 30f), BuilderUtils.computeOffset(x31, x41, 2f, 30f), BuilderUtils.computeOffset(y31, y41, 2f, 30f), this.anglePaint);
						} else if (rotation123 >= 355 && rotation123 <= 360) {
							canvas.drawLine(CommonUtils2.computeRatio(x21, x31, 2f, 30f), CommonUtils2.computeRatio(y21, y31, 2f, 0f), BuilderUtils.computeOffset(x23, x41, 2f, 30f), BuilderUtils.computeOffset(y23, y41, 2f, 0f), this.anglePaint);
							canvas.drawLine(CommonUtils2.computeRatio(x21, x23, 2f, 0f), CommonUtils2.computeRatio(y21, y23, 2f, 30f), BuilderUtils.computeOffset(x31, x41, 2f, 0f), BuilderUtils.computeOffset(y31, y41, 2f, 30f), this.anglePaint);
						}
					}
				}
				if (isDragging) {
					canvas.drawLine(0, canvas.getHeight() / 2, canvas.getWidth(), canvas.getHeight() / 2, controlPaint);
					canvas.drawLine(canvas.getWidth() / 2, 0, canvas.getWidth() / 2, canvas.getHeight(), controlPaint);
					float rate = canvas.getWidth();
					final float xUnit = rate / 10;
					final float yUnit = canvas.getHeight() / 10f;
					// Eleven lines each way, at tenths of the canvas, including both edges.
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
				// Icons are hidden while the view reports itself locked.
				if (this.isInitialized && !isLocked()) {
					// Icons are turned to match the direction from corner 4 to corner 3.
					float gestureAngle = angleBetween(x4, y4, x3, y3);
					for (int i = 0; i < icons.size(); ++i) {
						ListenableStickerDrawable icon = (ListenableStickerDrawable) icons.get(i);
						// Types 0 to 3 pin an icon to the matching corner. Any other type keeps
						// its previous transform.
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
			// The radius is inset by half the stroke so the outer edge sits at diameter / 2. For
			// example, diameter 40 and stroke 4 give radius 18, with the outer edge at 20.
			canvas.drawCircle(centerX, centerY, centerCircleDiameter / 2f - centerCircleStroke / 2f, centerCirclePaint);
			// The paint is left with stroke width diameter / 2 after the circle is drawn.
			centerCirclePaint.setStrokeWidth(centerCircleDiameter / 2f);
		}
	}

	public final void setStickerBitmap(final View frameView, final Bitmap maskBitmap, final int frameIndex, final float x, final float y, final float containerWidth, final float containerHeight, float minScale) {
		// containerWidth and containerHeight are stored in baseWidth2 and baseAngle before either
		// path runs.
		baseWidth2 = containerWidth;
		baseAngle = containerHeight;
		WeakHashMap<View, ViewCompatState> animatorMap = j13.a_4;
		// When j13.g.c(this) returns false, the work is posted to this view's queue. minScale
		// reaches only the posted path.
		if (j13.g.c(this))
			applyMaskBitmap(frameView, maskBitmap, frameIndex, x, y, containerWidth, containerHeight);
		else
			post(new StickerRunnable(this, frameView, maskBitmap, frameIndex, x, y, containerWidth, containerHeight, minScale));
	}

	/**
	 * Rebuilds the blended bitmap for currentSticker. Returns null when there is no current
	 * sticker, no secondary bitmap, or either final side is zero.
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
				// A 0x0 size becomes 1920x1920. A single zero side, such as 500x0, passes through
				// unchanged and is then rejected below.
				if (bitmapWidth == bitmapHeight && (bitmapWidth > 1920 && bitmapHeight > 1920) || (bitmapWidth == 0 && bitmapHeight == 0)) {
					bitmapHeight = 1920;
					bitmapWidth = 1920;
				}
			}
			updateScale();
			if (bitmapWidth != 0 && bitmapHeight != 0) {
				bitmapB = Bitmap.createScaledBitmap(secondaryBitmap, bitmapWidth, bitmapHeight, false);
				bitmapB = applyFilters(bitmapB);
				// The scaled, filtered bitmap is also kept on the sticker as its maskBitmap.
				currentSticker.maskBitmap = bitmapB;
				if (sourceBitmap != null) {
					this.sourceBitmap = sourceBitmap;
				} else
					this.sourceBitmap = drawableToBitmap(((RotatableDrawable) currentSticker).secondaryDrawable);
				backgroundBitmap = Bitmap.createScaledBitmap(this.sourceBitmap, bitmapWidth, bitmapHeight, false);
				bitmapCanvas.setBitmap(null);
				bitmapCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
				// A new result bitmap is allocated on every call. The background is drawn plain,
				// then the filtered bitmap is drawn over it with maskPaint.
				resultBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
				bitmapCanvas.setBitmap(resultBitmap);
				bitmapCanvas.drawBitmap(backgroundBitmap, 0f, 0f, null);
				bitmapCanvas.drawBitmap(bitmapB, 0.0f, 0.0f, maskPaint);
				invalidate();
				return resultBitmap;
			}
		}
		return null;
	}

	public final void applyMaskBitmap(View frameView, final Bitmap maskBitmap, final int frameIndex, final float x, final float y, final float containerWidth, final float containerHeight) {
		// Nothing happens unless the container sides and the mask bitmap sides are all positive
		// and the frame view is non-null.
		if (containerWidth > 0.0f && containerHeight > 0.0f && frameView != null && maskBitmap != null && maskBitmap.getHeight() > 0 && maskBitmap.getWidth() > 0) {
			MaskableFrameLayout imageLayout = (MaskableFrameLayout) frameView.findViewById(R.id.layMaskable);
			MG_CustomMaskFrameImageView imageView = (MG_CustomMaskFrameImageView) frameView.findViewById(R.id.imgMaskBg);
			int dstWidth = getWidth();
			int dstHeight = getHeight();
			// The ratios map container units to this view's pixels. For example, a 540-wide
			// container in a 1080-wide view gives 2.
			float xRatio = dstWidth / containerWidth;
			float yRatio = dstHeight / containerHeight;
			frameView.setX(x * xRatio);
			frameView.setY(y * yRatio);
			int width = maskBitmap.getWidth();
			int height = maskBitmap.getHeight();
			int ow = maskBitmap.getWidth();
			int oh = maskBitmap.getHeight();
			// Size is scaled by yRatio only and rounded up, with no padding. For example, a
			// 200x100 mask with yRatio 2 gives 400x200.
			int nw = (int) Math.ceil(maskBitmap.getWidth() * yRatio);
			int nh = (int) Math.ceil(maskBitmap.getHeight() * yRatio);
			int wz = (int) Math.floor(maskBitmap.getWidth() * yRatio);
			int hz = (int) Math.floor(maskBitmap.getHeight() * yRatio);
			frameView.getLayoutParams().width = (int) nw;
			frameView.getLayoutParams().height = (int) nh;
			frameView.requestLayout();
			// The image inside the mask is locked against touch once placed.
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

	public final void drawStickerDeferred(final RotatableDrawable sticker, final StickerSettings smultRect, final int frameIndex, final float x, final float y, final float containerWidth, final float containerHeight, final float scale, final double a3, final boolean b2) {
		this.baseWidth2 = containerWidth;
		this.baseAngle = containerHeight;
		WeakHashMap<View, ViewCompatState> animatorMap = j13.a_4;
		// Same pattern as setStickerBitmap. scale and b2 are only passed to the posted runnable.
		if (j13.g.c(this))
			addStickerFromParams(sticker, smultRect, frameIndex, x, y, containerWidth, containerHeight, a3);
		else
			this.post(new DrawStickerRunnable(this, sticker, smultRect, frameIndex, x, y, containerWidth, containerHeight, scale, a3, b2));
	}

	public final void setDrawingEnabled(boolean init) {
		// The argument is inverted: true turns off both the border and the icons. Drag and touch
		// state are reset as well.
		isInitialized = isInitialized2 = !init;
		isDragging = false;
		hasTouched = false;
		clearTouchPoints();
		postInvalidate();
	}

	public List<Sticker2> getAllSticker() {
		// Returns the live list that dispatchDraw iterates, so changes made by callers show on the
		// next draw.
		stickers.size();
		return stickers;
	}

	public Sticker2 getCurrentSticker() {
		return currentSticker;
	}

	public List<ListenableStickerDrawable> getIcons() {
		// Returns the live icon list, not a copy.
		return icons;
	}

	public int getMinClickDelayTime() {
		return doubleTapDelay;
	}
}
