package unnamed;

import androidx.appcompat.view.ActionBarPolicy;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.ActionMenuView;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

/**
 * Base view group with faded visibility changes. Popups are built from actionBarPopupTheme when
 * the theme sets one.
 */
public abstract class AnimatedToolbarBase extends ViewGroup {
    public final AnimationListener animationListener = new AnimationListener();
    public final Context context;
    public androidx.appcompat.widget.ActionMenuPresenter actionMenuPresenter;
    public ActionMenuView menuView;

    public ViewPropertyAnimatorCompat currentAnimation;
    public boolean touchHandled;
    public boolean hoverHandled;
    public int contentHeight;

    public AnimatedToolbarBase(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimatedToolbarBase(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedValue outValue = new TypedValue();

        // A zero resource id means no popup theme, so the plain context is kept.
        if (context.getTheme().resolveAttribute(AttrIds.actionBarPopupTheme, outValue, true)
                && outValue.resourceId != 0) {
            this.context = new ContextThemeWrapper(context, outValue.resourceId);
        } else {
            this.context = context;
        }
    }

    /**
     * @return The started visibility animation.
     */
    public final ViewPropertyAnimatorCompat animateVisibility(final int visibility, final long duration) {
        // The shared listener marks the old animation as cancelled. Its end callback therefore
        // cannot apply a stale visibility target.
        if (currentAnimation != null) {
            // Cancel current animation call end.
            currentAnimation.cancel();
        }

        final ViewPropertyAnimatorCompat animation;

        if (visibility == View.VISIBLE) {
            if (getVisibility() != View.VISIBLE) {
                // Starts a fade-in from fully transparent only if the view is not already showing.
                // onAnimationStart then makes it VISIBLE.
                setAlpha(0f);
            }

            animation = ViewCompat.animate(this);
            animation.alpha(1f);
        } else {
            animation = ViewCompat.animate(this);
            animation.alpha(0f);
        }



        animation.setDuration(duration);
        currentAnimation = animation;
        // The target is applied only when the animation ends uncancelled. Until then a fade to
        // GONE leaves the view VISIBLE.
        animationListener.visibilityTarget = visibility;
        animation.setListener(animationListener);

        return animation;
    }

    /**
     * Get the expected or actual visibility of this view.
     *
     * <p>
     * If this view has been hidden via an animation for example, this method will
     * return the target visibility set by the animation. Otherwise it reports
     * the same as {@link View#getVisibility()}.
     *
     * @return View visibility constant.
     */
    public int getAnimatedVisibility() {
        // While an animation is pending, this reports its target rather than the current state.
        return (currentAnimation != null) ? animationListener.visibilityTarget : getVisibility();
    }

    /**
     * @return The preferred height of the menu view
     */
    public int getContentHeight() {
        return contentHeight;
    }

    @Override
    public final void onConfigurationChanged(final Configuration configuration) {
        super.onConfigurationChanged(configuration);

        final TypedArray arr =
                getContext().obtainStyledAttributes(null, StyleableIds.ActionBar, AttrIds.actionBarStyle, 0);

        // Re-reads the height from the ActionBar style because dimensions can differ per
        // configuration. A missing value gives 0.
        setContentHeight(arr.getLayoutDimension(StyleableIds.ActionBar_height, 0));
        arr.recycle();

        {
            final androidx.appcompat.widget.ActionMenuPresenter presenter = actionMenuPresenter;

            if (presenter != null) {
                final Context presenterContext = presenter.c;

                presenter.u = new ActionBarPolicy(presenterContext).getMaxActionButtons();
                // Let the menu refresh its items for the new configuration.
                final androidx.appcompat.view.menu.MenuBuilder menu = presenter.d;

                if (menu != null) {
                    menu.onItemsChanged(true);
                }
            }
        }
    }

    @Override
    public final boolean onHoverEvent(final MotionEvent ev) {
        final int action = ev.getActionMasked();

        if (action == MotionEvent.ACTION_HOVER_ENTER) {
            // Reset correctly in case we get a badly formed hover sequence
            hoverHandled = false;
        }

        if (!hoverHandled) {
            final boolean handled = super.onHoverEvent(ev);

            if (action == MotionEvent.ACTION_HOVER_ENTER && !handled) {
                // This was an ACTION_HOVER_ENTER and nobody was assigned to catch it.
                // Make sure we don't see the rest of this gesture.
                hoverHandled = true;
            }
        }

        if (action == MotionEvent.ACTION_HOVER_EXIT || action == MotionEvent.ACTION_CANCEL) {
            hoverHandled = false;
        }

        // Always consumes hover events so they do not fall through to views behind this one.
        return true;
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent ev) {
        final int action = ev.getActionMasked();

        if (action == MotionEvent.ACTION_DOWN) {
            // Reset correctly in case we get a badly formed touch sequence
            touchHandled = false;
        }
        if (!touchHandled) {
            final boolean handled = super.onTouchEvent(ev);
            if (action == MotionEvent.ACTION_DOWN && !handled) {
                // This was an ACTION_DOWN and nobody was assigned to catch it.
                // Make sure we don't see the rest of this gesture.
                touchHandled = true;
            }
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touchHandled = false;
        }
        // Always consumes touch events for the same reason. Children still get an ACTION_DOWN
        // gesture unless it was left unhandled.
        return true;
    }

    public void setContentHeight(final int height) {
        contentHeight = height;

        requestLayout();
    }

    /**
     * Set the visibility of this view immediately.
     *
     * @param visibility One of {@link #VISIBLE}, {@link #INVISIBLE}, or {@link #GONE}.
     */
    @Override
    public void setVisibility(final int visibility) {
        // A call with the current visibility is a no-op. Otherwise the running fade is cancelled
        // so its end callback cannot override this value.
        if (visibility != getVisibility()) {
            if (currentAnimation != null) {
                // Abort current animation if it's running.
                currentAnimation.cancel();
            }

            super.setVisibility(visibility);
        }
    }

    /**
     * Measures the child at most itemWidth wide and returns the width left over, never negative.
     * For example, 200 available and a child of 80 gives 120. itemHeight must already be a measure
     * spec.
     */
    public static int measureChildWidth(final View child, final int itemWidth,
                                 final int itemHeight) {
        child.measure(MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.AT_MOST), itemHeight);

        final int size = itemWidth - child.getMeasuredWidth() - 0;

        return Math.max(0, size);
    }

    /**
     * Centers the child vertically. For example, a slot of 48 and a child of 20 gives a top offset
     * of 14. With isQuickStat the child extends left of itemLeft and a negative width is returned,
     * so callers can add the result to x either way. For example, itemLeft 300 and width 50 spans
     * 250..300 and returns -50.
     */
    public static int layoutChild(final int itemLeft, final int itemTop, final int itemHeight, final View child,
                           final boolean isQuickStat) {
        final int itemWidth = child.getMeasuredWidth();
        final int itemHeightMeasured = child.getMeasuredHeight();
        final int itemTopFinal = itemTop + (itemHeight - itemHeightMeasured) / 2;
        int width;

        if (isQuickStat) {
            child.layout(itemLeft - itemWidth, itemTopFinal, itemLeft, itemTopFinal + itemHeightMeasured);
            width = -itemWidth;
        } else {
            child.layout(itemLeft, itemTopFinal, itemLeft + itemWidth, itemTopFinal + itemHeightMeasured);
            width = itemWidth;
        }
        return width;
    }

    public final class AnimationListener implements AnimationCallbacks {
        public int visibilityTarget;

        public boolean cancelled = false;

        @Override
        public final void onAnimationCancel(final View view) {
            cancelled = true;
        }

        @Override
        public final void onAnimationStart() {
            // Calls the superclass directly because the override would cancel the animation that
            // is just starting.
            AnimatedToolbarBase.super.setVisibility(View.VISIBLE);

            cancelled = false;
        }

        @Override
        public final void onAnimationEnd() {
            // After a cancel, visibility is left to whoever cancelled.
            if (!cancelled) {
                currentAnimation = null;
                AnimatedToolbarBase.super.setVisibility(visibilityTarget);
            }
        }
    }
}
