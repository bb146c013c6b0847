/*
 * Owns one ExoPlayer at a time for a looping intro video. startPlayback releases any previous
 * player, then builds a new one whose media sources read through a shared 50 MiB on-disk cache. It
 * binds the player to the given StyledPlayerView without controls and prepares the URL to repeat
 * forever. The callbacks cast the host to MG_IntroActivity: reaching the ready state shows its
 * videoView, and errors trigger a bounded replay of its videoPath. Every other callback goes
 * unchanged to PlayerEventDispatcher. context must be set before startPlayback.
 */
package unnamed;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;

import com.google.android.exoplayer2.DefaultRenderersFactory;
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
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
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
import com.karumi.dexter.R;
import com.veldavex.generator.ui.activity.MG_IntroActivity;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * ExoPlayer manager
 */
public final class PlayerManager implements Player.Listener {
    public static PlayerManager instance;

    /**
     * Null until the first startPlayback. Each later call stops and releases the previous instance
     * before replacing it.
     */
    public ExoPlayer player = null;

    public StyledPlayerView playerView;
    public Context context;

    /**
     * The view's own video surface, kept so the player can also be pointed at it directly when it
     * is a SurfaceView.
     */
    public View videoSurface;


    /**
     * Declares no methods. The callbacks cast the host to MG_IntroActivity, so any other
     * implementation would fail there.
     */
    public interface PlayerHost {}

    public PlayerHost listener;

    /**
     * Teardown is wrapped so that an exception from stop or release is printed and the new player
     * is still built.
     */
    public final void startPlayback(StyledPlayerView playerView, int resizeMode, String videoUrl, PlayerHost listener)
    {
        try{
        if(player != null){
            player.stop();
            player.release();
            player = null;
        }

        if(this.playerView != null) {
            this.playerView = null;
        }
        }catch (Throwable e){e.printStackTrace();}

        this.playerView = playerView;

        AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(context, trackSelectionFactory);
        // With decoder fallback on, a decoder that fails to initialise is replaced by the next
        // lower-priority decoder for the format instead of failing playback.
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context.getApplicationContext()).setEnableDecoderFallback(true);
        // Passing the cache-backed factory into the media source factory makes every media load go
        // through CacheDataSource.
        player = new ExoPlayer.Builder(context, renderersFactory)
                .setTrackSelector(trackSelector)
                .setMediaSourceFactory(new DefaultMediaSourceFactory(new PlayerManager.CacheDataSourceFactory(context)))
                .build();

//        Bind to playerView
        if(playerView != null) {
            playerView.setPlayer(player);
            playerView.setUseController(false);
            // resizeMode is passed straight through, so it must be one of the StyledPlayerView
            // resize mode constants.
            playerView.setResizeMode(resizeMode);
            this.videoSurface = playerView.getVideoSurfaceView();
        }

// Prepare player
        this.listener = listener;
        // A null or empty URL leaves the new player built but idle, with no media and no listener
        // attached.
        if(player != null && videoUrl != null && videoUrl.length() > 0){
            MediaItem mediaItem = MediaItem.fromUri(videoUrl);

            if(player.getMediaItemCount() > 0) {
                player.clearMediaItems();
            }

            player.setMediaItem(mediaItem);
            // With a single item, REPEAT_MODE_ALL replays it from the start each time it ends.
            player.setRepeatMode(Player.REPEAT_MODE_ALL);
            player.setPlayWhenReady(true);
            player.setVolume(1.0f);
            // Window index 0 at 0 ms, so playback starts at the beginning.
            player.seekTo(0,0);
            // The listener is added once to each newly built player, after the media is set and
            // before prepare, so the state changes caused by preparation reach this manager.
            player.addListener(this);
            player.prepare();
        }

        // getVideoSurfaceView can return a TextureView or null depending on the view's surface
        // type, so only a SurfaceView is attached this way.
        if(videoSurface != null && player != null && videoSurface instanceof SurfaceView) {
            player.setVideoSurfaceView((SurfaceView) videoSurface);
        }

    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        if(listener != null) {
            MG_IntroActivity activity = (MG_IntroActivity) listener;
            if(playbackState == Player.STATE_READY) {
                try{
                    if(AppUtils.isContextAlive(activity)){
                        if(activity.videoView != null) {
                            activity.videoView.setVisibility(View.VISIBLE);
                        }
                    }
                }catch (Throwable e){e.printStackTrace();}
            }
        }
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        PlayerEventDispatcher.dispatchPlayerError(this, error);

        PlayerHost listener = this.listener;
        if (listener != null) {
            ExoPlaybackException exoError = (ExoPlaybackException) error;
            MG_IntroActivity activity = (MG_IntroActivity) listener;
            switch (exoError.type) {
                case ExoPlaybackException.TYPE_SOURCE:
                    exoError.getSourceException().getMessage();
                    break;
                case ExoPlaybackException.TYPE_RENDERER:
                    exoError.getRendererException().getMessage();
                    break;
                case ExoPlaybackException.TYPE_UNEXPECTED:
                    exoError.getUnexpectedException().getMessage();
                    break;
                default:
                    break;
            }

            // Retry the intro video a limited number of times
            if(activity.playbackState <= 20){
                // Replays only when a local path is set, converting it to a file URI first.
                if(activity.videoPath != null && !activity.videoPath.isEmpty()) {
                    activity.playIntroVideo(FileUtils2.toFileUri(activity.videoPath));
                }
            }
            // The counter grows after every error, whether or not a replay happened. If it starts
            // at 0, errors one to twenty-one see values 0 to 20 and replay the file. From the
            // twenty-second error on, the check fails and only the count rises.
            activity.playbackState++;
        }
    }


    /**
     * Data source factory that reads through a shared on-disk cache.
     */
    public final class CacheDataSourceFactory implements DataSource.Factory {
        /**
         * 50 * 1024 * 1024 = 52,428,800 bytes. It is both the evictor's total cache limit and the
         * CacheDataSink fragment size, so a cached file is split into a new fragment only after 50
         * MiB.
         */
        private static final long CACHE_SIZE_BYTES = 50 * 1024 * 1024;
        public final Context context;
        public final DefaultDataSourceFactory upstreamFactory;


        /**
         * Builds the upstream chain once per factory. DefaultDataSourceFactory serves local
         * schemes such as file, asset and content itself, and hands http and https URIs to
         * HttpSourceFactory with a user agent built from the app name.
         */
        public CacheDataSourceFactory(Context context){
            this.context = context;
            String userAgent = Util.getUserAgent(context, context.getString(R.string.app_name));
            DefaultBandwidthMeter bandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(context);

            upstreamFactory = new DefaultDataSourceFactory(context,
                    bandwidthMeter,
                    new HttpSourceFactory(userAgent, bandwidthMeter));

        }

        @Override
        public final DataSource createDataSource() {
            LeastRecentlyUsedCacheEvictor cacheEvictor = new LeastRecentlyUsedCacheEvictor(CACHE_SIZE_BYTES);

            // Reads from the shared cache first and falls back to a fresh upstream source on a
            // miss. Downloaded data is written through the sink, and FileDataSource reads cached
            // spans back. FLAG_BLOCK_ON_CACHE waits, instead of bypassing the cache, while another
            // reader or writer holds the needed span. FLAG_IGNORE_CACHE_ON_ERROR skips the cache
            // for the rest of a request after a cache read fails. The final null means no cache
            // event listener.
            return new CacheDataSource(SimpleCacheHolder.getCache(context), upstreamFactory.createDataSource(),
                    new FileDataSource(),
                    new CacheDataSink(SimpleCacheHolder.getCache(context), CACHE_SIZE_BYTES),
                    CacheDataSource.FLAG_BLOCK_ON_CACHE | CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR, null);
        }

    }

    /** Lazily created cache shared by all data sources. */
    public static final class SimpleCacheHolder {
        public static SimpleCache cache = null;

        /**
         * Synchronized because SimpleCache allows only one instance per directory. Without it, two
         * threads could both see null and build a second cache on exoCache_app. The context
         * matters only on the first call; later calls return the same instance whatever context
         * they pass.
         */
        public static synchronized SimpleCache getCache(Context context) {
            if (cache == null) {
                cache = new SimpleCache(new File(context.getCacheDir(),
                        "exoCache_app"),
                        new LeastRecentlyUsedCacheEvictor(CacheDataSourceFactory.CACHE_SIZE_BYTES),
                        new ExoDatabaseProvider(context));
            }

            return cache;
        }
    }

    /**
     * Creates DefaultHttpDataSource instances that send the stored user agent.
     */
    public final class HttpSourceFactory implements HttpDataSource.Factory {
        public final String userAgent;
        public final TransferListener transferListener;

        public HttpSourceFactory(String userAgent, DefaultBandwidthMeter bandwidthMeter) {
            this.userAgent = userAgent;
            this.transferListener = bandwidthMeter;
        }


        @Override
        public final HttpDataSource createDataSource() {
            return new DefaultHttpDataSource(userAgent);
        }

        @Override
        public final HttpDataSource.Factory setDefaultRequestProperties(Map<String, String> map) {
            return null;
        }
    }


    /**
     * Like every callback from here to the end of the class, this hands its arguments to
     * PlayerEventDispatcher with this manager first.
     */
    @Override
    public final void onTimelineChanged(Timeline timeline, int reason) {
        PlayerEventDispatcher.dispatchTimelineChanged(this, timeline, reason);
        PlayerHost listener = this.listener;
        if (listener != null) {
        }
    }


    @Override
    public final void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        PlayerEventDispatcher.dispatchAudioAttributesChanged(this, audioAttributes);
    }

    @Override
    public final void onAudioSessionIdChanged(int audioSessionId) {
        PlayerEventDispatcher.dispatchAudioSessionIdChanged(this, audioSessionId);
    }

    @Override
    public final void onAvailableCommandsChanged(Player.Commands availableCommands) {
        PlayerEventDispatcher.dispatchAvailableCommandsChanged(this, availableCommands);
    }

    @Override
    public final void onCues(CueGroup cueGroup) {
        PlayerEventDispatcher.dispatchCues(this, cueGroup);
    }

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
    public final void onEvents(Player eventPlayer, Player.Events events) {
        PlayerEventDispatcher.dispatchEvents(this, eventPlayer, events);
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
     * The older counterpart of onIsLoadingChanged. Each of the two is forwarded to its own
     * dispatcher method.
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
    public final void onPlayerErrorChanged(PlaybackException error) {
        PlayerEventDispatcher.dispatchPlayerErrorChanged(this, error);
    }

    /**
     * The older combined play-when-ready and state callback. It is forwarded apart from
     * onPlaybackStateChanged, which this class handles itself.
     */
    @Override
    public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        PlayerEventDispatcher.dispatchPlayerStateChanged(this, playWhenReady, playbackState);
    }

    @Override
    public final void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
        PlayerEventDispatcher.dispatchPlaylistMetadataChanged(this, mediaMetadata);
    }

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

    /**
     * Forwards seek completion in the same way as the other callbacks.
     */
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
    public final void onSeekForwardIncrementChanged(long incrementMs) {
        PlayerEventDispatcher.dispatchSeekForwardIncrementChanged(this, incrementMs);
    }

    @Override
    public final void onSeekBackIncrementChanged(long incrementMs) {
        PlayerEventDispatcher.dispatchSeekBackIncrementChanged(this, incrementMs);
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

    /**
     * volume is the player's 0 to 1 gain, where 1.0 is the level startPlayback sets.
     */
    @Override
    public final void onVolumeChanged(float volume) {
        PlayerEventDispatcher.dispatchVolumeChanged(this, volume);
    }
}
