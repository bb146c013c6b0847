package unnamed;

import com.veldavex.generator.core.session.SessionManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Dates of the reminder: the splash stores the last use as DATE_FORMAT ("app_use_date"), and
 * AlarmScheduler joins its day to the reminder time ("h:mm a").
 */
public final class DateUtils {
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    public static final String DAY_PATTERN = "dd/MM/yyyy";

    /** The day of a stored DATE_FORMAT date, as DAY_PATTERN; what doesn't parse comes back as is. */
    public static String formatDate(String date) {
        try {
            return new SimpleDateFormat(DAY_PATTERN, Locale.ENGLISH).format(DATE_FORMAT.parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /** Reads "dd/MM/yyyy h:mm a" (the reminder time in the device's locale); null if it doesn't parse. */
    public static Date parseDateTime(String dateTime) {
        try {
            return new SimpleDateFormat(DAY_PATTERN + " h:mm a", Locale.getDefault()).parse(dateTime);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Whole days from the stored last use to now; 0 with none stored. */
    public static long getDaysSinceUse() {
        String stored = SessionManager.getInstance().preferences.getString("app_use_date", "");
        try {
            Date lastUse = DATE_FORMAT.parse(stored);
            return TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - lastUse.getTime());
        } catch (ParseException e) {
            return 0;
        }
    }
}
