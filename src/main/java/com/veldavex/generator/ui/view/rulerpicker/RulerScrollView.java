package com.veldavex.generator.ui.view.rulerpicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import unnamed.DispatchRunnable2;
import unnamed.RulerValueListener;

/**
 * There is no (Context, AttributeSet) constructor, so this view cannot be inflated from XML.
 */
@SuppressLint("ViewConstructor")
public final class RulerScrollView extends HorizontalScrollView {

    public interface RulerScrollListener {
    }

    public static final int defaultOffset = 0;
    public int lastScrollX = 0;
    public RulerScrollListener listener;

    /**
     * The callbacks cast listener to MG_RulerValuePicker, so any other implementation throws
     * ClassCastException.
     */
    public RulerScrollView(Context context, RulerScrollListener listener) {
        super(context);
        this.listener = listener;
    }

    // Halves the fling velocity so the ruler scrolls more slowly.
    @Override
    public final void fling(int velocityX) {
        // Uses integer division, so a velocity of 3001 becomes 1500.
        super.fling(velocityX / 2);
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Reports every scroll change, whether it came from touch or from code, together with the
        // picker's userScrolling flag.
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
                if (listener != null) {
                    ((MG_RulerValuePicker) listener).userScrolling = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // The position is saved when the finger lifts, and a task taking this view runs 50
                // ms later.
                lastScrollX = getScrollX();
                postDelayed(new DispatchRunnable2(this, 10), 50);
                break;
            default:
                break;
        }
        // Always passes the event to super so normal scrolling and flinging continue.
        return super.onTouchEvent(ev);
    }
}
