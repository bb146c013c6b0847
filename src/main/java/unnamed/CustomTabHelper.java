/*
 * Opens a URL in a Custom Tab with no title and an opaque toolbar in the app's tab color. Play
 * Store web links go to the Play Store app when it is enabled. Any other URL, and a Play link when
 * the Store is missing or disabled, goes to Chrome when Chrome is enabled, and otherwise to
 * whatever handler the system picks. When no app can open the URL a toast is shown, and any other
 * throwable is printed. isContextAlive decides whether a context is still usable.
 */
package unnamed;

import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

public final class CustomTabHelper {
    /**
     * Returns silently for a null, destroyed or finishing activity. A null url makes startsWith
     * throw, and the Throwable handler below catches it.
     */
    public static void openCustomTab(Activity activity, String url) {
        try {
            if (!isContextAlive(activity)) {
                return;
            }

            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            // Title hidden; ORing with -16777216 (0xFF000000) sets full alpha, so the toolbar is
            // always opaque. For example, 0x00336699 becomes 0xFF336699.
            builder.setShowTitle(false);
            builder.setDefaultColorSchemeParams(new CustomTabColorSchemeParams.Builder()
                    .setToolbarColor(ContextCompat.getColor(activity, R.color.ob_ads_custom_tab_color) | -16777216).build());
            CustomTabsIntent customTabsIntent = builder.build();

            // Play Store links open in the Play Store app when it is enabled
            if (url.startsWith("http://play.google.com/") || url.startsWith("https://play.google.com/")) {
                PackageManager mPackageManager = activity.getPackageManager();
                boolean installed;

                try {
                    // enabled is false for an installed but disabled Store, so such a Store counts
                    // as absent.
                    ApplicationInfo mApplicationInfo = mPackageManager.getApplicationInfo("com.android.vending", 0);
                    installed = mApplicationInfo.enabled;
                } catch (PackageManager.NameNotFoundException e) {
                    installed = false;
                }

                if (installed) {
                    customTabsIntent.intent.setPackage("com.android.vending");
                    customTabsIntent.launchUrl(activity, Uri.parse(url));
                    // Returning here keeps the URL from being launched a second time below.
                    return;
                }
            }

            PackageManager packageManager = activity.getPackageManager();
            boolean chromeInstalled;
            try {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo("com.android.chrome", 0);
                chromeInstalled = applicationInfo.enabled;
            } catch (PackageManager.NameNotFoundException e) {
                chromeInstalled = false;
            }
            // Setting the package sends the tab to Chrome even when another browser is the
            // default; otherwise Android chooses the handler.
            if (chromeInstalled) {
                customTabsIntent.intent.setPackage("com.android.chrome");
                customTabsIntent.launchUrl(activity, Uri.parse(url));
            } else {
                customTabsIntent.launchUrl(activity, Uri.parse(url));
            }

        } catch (ActivityNotFoundException e) {
            // Shown when no installed app can handle the launch intent.
            Toast.makeText(activity, StringResourceIds.err_no_app_found, Toast.LENGTH_LONG).show();
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * A null context counts as dead. An Activity counts as alive only while it is neither
     * destroyed nor finishing, and any other Context, such as the application context, always
     * counts as alive.
     */
    public static boolean isContextAlive(Context context) {
        if (context == null) {
            return false;
        } else if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isDestroyed() && !activity.isFinishing();
        } else {
            return true;
        }
    }
}
