package unnamed;

import android.media.MediaCodec;

import com.google.android.exoplayer2.mediacodec.MediaCodecAdapter;
import com.google.android.exoplayer2.mediacodec.SynchronousMediaCodecAdapter;

public final class FrameRenderedListenerAdapter implements MediaCodec.OnFrameRenderedListener {
    public final MediaCodecAdapter.OnFrameRenderedListener listener;
    public final SynchronousMediaCodecAdapter synchronousAdapter;

    public FrameRenderedListenerAdapter(
            SynchronousMediaCodecAdapter synchronousAdapter, MediaCodecAdapter.OnFrameRenderedListener listener) {
        this.synchronousAdapter = synchronousAdapter;
        this.listener = listener;
    }

    /**
     * Bridges the platform frame-rendered callback to an ExoPlayer adapter listener. Each call is
     * passed to the listener together with the stored adapter.
     */
    @Override
    public void onFrameRendered(MediaCodec codec, long presentationTimeUs, long nanoTime) {
        this.listener.onFrameRendered(this.synchronousAdapter, presentationTimeUs, nanoTime);
    }
}
