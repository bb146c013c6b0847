/*
 * Holds a BitmapPool and a ValueStore, both fixed at construction, as a
 * ByteBufferSource.SyncCallback.
 */
package unnamed;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
public final class SessionCallbackHolder implements ByteBufferSource.SyncCallback {
    public final BitmapPool source;
    public final ValueStore settings;

    public SessionCallbackHolder(BitmapPool source, ValueStore settings) {
        this.source = source;
        this.settings = settings;
    }
}
