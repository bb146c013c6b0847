package com.veldavex.generator.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The catalog screens' pager (a ViewPager the layouts name).
 */
public class MG_MyViewPager extends ViewPager {
    public MG_MyViewPager(Context context) {
        super(context);
    }

    public MG_MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
