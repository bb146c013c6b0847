package unnamed;

import java.io.File;

public interface ImageStorage {
        File resolveFile(CacheKey2 cacheKey);

        void saveTo(CacheKey2 cacheKey, DataEntry dataEntry);
    

    /**
     * ResultHandler declares no members.
     */
    public static interface ResultHandler{

    }

}
