/*
 * Runs one deferred callback chosen by kind, casting the stored target and two arguments to the
 * types that kind expects. 0 forwards an audio input format change, 1 a downstream format change,
 * 2 a video input format change, and any other value passes a string and a config container to a
 * BiConsumer. If the stored objects do not match the types their kind expects, the cast throws
 * ClassCastException when the task runs, not when it is built.
 */
package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.gms.common.util.BiConsumer;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

public final class EventDispatchTask implements Runnable {

    public final int kind;
    public final Object target;
    public final Object firstArg;
    public final Object secondArg;

    public EventDispatchTask(Object target, int kind, Object firstArg, Object secondArg) {
        this.kind = kind;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ((AudioRendererEventListener.EventDispatcher) target).inputFormatChanged(
                        (Format) firstArg, (DecoderReuseEvaluation) secondArg);
                break;
            case 1:
                MediaSourceEventListener.EventDispatcher dispatcher =
                        (MediaSourceEventListener.EventDispatcher) target;
                ((MediaSourceEventListener) firstArg).onDownstreamFormatChanged(
                        dispatcher.windowIndex, dispatcher.mediaPeriodId, (MediaLoadData) secondArg);
                break;
            case 2:
                ((VideoRendererEventListener.EventDispatcher) target).inputFormatChanged(
                        (Format) firstArg, (DecoderReuseEvaluation) secondArg);
                break;
            default:
                ((BiConsumer<String, ConfigContainer>) target).accept(
                        (String) firstArg,
                        (ConfigContainer) secondArg);
                break;
        }
    }
}
