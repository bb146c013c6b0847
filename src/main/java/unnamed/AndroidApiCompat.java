/*
 * Thin static wrappers that each forward one call to a newer Android view, insets or notification
 * API, keeping those platform calls in one place.
 */
package unnamed;

import android.app.Notification;
import android.view.RoundedCorner;
import android.view.View;
import android.view.WindowInsets;

public final class AndroidApiCompat {
    // 1 is RoundedCorner.POSITION_TOP_RIGHT
    public static RoundedCorner roundedCornerOf(WindowInsets windowInsets) {
        // Null when the display has no rounded corner at that position.
        RoundedCorner roundedCorner = windowInsets.getRoundedCorner(1);
        return roundedCorner;
    }

    public static void setShowBigPictureWhenCollapsed(Notification.BigPictureStyle style, boolean show) {
        style.showBigPictureWhenCollapsed(show);
    }

    public static void setContentMimeTypes(View view, String[] mimeTypes) {
        view.setOnReceiveContentListener(mimeTypes, null);
    }

    public static void clearRenderEffect(View view) {
        view.setRenderEffect(null);
    }
}
