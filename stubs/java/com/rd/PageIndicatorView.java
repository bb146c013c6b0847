/*
 * Stand-in for PageIndicatorView (com.rd; no registry serves it): a small working row of dots,
 * one per page of the ViewPager it follows, the current page's dot highlighted (and larger with
 * the SCALE animation type).
 */
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rd.animation.type.IndicatorAnimationType;

/**
 * A fixed row of dots for the ViewPager given to setViewPager, sized and drawn from the adapter's
 * count, with the page reported by onPageSelected highlighted. Unlike the library, this stub
 * ignores XML attributes and keeps fixed colours, a 4dp radius and 8dp spacing. It also leaves
 * onPageScrolled empty, so the highlight jumps to the new page instead of animating during a
 * swipe.
 */
public class PageIndicatorView extends View implements ViewPager.OnPageChangeListener {
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float spacing;
    private ViewPager viewPager;
    private IndicatorAnimationType animationType = IndicatorAnimationType.NONE;
    private int selected;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 4f * density;
        spacing = 8f * density;
        selectedPaint.setColor(Color.rgb(0x1E, 0x3A, 0x8A));
        unselectedPaint.setColor(Color.rgb(0xB0, 0xB7, 0xC3));
    }

    /** Follows pager: one dot per page, the current one highlighted. */
    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(this);
            selected = pager.getCurrentItem();
        }
        requestLayout();
        invalidate();
    }

    public void setAnimationType(IndicatorAnimationType type) {
        animationType = type;
        invalidate();
    }

    private int getCount() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    private float maxRadius() {
        return animationType == IndicatorAnimationType.SCALE ? radius * 1.5f : radius;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        float width = count == 0 ? 0 : count * 2 * maxRadius() + (count - 1) * spacing;
        setMeasuredDimension(resolveSize((int) width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) (2 * maxRadius()) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        float step = 2 * maxRadius() + spacing;
        float start = (getWidth() - (count * step - spacing)) / 2f + maxRadius();
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            boolean current = i == selected;
            canvas.drawCircle(start + i * step, y, current ? maxRadius() : radius, current ? selectedPaint : unselectedPaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selected = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
