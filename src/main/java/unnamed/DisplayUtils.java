package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen measures the list adapters size their cards by.
 */
public final class DisplayUtils {

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dpToPx(Context context, int dp) {
        return dpToPx(context, (float) dp);
    }

    /** Pixels per dp of the device's display. */
    public static float dpScale() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    private static DisplayMetrics metrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    public static int getScreenWidth(Activity activity) {
        return metrics(activity).widthPixels;
    }

    public static int getDisplayWidth(Activity activity) {
        return getScreenWidth(activity);
    }

    /** Width of one column of the one-column search grid: the screen width. */
    public static int getColumnWidth(Activity activity) {
        return getScreenWidth(activity);
    }

    /**
     * The display density: the card adapters multiply their sizes in dp by it, as in
     * SessionSaver.computeItemSize.
     */
    public static float getScreenHeight(Activity activity) {
        return metrics(activity).density;
    }

    public static float getDisplayHeight(Activity activity) {
        return getScreenHeight(activity);
    }
}
