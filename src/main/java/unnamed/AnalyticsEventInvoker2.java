/*
 * Holds three untyped values and serves two roles. As a ListenerSet event, it casts the values to
 * an event time, a format and a decoder reuse evaluation, and reports an audio input format change
 * to each listener. As a Task continuation, it treats the first value as a FirebaseRemoteConfig
 * and returns the task from its activate().
 */
package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class AnalyticsEventInvoker2 implements ListenerSet.Event, Continuation {
    public AnalyticsEventInvoker2(Object eventTime, Object format, Object decoderEvaluation) {
        this.eventTime = eventTime;
        this.format = format;
        this.decoderEvaluation = decoderEvaluation;
    }

    public final Object eventTime;
    public final Object format;
    public final Object decoderEvaluation;

    /**
     * The two-argument overload runs first and the three-argument one second, so a listener
     * overriding both hears of the same change twice.
     */
    @Override
    public final void invoke(Object listener) {
        ((AnalyticsListener) listener).onAudioInputFormatChanged((AnalyticsListener.EventTime) eventTime, (Format) this.format);
        ((AnalyticsListener) listener).onAudioInputFormatChanged((AnalyticsListener.EventTime) eventTime, (Format) this.format, (DecoderReuseEvaluation) decoderEvaluation);
    }

  /**
   * The incoming task is not read. Here eventTime must hold a FirebaseRemoteConfig, or the cast
   * throws ClassCastException.
   */
  @Override
  public final Object then(Task task) {
      // As the remote config's activation step: activate the fetched configs.
      return ((FirebaseRemoteConfig) eventTime).activate();
      }
}
