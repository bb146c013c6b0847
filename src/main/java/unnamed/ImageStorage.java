/*
 * Declares looking up a file by a Glide cache Key and saving to one, with DiskCache.Writer
 * supplying the data; ResultHandler has no members.
 */
package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.cache.DiskCache;
import java.io.File;

public interface ImageStorage {
        File resolveFile(Key cacheKey);

        void saveTo(Key cacheKey, DiskCache.Writer dataEntry);
    

    public static interface ResultHandler{

    }

}
