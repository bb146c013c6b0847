/*
 * Static one-line helpers that forward to Icon, AudioManager and View platform methods. Each takes
 * its target object as an argument.
 */
package unnamed;

import android.graphics.drawable.Icon;
import android.media.AudioManager;
import android.view.View;

public final class DeviceCompat {

    public static int getIconResId(Icon icon) {
        return icon.getResId();
    }

    public static int getMinVolume(AudioManager audioManager) {
        // The stream type is passed as the literal 3.
        return audioManager.getStreamMinVolume(3);
    }

    public static String getIconResPackage(Icon icon) {
        return icon.getResPackage();
    }

    /**
     * The color comes first and the view second.
     */
    public static void setSpotShadowColor(int i, View view) {
        view.setOutlineSpotShadowColor(i);
    }
}
