/*
 * Decodes a GIF held in a ByteBuffer into an animated drawable resource. handles accepts the
 * buffer only when animation is allowed and the header check yields GIF. decode borrows a parse
 * state from a pool shared by all instances, points it at a read-only view of the data, and passes
 * it to decodeFromBuffer. That method reads the header, picks a power-of-two sample size, decodes
 * the first frame and wraps it in a frame loader. A finally block returns the state to the pool
 * whether decoding succeeds, yields null or throws.
 */
package unnamed;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.gif.GifDrawableResource;
import com.bumptech.glide.gifdecoder.GifHeader;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.List;

public final class BufferGifDecoder implements ResourceDecoder {

    public final static GifDecoderFactory FACTORY = new GifDecoderFactory();

    /**
     * Static, so every decoder instance shares it; its deque is touched only inside synchronized
     * (pool) blocks.
     */
    public final static BufferPool BUFFER_POOL = new BufferPool();

    private static final String TAG = "BufferGifDecoder";

    public final SessionCallbackHolder provider;
    public final Context context;
    public final List<ImageHeaderParser> parsers;
    public final GifDecoderFactory factory;
    public final BufferPool pool;

    public BufferGifDecoder(Context context, List<ImageHeaderParser> parsers, BitmapPool bitmapPool, ValueStore arrayPool) {
        this.context = context.getApplicationContext();
        this.parsers = parsers;
        this.factory = FACTORY;
        this.provider = new SessionCallbackHolder(bitmapPool, arrayPool);
        this.pool = BUFFER_POOL;
    }

    @Override
    public boolean handles(Object source, Options options) {
        ByteBuffer buffer = (ByteBuffer) source;
        // A null buffer counts as UNKNOWN and is rejected; otherwise the call with the parser list
        // and a wrapper around the buffer must return GIF.
        return !options.get(GifOptions.DISABLE_ANIMATION)
                && (buffer == null ? ImageHeaderParser.ImageType.UNKNOWN
                        : com.bumptech.glide.load.g.d(this.parsers, new com.bumptech.glide.load.b(buffer)))
                == ImageHeaderParser.ImageType.GIF;
    }

    @Override
    public Resource decode(Object source, int width, int height, Options options) {
        final ByteBuffer buffer = (ByteBuffer) source;
        GifDecodeState gifState;

        // Take a parser from the pool and reset it onto a read-only view of the data
        synchronized (pool) {
            gifState = pool.buffers.poll();
            if (gifState == null) {
                gifState = new GifDecodeState();
            }
            gifState.rawData = null;
            Arrays.fill(gifState.block, (byte) 0);
            gifState.header = new GifHeader();
            gifState.blockSize = 0;
            // asReadOnlyBuffer shares the bytes but keeps its own position and byte order, so
            // parsing from index 0 in little-endian order (the order GIF uses for multi-byte
            // values) leaves the caller's buffer untouched.
            gifState.rawData = buffer.asReadOnlyBuffer();
            ((Buffer) gifState.rawData).position(0);
            gifState.rawData.order(ByteOrder.LITTLE_ENDIAN);
        }

        try {
            return decodeFromBuffer(buffer, width, height, gifState, options);
        } finally {
            synchronized (pool) {
                // Clearing rawData and header drops the references to the image before the state
                // sits idle in the pool.
                gifState.rawData = null;
                gifState.header = null;
                pool.buffers.offer(gifState);
            }
        }
    }

    public final GifDrawableResource decodeFromBuffer(ByteBuffer buffer, int width, int height, GifDecodeState gifState, Options options) {
        SystemClock.elapsedRealtimeNanos();

        try {
            final GifHeader header = gifState.parseHeader();

            // No frames or a non-zero parse status means the data cannot be shown, so null is
            // returned instead of throwing.
            if (header.frameCount <= 0 || header.status != 0) {
                return null;
            }

            final Bitmap.Config bitmapConfig = options.get(GifOptions.DECODE_FORMAT) == DecodeFormat.PREFER_RGB_565 ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;

            // Set a sample size for downsampling at decode time
            int sampleSize = Math.min(header.height / height, header.width / width);

            // Example: a 400x300 GIF requested at 100x100 gives min(3, 4) = 3, which highestOneBit
            // rounds down to 2; a GIF smaller than the target gives 0, which Math.max turns into
            // 1.
            int sampleCalc = sampleSize != 0 ? Integer.highestOneBit(sampleSize) : 0;

            int downsampleSize = Math.max(1, sampleCalc);

            final StandardGifDecoder gifDecoder = new StandardGifDecoder(provider, header, buffer, downsampleSize);
            gifDecoder.setDefaultBitmapConfig(bitmapConfig);
            // advance must run before getNextFrame so that the decoder is positioned on the first
            // frame; a null frame also ends in null.
            gifDecoder.advance();
            final Bitmap firstFrame = gifDecoder.getNextFrame();

            if (firstFrame == null) {
                return null;
            }

            final IdentityTransformation unitTransformation = IdentityTransformation.INSTANCE;
            final Context context = BufferGifDecoder.this.context;
            final com.bumptech.glide.a pool = com.bumptech.glide.a.a(context);
            final FrameLoader frameLoader = new FrameLoader(pool, gifDecoder, width, height, unitTransformation, firstFrame);
            final ByteBufferResource.Builder streamBuilder = new ByteBufferResource.Builder(frameLoader);
            final ByteBufferResource streamGifResource = new ByteBufferResource(streamBuilder);

            return new GifDrawableResource(streamGifResource);
        } finally {
            if (Log.isLoggable(TAG, Log.VERBOSE)) {
                SystemClock.elapsedRealtimeNanos();
            }
        }
    }

    public static final class GifDecoderFactory {
    }

    public static final class BufferPool {
        public final ArrayDeque<GifDecodeState> buffers;

        public BufferPool() {
            buffers = new ArrayDeque<>(0);
        }
    }
}
