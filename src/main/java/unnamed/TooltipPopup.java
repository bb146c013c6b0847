/*
 * Inflates AppCompat's tooltip layout and prepares window layout parameters for adding it as a
 * sub-panel window over the app. The display frame and position arrays are reusable scratch space
 * for whoever places the window. Nothing here adds the view to a window.
 */
package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * The window that LongPressTooltip shows: AppCompat's tooltip layout, with the layout parameters
 * and scratch positions that placing it needs. AppCompat keeps its own tooltip popup
 * package-private.
 */
public final class TooltipPopup {
    public final Context context;
    public final View contentView;
    public final TextView messageView;
    public final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    public final Rect tmpDisplayFrame = new Rect();
    public final int[] tmpAnchorPos = new int[2];
    public final int[] tmpAppPos = new int[2];

    public TooltipPopup(Context context) {
        this.context = context;
        // Inflated with no parent, so its size and placement come from layoutParams once the view
        // is added.
        contentView = LayoutInflater.from(context).inflate(androidx.appcompat.R.layout.abc_tooltip, null);
        messageView = contentView.findViewById(androidx.appcompat.R.id.message);
        layoutParams.setTitle(getClass().getSimpleName());
        layoutParams.packageName = context.getPackageName();
        // A sub-panel window is stacked above the application window it belongs to.
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.windowAnimations = androidx.appcompat.R.style.Animation_AppCompat_Tooltip;
        // Neither touchable nor focusable, so touches pass through to the views below and focus
        // stays in the app.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
    }
}
