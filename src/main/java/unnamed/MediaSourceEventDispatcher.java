/*
 * Static methods whose parameters mirror the MediaSourceEventListener callbacks: load started,
 * completed, canceled and errored, plus two media-data events. Each method takes the listener,
 * window index, period id and event data, and returns without calling the listener or acting on
 * its arguments.
 */
package unnamed;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;

import java.io.IOException;

public final class MediaSourceEventDispatcher {

    /**
     * The four load methods share the window index, period id, LoadEventInfo and MediaLoadData
     * parameters.
     */
    public static void dispatchLoadStarted(MediaSourceEventListener eventListener, int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    }

    public static void dispatchLoadCompleted(MediaSourceEventListener eventListener, int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    }

    public static void dispatchLoadCanceled(MediaSourceEventListener eventListener, int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    }

    /**
     * Adds the IOException and whether the load was canceled to the shared load parameters.
     */
    public static void dispatchLoadError(MediaSourceEventListener eventListener, int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
    }

    /**
     * This method and the next take only MediaLoadData and no LoadEventInfo.
     */
    public static void dispatchMediaLoadData(MediaSourceEventListener eventListener, int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
    }

    public static void dispatchDownstreamFormatChanged(MediaSourceEventListener eventListener, int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
    }
}
