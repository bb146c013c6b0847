/*
 * Zooms and pans the first child by setting its scale and translation with the pivot at its
 * top-left, so a child point c shows at pan + c * scale in layout coordinates. Pinches and the
 * animated zoomTo both go through applyZoom, which moves the pan so the focus point stays fixed
 * and then calls applyTransform. Drags change the pan directly and then call applyTransform, which
 * clamps the pan and writes it to the child. The listener lists stay null unless assigned, and
 * each scale change walks the zoom listeners.
 */
package com.veldavex.generator.ui.view.zoomview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

/**
 * A FrameLayout that zooms and pans its first child: pinch to zoom between minScale and maxScale,
 * drag to pan while zoomed, double tap to hand the tap point to the doubleTapListeners.
 */
public class MG_ZoomLayout extends FrameLayout {

    public interface OnTouchLayoutListener {
    }

    public interface OnZoomListener {
        void onZoomChanged(float currentZoom);

        void onScaleChanged(float scale);

        void onZoomEnd();
    }

    public interface DoubleTapListener {
        void onDoubleTap(MG_ZoomLayout zoomView, TapInfo zoomPoint);
    }

    /**
     * x and y are the tap's position in the layout, not mapped back into the child's unscaled
     * coordinates.
     */
    public static final class TapInfo {
        public float x;
        public float y;
    }

    public float minScale = 1.0f;
    public float maxScale = 4.0f;
    public float scale = 1.0f;
    /**
     * After applyTransform the pan is never positive, and at scale 1 it is forced to 0.
     */
    public float panX;
    public float panY;
    public int zoomAnimationDuration = 300;
    /**
     * Overwritten on every event, so it is true only while the current event is a cancel.
     */
    public boolean touchInterrupted;
    public List<DoubleTapListener> doubleTapListeners;
    public List<OnZoomListener> zoomListeners;
    public OnTouchLayoutListener touchLayoutListener;
    public final ScaleGestureDetector scaleDetector;
    public final GestureDetector gestureDetector;

    public MG_ZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // getScaleFactor is relative to the previous onScale call, so it multiplies the
                // current scale; applyZoom does the clamping.
                applyZoom(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                if (zoomListeners != null) {
                    for (OnZoomListener listener : zoomListeners) {
                        listener.onZoomEnd();
                    }
                }
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At the minimum scale drags are ignored. The scroll distances are previous minus
                // current, so subtracting them moves the content with the finger.
                if (scale > minScale) {
                    panX -= distanceX;
                    panY -= distanceY;
                    applyTransform();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (doubleTapListeners != null) {
                    // A single TapInfo is handed to every listener in turn.
                    TapInfo info = new TapInfo();
                    info.x = e.getX();
                    info.y = e.getY();
                    for (DoubleTapListener listener : doubleTapListeners) {
                        listener.onDoubleTap(MG_ZoomLayout.this, info);
                    }
                }
                return true;
            }
        });
    }

    public float getMinZoom() {
        return minScale;
    }

    public float getMaxZoom() {
        return maxScale;
    }

    public float getCurrentZoom() {
        return scale;
    }

    public int getZoomAnimationDuration() {
        return zoomAnimationDuration;
    }

    public void setZoomAnimationDuration(int duration) {
        zoomAnimationDuration = duration;
    }

    public void setSetOnTouchLayout(OnTouchLayoutListener listener) {
        touchLayoutListener = listener;
    }

    /**
     * Zooms about the centre of the layout.
     */
    public void setScale(float newScale) {
        zoomTo(newScale, getWidth() / 2f, getHeight() / 2f);
    }

    /**
     * Animates the zoom to newScale (clamped) keeping the point (x, y) of the layout in place.
     */
    public void zoomTo(float newScale, final float x, final float y) {
        // Example: at scale 1 with the defaults, zoomTo(10, x, y) animates from 1 to 4.
        ValueAnimator animator = ValueAnimator.ofFloat(scale, Math.max(minScale, Math.min(maxScale, newScale)));
        animator.setDuration(zoomAnimationDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame passes an absolute scale, and applyZoom rescales the pan from the
                // previous frame's values, so (x, y) stays fixed for the whole animation.
                applyZoom((Float) animation.getAnimatedValue(), x, y);
            }
        });
        animator.start();
    }

    public final void applyZoom(float newScale, float focusX, float focusY) {
        float clamped = Math.max(minScale, Math.min(maxScale, newScale));
        // The content point under the focus stays under it: p = pan + c * scale.
        panX = focusX - (focusX - panX) * clamped / scale;
        // Example: focus 100, pan 0, scale going from 1 to 2 gives pan 100 - 100 * 2 = -100, and
        // content point 100 still shows at -100 + 100 * 2 = 100.
        panY = focusY - (focusY - panY) * clamped / scale;
        // Must follow the pan lines, because they divide by the old scale.
        scale = clamped;
        applyTransform();
        if (zoomListeners != null) {
            for (OnZoomListener listener : zoomListeners) {
                listener.onZoomChanged(scale);
                listener.onScaleChanged(scale);
            }
        }
    }

    /**
     * Keeps the zoomed child covering the layout and applies scale and pan to it.
     */
    public final void applyTransform() {
        // Bounds use the layout's size, not the child's. Example: width 1000 and scale 2 give
        // minPanX = -1000, so pan stays in [-1000, 0] and the child's edges never come inside the
        // layout.
        float minPanX = getWidth() - getWidth() * scale;
        float minPanY = getHeight() - getHeight() * scale;
        panX = Math.max(minPanX, Math.min(0, panX));
        panY = Math.max(minPanY, Math.min(0, panY));
        View child = getChildAt(0);
        if (child != null) {
            // A top-left pivot is what makes the pan formula in applyZoom hold.
            child.setPivotX(0);
            child.setPivotY(0);
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setTranslationX(panX);
            child.setTranslationY(panY);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Taking the stream when two or more fingers are down, or while zoomed, sends a cancel to
        // the child; at the minimum scale, single-finger touches still reach the children.
        return event.getPointerCount() > 1 || scale > minScale;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, so one stream can pinch, drag and double tap.
        touchInterrupted = event.getActionMasked() == MotionEvent.ACTION_CANCEL;
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
