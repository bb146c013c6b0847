package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * View, string and font-list helpers shared by adapters, and two forms of Kotlin's runtime
 * helpers the coroutine code calls.
 */
public final class CommonUtils {

    public static View inflate(ViewGroup parent, int layoutId, ViewGroup root, boolean attach) {
        return SessionSaver.inflate(parent, layoutId, root, attach);
    }

    public static View inflate(ViewGroup parent, int layoutId, ViewGroup root) {
        return SessionSaver.inflate(parent, layoutId, root, false);
    }

    public static StringBuilder newStringBuilder(String start) {
        return new StringBuilder(start);
    }

    /** (total - length * scale) / parts, as SessionSaver.computeItemSize. */
    public static float centerOffset(float length, float scale, float total, float parts) {
        return SessionSaver.computeItemSize(length, scale, total, parts);
    }

    public static float scaledDifference(float value, float factor, float total, float divisor) {
        return SessionSaver.computeItemSize(value, factor, total, divisor);
    }



    /** The failed result a continuation resumes with. */
    public static Object createFailure(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }

    public static void log() {
    }

    public static int getFontFamilyCount(FontFamilyPageResponse response) {
        return SessionSaver.sizeOf(response);
    }

    public static FontFamily2 getFontFamilyAt(FontFamilyPageResponse response, int index) {
        return SessionSaver.getItemAt(response, index);
    }
}
