package unnamed;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * String builders and the small interpolation steps the drawing code shares.
 */
public final class BuilderUtils {

    private static final String[] PLAN_TYPES = {"SUBSCRIPTION_OFFER", "SUBSCRIPTION", "IN_APP"};

    public static String concat(String... parts) {
        return String.join("", parts);
    }

    public static String join(String first, String separator, String second) {
        return first + separator + second;
    }

    public static String appendTrace(String message, String trace) {
        return message + trace;
    }

    public static StringBuilder builderOf(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder;
    }

    public static StringBuilder concatBuilder(String... parts) {
        return builderOf(parts);
    }

    /** Appends value, then the closing quote and the start of the next field. */
    public static void appendField(StringBuilder builder, String value, char quote, String next) {
        builder.append(value).append(quote).append(next);
    }

    public static String appendToString(StringBuilder builder, int value, String end) {
        return builder.append(value).append(end).toString();
    }

    /** (a - b) * fraction + offset: from b towards a by fraction, or a scaled ramp. */
    public static float lerp(float a, float b, float fraction, float offset) {
        return ((a - b) * fraction) + offset;
    }

    public static float interpolate(float a, float b, float fraction, float offset) {
        return lerp(a, b, fraction, offset);
    }

    public static float scaleOffset(int a, float b, int factor, int offset) {
        return lerp(a, b, factor, offset);
    }

    /** (first + second) / divisor + offset: the midpoint shifted by offset. */
    public static float computeRatioOffset(float first, float second, float divisor, float offset) {
        return ((first + second) / divisor) + offset;
    }

    /** Name of a purchase plan type (1-based), for billing logs. */
    public static String planTypeName(int planType) {
        return planType >= 1 && planType <= PLAN_TYPES.length ? PLAN_TYPES[planType - 1] : "null";
    }

    public static float computeOffset(float first, float second, float divisor, float offset) {
        return computeRatioOffset(first, second, divisor, offset);
    }

    /** Gives the text view the colour resource's colour. */
    public static void setTextColor(Context context, int colorId, TextView textView) {
        textView.setTextColor(ContextCompat.getColor(context, colorId));
    }

    public static void applyTextColor(Context context, int colorId, TextView textView) {
        setTextColor(context, colorId, textView);
    }

    public static void setTextColorRes(Context context, int colorId, TextView textView) {
        setTextColor(context, colorId, textView);
    }
}
