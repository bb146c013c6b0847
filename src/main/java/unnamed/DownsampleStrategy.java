package unnamed;

import com.bumptech.glide.load.Option;

/**
 * a returns 1 or 2. b returns the scale from the first size pair (i, i2) to the second pair (i3,
 * i4).
 */
public abstract class DownsampleStrategy {
    public static final e a;
    public static final c b;
    public static final d c;
    public static final f d;
    public static final d e;
    public static final Option<DownsampleStrategy> f;
    public static final boolean g;

    static {
        new a();
        new b();
        a = new e();
        b = new c();
        c = new d();
        d = new f();
        e = c;
        // The default e is the same object as c, stored under a fixed string key.
        f = Option.memory("com.bumptech.glide.load.resource.bitmap.Downsampler.DownsampleStrategy", e);
        // g is only ever set to true. So e always uses the exact minimum ratio, and its
        // power-of-two branch does not run.
        g = true;
    }

    public abstract int a(int i, int i2, int i3, int i4);

    public abstract float b(int i, int i2, int i3, int i4);

    public static final class d extends DownsampleStrategy {
        @Override
        public final int a(int i, int i2, int i3, int i4) {
            return 2;
        }

        @Override
        public final float b(int i, int i2, int i3, int i4) {
            // Takes the larger ratio. For example, 400x200 to 100x100 gives max(0.25, 0.5) = 0.5.
            return Math.max((float) i3 / i, (float) i4 / i2);
        }
    }

    public static final class e extends DownsampleStrategy {
        @Override
        public final int a(int i, int i2, int i3, int i4) {
            return DownsampleStrategy.g ? 2 : 1;
        }

        @Override
        public final float b(int i, int i2, int i3, int i4) {
            if (DownsampleStrategy.g) {
                return Math.min((float) i3 / i, (float) i4 / i2);
            }
            int max = Math.max(i2 / i4, i / i3);
            return max == 0 ? 1.0f : 1.0f / Integer.highestOneBit(max);
        }
    }

    public static final class f extends DownsampleStrategy {
        @Override
        public final int a(int i, int i2, int i3, int i4) {
            return 2;
        }

        @Override
        public final float b(int i, int i2, int i3, int i4) {
            return 1.0f;
        }
    }

    public static final class b extends DownsampleStrategy {
        @Override
        public final int a(int i, int i2, int i3, int i4) {
            return 1;
        }

        @Override
        public final float b(int i, int i2, int i3, int i4) {
            // Rounds the sample up to a power of two. For 1000x1000 to 300x300, ceil(3.33) = 4, so
            // the scale is 1/4. A ceiling of 5 becomes 8, so the scale is 1/8.
            int ceil = (int) Math.ceil(Math.max((float) i2 / i4, (float) i / i3));
            int max = Math.max(1, Integer.highestOneBit(ceil));
            return 1.0f / (max << (max >= ceil ? 0 : 1));
        }
    }

    public static final class a extends DownsampleStrategy {
        @Override
        public final int a(int i, int i2, int i3, int i4) {
            return 2;
        }

        @Override
        public final float b(int i, int i2, int i3, int i4) {
            // Uses integer ratios rounded down to a power of two. For 1000x800 to 300x300, min(3,
            // 2) = 2, so the scale is 0.5. A ratio of 0, when the source is smaller, gives 1.
            int min = Math.min(i2 / i4, i / i3);
            return min == 0 ? 1.0f : 1.0f / ((float) Integer.highestOneBit(min));
        }
    }

    public static final class c extends DownsampleStrategy {
        @Override
        public final int a(int i, int i2, int i3, int i4) {
            if (b(i, i2, i3, i4) == 1.0f) {
                return 2;
            }
            // Field a holds an e instance, which returns 2 while g is true. So this method returns
            // 2 either way.
            return DownsampleStrategy.a.a(i, i2, i3, i4);
        }

        @Override
        public final float b(int i, int i2, int i3, int i4) {
            // Capped at 1, so this strategy never upscales.
            return Math.min(1.0f, DownsampleStrategy.a.b(i, i2, i3, i4));
        }
    }
}
