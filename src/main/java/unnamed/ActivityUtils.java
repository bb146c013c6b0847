package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Liveness checks callers make before touching an activity, and list scrolling for a pick.
 */
public final class ActivityUtils {

    /** An activity neither finishing nor destroyed. */
    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }


    /** Not null and, for an activity, alive. */
    public static boolean isAlive(Context context) {
        return context instanceof Activity ? isActivityAlive((Activity) context) : context != null;
    }

    public static boolean isContextValid(Context context) {
        return isAlive(context);
    }

    public static boolean isActivityValid(Context context) {
        return isAlive(context);
    }

    /** Scrolls the list so the picked item comes into view. */
    public static void scrollTo(Activity activity, RecyclerView recyclerView, int position) {
        if (isActivityAlive(activity) && position >= 0) {
            recyclerView.smoothScrollToPosition(position);
        }
    }

    /** Offset of the view's centre from the centre of the list along the helper's axis. */
    public static int calculateDistance(RecyclerView.LayoutManager manager, View targetView, OrientationHelper helper) {
        int childCenter = helper.getDecoratedStart(targetView) + helper.getDecoratedMeasurement(targetView) / 2;
        int containerCenter = helper.getStartAfterPadding() + helper.getTotalSpace() / 2;
        return childCenter - containerCenter;
    }
}
