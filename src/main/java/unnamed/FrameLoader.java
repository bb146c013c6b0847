/*
 * Plays an animated image one frame at a time. Each frame is decoded through a Glide bitmap
 * request into a FrameTarget, which posts itself to the main-thread handler at the time the frame
 * is due. The handler passes the target to onFrameReady. That method makes the target the current
 * frame, tells each callback, queues a clear of the frame it replaced, and starts the next load.
 * The started, loading and recycled flags decide whether a finished frame is shown, held back or
 * cleared.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.util.Util;

import java.util.ArrayList;

public final class FrameLoader {
    public final RequestManager requestManager;
    public final GifDecoder decoder;
    /**
     * Listeners told whenever currentEntry changes; onFrameReady notifies them from the last added
     * to the first.
     */
    public final ArrayList callbacks;
    public final Handler handler;
    public boolean recycled;
    /**
     * Finished frame held while the loader is not started; the next loadNextFrame shows it before
     * decoding another.
     */
    public FrameTarget nextEntry;
    /**
     * True while a frame request is in flight, so at most one request runs at a time.
     */
    public boolean loading;
    /**
     * Bitmap given at construction, handed back to the bitmap pool once the first decoded frame is
     * shown.
     */
    public Bitmap firstFrame;
    public FrameTarget currentEntry;
    public RequestBuilder<Bitmap> requestBuilder;
    public boolean started;
    public Transformation<Bitmap> transformation;
    public FrameTarget pendingEntry;
    public final BitmapPool bitmapPool;
    /**
     * Byte size of the given first frame; a 100 by 50 ARGB_8888 bitmap gives 20000.
     */
    public int frameSize;
    public int frameWidth;
    public int frameHeight;

    public FrameLoader(Glide glide, GifDecoder decoder, int width, int height, Transformation<Bitmap> frameTransformation, Bitmap frame) {
        BitmapPool pool = glide.getBitmapPool();
        RequestManager manager = Glide.with(glide.getContext());
        RequestBuilder<Bitmap> bitmapBuilder = Glide.with(glide.getContext()).asBitmap();
        DiskCacheStrategy cacheStrategy = DiskCacheStrategy.NONE;
        // Frames bypass both disk and memory caches, use the animation bitmap pool and are sized
        // to width by height.
        RequestBuilder<Bitmap> builder = bitmapBuilder.apply(new RequestOptions().diskCacheStrategy(cacheStrategy).useAnimationPool(true).skipMemoryCache(true).override(width, height));
        this.callbacks = new ArrayList<>();
        this.requestManager = manager;
        // Main-looper handler: message 1 delivers a finished frame, message 2 clears a used one.
        Handler mainHandler = new Handler(Looper.getMainLooper(), new FrameHandlerCallback());
        this.bitmapPool = pool;
        this.handler = mainHandler;
        this.requestBuilder = builder;
        this.decoder = decoder;
        // Must run after requestBuilder is assigned, because it adds the transformation to that
        // builder.
        this.setFrameTransformation(frameTransformation, frame);
    }

    public final void loadNextFrame() {
        if (this.started && !this.loading) {
            // A frame that finished while stopped is shown before any new one is decoded.
            if (this.nextEntry != null) {
                FrameTarget next = this.nextEntry;
                this.nextEntry = null;
                this.onFrameReady(next);
            } else {
                this.loading = true;
                // The delay is read before advance(); with uptime 5000 and a delay of 100 the
                // frame is due at 5100, on the same uptime clock sendMessageAtTime uses.
                int delay = this.decoder.getNextDelay();
                long targetTime = SystemClock.uptimeMillis() + delay;
                this.decoder.advance();
                this.pendingEntry = new FrameTarget(this.handler, this.decoder.getCurrentFrameIndex(), targetTime);
                RequestBuilder<Bitmap> builder = this.requestBuilder;
                // A random signature keeps every frame request out of the cache
                ObjectKey signature = new ObjectKey(Math.random());
                RequestBuilder<Bitmap> request = builder.apply(new RequestOptions().signature(signature)).load(this.decoder);
                request.into(this.pendingEntry);
            }
        }
    }

    public final void onFrameReady(FrameTarget target) {
        // Cleared first so the loadNextFrame call at the end can start the next request.
        this.loading = false;
        if (!this.recycled) {
            if (this.started) {
                // A target whose load was cleared has no bitmap; nothing is shown, but the next
                // frame is still requested.
                if (target.bitmap != null) {
                    Bitmap frame = this.firstFrame;
                    if (frame != null) {
                        this.bitmapPool.put(frame);
                        this.firstFrame = null;
                    }
                    FrameTarget previous = this.currentEntry;
                    this.currentEntry = target;
                    int index = this.callbacks.size();
                    while (--index >= 0) {
                        ((FrameCallback) this.callbacks.get(index)).onFrameUpdated();
                    }
                    if (previous != null) {
                        // The replaced frame is cleared through message 2, so this happens after
                        // the callbacks above have returned.
                        this.handler.obtainMessage(2, previous).sendToTarget();
                    }
                }
                this.loadNextFrame();
            } else {
                // While stopped the frame is kept and no further request starts until
                // loadNextFrame runs again.
                this.nextEntry = target;
            }
        } else {
            // After recycling, each arriving frame is cleared instead of shown.
            this.handler.obtainMessage(2, target).sendToTarget();
        }
    }

    public final void setFrameTransformation(Transformation<Bitmap> transformation, Bitmap frame) {
        // Both arguments must be non-null; checkNotNull throws otherwise.
        Preconditions.checkNotNull(transformation);
        this.transformation = transformation;
        Preconditions.checkNotNull(frame);
        this.firstFrame = frame;
        // Adds to the builder's options, so only frames requested after this call use the
        // transformation.
        this.requestBuilder = this.requestBuilder.apply(new RequestOptions().transform(transformation));
        this.frameSize = Util.getBitmapByteSize(frame);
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
            // Clearing ends the target's request, so Glide calls onLoadCleared and the bitmap
            // becomes null; this case returns false.
            if (what == 2) {
                FrameTarget target = (FrameTarget) message.obj;
                FrameLoader.this.requestManager.clear(target);
            }
            return false;
        }
    }

    /**
     * Receives one decoded frame and schedules it on the handler; index is the decoder frame index
     * at request time.
     */
    public static final class FrameTarget extends CustomTarget<Bitmap> {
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
        public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
            bitmap = (Bitmap) resource;
            Message message = handler.obtainMessage(1, this);
            // If targetTime has already passed because decoding ran late, the message is delivered
            // at once.
            handler.sendMessageAtTime(message, targetTime);
        }

        @Override
        public final void onLoadCleared(Drawable placeholder) {
            // onFrameReady treats a null bitmap as a frame with nothing to show.
            bitmap = null;
        }
    }

    public interface FrameCallback {
        void onFrameUpdated();
    }
}
