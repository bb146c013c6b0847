/*
 * Captures a service, a notification id and a notification so the notify call can run later on
 * whatever thread executes this Runnable. run hands the id and notification to
 * SystemForegroundService.notify unchanged.
 */
package unnamed;

import android.app.Notification;

import androidx.work.impl.foreground.SystemForegroundService;

public final class ForegroundNotificationRunnable implements Runnable {
    public final SystemForegroundService service;
    public final int notificationId;
    public final Notification notification;

    public ForegroundNotificationRunnable(SystemForegroundService service, int notificationId, Notification notification) {
        this.service = service;
        this.notificationId = notificationId;
        this.notification = notification;
    }

    @Override
    public final void run() {
        service.notify(this.notificationId, this.notification);
    }
}
