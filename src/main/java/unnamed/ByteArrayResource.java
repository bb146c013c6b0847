/*
 * Wraps a byte array as a Glide Resource: the size is the array length, get returns the stored
 * array itself, and recycle does nothing.
 */
package unnamed;

import com.bumptech.glide.load.engine.Resource;
import androidx.annotation.NonNull;

public final class ByteArrayResource implements Resource<byte[]> {
    public final byte[] data;

    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @NonNull
    @Override
    public byte[] get() {
        return data;
    }

    @Override
    public int getSize() {
        return data.length;
    }

    public ByteArrayResource(@NonNull byte[] data) {
        AssetUtils.checkNotNull(data);
        this.data = data;
    }


    @Override
    public void recycle() {
        // No-op.
    }
}
