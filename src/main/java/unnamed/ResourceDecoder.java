/*
 * Decoder contract: handles reports whether a source can be decoded with the given options, and
 * decode builds a sized Resource or throws IOException.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import java.io.IOException;

public interface ResourceDecoder<T, Z> {
    boolean handles(T source, Options options);

    Resource<Z> decode(T source, int width, int height, Options options) throws IOException;
}
