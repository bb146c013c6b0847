/*
 * Shows the reminder notification when a broadcast carries code 333. It first ensures the channel
 * exists, then posts a notification whose tap starts MG_SplashActivity.
 */
package com.veldavex.generator.core.reminder.broadcastreceiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.veldavex.generator.R;
import com.veldavex.generator.ui.activity.MG_SplashActivity;

/**
 * Receives the reminder alarm that AlarmScheduler sets (extra "code" 333) and shows the reminder
 * notification, id 777, which opens the app.
 */
public class AlarmReceiver extends BroadcastReceiver {
    public static final int NOTIFICATION_ID = 777;
    public static final String CHANNEL_ID = "reminder";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra reads as 0, so intents without the code are ignored.
        if (intent.getIntExtra("code", 0) != 333) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; creating one that already exists leaves it in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.reminder_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // NEW_TASK is needed to start an activity from a receiver's Context. CLEAR_TASK clears the
        // app's existing task, so the app starts over from the splash.
        Intent open = new Intent(context, MG_SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 333, open, PendingIntent.FLAG_IMMUTABLE);
        // Reusing id 777 replaces an earlier reminder instead of stacking another, and auto-cancel
        // removes the notification when it is tapped.
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.reminder_title))
                .setContentText(context.getString(R.string.reminder_text))
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build());
    }
}
