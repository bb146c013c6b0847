package unnamed;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

/**
 * Sets tooltip text on a view; below API 26 a long-press tooltip helper is used instead.
 */
public final class TooltipCompat {

  /**
   * Sets the tooltip of the view, or removes it when the text is empty.
   */
  public static void setTooltip(View view, CharSequence text) {
    // From API 26 the platform tooltip is used, and none of the helper bookkeeping below applies.
    if (Build.VERSION.SDK_INT >= 26) {
      Api26Impl.applyTooltip(view, text);
    } else {
      // Clears the pending helper only when it belongs to this view, before the tooltip is removed
      // or rebuilt.
      LongPressTooltip pendingTooltip = LongPressTooltip.pendingHelper;
      if (pendingTooltip != null && pendingTooltip.anchorView == view) {
        LongPressTooltip.replacePending(null);
      }
      // Null or empty text hides this view's visible tooltip and removes the long-click and hover
      // hooks.
      if (TextUtils.isEmpty(text)) {
        LongPressTooltip visibleTooltip = LongPressTooltip.visibleHelper;
        if (visibleTooltip != null && visibleTooltip.anchorView == view) {
          visibleTooltip.hide();
        }
        view.setOnLongClickListener(null);
        view.setLongClickable(false);
        view.setOnHoverListener(null);
      } else {
        new LongPressTooltip(view, text);
      }
    }
  }

  /** Uses the platform tooltip API available from API 26. */
  public static final class Api26Impl {

    public static void applyTooltip(View view, CharSequence text) {
      view.setTooltipText(text);
    }
  }
}
