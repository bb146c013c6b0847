/*
 * Gathers static helpers, most of which forward to SessionSaver under several names: seek bar
 * stepping, item size computation, view inflation and font family page lookups. The rest build
 * strings, combine a hash or open a fragment transaction. None keep state, so entry points that
 * forward to the same call with the same arguments give the same result and can be called in any
 * order.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * String, hash, seek bar and font-list helpers (the shared forms stand in SessionSaver).
 */
public final class StringUtils2 {

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder builderOf(String start) {
        return new StringBuilder(start);
    }

    /** Appends the parts to builder and returns the whole text. */
    public static String append(StringBuilder builder, String... parts) {
        // Parts are appended in order to the caller's builder, which keeps them after the call; an
        // empty parts array just returns the builder's current text.
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /** text's hash code times factor twice, plus add: two steps of a 31-based field hash. */
    public static int combineHash(String text, int add, int factor) {
        // Example: for hash h, add 7 and factor 31, the result is h*961+7. Int overflow wraps
        // silently, and a null text throws NullPointerException.
        return (text.hashCode() * factor * factor) + add;
    }

    public static void adjustProgress(SeekBar seekBar, int delta) {
        SessionSaver.stepProgress(seekBar, delta);
    }

    public static void stepProgress(SeekBar seekBar, int delta) {
        SessionSaver.stepProgress(seekBar, delta);
    }

    public static void incrementProgress(SeekBar seekBar, int delta) {
        SessionSaver.stepProgress(seekBar, delta);
    }

    public static float computeItemSize(float size, float density, float total, float count) {
        return SessionSaver.computeItemSize(size, density, total, count);
    }

    public static FragmentTransaction newTransaction(FragmentManager owner, FragmentManager manager) {
        // The returned transaction is not committed here; the caller adds its operations and
        // commits.
        return manager.beginTransaction();
    }

    public static int ordinalOf(int value) {
        return SessionSaver.ordinal(value);
    }




    public static View inflate(ViewGroup parent, int layoutId, ViewGroup root, boolean attach) {
        return SessionSaver.inflate(parent, layoutId, root, attach);
    }

    public static View inflate(ViewGroup parent, int layoutId, ViewGroup root) {
        // Same as the four-argument form with attach passed as false.
        return SessionSaver.inflate(parent, layoutId, root, false);
    }

    public static int getFontFamilyCount(FontFamilyPageResponse response) {
        return SessionSaver.sizeOf(response);
    }

    public static int fontFamilyCount(FontFamilyPageResponse response) {
        return SessionSaver.sizeOf(response);
    }

    public static FontFamily2 fontFamilyAt(FontFamilyPageResponse response, int index) {
        return SessionSaver.getItemAt(response, index);
    }
}
