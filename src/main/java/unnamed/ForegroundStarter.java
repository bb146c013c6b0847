/*
 * Wraps one startForeground call on WorkManager's foreground service as a Runnable. It holds the
 * notification id, the notification and the service type until run is called.
 */
package unnamed;

import android.app.Notification;
import android.os.Build;

import androidx.work.impl.foreground.SystemForegroundService;

/**
 * Starts the given service in the foreground with the given notification.
 */
public final class ForegroundStarter implements Runnable {

    public final SystemForegroundService mForegroundService;
    public final int mNotificationId;
    public final Notification mNotification;
    public final int mForegroundServiceType;

    public ForegroundStarter(SystemForegroundService foregroundService, int notificationId, Notification notification, int foregroundServiceType) {
        mForegroundService = foregroundService;
        mNotificationId = notificationId;
        mNotification = notification;
        mForegroundServiceType = foregroundServiceType;
    }

    @Override
    public final void run() {
        // The overload that takes a foreground service type exists only from API 29. Older
        // versions use the two-argument form, and the type is not passed.
        if (Build.VERSION.SDK_INT >= 29) {
            mForegroundService.startForeground(mNotificationId, mNotification, mForegroundServiceType);
        } else {
            mForegroundService.startForeground(mNotificationId, mNotification);
        }
    }
}
