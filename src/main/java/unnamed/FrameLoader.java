package unnamed;

import androidx.test.internal.util.Checks;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.util.ArrayList;

/**
 * Schedules animation frames one at a time. Each decoded frame is delivered through the
 * main-thread handler at its due time, and listeners are then told to redraw.
 */
public final class FrameLoader {
    public final ImageRequestManager2 requestManager;
    public final AnimationDecoder frameDecoder;
    public final ArrayList callbacks;
    public final Handler handler;
    public boolean recycled;
    public FrameTarget nextEntry;
    public boolean loading;
    public Bitmap firstFrame;
    public FrameTarget currentEntry;
    public ImageRequestBuilder<Bitmap> requestBuilder;
    public boolean started;
    public ResourceTransformation<Bitmap> transformation;
    public FrameTarget pendingEntry;
    public final BitmapRecycler bitmapPool;
    public int frameSize;
    public int frameWidth;
    public int frameHeight;

    public FrameLoader(com.bumptech.glide.a glide, AnimationDecoder frameDecoder, int width, int height, FrameTransformation frameTransformation, Bitmap frame) {
        BitmapRecycler pool = glide.a;
        ImageRequestManager2 manager = com.bumptech.glide.a.e(glide.d.getBaseContext());
        ImageRequestBuilder<Bitmap> bitmapBuilder = com.bumptech.glide.a.e(glide.d.getBaseContext()).asBitmap();
        CacheStrategy cacheStrategy = CacheStrategy.NO_CACHE;
        // Frame requests skip both the disk and memory caches and are sized to width x height.
        ImageRequestBuilder<Bitmap> builder = bitmapBuilder.apply(((ImageRequestOptions) ((ImageRequestOptions) new ImageRequestOptions().cacheStrategy(cacheStrategy).useAnimationPool()).skipMemoryCache()).override(width, height));
        this.callbacks = new ArrayList<>();
        this.requestManager = manager;
        // Posting through the main looper keeps onFrameReady and the clears of old frames on the
        // main thread.
        Handler mainHandler = new Handler(Looper.getMainLooper(), new FrameHandlerCallback());
        this.bitmapPool = pool;
        this.handler = mainHandler;
        this.requestBuilder = builder;
        this.frameDecoder = frameDecoder;
        this.setFrameTransformation(frameTransformation, frame);
    }

    public final void loadNextFrame() {
        // The loading flag allows only one request in flight. The next load starts from
        // onFrameReady.
        if (this.started && !this.loading) {
            // A frame that finished while stopped is shown before any new decode starts.
            if (this.nextEntry != null) {
                FrameTarget next = this.nextEntry;
                this.nextEntry = null;
                this.onFrameReady(next);
            } else {
                this.loading = true;
                // The delay is read before advance(), so it is the current frame's delay. For
                // example, at uptime 10000 with a delay of 100, the next frame is due at 10100.
                int delay = this.frameDecoder.getNextDelay();
                long targetTime = SystemClock.uptimeMillis() + delay;
                this.frameDecoder.advance();
                this.pendingEntry = new FrameTarget(this.handler, this.frameDecoder.getCurrentFrameIndex(), targetTime);
                ImageRequestBuilder<Bitmap> builder = this.requestBuilder;
                // A random signature keeps every frame request out of the cache
                FileKey signature = new FileKey(Math.random());
                ImageRequestBuilder request = builder.apply((ImageRequestOptions) new ImageRequestOptions().signature(signature)).load(this.frameDecoder);
                request.into(this.pendingEntry, request);
            }
        }
    }

    /**
     * The loading flag is cleared first so that loadNextFrame at the end can issue the next
     * request.
     */
    public final void onFrameReady(FrameTarget target) {
        this.loading = false;
        if (!this.recycled) {
            if (this.started) {
                // A null bitmap means the target was cleared. Nothing is shown, but decoding
                // continues.
                if (target.bitmap != null) {
                    // The starting frame goes back to the pool once the first decoded frame
                    // replaces it.
                    Bitmap frame = this.firstFrame;
                    if (frame != null) {
                        this.bitmapPool.put(frame);
                        this.firstFrame = null;
                    }
                    FrameTarget previous = this.currentEntry;
                    this.currentEntry = target;
                    int index = this.callbacks.size();
                    // Iterating from the end lets a callback remove itself during the loop without
                    // skipping another.
                    while (--index >= 0) {
                        ((FrameCallback) this.callbacks.get(index)).onFrameUpdated();
                    }
                    if (previous != null) {
                        // The old frame is cleared only after every callback has switched to the
                        // new one.
                        this.handler.obtainMessage(2, previous).sendToTarget();
                    }
                }
                this.loadNextFrame();
            } else {
                this.nextEntry = target;
            }
        } else {
            // After recycling, a finished frame is cleared at once and never shown.
            this.handler.obtainMessage(2, target).sendToTarget();
        }
    }

    public final void setFrameTransformation(ResourceTransformation<Bitmap> transformation, Bitmap frame) {
        Checks.checkNotNull(transformation);
        this.transformation = transformation;
        Checks.checkNotNull(frame);
        this.firstFrame = frame;
        this.requestBuilder = this.requestBuilder.apply(new ImageRequestOptions().transform(transformation, true));
        // Size and dimensions come from the starting frame, not from later decoded frames.
        this.frameSize = BitmapUtils.getByteSize(frame);
        this.frameWidth = frame.getWidth();
        this.frameHeight = frame.getHeight();
    }

    public final class FrameHandlerCallback implements Handler.Callback {
        @Override
        public final boolean handleMessage(Message message) {
            int what = message.what;
            if (what == 1) {
                FrameTarget target = (FrameTarget) message.obj;
                FrameLoader.this.onFrameReady(target);
                return true;
            }
            if (what == 2) {
                FrameTarget target = (FrameTarget) message.obj;
                FrameLoader.this.requestManager.clear(target);
            }
            return false;
        }
    }

    public static final class FrameTarget extends ImageTarget {
        public Bitmap bitmap;
        public final Handler handler;
        public final int index;
        public final long targetTime;

        public FrameTarget(Handler handler, int index, long targetTime) {
            this.handler = handler;
            this.index = index;
            this.targetTime = targetTime;
        }

        @Override
        public final void onResourceReady(Object resource, ImageTransition transition) {
            bitmap = (Bitmap) resource;
            Message message = handler.obtainMessage(1, this);
            // The due time is in uptime milliseconds, as is SystemClock.uptimeMillis. A time
            // already past is delivered at once.
            handler.sendMessageAtTime(message, targetTime);
        }

        @Override
        public final void onLoadCleared(Drawable placeholder) {
            bitmap = null;
        }
    }

    public interface FrameCallback {
        void onFrameUpdated();
    }
}
