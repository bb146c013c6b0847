package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Date;

/**
 * This class is responsible to store user rating detail.
 */
public final class RateUsPrefs {
    /**
     * Rate us preference.
     */
    public static RateUsPrefs instance = null;
    /**
     * Shared preference.
     */
    public SharedPreferences prefs;
    /**
     * Shared preference editor.
     */
    public SharedPreferences.Editor editor;
    /**
     * Active session key.
     */
    public String activeSessionKey = "obrateusdialog_current_active_session";
    /**
     * Context object.
     */
    public Context context;
    /**
     * Time of the first recorded launch, in DateUtils2.dateTimeFormat; empty until countLaunch.
     */
    public String dateTime = "";

    /**
     * Method to get singleton instance of it.
     *
     * @return : object of RateUsPrefs.
     */
    public static RateUsPrefs getInstance() {
        if (instance == null) {
            // The new instance has no context, prefs or editor. They must be assigned before other
            // methods run, or those methods throw NullPointerException.
            instance = new RateUsPrefs();
        }
        return instance;
    }

    /**
     * method to get current app version.
     *
     * @return : app version code.
     */
    public Integer getAppVersionCode() {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing own package is rethrown as an unchecked exception.
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * Method to set app version.
     *
     * @param version : app version code.
     */
    public void setAppVersion(int version) {
        editor.putInt("obrateusdialog_app_version", version);
        // commit writes synchronously and blocks until the value is stored.
        editor.commit();
    }

    /**
     * Method to set last dialog show date.
     */
    public void setLastDialogShowDate() {
        final Date date = new Date();
        // The date is stored as text. Readers must parse it with the same DateUtils2.dateFormat.
        final String dateStr = DateUtils2.dateFormat.format(date);
        editor.putString("obrateusdialog_last_dialog_show_date", dateStr);
        editor.commit();
    }


    /**
     * Method to set last feedback given date.
     */
    public void setLastFeedbackGivenDate() {
        final Date date = new Date();
        final String dateStr = DateUtils2.dateFormat.format(date);
        editor.putString("obrateusdialog_last_feedback_given_date", dateStr);
        editor.commit();
    }

    /**
     * Method to increment rating count.
     */
    public void incrementRatingCount() {
        // An absent key counts as 0, so the first call stores 1.
        int count = prefs.getInt("obrateusdialog_number_of_rating", 0) + 1;
        editor.putInt("obrateusdialog_number_of_rating", count);
        editor.commit();
    }

    /**
     * Method to set rate status.
     *
     * @param status : rate status.
     */
    public void setRateStatus(int status) {
        editor.putInt("obrateusdialog_rate_status", status);
        editor.commit();
    }

    /**
     * Counts an app launch and keeps the first launch's time in dateTime.
     */
    public void countLaunch() {
        dateTime = prefs.getString("obrateusdialog_first_launch_time", "");
        if (dateTime.isEmpty()) {
            dateTime = DateUtils2.dateTimeFormat.format(new Date());
            editor.putString("obrateusdialog_first_launch_time", dateTime);
        }
        editor.putInt("obrateusdialog_number_of_app_launches", prefs.getInt("obrateusdialog_number_of_app_launches", 0) + 1);
        editor.commit();
    }
}
