/*
 * Guava supplier that returns the media source factory given at construction; the kind value is
 * stored and switched on, but any kind returns that same factory.
 */
package unnamed;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.common.base.Supplier;

public final class ExoPlayerSupplier2 implements Supplier {

    public final int kind;
    public final MediaSource.Factory mediaSourceFactory;

    public ExoPlayerSupplier2(MediaSource.Factory mediaSrcFactory, int type) {
        kind = type;
        mediaSourceFactory = mediaSrcFactory;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                return mediaSourceFactory;

            default:
                return mediaSourceFactory;

        }
    }

}
