/*
 * Installs the app's secondary dex files from attachBaseContext, before other app code runs. The
 * installer's installed flag makes a repeat call skip the work.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.File;

public class MultiDexApplication extends Application {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        if (!MultiDexInstaller.installed) {
            try {
                ApplicationInfo applicationInfo = null;
                try {
                    // Application info may be unavailable this early. A failure leaves it null and
                    // installation is skipped.
                    applicationInfo = getApplicationInfo();
                } catch (RuntimeException ignore) {
                }
                if (applicationInfo != null) {
                    MultiDexInstaller.install(this,
                            new File(applicationInfo.sourceDir),
                            new File(applicationInfo.dataDir));
                }
            } catch (Exception e) {
                // Any install failure aborts startup; only the original exception's message is
                // kept.
                throw new RuntimeException("MultiDex installation failed (" + e.getMessage() + ").");
            }
        }
    }
}
