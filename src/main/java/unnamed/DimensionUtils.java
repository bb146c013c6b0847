package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes for the font picker's grids and dp-to-pixel conversion for text drawing.
 */
public final class DimensionUtils {
    /** Width a font card aims for, in dp; the grid fits as many as the screen holds. */
    private static final int CARD_WIDTH_DP = 120;

    public static float toPixels(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Columns of font cards across the screen, at least 2. */
    public static int getNoOfColumns(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.max(2, (int) (metrics.widthPixels / metrics.density / CARD_WIDTH_DP));
    }

    /** Width in pixels of one card when the screen is split into getNoOfColumns columns. */
    public static int getItemWidth(Context context) {
        return screenWidth(context) / getNoOfColumns(context);
    }
}
