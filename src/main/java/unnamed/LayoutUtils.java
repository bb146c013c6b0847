/*
 * Static helpers for three things: checking whether a context is still alive, padding hex color
 * strings to a full length with a leading '#', and measuring how far a RecyclerView child sits
 * from the centre of the layout.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

public final class LayoutUtils {

    /**
     * A null context counts as dead, and any context that is not an Activity counts as alive.
     */
    public static boolean isContextAlive(Context context) {
        if (context == null) return false;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isDestroyed() && !activity.isFinishing();
        }
        return true;
    }

    /**
     * Pads on the left with 'f' up to six digits, for example "#abc" becomes "#fffabc". Null or
     * empty input gives "#ffffff", and longer strings are kept as they are apart from the '#'.
     */
    public static String normalizeRgbColor(String color) {
        if (color == null || color.isEmpty()) {
            color = "#ffffff";
        }
        if (color.startsWith("#")) {
            color = color.substring(1);
        }
        if (color.length() < 6) {
            int length = color.length();
            StringBuilder builder = new StringBuilder(color);
            while (length < 6) {
                builder.insert(0, "f");
                length++;
            }
            color = builder.toString();
        }
        return !color.startsWith("#") ? "#" + color : color;
    }

    /**
     * Same as the RGB version but pads to eight digits, for example "#80ff" becomes "#ffff80ff".
     * Null or empty input gives "#ffffffff".
     */
    public static String normalizeArgbColor(String color) {
        if (color == null || color.isEmpty()) {
            color = "#ffffffff";
        }
        if (color.startsWith("#")) {
            color = color.substring(1);
        }
        if (color.length() < 8) {
            int length = color.length();
            StringBuilder builder = new StringBuilder(color);
            while (length < 8) {
                builder.insert(0, "f");
                length++;
            }
            color = builder.toString();
        }
        return !color.startsWith("#") ? "#" + color : color;
    }

    /**
     * Keeps only the last six characters, for example "#ff112233" becomes "112233". Null gives an
     * empty string, and shorter input is returned unchanged.
     */
    public static String truncateToSixChars(String color) {
        if (color == null) return "";
        while (color.length() > 6) {
            color = color.substring(1);
        }
        return color;
    }

    /**
     * A positive result means the child's centre lies past the reference centre. For example, a
     * child starting at 100 and measuring 50 has its centre at 125, padding start 10 with 200
     * total space gives 110, and the result is 15. Without clipToPadding the reference centre is
     * getEnd() / 2.
     */
    public static int getOffsetToCenter(RecyclerView.LayoutManager manager, View view, OrientationHelper orientationHelper) {
        int center;
        int childCenter = orientationHelper.getDecoratedStart(view) + (orientationHelper.getDecoratedMeasurement(view) / 2);
        if (manager.getClipToPadding()) {
            center = orientationHelper.getStartAfterPadding() + (orientationHelper.getTotalSpace() / 2);
        } else {
            center = orientationHelper.getEnd() / 2;
        }
        return childCenter - center;
    }

}
