/*
 * Builds the font hint tooltip anchored to a layout of a FontFragment. It checks, when it runs
 * rather than when it is created, that the fragment's activity is alive and the fragment is added,
 * because the runnable may execute after either has gone. Taps on the tooltip go to a
 * TooltipClickListener that holds this runnable.
 */
package unnamed;

import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.veldavex.generator.R;

public final class TooltipRunnable implements Runnable  {
    public final FontFragment fragment;
    public final View anchor;
    public final int yOffset;

    public TooltipRunnable(FontFragment fragment, LinearLayout layoutFontMore) {
        this.fragment = fragment;
        this.anchor = layoutFontMore;
        // The offset is fixed at 48 because the constructor takes no value for it.
        yOffset = 48;
    }

    @Override
    public void run() {
        if (!AppUtils.isContextAlive(fragment.activity) || !fragment.isAdded()) return;

        Tooltip.TooltipBuilder builder = new Tooltip.TooltipBuilder(anchor, R.style.Tooltip3);
        builder.dismissOnTouch = true;
        builder.clickListener = new TooltipClickListener(this);
        builder.cancelable = true;
        builder.animated = true;
        builder.margin = 20.0f;
        builder.yOffset = yOffset;
        builder.radius = 20;
        // 16 sp is converted to pixels for the current display, for example 48 px when the scaled
        // density is 3.
        builder.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16.0f,
                builder.context.getResources().getDisplayMetrics());
        builder.dismissListener = new TooltipDismissListener();
        builder.text = fragment.getString(R.string.tool_tip_for_font);
        builder.build();
    }
}
