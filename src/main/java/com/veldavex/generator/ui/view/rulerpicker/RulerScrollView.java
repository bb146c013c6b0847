/*
 * Scrolls a ruler horizontally, reports every scroll change to its listener, and flings at half
 * speed. When a touch ends, it checks the scroll offset every 50 ms; once the offset is unchanged
 * between two checks, it snaps to the nearest ruler indicator and notifies the value listener. The
 * listener is cast to MG_RulerValuePicker wherever it is used.
 */
package com.veldavex.generator.ui.view.rulerpicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import unnamed.RulerValueListener;

@SuppressLint("ViewConstructor")
public final class RulerScrollView extends HorizontalScrollView {

    /**
     * This interface has no methods, and each use casts the listener to MG_RulerValuePicker, so
     * any listener passed in must be one.
     */
    public interface RulerScrollListener {
    }

    public static final int defaultOffset = 0;
    /**
     * The offset saved at the previous check; scrollStopCheck compares the current offset against
     * it.
     */
    public int lastScrollX = 0;
    public RulerScrollListener listener;

    public RulerScrollView(Context context, RulerScrollListener listener) {
        super(context);
        this.listener = listener;
    }

    public final Runnable scrollStopCheck = new Runnable() {
        @Override
        public void run() {
            RulerScrollView rulerScrollView = RulerScrollView.this;

            int factor = RulerScrollView.defaultOffset;
            int currently_scrolled = rulerScrollView.getScrollX();
            // Equal offsets 50 ms apart mean the fling has ended.
            if (currently_scrolled == rulerScrollView.lastScrollX) {

                // Scrolling has stopped: snap to the nearest indicator.
                RulerScrollView.RulerScrollListener listener = rulerScrollView.listener;
                if (listener != null) {
                    MG_RulerValuePicker ruler = (MG_RulerValuePicker) listener;

                    int unitScale = ruler.rulerView.indicatorInterval;
                    // The remainder is the distance past the previous indicator, and the code
                    // rounds to the nearer one. With interval 20, offset 47 gives remainder 7,
                    // which is below 10, so it scrolls back to 40; offset 55 gives remainder 15,
                    // so it scrolls forward 5 to 60.
                    int currentPosition = ruler.scrollView.getScrollX() % unitScale;
                    if (currentPosition < unitScale / 2)
                        ruler.scrollView.scrollBy(-currentPosition, 0);
                    else
                        ruler.scrollView.scrollBy(unitScale - currentPosition, 0);

                    RulerValueListener valueListener = ruler.valueListener;
                    if (valueListener != null) {
                        ruler.getCurrentValue();
                        valueListener.onValueChanged();
                    }
                }
            } else {
                rulerScrollView.lastScrollX = currently_scrolled;
                rulerScrollView.lastScrollX = rulerScrollView.getScrollX();
                // The view is still moving, so the new offset is saved and the check runs again 50
                // ms later.
                rulerScrollView.postDelayed(this, 50L);
            }
        }
    };

    // Halves the fling velocity so the ruler scrolls more slowly.
    @Override
    public final void fling(int velocityX) {
        super.fling(velocityX / 2);
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // This fires for every offset change, including snap scrolls, and passes along whether the
        // user has dragged.
        if (listener != null) {
            RulerValueListener rulerValueListener = ((MG_RulerValuePicker) listener).valueListener;
            if (rulerValueListener != null) {
                rulerValueListener.onValueChanged
                        (((MG_RulerValuePicker) listener).getCurrentValue(),
                                ((MG_RulerValuePicker) listener).userScrolling);
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Only a drag sets userScrolling; nothing in this class sets it back to false.
                if (listener != null) {
                    ((MG_RulerValuePicker) listener).userScrolling = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // The position is saved when the finger lifts, and scrollStopCheck runs 50 ms
                // later.
                lastScrollX = getScrollX();
                postDelayed(scrollStopCheck, 50);
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
