/*
 * Caps this LinearLayout's measured height at maxHeightDp, which is read from the
 * obFontMaxHeightDp XML attribute and defaults to 0. When the value is 0 and the activity field,
 * assigned from outside, passes FontPickerUtils.isActivityAlive, onMeasure derives a cap from the
 * screen width divided by density. It stores that cap back into maxHeightDp, so later measure
 * passes skip the branch.
 */
package com.talrono.obfontpicker.ui.view;

import com.veldavex.generator.R;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

import unnamed.DimensionUtils;
import unnamed.FontPickerUtils;

public class ObFontMaxHeightLinearLayout extends LinearLayout {
    public int maxHeightDp = 0;
    public Activity activity;

    public ObFontMaxHeightLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a =  context.getTheme().obtainStyledAttributes(attrs, R.styleable.ObFontMaxHeightLinearLayout, 0, 0);
        try {
            maxHeightDp = a.getInteger(R.styleable.ObFontMaxHeightLinearLayout_obFontMaxHeightDp, 0);
        } finally {
            a.recycle();
        }
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // With COMPLEX_UNIT_PX, applyDimension returns the value unchanged, so maxHeightPixels
        // equals maxHeightDp numerically.
        int maxHeightPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, maxHeightDp, Resources.getSystem().getDisplayMetrics());
        if (maxHeightPixels == 0 && FontPickerUtils.isActivityAlive(activity)) {
            Resources resources = activity.getResources();
            // The width is divided by the full density and the result truncated. For example, a
            // width of 1080 with density 2.75 gives (int) (1080 / 2.75) = 392.
            maxHeightDp = (int) (DimensionUtils.screenWidth(activity) / resources.getDisplayMetrics().density);
            maxHeightPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, maxHeightDp, Resources.getSystem().getDisplayMetrics());
        }

        // The parent's height spec is replaced by an AT_MOST cap, so children may be shorter but
        // never taller; a cap still at 0 allows no height at all.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeightPixels, MeasureSpec.AT_MOST));
    }
}
