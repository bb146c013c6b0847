/*
 * Shows a before image and an after image side by side, split by a vertical divider whose
 * position, label fades and zoom follow a looping animation. setup stores the context, loader and
 * target view, then starts both async bitmap loads. The animation starts once both bitmaps are
 * present: from whichever load finishes second, or on attach. applyProgress turns the shared
 * progress field into splitRatio, the label alphas and the zoom scales, and onDraw paints from
 * those fields. Detaching cancels the loop, and reattaching restarts it when both bitmaps are
 * loaded.
 */
package com.veldavex.generator.ui.view.after_before_animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.request.transition.Transition;
import com.veldavex.generator.R;

import unnamed.AfterBeforeUpdateListener;
import unnamed.BeforeAfterInterpolator;
import unnamed.BeforeAfterUpdateListener;
import unnamed.BuilderUtils;
import unnamed.DisplayUtils;
import androidx.core.content.res.ResourcesCompat;
import unnamed.GlideImageLoader;
import unnamed.ImageTarget;
import unnamed.LoadException;
import unnamed.Priority;
import unnamed.RequestListener;

public class MG_BeforeAfterAnimImageView extends AppCompatImageView {
    /**
     * Serves both as the horizontal gap (half of it each side of the divider) and as the text
     * baseline y for both labels.
     */
    public final float labelPadding = DisplayUtils.dpToPx(getContext(), 14.0f);
    public Rect scratchRect;
    public Rect viewRect;
    public String beforeLabel;
    public String afterLabel;
    public Bitmap beforeBitmap;
    public Bitmap afterBitmap;
    /**
     * The input to applyProgress, which derives splitRatio, the two label alphas and the two
     * scales from it.
     */
    public float progress;
    public float splitRatio;
    /**
     * Chooses which alpha formula applyProgress uses.
     */
    public boolean reversed;
    public int beforeAlpha, afterAlpha;
    public float beforeScale, afterScale;
    public Paint labelPaint, dividerPaint;
    public AnimatorSet animatorSet;
    public Rect beforeTextBounds, afterTextBounds;
    public Path clipPath;
    public Matrix imageMatrix;

    public GlideImageLoader imageLoader;
    public Context context;
    public ImageView imageView;
    public String afterImageUrl;

    public MG_BeforeAfterAnimImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * imageLoader and imageView must be assigned before the two loads start, because the load
     * methods and their failure callbacks read these fields.
     */
    public final void setup(Activity context, GlideImageLoader imageLoader,
                        MG_BeforeAfterAnimImageView imageView, String beforeUrl, String afterUrl) {
        this.context = context;
        this.imageLoader = imageLoader;
        this.imageView = imageView;
        this.afterImageUrl = afterUrl;
        setBeforeImage(beforeUrl);
        setAfterImage(afterImageUrl);
    }

    /**
     * Builds a new set of two 2000 ms animators played in sequence: progress runs 1 to 0, then 0
     * to 1, so one full cycle lasts 4 s. An existing set is paused and dropped first, so only the
     * newest set keeps the loop listener's restart alive.
     */
    public static void startAnimations(MG_BeforeAfterAnimImageView animImageView) {
        if (animImageView.animatorSet != null) {
            animImageView.animatorSet.pause();
            animImageView.animatorSet = null;
        }

        animImageView.animatorSet = new AnimatorSet();
        animImageView.animatorSet.addListener(animImageView.new AnimationLoopListener());

        ValueAnimator firstAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        firstAnimator.addUpdateListener(new BeforeAfterUpdateListener(animImageView));
        firstAnimator.setInterpolator(new BeforeAfterInterpolator());
        firstAnimator.setDuration(2000L);

        ValueAnimator secondAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        secondAnimator.addUpdateListener(new AfterBeforeUpdateListener(animImageView));
        secondAnimator.setInterpolator(new BeforeAfterInterpolator());
        secondAnimator.setDuration(2000L);

        animImageView.animatorSet.playSequentially(firstAnimator, secondAnimator);
        animImageView.animatorSet.start();
    }

    // Restarts the sequence when it ends so the animation loops.
    public final class AnimationLoopListener extends AnimatorListenerAdapter {
        @Override
        public final void onAnimationEnd(Animator animation) {
            // The null check stops the loop once onDetachedFromWindow has cleared the field.
            if (animatorSet != null) animatorSet.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A missing set here means a detach cancelled the loop earlier, so the animation resumes
        // only if both bitmaps are already loaded.
        if (animatorSet == null && beforeBitmap != null && afterBitmap != null) {
            startAnimations(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        AnimatorSet set = animatorSet;
        // The field is cleared before cancel because cancelling fires onAnimationEnd, and the loop
        // listener would restart the set if the field still held it.
        animatorSet = null;
        if (set != null) set.cancel();
        super.onDetachedFromWindow();
    }

    // Derives divider position, label alphas and image zoom from the current progress.
    public final void applyProgress() {
        // The divider stays off the edges: progress 0 gives 0.05 of the width, 0.5 gives the
        // middle, and 1 gives 0.95.
        splitRatio = 0.05f + 0.9f * progress;
        if (reversed) {
            // For example, progress 0.25 gives beforeAlpha 63 and afterAlpha 191, so the labels
            // cross-fade.
            beforeAlpha = (int) (0 + 255 * progress);
            afterAlpha = (int) (255 - 255 * progress);
        } else {
            afterAlpha = (int) BuilderUtils.scaleOffset(1, progress, 255, 0);
            beforeAlpha = (int) BuilderUtils.scaleOffset(1, progress, -255, 255);
        }
        // The zooms move in opposite directions: progress 0 gives before 1.2 and after 1.0, and
        // progress 0.5 gives 1.1 for both.
        beforeScale = 1.2f - 0.20000005f * progress;
        afterScale = 1f + 0.20000005f * progress;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing stops here until both bitmaps are loaded and neither is recycled.
        if (beforeBitmap == null || afterBitmap == null || beforeBitmap.isRecycled() ||
                afterBitmap.isRecycled()) return;

        // These objects are created on first draw and reused, so onDraw allocates nothing after
        // that.
        if (scratchRect == null) scratchRect = new Rect();
        if (viewRect == null) viewRect = new Rect();
        if (imageMatrix == null) imageMatrix = new Matrix();

        if (clipPath == null) clipPath = new Path();
        clipPath.reset();
        // The canvas clip keeps both images and the divider inside a rectangle with 10 px rounded
        // corners.
        clipPath.addRoundRect(0f, 0f, getWidth(), getHeight(), 10, 10, Path.Direction.CW);

        viewRect.set(0, 0, getWidth(), getHeight());

        // This reads the context field, so setup must have run before the first draw.
        if (beforeLabel == null) beforeLabel = context.getString(R.string.before);
        if (afterLabel == null) afterLabel = context.getString(R.string.after);

        if (labelPaint == null) {
            labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            labelPaint.setColor(Color.WHITE);
            labelPaint.setTypeface(ResourcesCompat.getFont(context, R.font.nunito_extra_bold));
            labelPaint.setTextSize(DisplayUtils.dpToPx(getContext(), 13));
        }

        if (dividerPaint == null) {
            dividerPaint = new Paint();
            dividerPaint.setColor(Color.BLACK);
            dividerPaint.setAntiAlias(true);
            dividerPaint.setStrokeWidth(DisplayUtils.dpToPx(getContext(), 1.5f));
        }

        // Both label bounds are measured once and cached, so a label assigned after the first draw
        // keeps the old width for positioning.
        if (beforeTextBounds == null) {
            beforeTextBounds = new Rect();
            labelPaint.setShadowLayer(2.0f, 0.2f, 0.2f, Color.BLACK);
            labelPaint.getTextBounds(beforeLabel, 0, beforeLabel.length(), beforeTextBounds);
        }

        if (afterTextBounds == null) {
            afterTextBounds = new Rect();
            labelPaint.setShadowLayer(2.0f, 0.2f, 0.2f, Color.BLACK);
            labelPaint.getTextBounds(afterLabel, 0, afterLabel.length(), afterTextBounds);
        }

        canvas.save();
        canvas.clipPath(clipPath);

        if (beforeBitmap != null && afterBitmap != null) {
            if (!beforeBitmap.isRecycled() &&
                    !afterBitmap.isRecycled()) {
                canvas.save();
                // The before image shows only left of the divider, and the after image shows only
                // right of it.
                canvas.clipRect(0f, 0f, getWidth() * splitRatio, getHeight());

                // Each bitmap is stretched to the view on each axis and then zoomed about the
                // centre. For example, a 400 px wide view with a 200 px bitmap gives x scale 2; a
                // zoom of 1.2 then pushes the edges past the view, where the clip cuts them.
                imageMatrix.setScale(getWidth() * 1f / beforeBitmap.getWidth(), (getHeight() *
                        1f / beforeBitmap.getHeight()));
                imageMatrix.postScale(beforeScale, beforeScale, getWidth() / 2f, getHeight() / 2f);
                canvas.drawBitmap(beforeBitmap, imageMatrix, null);
                canvas.restore();

                canvas.save();
                canvas.clipRect(getWidth() * splitRatio, 0f, getWidth(), getHeight());
                imageMatrix.setScale(getWidth() * 1f / afterBitmap.getWidth(), getHeight() * 1f /
                        afterBitmap.getHeight());
                imageMatrix.postScale(afterScale, afterScale, getWidth() / 2f, getHeight() / 2f);
                canvas.drawBitmap(afterBitmap, imageMatrix, null);

                canvas.restore();

                labelPaint.setAlpha(255);
                dividerPaint.setAlpha(255);
                canvas.drawLine(getWidth() * splitRatio, 0, getWidth() * splitRatio, getHeight()
                        , dividerPaint);

                labelPaint.setAlpha(beforeAlpha);
                // The before label's right edge sits labelPadding/2 left of the divider, and the
                // after label starts labelPadding/2 to its right.
                canvas.drawText(beforeLabel, getWidth() * splitRatio - labelPadding / 2 -
                        beforeTextBounds.width(), labelPadding, labelPaint);

                labelPaint.setAlpha(afterAlpha);
                canvas.drawText(afterLabel, getWidth() * splitRatio + labelPadding / 2, labelPadding
                        , labelPaint);
            }

        }
        canvas.restore();
    }

    public void setBeforeImage(String url) {
        imageLoader.setPlaceholder(1);
        imageLoader.loadBitmapAsync(
                url, new RequestListener<Bitmap>() {
                    @Override
                    public final boolean onResourceReady(Bitmap resource) {
                        return false;
                    }

                    @Override
                    public final void onLoadFailed(LoadException e) {
                        // On failure the target view gets the loader drawable, and beforeBitmap
                        // stays unset, so onDraw keeps returning early.
                        imageLoader.loadResource(imageView,
                                R.drawable.ob_glide_app_img_loader);
                    }
                }, new ImageTarget<Bitmap>() {
                    @Override
                    public final void onResourceReady(@Nullable Bitmap bitmap, @Nullable Transition<? super Bitmap> glideAnimation) {
                        // Whichever bitmap arrives second starts the animation, because each
                        // callback checks whether the other bitmap is already set.
                        beforeBitmap = bitmap;
                        if (afterBitmap != null) {
                            startAnimations(MG_BeforeAfterAnimImageView.this);
                        }
                    }
                }, Priority.NORMAL);
    }

    public void setAfterImage(String url) {
        imageLoader.setPlaceholder(1);
        imageLoader.loadBitmapAsync(
                url, new RequestListener<Bitmap>() {
                    @Override
                    public final boolean onResourceReady(Bitmap resource) {
                        return false;
                    }

                    @Override
                    public final void onLoadFailed(LoadException e) {
                        imageView.setImageResource(R.drawable.ob_glide_app_img_loader);
                        imageLoader.loadResource(imageView,
                                R.drawable.ob_glide_app_img_loader);
                    }
                }, new ImageTarget<Bitmap>() {
                    @Override
                    public final void onResourceReady(@Nullable Bitmap bitmap, @Nullable Transition<? super Bitmap> glideAnimation) {
                        // This mirrors the before callback: the animation starts here only if
                        // beforeBitmap has already arrived.
                        afterBitmap = bitmap;
                        if (beforeBitmap != null) {
                            startAnimations(MG_BeforeAfterAnimImageView.this);
                        }
                    }
                }, Priority.NORMAL);
    }
}
