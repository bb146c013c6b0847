/*
 * Builds a text bubble in a PopupWindow and shows it below or above an anchor view. TooltipBuilder
 * holds the anchor, style, sizes, gravity, text and callbacks. build, or its alias show, passes
 * those fields to the Tooltip constructor, which styles the view and wires taps and dismissal,
 * then places the popup at once. So every builder field must be set before that call.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A text bubble shown next to an anchor view, styled by the style given to the builder (text
 * colour, background colour through android:colorBackground).
 */
public final class Tooltip {
    public final PopupWindow popup;

    public Tooltip(TooltipBuilder builder) {
        // The style goes in as the TextView's default style resource, so its attributes apply
        // first and the size and padding set below override them.
        TextView textView = new TextView(builder.context, null, 0, builder.style);
        textView.setText(builder.text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.textSize);
        int padding = Math.round(builder.margin);
        // Vertical padding is half the horizontal. With the default 12dp margin at density 2,
        // margin is 24 px, giving 24 px left and right and 12 px top and bottom.
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        GradientDrawable background = new GradientDrawable();
        // A fixed dark grey at alpha 230 of 255 with the builder's corner radius replaces any
        // background the style set.
        background.setColor(Color.argb(230, 33, 33, 33));
        background.setCornerRadius(builder.radius);
        textView.setBackground(background);
        // Black text would not show on the dark background, so only that colour is switched to
        // white; any other colour from the style is kept.
        if (textView.getCurrentTextColor() == Color.BLACK) {
            textView.setTextColor(Color.WHITE);
        }
        popup = new PopupWindow(textView, android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popup.setOutsideTouchable(builder.cancelable);
        if (builder.dismissOnTouch) {
            textView.setOnClickListener(v -> popup.dismiss());
        }
        if (builder.clickListener != null) {
            // Set after the dismiss-only handler, so it replaces that one. The caller's listener
            // runs first, then the bubble closes only if dismissOnTouch is set.
            textView.setOnClickListener(v -> {
                builder.clickListener.onClick(v);
                if (builder.dismissOnTouch) {
                    popup.dismiss();
                }
            });
        }
        if (builder.animated) {
            popup.setAnimationStyle(android.R.style.Animation_Dialog);
        }
        // Copied to a local so the dismiss lambda uses the listener set at construction, not later
        // builder changes; with none set, dismissal calls nothing.
        final DismissCallback dismissListener = builder.dismissListener;
        popup.setOnDismissListener(() -> {
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        });
    }

    public static final class TooltipBuilder {
        public final View anchor;
        public final Context context;
        public final int style;
        public boolean dismissOnTouch = true;
        public boolean arrowEnabled = true;
        public boolean cancelable = true;
        public boolean animated;
        public float margin;
        public int yOffset;
        public float radius;
        public float textSize;
        public int gravity = Gravity.BOTTOM;
        public CharSequence text = "";
        public DismissCallback dismissListener;
        public View.OnClickListener clickListener;

        public TooltipBuilder(View anchor, int style) {
            this.anchor = anchor;
            this.context = anchor.getContext();
            this.style = style;
            // The defaults are 12dp of margin and 14sp of text, turned into pixels by display
            // density and font scale; density 3 gives a 36 px margin.
            this.margin = 12 * context.getResources().getDisplayMetrics().density;
            this.textSize = 14 * context.getResources().getDisplayMetrics().scaledDensity;
        }

        public Tooltip build() {
            Tooltip tooltip = new Tooltip(this);
            // For TOP the content is measured first to learn its height. The offset then lifts the
            // popup from below the anchor: anchor 100 px, bubble 60 px and yOffset 10 give -170.
            if (gravity == Gravity.TOP) {
                tooltip.popup.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                int height = tooltip.popup.getContentView().getMeasuredHeight();
                tooltip.popup.showAsDropDown(anchor, 0, -anchor.getHeight() - height - yOffset);
            } else {
                tooltip.popup.showAsDropDown(anchor, 0, yOffset);
            }
            return tooltip;
        }

        /**
         * Same as build, which already shows the popup.
         */
        public Tooltip show() {
            return build();
        }
    }
}
