/*
 * Asks an AudioTrack to send its output to a chosen device.
 */
package unnamed;

import android.media.AudioDeviceInfo;
import android.media.AudioTrack;

public final class AudioDeviceRouter {

    public static void preferDevice(AudioTrack t, AudioDeviceInfo device) {
        t.setPreferredDevice(device);
    }
}
