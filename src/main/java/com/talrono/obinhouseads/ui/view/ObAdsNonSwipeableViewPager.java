/*
 * A ViewPager that ignores all touch input, so pages change only from code such as setCurrentItem
 * or a linked TabLayout. The constructor swaps in FixedSpeedScroller, which makes animated page
 * changes take 350 ms with a decelerating curve.
 */
package com.talrono.obinhouseads.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class ObAdsNonSwipeableViewPager extends ViewPager {


    public ObAdsNonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            // Replaces ViewPager's private scroller field, named "mScroller" (or "n" when renamed), through
            // reflection. If that fails, the pager keeps its own scroller and timing.
            Field mScroller;
            try {
                mScroller = ViewPager.class.getDeclaredField("mScroller");
            } catch (NoSuchFieldException notFound) {
                mScroller = ViewPager.class.getDeclaredField("n");
            }
            mScroller.setAccessible(true);
            mScroller.set(this, new FixedSpeedScroller(getContext()));
        } catch (Exception e) {
            // Catches a NoSuchFieldException from the second lookup and an IllegalAccessException
            // from set alike.
            e.printStackTrace();
        }
    }

    public final class FixedSpeedScroller extends Scroller {

        public FixedSpeedScroller(Context context) {
            super(context, new DecelerateInterpolator());
        }

        // Only change default duration
        @Override
        public void startScroll(int x, int y, int dx, int dy, int duration) {
            // The duration ViewPager computes from distance and velocity is replaced by a fixed
            // 350 ms.
            super.startScroll(x, y, dx, dy, 350);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Never intercepting lets child views receive every touch.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves drags unconsumed, so swiping cannot move the pager.
        return false;
    }
}
