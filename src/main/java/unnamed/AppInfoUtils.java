package unnamed;

import android.content.Context;

/**
 * The app's version code, sent with every request.
 */
public final class AppInfoUtils {
    private AppInfoUtils() {
    }

    /** 0 without a context or when the package is not found. */
    public static int getAppVersion(Context context) {
        if (context == null) {
            return 0;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
