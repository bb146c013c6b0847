package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * Provides access to various device-specific information such as
 * app version, country code, and screen resolution.
 */
public final class DeviceInfo {

    /** Singleton instance of DeviceInfo */
    public static DeviceInfo instance = null;

    /** Application context used to access system services */
    public Context context;

    /** Cached country code of the device */
    public String countryCode = "";

    /**
     * Returns a single DeviceInfo class object.
     *
     * @return DeviceInfo class object.
     */
    public static DeviceInfo getInstance() {
        // Created on first call. This class never assigns context, so it must be set before any
        // other method is used.
        if(instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }


    /**
     * This method returns application version code.
     *
     * @return version code {@link Integer}.
     */
    public Integer getVersionCode() {
        int versionCode;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing own package is turned into an unchecked RuntimeException. Callers never
            // see NameNotFoundException.
            throw new RuntimeException("Could not get package name: " + e);
        }
        return versionCode;
    }

    /**
     * This method returns version String in the format VersionName.VersionCode.
     *
     * @return version string {@link String}.
     */
    public String getVersionString() {
        final StringBuilder builder = new StringBuilder();
        String versionName;
        try {
            versionName = context
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0)
                    .versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
        // Example: versionName 2.1 and versionCode 45 give "2.1.45".
        return builder.append(versionName).append(".").append(getVersionCode().toString()).toString();
    }

    public String getCountryCode(){
        // A non-empty cached value is returned without querying again. An empty value is
        // recomputed on every call.
        if(countryCode != null && !countryCode.isEmpty()){
            return countryCode;
        }

        if(ActivityUtils.isContextValid(context)){
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            countryCode = tm.getNetworkCountryIso();

            // The network country is tried first, then the locale country. A blank result at each
            // step falls through, and a final blank is stored as an empty string.
            if (countryCode == null || countryCode.trim().length() == 0) {
                countryCode = context.getResources().getConfiguration().locale.getCountry();

                if (countryCode == null || countryCode.trim().length() == 0) {
                    countryCode ="";
                }
            }
        }else{
            countryCode ="";
        }
        return countryCode;
    }


    public String getScreenResolution() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // Example: 1080 wide and 2340 high give "1080x2340".
        return (width + "x" + height);
    }
}
