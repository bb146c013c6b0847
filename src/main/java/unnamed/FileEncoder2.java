/*
 * Contract for encoding a value of type T into a File with Glide Options, giving a boolean result.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import java.io.File;

public interface FileEncoder2<T> {
   boolean encode(T data, File file, Options options);
}
