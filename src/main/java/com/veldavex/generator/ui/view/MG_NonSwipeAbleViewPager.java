package com.veldavex.generator.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager the user cannot swipe: pages change only when the code (tabs, bottom bar) sets them.
 */
public class MG_NonSwipeAbleViewPager extends ViewPager {
    public MG_NonSwipeAbleViewPager(Context context) {
        super(context);
    }

    public MG_NonSwipeAbleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
