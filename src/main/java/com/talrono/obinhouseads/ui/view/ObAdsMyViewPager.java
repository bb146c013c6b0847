package com.talrono.obinhouseads.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The featured ads' slider: a plain swipeable pager.
 */
public class ObAdsMyViewPager extends ViewPager {
    public ObAdsMyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
