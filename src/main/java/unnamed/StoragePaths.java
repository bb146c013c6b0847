/*
 * Holds the external storage root path, read once at class load.
 */
package unnamed;

import android.os.Environment;

public final class StoragePaths {
    public static String externalDir  = Environment.getExternalStorageDirectory().toString();
}
