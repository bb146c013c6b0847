/*
 * Static wrappers that forward each call to one Android platform method. They reorder arguments or
 * pass a fixed value (a metadata key, null, or a fixed package name), so callers can make these
 * calls through a single helper.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Paint;
import android.media.AudioAttributes;
import android.media.MediaFormat;
import android.text.TextPaint;
import android.view.View;

import java.util.concurrent.Executor;

public final class ApiCompat {

    public static int getColorRange(MediaFormat mediaFormat) {
        // Returns -1 when the format carries no "color-range" entry, so -1 means "not set", not a
        // range value.
        return mediaFormat.getInteger("color-range", -1);
    }

    public static void setCapturePolicy(AudioAttributes.Builder builder, int i) {
        builder.setAllowedCapturePolicy(i);
    }

    public static boolean bindServiceCompat(Context context, Intent intent, ServiceConnection serviceConnection, int i, Executor executor) {
        // The platform overload takes the connection last and the flags and executor before it, so
        // the argument order here differs from this wrapper's.
        return context.bindService(intent, i, executor, serviceConnection);
    }

    public static void setViewAlpha(float f, View view) {
        view.setTransitionAlpha(f);
    }

    public static void disableBubbles(Notification.Builder builder) {
        // Passing null clears any bubble metadata on the builder.
        builder.setBubbleMetadata(null);
    }

    public static void setGmsNotificationDelegate(NotificationManager notificationManager) {
        notificationManager.setNotificationDelegate("com.google.android.gms");
    }

    public static void clearTextBlendMode(TextPaint textPaint) {
        // A null blend mode clears any blend mode set on the paint.
        textPaint.setBlendMode(null);
    }

    public static void clearBlendMode(Paint paint) {
        paint.setBlendMode(null);
    }
}
