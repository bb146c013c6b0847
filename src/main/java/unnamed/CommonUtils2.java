/*
 * Collects unrelated static helpers: int-to-name and name-to-int lookups for small code sets,
 * string and StringBuilder joining, prefixed logging, a date-shift check and single-element
 * service iterators. None of them keeps state between calls. Several do change what they are
 * given: readWrapper recycles its Parcel, appendTwo extends the caller's builder, putFourEntries
 * fills the caller's map and isBeforeAfterShift moves the caller's Calendar.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.os.Parcel;

import com.google.android.exoplayer2.util.Log;
import com.google.android.gms.dynamic.IObjectWrapper;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public final class CommonUtils2 {
    public static int[] getValues8() {
        return SessionSaver.enumValues(8);
    }

    public static int[] getValues10() {
        return SessionSaver.enumValues(10);
    }

    public static int[] getValues9() {
        return SessionSaver.enumValues(9);
    }

    public static int[] getValues9Other() {
        return SessionSaver.enumValues(9);
    }

    /**
     * Reads a binder at the parcel's current read position and wraps it through
     * IObjectWrapper.Stub.asInterface. The parcel is recycled before returning, so the caller must
     * not read from it or recycle it again afterwards.
     */
    public static IObjectWrapper readWrapper(Parcel parcel) {
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }

    /**
     * Plain string concatenation, so ints print in decimal and a null String prints as "null". For
     * example, concatenate("w=", 3, ", h=", 4, ";") gives "w=3, h=4;".
     */
    public static String concatenate(String first, int firstNumber, String second, int secondNumber, String third) {
        return first + firstNumber + second + secondNumber + third;
    }

    public static String concatUri(String prefix, Uri uri) {
        return prefix + uri;
    }

    /**
     * Appends to the caller's builder rather than a new one, so the result includes any text the
     * builder already held. A builder holding "a", given "b" and "c", returns "abc" and keeps
     * "abc".
     */
    public static String appendTwo(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static StringBuilder newBuilder(String first, String second) {
        return new StringBuilder(String.valueOf(first)).append(second);
    }

    /**
     * Zero stands for a missing value here, and any other int returns at once. The message names
     * the method found in the first stack frame after the run of ParameterChecks frames. A
     * ParameterChecks frame must therefore be on the current stack; otherwise the first loop runs
     * past the array's end and throws ArrayIndexOutOfBoundsException.
     */
    public static void throwIfNull(int value, String paramName) {
        if (value == 0) {
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            String checksClassName = ParameterChecks.class.getName();
            int index;
            // Find the first frame of the checks class, then step past all of its frames to reach the caller
            for (index = 0; !stackTrace[index].getClassName().equals(checksClassName); index++) {}
            for (; stackTrace[index].getClassName().equals(checksClassName); index++) {}
            StackTraceElement caller = stackTrace[index];
            String message = BuilderUtils.concatBuilder("Parameter specified as non-null is null: method ",
                    caller.getClassName(), ".", caller.getMethodName(), ", parameter ").append(paramName).toString();
            NullPointerException exception = new NullPointerException(message);
            ParameterChecks.trimStackTrace(ParameterChecks.class.getName(), exception);
            throw exception;
        }
    }

    /**
     * Each int is boxed to an Integer and the keys are put in argument order. If two keys are
     * equal, the later value wins, because HashMap.put replaces the earlier entry.
     */
    public static void putFourEntries(int firstValue, HashMap map, String firstKey, int secondValue, String secondKey,
            int thirdValue, String thirdKey, int fourthValue, String fourthKey) {
        map.put(firstKey, firstValue);
        map.put(secondKey, secondValue);
        map.put(thirdKey, thirdValue);
        map.put(fourthKey, fourthValue);
    }

    public static void applyStyle(ShapeHolder holder, float value, GradientColor gradient) {
        holder.setRadius(value);
        holder.setColors(gradient.getColors());
    }

    public static void attachListener(Activity activity, GsonRequest request) {
        RequestQueueHolder.getInstance(activity.getApplicationContext()).add(request);
    }

    /**
     * Logs at error level through android.util.Log, whereas logWarning uses the ExoPlayer Log
     * class. For example, reportError("HTTP ", 404, tag) logs "HTTP 404".
     */
    public static void reportError(String prefix, int code, String tag) {
        android.util.Log.e(tag, new StringBuilder(String.valueOf(prefix)).append(code).toString());
    }

    public static void logWarning(String prefix, String detail, String tag) {
        Log.w(tag, new StringBuilder(String.valueOf(prefix)).append(detail).toString());
    }

    /**
     * Moves the caller's calendar by amount units of field before reading it, so repeated calls
     * keep shifting it. The formatted string is discarded and only the before test decides the
     * result: day 1 shifted by +1 gives day 2, which is before day 3, so the result is true.
     */
    public static boolean isBeforeAfterShift(Calendar calendar, int field, int amount, SimpleDateFormat format, Date date) {
        calendar.add(field, amount);
        Date time = calendar.getTime();
        format.format(time);
        return time.before(date);
    }

    /**
     * Adds before dividing: computeRatio(2, 4, 3, 1) gives (2 + 4) / 3 - 1 = 1.0. A zero divisor
     * yields infinity or NaN under float rules rather than an exception.
     */
    public static float computeRatio(float first, float second, float divisor, float offset) {
        return (first + second) / divisor - offset;
    }

    /**
     * Returns an iterator over one freshly built DefaultServiceFactory. Any Throwable from
     * building it is wrapped in a ServiceConfigurationError that keeps its message and cause, the
     * same error type that ServiceLoader iterators raise.
     */
    public static Iterator loadFirstServices() {
        try {
            return Arrays.asList(new ServiceFactory[]{new DefaultServiceFactory()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

    public static Iterator loadSecondServices() {
        try {
            return Arrays.asList(new ServiceHandler[]{new DefaultServiceHandler()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

    /**
     * Codes 1 to 8 map to fixed names. Any other value reaches throw null, which throws a
     * NullPointerException, unlike the lookups below that return the four-letter text "null".
     */
    public static String ratingName(int value) {
        if (value == 1) {
            return "KONFETTI";
        } else if (value == 2) {
            return "LOTTIE";
        } else if (value == 3) {
            return "FULL_SCREEN";
        } else if (value == 4) {
            return "FIVE_STAR";
        } else if (value == 5) {
            return "GOOGLE_INAPP_RATEING";
        } else if (value == 6) {
            return "BASED_ON_THRESHOLD";
        } else if (value == 7) {
            return "BOTTOM_RATEING";
        } else if (value == 8) {
            return "HOPE_RATING";
        } else {
            throw null;
        }
    }

    public static String interpolatorName(int value) {
        if (value == 1) {
            return "EXPONENTIAL";
        } else {
            return value == 2 ? "LINEAR" : "null";
        }
    }

    public static String jsonTokenName(int value) {
        if (value == 1) {
            return "BEGIN_ARRAY";
        } else if (value == 2) {
            return "END_ARRAY";
        } else if (value == 3) {
            return "BEGIN_OBJECT";
        } else if (value == 4) {
            return "END_OBJECT";
        } else if (value == 5) {
            return "NAME";
        } else if (value == 6) {
            return "STRING";
        } else if (value == 7) {
            return "NUMBER";
        } else if (value == 8) {
            return "BOOLEAN";
        } else if (value == 9) {
            return "NULL";
        } else {
            return value == 10 ? "END_DOCUMENT" : "null";
        }
    }

    public static String aspectRatioName(int value) {
        if (value == 1) {
            return "meet";
        } else {
            return value == 2 ? "slice" : "null";
        }
    }

    /**
     * Inverse of unitFromName for codes 1 to 9: unitName(5) is "cm" and unitFromName("cm") is 5.
     * Outside that range it gives "null", which unitFromName rejects.
     */
    public static String unitName(int value) {
        if (value == 1) {
            return "px";
        } else if (value == 2) {
            return "em";
        } else if (value == 3) {
            return "ex";
        } else if (value == 4) {
            return "in";
        } else if (value == 5) {
            return "cm";
        } else if (value == 6) {
            return "mm";
        } else if (value == 7) {
            return "pt";
        } else if (value == 8) {
            return "pc";
        } else {
            return value == 9 ? "percent" : "null";
        }
    }

    /**
     * Matching is exact and case-sensitive, so "PX" or " px" throws IllegalArgumentException. A
     * null name throws NullPointerException before any comparison.
     */
    public static int unitFromName(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        } else if (name.equals("px")) {
            return 1;
        } else if (name.equals("em")) {
            return 2;
        } else if (name.equals("ex")) {
            return 3;
        } else if (name.equals("in")) {
            return 4;
        } else if (name.equals("cm")) {
            return 5;
        } else if (name.equals("mm")) {
            return 6;
        } else if (name.equals("pt")) {
            return 7;
        } else if (name.equals("pc")) {
            return 8;
        } else if (name.equals("percent")) {
            return 9;
        } else {
            throw new IllegalArgumentException("No enum constant com.talrono.obglide.core.svg.androidsvg.utils.SVGBase.Unit."
                    .concat(name));
        }
    }
}
