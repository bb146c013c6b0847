/*
 * Image view that tests touches against a circle only while its tag is "borderImage". The circle
 * is centred in the view with a radius of half its width. The result is written as isOutsideBorder
 * on the listener's toDetect object. Down and move events run the test, an up event only triggers
 * a click, and any other action is ignored. onTouchEvent returns false in every case, while
 * performClick returns true.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public final class BorderImageView extends AppCompatImageView {
    /**
     * Set through setOnListener. When it is null the hit test still runs but nothing is recorded.
     */
    public OnBorderTouchListener listener;

    public BorderImageView(Context context) {
        super(context);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        super.onTouchEvent(motionEvent);
        if (getTag() == "borderImage") {
            int action = motionEvent.getAction();
            // DOWN and MOVE fall through to the hit test; UP clicks and returns before it; every
            // other action returns at once.
            if (action != MotionEvent.ACTION_DOWN) {
                if (action == MotionEvent.ACTION_UP) {
                    super.performClick();
                    return false;
                } else if (action != MotionEvent.ACTION_MOVE) {
                    return false;
                }
            }
            // For a 200x160 view the centre is (100, 80) and the radius is 100, because it comes
            // from the width only. A touch at (20, 20) gives 80² + 60² = 10000, which is not below
            // 10000, so it counts as outside.
            float divisor = 2;
            float width = getWidth() / divisor;
            float height = getHeight() / divisor;
            float touchX = motionEvent.getX();
            float touchY = motionEvent.getY();
            // A touch inside the inscribed circle clears the flag, a touch outside it sets the flag
            if (Math.pow(touchX - width, 2.0d) + Math.pow(touchY - height, 2.0d) < Math.pow(width, 2.0d)) {
                OnBorderTouchListener insideListener = this.listener;
                // The listener must be a CanvasBorderTouchListener, or this cast throws
                // ClassCastException.
                if (insideListener != null) {
                    ((CanvasBorderTouchListener) insideListener).toDetect.isOutsideBorder = false;
                }
            } else {
                OnBorderTouchListener outsideListener = this.listener;
                if (outsideListener != null) {
                    ((CanvasBorderTouchListener) outsideListener).toDetect.isOutsideBorder = true;
                }
            }
            super.performClick();
        }
        return false;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        return true;
    }

    public void setOnListener(OnBorderTouchListener onBorderTouchListener) {
        this.listener = onBorderTouchListener;
    }

    public interface OnBorderTouchListener {
    }
}
