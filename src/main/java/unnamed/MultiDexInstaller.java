package unnamed;

import android.content.Context;

import androidx.multidex.MultiDex;

import java.io.File;

/**
 * Installs the secondary dex files once per process, through androidx.multidex. MultiDex reads the
 * source apk and the data folder from the same application info that the caller passes in.
 */
public final class MultiDexInstaller {
    public static volatile boolean installed;

    public static synchronized void install(Context context, File sourceApk, File dataDir) {
        if (!installed) {
            MultiDex.install(context);
            installed = true;
        }
    }
}
