/*
 * Shows a floating text popup over an anchor view after a long press or a steady hover, and hides
 * it on hover exit, on detach, or after a timeout. The constructor registers the instance as the
 * anchor's long-click and hover listener. Hover movement starts a delayed runnable through
 * replacePending, while a long click calls show directly. The two static fields keep at most one
 * pending and one visible tooltip across all instances. show positions the popup as a window
 * through WindowManager relative to the anchor and its root view, then posts hideRunnable, and
 * hide reverses those steps.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewConfigurationCompat;

/**
 * 长按或悬停显示简短描述信息
 */
public final class LongPressTooltip implements View.OnLongClickListener, View.OnHoverListener, View.OnAttachStateChangeListener {
    /**
     * The single instance whose delayed runnable is currently posted; replacing it cancels the
     * previous one.
     */
    public static LongPressTooltip pendingHelper;
    /**
     * The single instance whose popup is on screen; showing another one hides this one first.
     */
    public static LongPressTooltip visibleHelper;

    public final View anchorView;
    public final DispatchRunnable2 longPressRunnable = new DispatchRunnable2(this, 2);
    public final CharSequence tooltipText;
    /**
     * Pixel distance the pointer may drift during a hover before the pending timer restarts.
     */
    public final int hoverSlop;
    public final DispatchRunnable hideRunnable = new DispatchRunnable(this, 2);
    public int anchorX;
    public int anchorY;
    public boolean fromTouch;
    public TooltipPopup popup;
    public boolean hoverReset;

    public LongPressTooltip(View anchor, CharSequence tooltipText) {
        anchorView = anchor;
        this.tooltipText = tooltipText;
        ViewConfiguration config = ViewConfiguration.get(anchor.getContext());
        int viewConfigurationTapSlop;
        // On API 28 and later the platform hover slop is used; earlier versions use half the touch
        // slop.
        if (Build.VERSION.SDK_INT >= 28) {
            viewConfigurationTapSlop = ViewConfigurationCompat.getScaledHoverSlop(config);
        } else {
            viewConfigurationTapSlop = config.getScaledTouchSlop() / 2;
        }
        hoverSlop = viewConfigurationTapSlop;
        // Starts true so the first hover move always records coordinates and starts the timer.
        hoverReset = true;
        // These setters replace any long-click or hover listener the anchor already had.
        anchorView.setOnLongClickListener(this);
        anchorView.setOnHoverListener(this);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        hide();
    }

    @Override
    public boolean onHover(View v, MotionEvent event) {
        // While a popup opened by touch is showing, hover events leave it alone.
        if (popup != null && fromTouch) {
            return false;
        }

        AccessibilityManager accessibility =
                (AccessibilityManager) anchorView.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        // With touch exploration on, hover events come from the accessibility service, so they are
        // ignored.
        if (accessibility.isEnabled() && accessibility.isTouchExplorationEnabled()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_HOVER_MOVE:
                if (anchorView.isEnabled() && popup == null) {
                    int newX = (int) event.getX();
                    int newY = (int) event.getY();
                    boolean updatedLastCoordinates = false;
                    // With a slop of 8 and last point (100,50), a move to (105,58) keeps the
                    // timer, while (110,50) records the new point and restarts it.
                    if (hoverReset || Math.abs(newX - anchorX) > hoverSlop
                            || Math.abs(newY - anchorY) > hoverSlop) {
                        anchorX = newX;
                        anchorY = newY;
                        hoverReset = false;
                        updatedLastCoordinates = true;
                    }
                    if (updatedLastCoordinates) {
                        replacePending(this);
                    }
                }
                break;

            case MotionEvent.ACTION_HOVER_EXIT:
                hoverReset = true;
                hide();
                break;
        }

        // Always returns false so the anchor still receives the hover event.
        return false;
    }


    @Override
    public boolean onLongClick(View v) {
        // A long press has no pointer position, so the anchor is placed at the view's center.
        anchorX = v.getWidth() / 2;
        anchorY = v.getHeight() / 2;
        show(true);
        // Returning true consumes the long click.
        return true;
    }

    /**
     * Cancels the current instance's posted runnable and, unless given null, posts the new one
     * after the system long-press timeout; passing null therefore only cancels.
     */
    public static void replacePending(LongPressTooltip newHelper) {
        if (pendingHelper != null) {
            pendingHelper.anchorView.removeCallbacks(pendingHelper.longPressRunnable);
        }
        pendingHelper = newHelper;
        if (pendingHelper != null) {
            pendingHelper.anchorView.postDelayed(
                    pendingHelper.longPressRunnable, ViewConfiguration.getLongPressTimeout());
        }
    }

    public final void hide() {
        // The popup is only torn down when this instance is the visible one.
        if (visibleHelper == this) {
            visibleHelper = null;
            if (popup != null) {
                // The popup is only removed from the window manager while it is still attached to
                // a parent.
                if (popup.contentView.getParent() != null) {
                    ((WindowManager) popup.context.getSystemService(Context.WINDOW_SERVICE)).removeView(popup.contentView);
                }
                popup = null;
                hoverReset = true;
                anchorView.removeOnAttachStateChangeListener(this);
            }
        }
        // Cancels a pending show belonging to this instance, leaving other instances' timers
        // untouched.
        if (pendingHelper == this) {
            replacePending(null);
        }
        anchorView.removeCallbacks(hideRunnable);
    }

    public final void show(boolean fromTouch) {
        // Without a window there is no token for the popup, so nothing is shown.
        if (!ViewCompat.isAttachedToWindow(anchorView)) {
            return;
        }

        // Cancels any pending hover timer and closes any other open tooltip, keeping one tooltip
        // on screen.
        replacePending(null);
        if (visibleHelper != null) {
            visibleHelper.hide();
        }
        visibleHelper = this;
        this.fromTouch = fromTouch;
        this.popup = new TooltipPopup(anchorView.getContext());
        int offsetX = anchorX;
        int offsetY = anchorY;
        if (popup.contentView.getParent() != null) {
            ((WindowManager) popup.context.getSystemService(Context.WINDOW_SERVICE)).removeView(popup.contentView);
        }
        popup.messageView.setText(tooltipText);
        WindowManager.LayoutParams params = popup.layoutParams;
        params.token = anchorView.getApplicationWindowToken();
        int preciseAnchorThreshold = popup.context.getResources()
                .getDimensionPixelOffset(androidx.appcompat.R.dimen.tooltip_precise_anchor_threshold);
        if (anchorView.getWidth() < preciseAnchorThreshold) {
            // Anchor is narrow: center the tooltip horizontally on it
            offsetX = anchorView.getWidth() / 2;
        }
        int offsetBelow;
        int offsetAbove;
        // For a tall anchor the popup sits a fixed extra distance above or below the anchor point;
        // for a short one it clears the view's top and bottom edges.
        if (anchorView.getHeight() >= preciseAnchorThreshold) {
            int offsetExtra = popup.context.getResources()
                    .getDimensionPixelOffset(androidx.appcompat.R.dimen.tooltip_precise_anchor_extra_offset);
            offsetBelow = offsetY + offsetExtra;
            offsetAbove = offsetY - offsetExtra;
        } else {
            offsetBelow = anchorView.getHeight();
            offsetAbove = 0;
        }
        // With horizontal-center gravity, params.x is an offset from the center of the window
        // rather than from its left edge.
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        int tooltipOffset = popup.context.getResources()
                .getDimensionPixelOffset(this.fromTouch ? androidx.appcompat.R.dimen.tooltip_y_offset_touch : androidx.appcompat.R.dimen.tooltip_y_offset_non_touch);
        View appView = anchorView.getRootView();
        ViewGroup.LayoutParams rootParams = appView.getLayoutParams();
        // When the root is not a regular application window, such as a dialog, the context chain
        // is walked to find the owning activity's decor view for positioning.
        if (!(rootParams instanceof WindowManager.LayoutParams)
                || ((WindowManager.LayoutParams) rootParams).type != WindowManager.LayoutParams.TYPE_APPLICATION) {
            for (Context context = anchorView.getContext(); context instanceof ContextWrapper; context = ((ContextWrapper) context)
                    .getBaseContext()) {
                if (context instanceof Activity) {
                    appView = ((Activity) context).getWindow().getDecorView();
                    break;
                }
            }
        }
        if (appView != null) {
            appView.getWindowVisibleDisplayFrame(popup.tmpDisplayFrame);
            Rect displayFrame = popup.tmpDisplayFrame;
            if (displayFrame.left < 0 && displayFrame.top < 0) {
                // Frame is unknown: fall back to the screen size minus the status bar
                Resources res = popup.context.getResources();
                int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
                int statusBarHeight = resourceId != 0 ? res.getDimensionPixelSize(resourceId) : 0;
                DisplayMetrics metrics = res.getDisplayMetrics();
                popup.tmpDisplayFrame.set(0, statusBarHeight, metrics.widthPixels, metrics.heightPixels);
            }
            appView.getLocationOnScreen(popup.tmpAppPos);
            anchorView.getLocationOnScreen(popup.tmpAnchorPos);
            int[] anchorPos = popup.tmpAnchorPos;
            int[] appPos = popup.tmpAppPos;
            anchorPos[0] -= appPos[0];
            anchorPos[1] -= appPos[1];
            // With an app width of 1080, an anchor at x 100 relative to the app, and offsetX 40, x
            // is 140 - 540 = -400, which places the popup 400 pixels left of center.
            params.x = anchorPos[0] + offsetX - appView.getWidth() / 2;
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            popup.contentView.measure(spec, spec);
            int tooltipHeight = popup.contentView.getMeasuredHeight();
            // The popup is measured unconstrained first so its height is known for both candidate
            // positions.
            int yAbove = anchorPos[1] + offsetAbove - tooltipOffset - tooltipHeight;
            int yBelow = anchorPos[1] + offsetBelow + tooltipOffset;
            // A touch tooltip prefers the space above, where the finger does not cover it, and
            // moves below only if it would go past the top.
            if (this.fromTouch) {
                if (yAbove >= 0) {
                    params.y = yAbove;
                } else {
                    params.y = yBelow;
                }
            } else if (tooltipHeight + yBelow <= popup.tmpDisplayFrame.height()) {
                params.y = yBelow;
            } else {
                params.y = yAbove;
            }
        }
        ((WindowManager) popup.context.getSystemService(Context.WINDOW_SERVICE)).addView(popup.contentView, popup.layoutParams);
        // Registering for attach-state changes makes a later detach of the anchor call hide.
        anchorView.addOnAttachStateChangeListener(this);
        long timeout;
        // Touch tooltips stay 2500 ms; hover ones stay 3000 ms in low-profile mode, or else 15000
        // ms, each minus the long-press timeout, so a 400 ms timeout gives 14600 ms.
        if (this.fromTouch) {
            timeout = 2500;
        } else {
            if ((ViewCompat.getWindowSystemUiVisibility(anchorView) & View.SYSTEM_UI_FLAG_LOW_PROFILE)
                    == View.SYSTEM_UI_FLAG_LOW_PROFILE) {
                timeout = 3000 - ViewConfiguration.getLongPressTimeout();
            } else {
                timeout = 15000 - ViewConfiguration.getLongPressTimeout();
            }
        }
        // Any earlier hide timer is removed first so only the newest timeout applies.
        anchorView.removeCallbacks(hideRunnable);
        anchorView.postDelayed(hideRunnable, timeout);
    }
}
