package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers for adding days and parsing yyyy-MM-dd strings, plus keyboard
 * and activity state utilities.
 */
public final class DateUtils2 {
    /**
     * These formatters and the calendar are shared static instances. Every call mutates cal and
     * reuses their state.
     */
    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    public static Calendar cal = Calendar.getInstance();

    /**
     * Adds the given amount of days to the given date.
     *
     * @param days - days to add.
     * @return new date.
     */
    public static Date addDays(final int days, Date date) {
        // Null in, null out.
        if (date == null) return null;
        cal.setTime(date);
        cal.add(Calendar.DATE, days);
        // The round trip through yyyy-MM-dd drops the time of day: an input at 15:30 comes back at
        // 00:00 on the new day, in the default time zone.
        String newDateStr = dateFormat.format(cal.getTime());
        date = parseDate(newDateStr);
        return date;
    }

    /**
     * Parses a date string with the formatter in the format yyyy-MM-dd: 1999-01-01
     *
     * @param date - String date.
     * @return Date object, or null if the string is empty or cannot be parsed.
     */
    public static Date parseDate(String date) {
        Date parsed = null;
        try {
            parsed = (date.isEmpty() ? null : dateFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parsed;
    }


    public static void hideKeyboard(Activity context, View view) {
        try {
            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Any exception is printed and ignored.
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns whether the context can still be used: it is not null and, if it is
     * an activity, it is neither destroyed nor finishing.
     */
    public static boolean isActivityAlive(Context context) {
        // A context that is not an activity always counts as alive.
        if (context == null) return false;
        if (context instanceof Activity) {
            return !((Activity) context).isDestroyed() && !((Activity) context).isFinishing();
        }
        return true;
    }

}
