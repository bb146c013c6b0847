/*
 * Receives ExoPlayer events and sends nearly all of them to PlayerEventDispatcher, with this
 * listener as the first argument. The playback-state callback instead drives an optional overlay,
 * hiding its progress bar once the player is ready. The nested factories build a cache-backed
 * media pipeline: CacheDataSourceFactory wraps a DefaultDataSourceFactory, whose HTTP sources come
 * from UserAgentHttpFactory, inside a CacheDataSource. That CacheDataSource reads and writes one
 * process-wide SimpleCache from SimpleCacheHolder. Both factories are inner classes, so creating
 * them needs an enclosing PlayerManager2 instance.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoSize;
import com.veldavex.generator.R;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Listener that forwards most player callbacks to PlayerEventDispatcher with this instance
 * as receiver. Only the playback state, error and timeline callbacks also look at overlayCallback.
 */
public final class PlayerManager2 implements Player.Listener {
    public Context context;
    public ExoPlayer player;
    public static PlayerManager2 instance;
    /**
     * Re-read on every overlay-aware callback, so assigning or clearing it takes effect from the
     * next player event onward.
     */
    public OverlayCallback overlayCallback;
    public StyledPlayerView playerView;
    public View controlsView;

    // The callbacks below forward to the listener's default implementations.
    @Override
    public final void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        PlayerEventDispatcher.dispatchAudioAttributesChanged(this, audioAttributes);
    }

    @Override
    public final void onAudioSessionIdChanged(int audioSessionId) {
        PlayerEventDispatcher.dispatchAudioSessionIdChanged(this, audioSessionId);
    }

    @Override
    public final void onAvailableCommandsChanged(Player.Commands commands) {
        PlayerEventDispatcher.dispatchAvailableCommandsChanged(this, commands);
    }

    @Override
    public final void onCues(CueGroup cueGroup) {
        PlayerEventDispatcher.dispatchCues(this, cueGroup);
    }

    /**
     * Both cue overloads are overridden, and each goes to its own dispatcher method, so whichever
     * the player calls is handled.
     */
    @Override
    public final void onCues(List cues) {
        PlayerEventDispatcher.dispatchCueList(this, cues);
    }

    @Override
    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        PlayerEventDispatcher.dispatchDeviceInfoChanged(this, deviceInfo);
    }

    @Override
    public final void onDeviceVolumeChanged(int volume, boolean muted) {
        PlayerEventDispatcher.dispatchDeviceVolumeChanged(this, volume, muted);
    }

    @Override
    public final void onEvents(Player player, Player.Events events) {
        PlayerEventDispatcher.dispatchEvents(this, player, events);
    }

    @Override
    public final void onIsLoadingChanged(boolean isLoading) {
        PlayerEventDispatcher.dispatchIsLoadingChanged(this, isLoading);
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        PlayerEventDispatcher.dispatchIsPlayingChanged(this, isPlaying);
    }

    /**
     * Legacy counterpart of onIsLoadingChanged; each has its own dispatcher method.
     */
    @Override
    public final void onLoadingChanged(boolean isLoading) {
        PlayerEventDispatcher.dispatchLoadingChanged(this, isLoading);
    }

    @Override
    public final void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {
        PlayerEventDispatcher.dispatchMaxSeekToPreviousPositionChanged(this, maxSeekToPreviousPositionMs);
    }

    @Override
    public final void onMediaItemTransition(MediaItem mediaItem, int reason) {
        PlayerEventDispatcher.dispatchMediaItemTransition(this, mediaItem, reason);
    }

    @Override
    public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        PlayerEventDispatcher.dispatchMediaMetadataChanged(this, mediaMetadata);
    }

    @Override
    public final void onMetadata(Metadata metadata) {
        PlayerEventDispatcher.dispatchMetadata(this, metadata);
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        PlayerEventDispatcher.dispatchPlayWhenReadyChanged(this, playWhenReady, reason);
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        PlayerEventDispatcher.dispatchPlaybackParametersChanged(this, playbackParameters);
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        PlayerEventDispatcher.dispatchPlaybackSuppressionReasonChanged(this, playbackSuppressionReason);
    }

    @Override
    public final void onPlayerErrorChanged(PlaybackException playbackException) {
        PlayerEventDispatcher.dispatchPlayerErrorChanged(this, playbackException);
    }

    /**
     * Unlike onPlaybackStateChanged below, this legacy state callback is forwarded to the
     * dispatcher.
     */
    @Override
    public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        PlayerEventDispatcher.dispatchPlayerStateChanged(this, playWhenReady, playbackState);
    }

    @Override
    public final void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
        PlayerEventDispatcher.dispatchPlaylistMetadataChanged(this, mediaMetadata);
    }

    /**
     * Legacy single-argument form; the PositionInfo overload below goes to a separate dispatcher
     * method.
     */
    @Override
    public final void onPositionDiscontinuity(int reason) {
        PlayerEventDispatcher.dispatchPositionDiscontinuity(this, reason);
    }

    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        PlayerEventDispatcher.dispatchPositionDiscontinuityInfo(this, oldPosition, newPosition, reason);
    }

    @Override
    public final void onRenderedFirstFrame() {
        PlayerEventDispatcher.dispatchRenderedFirstFrame(this);
    }

    @Override
    public final void onRepeatModeChanged(int repeatMode) {
        PlayerEventDispatcher.dispatchRepeatModeChanged(this, repeatMode);
    }

    @Override
    public final void onSeekBackIncrementChanged(long seekBackIncrementMs) {
        PlayerEventDispatcher.dispatchSeekBackIncrementChanged(this, seekBackIncrementMs);
    }

    @Override
    public final void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {
        PlayerEventDispatcher.dispatchSeekForwardIncrementChanged(this, seekForwardIncrementMs);
    }

    public final void onSeekProcessed() {
        PlayerEventDispatcher.dispatchSeekProcessed(this);
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        PlayerEventDispatcher.dispatchShuffleModeEnabledChanged(this, shuffleModeEnabled);
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        PlayerEventDispatcher.dispatchSkipSilenceEnabledChanged(this, skipSilenceEnabled);
    }

    @Override
    public final void onSurfaceSizeChanged(int width, int height) {
        PlayerEventDispatcher.dispatchSurfaceSizeChanged(this, width, height);
    }

    @Override
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters trackSelectionParameters) {
        PlayerEventDispatcher.dispatchTrackSelectionParametersChanged(this, trackSelectionParameters);
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
        PlayerEventDispatcher.dispatchTracksChanged(this, tracks);
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        PlayerEventDispatcher.dispatchVideoSizeChanged(this, videoSize);
    }

    @Override
    public final void onVolumeChanged(float volume) {
        PlayerEventDispatcher.dispatchVolumeChanged(this, volume);
    }

    /**
     * Not forwarded to PlayerEventDispatcher. A set overlayCallback must be a ProgressBarListener, or
     * the cast throws ClassCastException. With no callback this does nothing.
     */
    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        // Copying the field into a local means the null check and the cast act on the same object
        // even if the field is reassigned meanwhile.
        OverlayCallback callback = this.overlayCallback;
        if (callback != null) {
            ProgressBarListener progressListener = (ProgressBarListener) callback;
            // Hide the progress indicator once playback is ready.
            if (playbackState == Player.STATE_READY) {
                View progressBar = progressListener.progressBar;
                // A listener without a progressBar view makes the ready state a no-op.
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            } else {
                // For any state other than STATE_READY, only getClass is called on a non-null
                // reference, so nothing visible changes and this method never shows the bar again.
                progressListener.getClass();
            }
        }
    }

    @Override
    public final void onPlayerError(PlaybackException playbackException) {
        // Forwarding comes first, so the dispatcher still receives the error even if the cast
        // below throws.
        PlayerEventDispatcher.dispatchPlayerError(this, playbackException);
        OverlayCallback callback = this.overlayCallback;
        if (callback != null) {
            // When a callback is set, a PlaybackException that is not an ExoPlaybackException
            // makes this cast throw ClassCastException; with no callback the cast is never
            // reached.
            ExoPlaybackException exoPlaybackException = (ExoPlaybackException) playbackException;
            callback.getClass();
        }
    }

    @Override
    public final void onTimelineChanged(Timeline timeline, int reason) {
        // Forwarded before the callback check, so the dispatcher sees every timeline change
        // whether or not an overlay is set.
        PlayerEventDispatcher.dispatchTimelineChanged(this, timeline, reason);
        OverlayCallback callback = this.overlayCallback;
        if (callback != null) {
            callback.getClass();
        }
    }

    /**
     * Used by CacheDataSourceFactory as the HTTP factory, so network requests for http and https
     * URIs carry its stored user agent.
     */
    public final class UserAgentHttpFactory implements HttpDataSource.Factory {
        public final TransferListener transferListener;
        public final String userAgent;

        @Override
        public final HttpDataSource createDataSource() {
            // A new DefaultHttpDataSource is created on each call, built from the user agent
            // string alone.
            return new DefaultHttpDataSource(this.userAgent);
        }

        @Override
        public final HttpDataSource.Factory setDefaultRequestProperties(Map<String, String> map) {
            return null;
        }

        public UserAgentHttpFactory(String userAgent, DefaultBandwidthMeter defaultBandwidthMeter) {
            this.userAgent = userAgent;
            this.transferListener = defaultBandwidthMeter;
        }
    }

    /**
     * Each createDataSource call returns a fresh CacheDataSource. All of them share the same
     * on-disk cache, while each gets its own upstream source.
     */
    public final class CacheDataSourceFactory implements DataSource.Factory {
        public final DefaultDataSourceFactory upstreamFactory;
        public final Context context;

        public CacheDataSourceFactory(Context context) {
            this.context = context;
            // Builds the user agent from the app_name resource, so the context must resolve
            // resources when the factory is constructed.
            String userAgent = Util.getUserAgent(this.context, this.context.getString(R.string.app_name));

            DefaultBandwidthMeter bandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(this.context);
            // DefaultDataSourceFactory picks a file, asset, content or network source by URI
            // scheme and delegates network schemes to the UserAgentHttpFactory. The shared
            // bandwidth meter is passed in as its transfer listener.
            this.upstreamFactory = new DefaultDataSourceFactory(this.context, bandwidthMeter, new UserAgentHttpFactory(userAgent, bandwidthMeter));
        }

        @Override
        public DataSource createDataSource() {
            LeastRecentlyUsedCacheEvictor leastRecentlyUsedCacheEvictor = new LeastRecentlyUsedCacheEvictor(50 * 1024 * 1024);

            // This call and the one for the sink return the same SimpleCacheHolder instance, so
            // reads and writes go through one cache.
            SimpleCache cache = SimpleCacheHolder.getOrCreateCache(context);

            DataSource upstreamDataSource = upstreamFactory.createDataSource();

            // The second argument is the fragment size: 50 * 1024 * 1024 = 52,428,800 bytes, so
            // cached data is split into files of at most that size.
            CacheDataSink sink = new CacheDataSink(SimpleCacheHolder.getOrCreateCache(context), 50 * 1024 * 1024);

            // FileDataSource reads cached spans from disk. FLAG_BLOCK_ON_CACHE makes a read wait
            // for a span another reader has locked instead of bypassing the cache.
            // FLAG_IGNORE_CACHE_ON_ERROR sends the rest of a request upstream after a cache read
            // error. No event listener is given.
            return new CacheDataSource(cache,
                    upstreamDataSource,
                    new FileDataSource(),
                    sink,
                    CacheDataSource.FLAG_BLOCK_ON_CACHE | CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR,
                    null
            );
        }
    }

    /**
     * Declares no methods; onPlaybackStateChanged casts an instance to ProgressBarListener to
     * reach its progressBar field.
     */
    public interface OverlayCallback {
    }

    /**
     * Holds one process-wide cache. Past 50 MiB the least recently used content is evicted.
     */
    public static final class SimpleCacheHolder {
        /**
         * Stays null until the first getOrCreateCache call creates the cache.
         */
        public static SimpleCache cache;

        // Lazily creates the shared on-disk cache.
        public static synchronized SimpleCache getOrCreateCache(Context context) {
            // The method is synchronized on the class, so two concurrent first callers cannot both
            // construct a cache; SimpleCache refuses a second live instance on the same folder.
            if (cache == null) {
                // The cache lives in exoCache under the app cache directory. The context from the
                // first call supplies the database provider for the rest of the process, and later
                // contexts are ignored.
                cache = new SimpleCache(
                        new File(context.getCacheDir(), "exoCache"),
                        new LeastRecentlyUsedCacheEvictor(50 * 1024 * 1024),
                        new ExoDatabaseProvider(context)
                );
            }
            return cache;
        }
    }

}
