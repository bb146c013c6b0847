/*
 * Static one-line wrappers around Activity, LayerDrawable, MediaDescription.Builder and
 * PrintAttributes.Builder platform calls. Each takes its target object as an argument.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaDescription;
import android.net.Uri;
import android.print.PrintAttributes;

public final class PlatformCalls {

    public static void setLayerSize(LayerDrawable layerDrawable, int width, int height) {
        // Always sizes the layer at index 1.
        layerDrawable.setLayerSize(1, width, height);
    }

    public static void requestPermissions(Activity activity, String[] permissions) {
        // Always passes request code 0, so the results of requests made through this method share
        // that code.
        activity.requestPermissions(permissions, 0);
    }

    public static void setMediaUri(MediaDescription.Builder builder, Uri uri) {
        builder.setMediaUri(uri);
    }

    public static void setDuplexMode(PrintAttributes.Builder builder, int duplexMode) {
        builder.setDuplexMode(duplexMode);
    }
}
