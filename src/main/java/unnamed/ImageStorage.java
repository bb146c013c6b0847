package unnamed;

import com.bumptech.glide.load.Key;
import java.io.File;

public interface ImageStorage {
        File resolveFile(Key cacheKey);

        void saveTo(Key cacheKey, DataEntry dataEntry);
    

    /**
     * ResultHandler declares no members.
     */
    public static interface ResultHandler{

    }

}
