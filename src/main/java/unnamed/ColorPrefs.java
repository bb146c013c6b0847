/*
 * Stores one colour int in the "ObColorPicker" shared preferences under the key "solidColor" and
 * reads it back from the same file and key. Saving is skipped when LayoutUtils reports the context
 * is not alive, and any exception it raises is only printed.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class ColorPrefs {
    public static void saveSolidColor(Context context, int color) {
        try {
            if (LayoutUtils.isContextAlive(context)) {
                SharedPreferences sharedPreferences = context.getSharedPreferences("ObColorPicker", 0);
                if (sharedPreferences != null) {
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    if (edit != null) {
                        edit.putInt("solidColor", color);
                        // apply updates the in-memory preferences at once and writes to disk in
                        // the background, so a getSolidColor call right after already sees the new
                        // value.
                        edit.apply();
                    }
                }
            }
        } catch (Exception e) {
            e.toString();
            e.printStackTrace();
        }
    }

    public static final int defaultValue = 0;

    /** The solid colour saved last, or defaultValue when none is. */
    public static int getSolidColor(Context context) {
        return context.getSharedPreferences("ObColorPicker", 0).getInt("solidColor", defaultValue);
    }
}
