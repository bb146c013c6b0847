/*
 * Frame layout that passes every touch event it handles to a GestureDetector and reports double
 * and single taps to OnParentFrameOperationListener. A double tap is reported only when an inner
 * mask view has been set and its getTouchLocked() returns false. A single tap is reported whether
 * or not an inner view is set.
 */
package com.veldavex.generator.ui.view.sticker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MG_ParentMaskFrameLayout extends FrameLayout {

    public static final int DEFAULT_ID = 0;
    public GestureDetector gestureDetector;
    public MG_CustomMaskFrameImageView inner;
    public OnParentFrameOperationListener listener;
    public Context mContext;
    public int frameId = -1;

    public MG_ParentMaskFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setClickable(true);
        gestureDetector = new GestureDetector(mContext, new ParentFrameGestureListener());
    }

    public interface OnParentFrameOperationListener {
        void onFrameDoubleTapped();

        void onFrameSingleTapped();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    public int getFrameId() {
        return frameId;
    }

    public void setFrameId(int id) {
        this.frameId = id;
    }

    /**
     * Stores the inner view whose lock state gates double-tap reports; getIsFirstDoubleTap returns
     * it.
     */
    public void setIsFirstDoubleTap(MG_CustomMaskFrameImageView iv) {
        inner = iv;
    }

    public MG_CustomMaskFrameImageView getIsFirstDoubleTap() {
        return inner;
    }


    public void setOnParentVideoFrameLayoutOperationListener(OnParentFrameOperationListener listener) {
        this.listener = listener;
    }

    public final class ParentFrameGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public final boolean onDoubleTap(MotionEvent event) {
            int id = DEFAULT_ID;
            if (inner != null && !inner.getTouchLocked()) {
                float x = inner.getX();
                float y = inner.getY();
                inner.getHeight();
                inner.getWidth();
                if (listener != null) {
                    listener.onFrameDoubleTapped();
                }
            }
            return true;
        }

        @Override
        public final boolean onDown(MotionEvent event) {
            return true;
        }

        @Override
        public final boolean onDoubleTapEvent(MotionEvent event) {
            int id = DEFAULT_ID;
            return true;
        }

        @Override
        public final boolean onSingleTapConfirmed(MotionEvent event) {
            int id = DEFAULT_ID;
            if (listener != null) {
                listener.onFrameSingleTapped();
            }
            return false;
        }
    }
}
