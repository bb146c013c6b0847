/*
 * Schedules one reminder broadcast to AlarmReceiver at the user's chosen time of day.
 * scheduleReminder reads the stored last-use date and reminder time from SessionManager and copies
 * only their hour and minute onto today's Calendar. It then picks one of three scheduling methods
 * from the days since last use. Each scheduling method builds the PendingIntent, pushes a time
 * that has already passed forward by one, two or three days, and cancels any matching alarm before
 * setting an exact RTC_WAKEUP alarm. The context field is the only shared state, used for the
 * intents and for AlarmManager.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.veldavex.generator.core.reminder.broadcastreceiver.AlarmReceiver;
import com.veldavex.generator.core.session.SessionManager;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class AlarmScheduler {

    public Context context;

    public AlarmScheduler(Context context) {
        this.context = context;
    }

    /* -------------------- Public API -------------------- */

    public final void scheduleReminder() {
        // now starts as the current date and time; only its hour, minute and second are replaced
        // below, so its date stays today.
        Calendar now = Calendar.getInstance();

        // An empty stored use date means none is recorded, which sends control to the time-only
        // branch further down.
        if (!SessionManager.getInstance().preferences
                .getString("app_use_date", "")
                .equals("")) {

            String appUseDate = DateUtils.formatDate(
                    SessionManager.getInstance()
                            .preferences
                            .getString("app_use_date", "")
            );

            String daysReminderTime =
                    SessionManager.getInstance().getDaysReminderTime();

            // The joined date and time string is parsed only to take its hour and minute; its date
            // part never reaches now.
            String dateTime = appUseDate + " " + daysReminderTime;

            try {
                Date date = DateUtils.parseDateTime(dateTime);

                if (date != null) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);

                    now.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
                    now.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
                    now.set(Calendar.SECOND, 0);

                    // Example: two or more days since use go to scheduleAlarm with id 333, which
                    // adds one day if the time has passed; exactly one day adds two days; zero or
                    // a negative count adds three. getDaysSinceUse is called up to twice here.
                    if (DateUtils.getDaysSinceUse() >= 2) {
                        scheduleAlarm(now, 333);
                    } else if (DateUtils.getDaysSinceUse() >= 1) {
                        scheduleAlarmTwoDays(now);
                    } else {
                        scheduleAlarmThreeDays(now);
                    }
                }

            } catch (Throwable e) {
                // Any failure while parsing or scheduling is printed and the method returns
                // without rethrowing.
                e.printStackTrace();
            }

        } else {
            // With no stored use date the reminder time is parsed as 12-hour time with an AM/PM
            // marker, so "7:30 PM" gives hour 19, minute 30.
            DateFormat inputFormat =
                    new SimpleDateFormat("h:mm a", Locale.getDefault());

            try {
                String reminderTime =
                        SessionManager.getInstance().getDaysReminderTime();

                // A missing reminder time returns without scheduling or cancelling anything.
                if (reminderTime == null || reminderTime.isEmpty()) {
                    return;
                }

                Date reminderTimeDate = inputFormat.parse(reminderTime);

                if (reminderTimeDate != null) {
                    Calendar reminderCalendar = Calendar.getInstance();
                    reminderCalendar.setTime(reminderTimeDate);

                    now.set(
                            Calendar.HOUR_OF_DAY,
                            reminderCalendar.get(Calendar.HOUR_OF_DAY)
                    );
                    now.set(
                            Calendar.MINUTE,
                            reminderCalendar.get(Calendar.MINUTE)
                    );
                    now.set(Calendar.SECOND, 0);

                    scheduleAlarmThreeDays(now);
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * pendingId is both the request code and the "code" extra, so the same id always yields a
     * matching PendingIntent. A past time moves one day ahead: an 08:00 target at 09:15 fires at
     * 08:00 the next day. The caller's Calendar is changed in place.
     */
    public final void scheduleAlarm(Calendar calendar, int pendingId) {
        Intent intent = new Intent(context, AlarmReceiver.class);

        PendingIntent alarmPendingIntent;
        // From Android M up the PendingIntent is immutable; below M, FLAG_UPDATE_CURRENT replaces
        // the extras of an existing matching PendingIntent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmPendingIntent = PendingIntent.getBroadcast(
                    context,
                    pendingId,
                    intent.putExtra("code", pendingId),
                    PendingIntent.FLAG_IMMUTABLE
            );
        } else {
            alarmPendingIntent = PendingIntent.getBroadcast(
                    context,
                    pendingId,
                    intent.putExtra("code", pendingId),
                    PendingIntent.FLAG_UPDATE_CURRENT
            );
        }

        Calendar cal = Calendar.getInstance();
        long currentTimeMs = cal.getTimeInMillis();

        if (calendar.getTimeInMillis() < currentTimeMs) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        // Cancelling first lets the new time replace any alarm still pending for this
        // PendingIntent.
        cancelAlarm(alarmPendingIntent);
        setExactAlarm(calendar.getTimeInMillis(), alarmPendingIntent);
    }

    /**
     * Works like scheduleAlarm with the fixed id 333, but a past time moves two days ahead: an
     * 08:00 target at 09:00 fires at 08:00 two days later. A time still ahead today is kept
     * unchanged.
     */
    public final void scheduleAlarmTwoDays(Calendar calendar) {
        Intent intent = new Intent(context, AlarmReceiver.class);

        PendingIntent alarmPendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmPendingIntent = PendingIntent.getBroadcast(
                    context,
                    333,
                    intent.putExtra("code", 333),
                    PendingIntent.FLAG_IMMUTABLE
            );
        } else {
            alarmPendingIntent = PendingIntent.getBroadcast(
                    context,
                    333,
                    intent.putExtra("code", 333),
                    PendingIntent.FLAG_UPDATE_CURRENT
            );
        }

        Calendar cal = Calendar.getInstance();
        long currentTimeMs = cal.getTimeInMillis();

        if (calendar.getTimeInMillis() < currentTimeMs) {
            calendar.add(Calendar.DATE, 2);
        }

        cancelAlarm(alarmPendingIntent);
        setExactAlarm(calendar.getTimeInMillis(), alarmPendingIntent);
    }

    /**
     * Adds three days to a past time and is gated by the "3_day" preference, which defaults to
     * true when it was never stored.
     */
    public final void scheduleAlarmThreeDays(Calendar calendar) {
        Intent intent = new Intent(context, AlarmReceiver.class);

        PendingIntent alarmPendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmPendingIntent = PendingIntent.getBroadcast(
                    context,
                    333,
                    intent.putExtra("code", 333),
                    PendingIntent.FLAG_IMMUTABLE
            );
        } else {
            alarmPendingIntent = PendingIntent.getBroadcast(
                    context,
                    333,
                    intent.putExtra("code", 333),
                    PendingIntent.FLAG_UPDATE_CURRENT
            );
        }

        Calendar cal = Calendar.getInstance();
        long currentTimeMs = cal.getTimeInMillis();

        if (calendar.getTimeInMillis() < currentTimeMs) {
            calendar.add(Calendar.DATE, 3);
        }

        boolean is_time_remind_user = Boolean.valueOf(
                SessionManager.getInstance().preferences
                        .getBoolean("3_day", true)
        );

        // When the preference is false, any alarm with id 333 is cancelled and none is set.
        if (is_time_remind_user) {
            cancelAlarm(alarmPendingIntent);
            setExactAlarm(calendar.getTimeInMillis(), alarmPendingIntent);
        } else {
            cancelAlarm(alarmPendingIntent);
        }
    }

    /**
     * From Android S up the alarm is set only if canScheduleExactAlarms allows it; otherwise
     * nothing happens. A null AlarmManager also does nothing.
     */
    public final void setExactAlarm(long timeInMillis, PendingIntent pendingIntent) {
        AlarmManager alarmManager =
                (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        if (alarmManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (alarmManager.canScheduleExactAlarms()) {
                    alarmManager.setExact(
                            AlarmManager.RTC_WAKEUP,
                            timeInMillis,
                            pendingIntent
                    );
                }
            } else {
                alarmManager.setExact(
                        AlarmManager.RTC_WAKEUP,
                        timeInMillis,
                        pendingIntent
                );
            }
        }
    }

    /**
     * AlarmManager matches the alarm by its PendingIntent, so an alarm built with the same request
     * code and receiver is removed.
     */
    public final void cancelAlarm(PendingIntent pendingIntent) {
        AlarmManager alarmManager =
                (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }
    }
}
