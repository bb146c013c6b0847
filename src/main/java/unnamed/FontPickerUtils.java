package unnamed;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;

import com.veldavex.generator.R;

import java.io.InputStream;
import java.util.Objects;

public final class FontPickerUtils {
    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    /**
     * Uses the decor view's window token, so the keyboard hides whichever view has focus.
     */
    public static void hideKeyboard(Activity activity) {
        Logger2.trace();
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Any non-Activity context counts as alive. Only null, or an activity that is finishing or
     * destroyed, gives false.
     */
    public static boolean isActivityAlive(Context context) {
        boolean alive = false;
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isDestroyed() && !activity.isFinishing()) {
                alive = true;
            }
            return alive;
        }
        return true;
    }

    public static String readAssetText(Context context, String assetFile) {
        try {
            InputStream open = context.getAssets().open(assetFile);
            // The buffer is sized from available() and filled by a single read. Any failure
            // returns an empty string instead of throwing.
            byte[] bytes = new byte[open.available()];
            open.read(bytes);
            open.close();
            return new String(bytes, "UTF-8");
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String toFileUrl(String filePath) {
        return (filePath == null || filePath.startsWith("file://")) ? filePath : BuilderUtils.concat("file://", filePath);
    }

    public static void openCustomTab(Activity context, String url) {
        try {
            if (!isActivityAlive(context)) {
                return;
            }
            CustomTabsIntent.Builder tabBuilder = new CustomTabsIntent.Builder();
            // The page title is hidden in the tab toolbar.
            tabBuilder.setShowTitle(false);
            tabBuilder.setDefaultColorSchemeParams(new CustomTabColorSchemeParams.Builder()
                    .setToolbarColor(ContextCompat.getColor(context, R.color.black) | 0xff000000).build());
            CustomTabsIntent customTabs = tabBuilder.build();
            Uri uri = Uri.parse(url);
            Objects.toString(uri);
            PackageManager packageManager = context.getPackageManager();
            // If that browser package is installed and enabled, the tab is pinned to it. A missing
            // package leaves the flag false, and the system chooses the handler.
            boolean chromeEnabled = false;
            try {
                chromeEnabled = packageManager.getApplicationInfo("com.android.chrome", 0).enabled;
            } catch (PackageManager.NameNotFoundException e) {
            }
            if (chromeEnabled) {
                customTabs.intent.setPackage("com.android.chrome");
                customTabs.launchUrl(context, uri);
            } else {
                customTabs.launchUrl(context, uri);
            }
        } catch (ActivityNotFoundException e) {
            // A long toast is shown when no installed app can open the URL. Other failures are
            // only printed.
            Toast.makeText(context, R.string.ob_font_err_no_app_found, Toast.LENGTH_LONG).show();

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
