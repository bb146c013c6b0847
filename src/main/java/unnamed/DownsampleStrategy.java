/*
 * Supplies Glide's downsampling policies as shared static instances built once in the static
 * block. Callers pass the source and requested sizes and get back a scale factor and a rounding
 * choice for the sample size. OPTION publishes DEFAULT to Glide as an in-memory option.
 * CenterInside delegates to FIT_CENTER, which the static block creates before any strategy can be
 * used.
 */
package unnamed;

import com.bumptech.glide.load.Option;

/**
 * getSampleSizeRounding returns 1 or 2. getScaleFactor returns the scale from the first size pair
 * (sourceWidth, sourceHeight) to the second pair (requestedWidth, requestedHeight).
 */
public abstract class DownsampleStrategy {
    public static final FitCenter FIT_CENTER;
    public static final CenterInside CENTER_INSIDE;
    public static final CenterOutside CENTER_OUTSIDE;
    public static final None NONE;
    public static final CenterOutside DEFAULT;
    public static final Option<DownsampleStrategy> OPTION;
    public static final boolean IS_BITMAP_FACTORY_SCALING_SUPPORTED;

    static {
        new AtLeast();
        new AtMost();
        FIT_CENTER = new FitCenter();
        CENTER_INSIDE = new CenterInside();
        CENTER_OUTSIDE = new CenterOutside();
        NONE = new None();
        DEFAULT = CENTER_OUTSIDE;
        // DEFAULT is the same object as CENTER_OUTSIDE, stored under a fixed string key.
        OPTION = Option.memory("com.bumptech.glide.load.resource.bitmap.Downsampler.DownsampleStrategy", DEFAULT);
        // IS_BITMAP_FACTORY_SCALING_SUPPORTED is only ever set to true. So FIT_CENTER always uses
        // the exact minimum ratio, and its power-of-two branch does not run.
        IS_BITMAP_FACTORY_SCALING_SUPPORTED = true;
    }

    public abstract int getSampleSizeRounding(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight);

    public abstract float getScaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight);

    public static final class CenterOutside extends DownsampleStrategy {
        @Override
        public final int getSampleSizeRounding(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            return 2;
        }

        @Override
        public final float getScaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            // Takes the larger ratio so the image covers the target: 400x200 into 100x100 gives
            // max(0.25, 0.5) = 0.5, that is 200x100.
            return Math.max((float) requestedWidth / sourceWidth, (float) requestedHeight / sourceHeight);
        }
    }

    public static final class FitCenter extends DownsampleStrategy {
        @Override
        public final int getSampleSizeRounding(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            return DownsampleStrategy.IS_BITMAP_FACTORY_SCALING_SUPPORTED ? 2 : 1;
        }

        @Override
        public final float getScaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            if (DownsampleStrategy.IS_BITMAP_FACTORY_SCALING_SUPPORTED) {
                // Takes the smaller ratio so the image fits inside: 400x200 into 100x100 gives
                // min(0.25, 0.5) = 0.25, that is 100x50.
                return Math.min((float) requestedWidth / sourceWidth, (float) requestedHeight / sourceHeight);
            }
            int max = Math.max(sourceHeight / requestedHeight, sourceWidth / requestedWidth);
            return max == 0 ? 1.0f : 1.0f / Integer.highestOneBit(max);
        }
    }

    public static final class None extends DownsampleStrategy {
        @Override
        public final int getSampleSizeRounding(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            return 2;
        }

        @Override
        public final float getScaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            // The source is kept at its own size whatever is requested.
            return 1.0f;
        }
    }

    public static final class AtMost extends DownsampleStrategy {
        @Override
        public final int getSampleSizeRounding(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            return 1;
        }

        @Override
        public final float getScaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            // Rounds the largest ratio up to a power of two so the result is at most the requested
            // size: 500x300 into 100x100 gives ceil(5) = 5, highestOneBit 4, which is below 5 and
            // so doubles to 8, a scale of 0.125 (62x37).
            int ceil = (int) Math.ceil(Math.max((float) sourceHeight / requestedHeight, (float) sourceWidth / requestedWidth));
            // The floor of 1 keeps the divisor non-zero when ceil is 0, since highestOneBit(0) is
            // 0.
            int max = Math.max(1, Integer.highestOneBit(ceil));
            return 1.0f / (max << (max >= ceil ? 0 : 1));
        }
    }

    public static final class AtLeast extends DownsampleStrategy {
        @Override
        public final int getSampleSizeRounding(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            return 2;
        }

        @Override
        public final float getScaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            // Uses floored integer ratios, takes the smaller and rounds down to a power of two, so
            // both sides stay at least the requested size: 500x300 into 100x100 gives min(3, 5) =
            // 3, highestOneBit 2, scale 0.5 (250x150). A source smaller than the request gives 0
            // and so 1.0, no upscaling.
            int min = Math.min(sourceHeight / requestedHeight, sourceWidth / requestedWidth);
            return min == 0 ? 1.0f : 1.0f / ((float) Integer.highestOneBit(min));
        }
    }

    public static final class CenterInside extends DownsampleStrategy {
        @Override
        public final int getSampleSizeRounding(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            if (getScaleFactor(sourceWidth, sourceHeight, requestedWidth, requestedHeight) == 1.0f) {
                return 2;
            }
            // Field FIT_CENTER holds a FitCenter instance, which returns 2 while
            // IS_BITMAP_FACTORY_SCALING_SUPPORTED is true. So this method returns 2 either way.
            return DownsampleStrategy.FIT_CENTER.getSampleSizeRounding(sourceWidth, sourceHeight, requestedWidth, requestedHeight);
        }

        @Override
        public final float getScaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            // Capping at 1 keeps small images from being enlarged: 50x50 into 100x100 gets 2.0
            // from FIT_CENTER, cut to 1.0.
            return Math.min(1.0f, DownsampleStrategy.FIT_CENTER.getScaleFactor(sourceWidth, sourceHeight, requestedWidth, requestedHeight));
        }
    }
}
