/*
 * Fits host.z's margins to incoming window insets, sizes and shows or hides host.H, and passes the
 * insets on with the value from insets.e() possibly replaced by 0. While host.z is shown, the
 * inset values go into host.h0, may be adjusted by the reflective method a33.a with host.i0, and
 * become host.z's margins. host.h0 and host.i0 are allocated once and reused, and host.H's
 * visibility is set on every call.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.reflect.Method;
import androidx.core.view.ViewCompat;

public final class StatusBarInsetListener implements OnApplyWindowInsetsListener {
    public final m5 host;

    public StatusBarInsetListener(m5 host) {
        this.host = host;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // originalTop is compared with newTop at the end; newTop is the only value this method may
        // change, and only to 0.
        int originalTop = insets.e();
        m5 host = this.host;
        int newTop = insets.e();
        View actionModeView = host.z;
        // 8 is View.GONE; the 0 passed to setVisibility below is View.VISIBLE.
        int hiddenVisibility = 8;
        int showStatusGuard;
        // Without host.z, or with params lacking margins, no margins change and showStatusGuard
        // stays 0, so host.H is hidden at the end.
        if (actionModeView != null && actionModeView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) host.z.getLayoutParams();
            boolean shown = host.z.isShown();
            int changed = 1;
            int marginsChanged;
            if (shown) {
                if (host.h0 == null) {
                    host.h0 = new Rect();
                    host.i0 = new Rect();
                }
                Rect insetsRect = host.h0;
                Rect localInsets = host.i0;
                insetsRect.set(insets.c(), insets.e(), insets.d(), insets.b());
                ViewGroup subDecor = host.F;
                // Lets the decor view work out which part of the insets it consumes
                Method computeMethod = a33.a;
                // If a33.a is null or the call throws, host.h0 keeps the values copied from
                // insets, and those become the margins.
                if (computeMethod != null) {
                    try {
                        computeMethod.invoke(subDecor, insetsRect, localInsets);
                    } catch (Exception ignored) {
                    }
                }
                int top = insetsRect.top;
                int left = insetsRect.left;
                int right = insetsRect.right;
                WindowInsetsCompat rootInsets = ViewCompat.getRootWindowInsets(host.F);
                int rootLeft;
                if (rootInsets == null) {
                    rootLeft = 0;
                } else {
                    rootLeft = rootInsets.c();
                }
                int rootRight;
                if (rootInsets == null) {
                    rootRight = 0;
                } else {
                    rootRight = rootInsets.d();
                }
                // setLayoutParams runs only when a margin differs; when top, left and right
                // already equal the margins, marginsChanged stays 0.
                if (layoutParams.topMargin == top && layoutParams.leftMargin == left
                        && layoutParams.rightMargin == right) {
                    marginsChanged = 0;
                } else {
                    layoutParams.topMargin = top;
                    layoutParams.leftMargin = left;
                    layoutParams.rightMargin = right;
                    marginsChanged = 1;
                }
                // host.H is added once, on the first pass with a positive top: created gone, width
                // -1 (MATCH_PARENT), height topMargin, gravity 51 (Gravity.TOP | Gravity.LEFT),
                // appended to host.F.
                if (top > 0 && host.H == null) {
                    host.H = new View(host.o);
                    host.H.setVisibility(8);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, layoutParams.topMargin, 51);
                    params.leftMargin = rootLeft;
                    params.rightMargin = rootRight;
                    host.F.addView(host.H, -1, params);
                } else {
                    // Also runs when top is 0 and host.H exists, shrinking it to zero height.
                    View statusGuard = host.H;
                    if (statusGuard != null) {
                        ViewGroup.MarginLayoutParams guardParams = (ViewGroup.MarginLayoutParams) statusGuard.getLayoutParams();
                        int height = guardParams.height;
                        int topMargin = layoutParams.topMargin;
                        if (height != topMargin || guardParams.leftMargin != rootLeft || guardParams.rightMargin != rootRight) {
                            guardParams.height = topMargin;
                            guardParams.leftMargin = rootLeft;
                            guardParams.rightMargin = rootRight;
                            host.H.setLayoutParams(guardParams);
                        }
                    }
                }
                View guard = host.H;
                if (guard != null) {
                    showStatusGuard = 1;
                } else {
                    showStatusGuard = 0;
                }
                // The background is chosen only while host.H is not yet visible, that is just
                // before it is shown.
                if (showStatusGuard != 0 && guard.getVisibility() != 0) {
                    View guardView = host.H;
                    // 0x2000: light status bar flag
                    guardView.setBackgroundColor((ViewCompat.d.g(guardView) & 0x2000) != 0
                            ? ContextCompat.getColor(host.o, d82.abc_decor_view_status_guard_light)
                            : ContextCompat.getColor(host.o, d82.abc_decor_view_status_guard));
                }
                // With host.M false and host.H present, newTop becomes 0, so the insets passed on
                // lose that value.
                if (!host.M && showStatusGuard != 0) {
                    newTop = 0;
                }
            } else {
                // A hidden host.z only has its topMargin reset; its left and right margins are
                // kept.
                if (layoutParams.topMargin != 0) {
                    layoutParams.topMargin = 0;
                } else {
                    changed = 0;
                }
                marginsChanged = changed;
                showStatusGuard = 0;
            }
            if (marginsChanged != 0) {
                host.z.setLayoutParams(layoutParams);
            }
        } else {
            showStatusGuard = 0;
        }
        View guard = host.H;
        if (guard != null) {
            guard.setVisibility(showStatusGuard != 0 ? 0 : hiddenVisibility);
        }
        WindowInsetsCompat result;
        // For originalTop 63 and newTop 0, Insets.of(insets.c(), 0, insets.d(), insets.b()) is set
        // on a copy of insets; equal values pass insets on unchanged.
        if (originalTop != newTop) {
            int insetLeft = insets.c();
            int insetRight = insets.d();
            int insetBottom = insets.b();
            WindowInsetsCompat.Builder builder = new WindowInsetsCompat.Builder(insets);
            Insets systemInsets = Insets.of(insetLeft, newTop, insetRight, insetBottom);
            builder.a.g(systemInsets);
            result = builder.a();
        } else {
            result = insets;
        }
        return ViewCompat.n(view, result);
    }
}
