package com.talrono.obcolorpicker.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * Vertical scroll container of the colour picker dialog. While a picker is dragged the dialog
 * disables scrolling, so the drag is not taken over by this container.
 */
public class ObColorPickerCompatScrollView extends ScrollView {
    private boolean scrollDisabled;

    public ObColorPickerCompatScrollView(Context context) {
        super(context);
    }

    public ObColorPickerCompatScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollDisabled(boolean disabled) {
        scrollDisabled = disabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !scrollDisabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !scrollDisabled && super.onTouchEvent(ev);
    }
}
