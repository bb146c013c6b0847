package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * The animated GIF drawable that BufferGifDecoder builds: it draws the frame its FrameLoader last
 * delivered (the first frame until then), scaled to its bounds, and redraws on every new frame
 * while started.
 */
public final class ByteBufferResource extends Drawable implements Animatable, FrameLoader.FrameCallback {
    public final Builder state;
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public ByteBufferResource(Builder state) {
        this.state = state;
    }

    @Override
    public void draw(Canvas canvas) {
        FrameLoader loader = state.loader;
        Bitmap frame = loader.currentEntry != null && loader.currentEntry.bitmap != null
                ? loader.currentEntry.bitmap : loader.firstFrame;
        if (frame != null) {
            canvas.drawBitmap(frame, null, getBounds(), paint);
        }
    }

    /** Subscribes to the loader; the first subscriber starts the frame loads. */
    @Override
    public void start() {
        FrameLoader loader = state.loader;
        if (!loader.callbacks.contains(this)) {
            loader.callbacks.add(this);
        }
        if (!loader.started) {
            loader.started = true;
            loader.loadNextFrame();
        }
    }

    /** Unsubscribes; the loader stops once nobody listens. */
    @Override
    public void stop() {
        FrameLoader loader = state.loader;
        loader.callbacks.remove(this);
        if (loader.callbacks.isEmpty()) {
            loader.started = false;
        }
    }

    @Override
    public boolean isRunning() {
        return state.loader.callbacks.contains(this) && state.loader.started;
    }

    @Override
    public void onFrameUpdated() {
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        return state.loader.frameWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return state.loader.frameHeight;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }

    /** What the drawable shares with its copies: the loader of its frames. */
    public static final class Builder {
        public final FrameLoader loader;

        public Builder(FrameLoader loader) {
            this.loader = loader;
        }
    }
}
