package com.veldavex.generator.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A list card's frame that grows with its content up to a maximum height: the width it is given
 * (the screen's), so a tall template stays within one screen width of height.
 */
public class MG_MaxHeightLinearLayout extends LinearLayout {
    private int maxHeight;

    public MG_MaxHeightLinearLayout(Context context) {
        super(context);
    }

    public MG_MaxHeightLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initMaxHeight(Activity activity, int width) {
        this.maxHeight = width;
        requestLayout();
    }

    public void init(Activity activity, int width) {
        initMaxHeight(activity, width);
    }

    public void applyWidth(Activity activity, int width) {
        initMaxHeight(activity, width);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight > 0) {
            int size = MeasureSpec.getSize(heightMeasureSpec);
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || size > maxHeight) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
