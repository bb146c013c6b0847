/*
 * Four static methods take an AudioSink.Listener plus an exception, a long or nothing; every body
 * is empty, so calls leave the listener untouched.
 */
package unnamed;

import com.google.android.exoplayer2.audio.AudioSink;

public final class AudioSinkListenerNotifier {

    public static void notifyAudioSinkError(AudioSink.Listener listener, Exception exc) {
    }

    public static void notifyPositionDiscontinuity(AudioSink.Listener listener) {
    }

    public static void notifyOffloadBufferEmptying(AudioSink.Listener listener) {
    }

    public static void notifyUnderrun(AudioSink.Listener listener, long j) {
    }
}
