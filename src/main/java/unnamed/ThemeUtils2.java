/*
 * Theme helpers that read a color or a color state list for a theme attribute and derive a
 * disabled variant of a color. Both resolve methods share one static one-element array for the
 * attribute id, and getDisabledColor builds on them.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.TintTypedArray;
import androidx.core.graphics.ColorUtils;

public final class ThemeUtils2 {
    /**
     * Each thread reuses its own TypedValue when reading the disabled alpha.
     */
    public static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<>();
    public static final int[] disabledStateSet = new int[]{-android.R.attr.state_enabled};
    public static final int[] focusedStateSet = new int[]{android.R.attr.state_focused};
    public static final int[] pressedStateSet = new int[]{android.R.attr.state_pressed};
    public static final int[] checkedStateSet = new int[]{android.R.attr.state_checked};
    public static final int[] emptyStateSet = new int[0];
    /**
     * Holds the single attribute id passed to obtainStyledAttributes, and every resolve call
     * overwrites it.
     */
    public static final int[] scratchStateArray = new int[1];

    public static void ensureAppCompatTheme(final Context context, final View view) {
        final TypedArray typedArray = context.obtainStyledAttributes(androidx.appcompat.R.styleable.AppCompatTheme);
        try {
            // The typed array is recycled in finally even if this check throws.
            if (!typedArray.hasValue(androidx.appcompat.R.styleable.AppCompatTheme_windowActionBar)) {
                view.getClass().toString();
            }
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * A stateful color state list gives its disabled-state color. Otherwise the theme's
     * disabledAlpha scales the plain color's alpha, so alpha 255 with a disabledAlpha of 0.5 gives
     * Math.round(127.5) = 128.
     */
    public static int getDisabledColor(Context context, int colorId) {
        final ColorStateList csl = resolveColorStateList(context, colorId);
        if (csl != null && csl.isStateful()) return csl.getColorForState(disabledStateSet, csl.getDefaultColor());
        TypedValue typedValue = typedValueCache.get();
        if(typedValue == null)
        {
            typedValue = new TypedValue();
            typedValueCache.set(typedValue);
        }
        context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, typedValue, true);
        float disabledAlpha = typedValue.getFloat();
        int baseColor = resolveThemeColor(context, colorId);
        int originalAlpha = Color.alpha(baseColor);
        int newAlpha = Math.round(originalAlpha * disabledAlpha);
        return ColorUtils.setAlphaComponent(baseColor, newAlpha);
    }

    public static int resolveThemeColor(final Context context, final int attrResId) {
        scratchStateArray[0] = attrResId;
        final TintTypedArray themedArrayHelper = TintTypedArray.obtainStyledAttributes(context, null, scratchStateArray);

        try {
            // Returns 0 when the attribute has no color value.
            return themedArrayHelper.getColor(0, 0);
        } finally {
            themedArrayHelper.recycle();
        }
    }

    public static ColorStateList resolveColorStateList(final Context context, final int attrResId) {
        scratchStateArray[0] = attrResId;
        final TintTypedArray themedArrayHelper = TintTypedArray.obtainStyledAttributes(context, null,
                scratchStateArray);

        try {
            // May be null when the attribute is unset; getDisabledColor then falls back to the
            // alpha-scaled color.
            return themedArrayHelper.getColorStateList(0);
        } finally {
            themedArrayHelper.recycle();
        }
    }
}
