/*
 * Static helpers shared across screens. They compose diagnostic strings and send them to
 * Crashlytics as non-fatal reports, convert color codes between strings and ints, check whether a
 * context or the network is usable, and launch outside apps for links, email and image sharing.
 * Many helpers first call isContextAlive or isActivityAlive and then return early, or return null,
 * when the screen is gone. Color strings flow through normalizeColorCode and then parseColor,
 * falling back to white plus a report on bad input. The static dialog field ties
 * showRemoveFavoriteDialog, its lifecycle callback and dismissDialog together so that only one
 * such dialog shows at a time.
 */
package unnamed;

import com.android.billingclient.api.BillingClient;
import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;

import java.io.File;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

public final class AppUtils {

    /**
     * Pinned to Locale.US so the digits and pattern do not follow the device locale; the one
     * instance is shared by every caller.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /**
     * The remove-favorite dialog currently tracked. showRemoveFavoriteDialog will not open another
     * while this one is showing, and the lifecycle callback clears it when its activity is
     * destroyed.
     */
    public static AlertDialog dialog = null;

    /**
     * Records a non-fatal Crashlytics report of billing health at the moment of the call. The
     * report holds the screen and method name, the billing connection flag and state, the loaded
     * product IDs, the ad-free purchase flag and the network state. Nothing is sent if the
     * activity is dead or either name is empty.
     */
    public static void reportBillingState(Activity activity, String screen_name, String methodName) {
        if (!isActivityAlive(activity) || methodName == null || methodName.isEmpty() || screen_name.isEmpty()) {
            return;
        }


        StringBuilder sb = new StringBuilder();
        sb.append("\nVersion: 3\nScreen_Name: ");
        sb.append(screen_name);
        sb.append("\n");
        sb.append(methodName);
        sb.append("\nis Billing Client Connected?: ");
        sb.append(PurchaseManager.getInstance().isBillingClientConnected2());
        sb.append("\nBillingClient Connection State: ");

        String billingClientStatus;
        BillingClient billingState = PurchaseManager.getInstance().billingClient;
        boolean isBillingClientPresent = (billingState != null);
        if (isBillingClientPresent) {
            // The raw connection state is mapped to a label: 0 is disconnected, 1 connecting, 2
            // connected and 3 closed. Any other value, or no client at all, reads NULL.
            int connectionState = billingState.getConnectionState();
            boolean isClosed = (connectionState == 3);
            boolean isDisconnected = (connectionState == 0);
            boolean isConnected = (connectionState == 2);
            boolean isConnecting = (connectionState == 1);

            if (isDisconnected) {
                billingClientStatus = "DISCONNECTED";
            } else if (isConnecting) {
                billingClientStatus = "CONNECTING";
            } else if (isConnected) {
                billingClientStatus = "CONNECTED";
            } else if (isClosed) {
                billingClientStatus = "CLOSED";
            } else {
                billingClientStatus = "NULL";
            }
        } else {
            billingClientStatus = "NULL";
        }

        sb.append(billingClientStatus);
        sb.append("\nProduct Price List: ");

        // Only product IDs (the map keys) are listed, not prices; a null or empty map leaves the
        // list printed as [].
        ArrayList<String> productsList = new ArrayList<>();
        PurchaseManager purchaseManager = PurchaseManager.getInstance();
        if (purchaseManager.productDetailsById != null && purchaseManager.productDetailsById.size() > 0) {
            productsList.addAll(purchaseManager.productDetailsById.keySet());
        }

        sb.append(productsList);
        sb.append("\nIs User PRO: ");
        sb.append(SessionManager.getInstance().isPurchasedAdFree());
        sb.append("\nIs User Online: ");
        sb.append(isNetworkConnected(activity));

        String errMsg = sb.toString();


        // Wrapped in a new Throwable so the text arrives as a non-fatal report rather than a plain
        // log line; its stack trace points here, not into the billing code.
        FirebaseCrashlytics.getInstance().recordException(new Throwable(errMsg));
        return;
    }

    /**
     * Returns multi-line text with the screen name, numbered device facts, the developer message,
     * the file URI and the content values. fileUri and contentValues must be non-null because
     * toString is called on both.
     */
    public static String buildDeviceInfoMessage(String ScreenName, Uri fileUri, ContentValues
            contentValues, String msg) {
        String deviceType;
        // Never reassigned, so entry 8 of the report always reads NA.
        String RegionLanguage = "NA";

        DeviceInfo lDeviceInfo = DeviceInfo.getInstance();

        // Counts as a tablet when the screen size bucket is LARGE or above; normal and small
        // screens report phone.
        boolean isTablet = (((lDeviceInfo.context).getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration
                .SCREENLAYOUT_SIZE_LARGE);
        if (isTablet) {
            deviceType = "tablet";
        } else {
            deviceType = "phone";
        }

        String deviceInfo = "\n" + "1) Platform: Android" + "\n"
                + "2) getDeviceModelName: " + Build.MODEL + "\n"
                + "3) getDeviceVendorName: " + Build.MANUFACTURER + "\n"
                + "4) getOSVersion: " + Build.VERSION.RELEASE + "\n"
                + "5) getResolution: " + lDeviceInfo.getScreenResolution() + "\n"
                + "6) getCountry: " + lDeviceInfo.getCountryCode() + "\n"
                + "7) getLanguage: " + Locale.getDefault().getLanguage() + "\n"
                + "8) getLocaleCode: " + RegionLanguage + "\n"
                + "9) getTimeZone: " + TimeZone.getDefault().getID()
                + "\n" + "10) getDeviceType: " + deviceType;

        String errMsg = "ScreenName : " + ScreenName + "\nDevice Info : " + deviceInfo + "\n"
                + "DeveloperMessage : " + msg + "\n"
                + "File Uri : " + fileUri.toString() + "\n"
                + "ContentValues : " + contentValues.toString() + "\n";
        return errMsg;
    }

    public static String ensureHttpPrefix(String url) {
        if (!url.startsWith("https://") && !url.startsWith("http://")) {
            return "http://" + url;
        }
        return url;
    }

    /**
     * Builds the footer appended to support emails: app name, package, version with a country and
     * plan tag, then device model and OS release. The tag reads like [ US ][ P ] for an ad-free
     * purchaser, uses F otherwise, and has a blank country when there is no telephony service.
     */
    public static String getAppInfo(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager)
                context.getSystemService(Context.TELEPHONY_SERVICE);
        String simCountryLabel = (telephonyManager != null ?
                telephonyManager.getNetworkCountryIso().toUpperCase() : " ");

        String isPro = (SessionManager.getInstance().isPurchasedAdFree() ? "P" : "F");
        String sCountry = "[ " + simCountryLabel + " ][ " + isPro + " ]";

        StringBuilder sb = new StringBuilder();
        sb.append("\n");
        sb.append("\n");
        sb.append("App Name: ");
        sb.append(context.getString(R.string.display_name));
        sb.append("\n");
        sb.append("App Package Name: ");
        sb.append(DeviceInfo.getInstance().context.getApplicationContext().getPackageName());
        sb.append("\n");
        sb.append("App Version: ");
        sb.append(DeviceInfo.getInstance().getVersionString());
        sb.append("  ");
        sb.append(sCountry);
        sb.append("\n");
        sb.append("Device Platform: ");
        sb.append(
                "Android" +
                        "(" + Build.MODEL + ")" +
                        "\n" +
                        "Device OS: " + Build.VERSION.RELEASE);
        String appInfo = sb.toString();

        return appInfo;
    }

    /**
     * Formats all 32 bits, alpha included, as eight lowercase hex digits. %x prints negative ints
     * as unsigned, so 0xFF112233 gives #ff112233.
     */
    public static String formatHexColor(int color) {
        return String.format("#%08x", (0xFFFFFFFF & color));
    }

    /**
     * Divides width and height by their greatest common divisor and keeps the input order. For
     * example, 1080 by 1920 has gcd 120 and gives 9 : 16, while 1920 by 1080 gives 16 : 9. Equal
     * sides return the compact 1:1 without spaces.
     */
    public static String getAspectRatio(int screenWidth, int screenHeight) {
        String aspectRatio;
        int divisor;

        if (screenWidth == screenHeight) {
            aspectRatio = "1:1";
        } else {
            int width;
            int height;
            boolean isFlip;
            // The smaller side goes into width only for the gcd step; isFlip records the swap so
            // the result is printed in the caller's order.
            if (screenWidth > screenHeight) {
                width = screenHeight;
                height = screenWidth;
                isFlip = true;
            } else {
                width = screenWidth;
                height = screenHeight;
                isFlip = false;
            }


            BigInteger wBigInt = BigInteger.valueOf(width);
            BigInteger hBigIng = BigInteger.valueOf(height);
            BigInteger gcd = wBigInt.gcd(hBigIng);
            divisor = gcd.intValue();


            if (isFlip) {
                aspectRatio = (height / divisor) + " : " + (width / divisor);
            } else {
                aspectRatio = (width / divisor) + " : " + (height / divisor);
            }
        }
        return aspectRatio;
    }

    public static Typeface loadTypeface(Context context, String path) {
        try {
            if (path.startsWith("fonts/")) {
                try {
                    AssetManager lAssetManager = FontManager.getInstance().getAssetManager(context);
                    Typeface lTypeface = Typeface.createFromAsset(lAssetManager, path);
                    return lTypeface;
                } catch (Throwable e) {
                    e.printStackTrace();
                    return Typeface.DEFAULT;
                }
            } else {
                path = path.replace("file://", "");
                Typeface lTypeface = Typeface.createFromFile(path);
                return lTypeface;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return Typeface.DEFAULT;
        }
    }

    /**
     * Null or empty input returns "". Input longer than five characters is taken as a hex code and
     * given a leading '#'. A three-digit hex code, with or without '#', is expanded to "#RRGGBB",
     * so "#fff" gives "#ffffff". Other shorter input is not parsed: its hashCode is formatted as
     * eight hex digits. The same short input therefore always maps to the same color.
     */
    public static String normalizeColorCode(String colorCode) {

        if (colorCode == null || colorCode.isEmpty()) {
            return "";
        }

        if (colorCode.length() > 5) {
            if (!colorCode.startsWith("#")) {
                return "#" + colorCode;
            }
            return colorCode;
        } else if (colorCode.replace("#", "").matches("[a-fA-F0-9]{3}")) {
            String digits = colorCode.replace("#", "");
            return "#" + digits.charAt(0) + digits.charAt(0) + digits.charAt(1) + digits.charAt(1) + digits.charAt(2) + digits.charAt(2);
        } else {
            // The '#' is removed before hashing, so #ab and ab give the same color. Input of
            // exactly five characters, such as #abcd, also lands here.
            int hash = (colorCode.replace("#", "").hashCode());
            colorCode = String.format("#%08x", (0xFFFFFFFF & hash));

            return colorCode;
        }
    }

    /**
     * Accepts a signed decimal int, or #RGB, #RRGGBB or #AARRGGBB, or the same hex without '#',
     * and returns the color int. Each unrecognised form, including the empty string, is reported
     * through logInvalidColor and yields opaque white.
     */
    public static int parseColor(String colorCode) {
        if (!colorCode.isEmpty()) {

            // A '#' in front of a minus sign is dropped, so #-16777216 is read as the decimal int
            // -16777216.
            if (colorCode.startsWith("#-")) {
                colorCode = colorCode.replace("#", "");
            }

            if (!colorCode.startsWith("#") && colorCode.matches("^-\\d*\\.?\\d+$")) { //For Negative Integer
                return Integer.parseInt(colorCode);
            } else if (colorCode.startsWith("#") && colorCode.matches("^#([a-fA-F0-9]{3}|[a-fA-F0-9]{6}|[a-fA-F0-9]{8})$")) { //For HexaCode Matches
                return Color.parseColor(colorCode);
            } else if (colorCode.matches("^-\\d*\\.?\\d+$")) {     //For Negative Integer
                return Integer.parseInt(colorCode);
            } else if (!colorCode.startsWith("#")) {    //For HexaCode without #
                // A lone 0 is taken as the int zero (fully transparent) rather than as hex.
                if (colorCode.equals("0")) {
                    return Integer.parseInt(colorCode);
                } else {
                    // Bare hex gets a '#' and is checked against the same pattern, so 336699
                    // becomes #336699.
                    String hexColorCode = "#" + colorCode;
                    if (hexColorCode.matches("^#([a-fA-F0-9]{3}|[a-fA-F0-9]{6}|[a-fA-F0-9]{8})$")) {
                        try {
                            return Color.parseColor(hexColorCode);
                        } catch (java.lang.NumberFormatException e) {
                            logInvalidColor(hexColorCode);
                        }
                    } else {
                        logInvalidColor(hexColorCode);
                    }
                }
            } else {
                logInvalidColor(colorCode);
            }
        } else {
            logInvalidColor(colorCode);
        }
        return Color.parseColor("#ffffff");
    }

    /**
     * Null is not alive, and an Activity must be neither finishing nor destroyed. Any other
     * context, such as an application context, is treated as alive.
     */
    public static boolean isContextAlive(final Context context) {
        if (context == null) {
            return false;
        } else if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            if (isActivityAlive(activity)) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Records the bad code as a non-fatal report, built by buildErrorMessage with the function
     * label getValidColorCode().
     */
    public static void logInvalidColor(String colorCode) {
        String errLog = buildErrorMessage("getValidColorCode()", "Color code is not valid, color code: " + colorCode);
        if (com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance() != null) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(new Exception(errLog));
        }
    }

    /**
     * A page that failed to load becomes its own non-fatal report carrying where and why.
     */
    public static void logError(String title, String methodName, String tag, String message, int errorCode,
                                String appName, String description) {
        // Each field sits on its own labelled line, and the numeric error code is printed as is.
        String errLog = "Title : " + title + "\nFunction : " + methodName + "\nTag : " + tag + "\nerror : " + message
                + "\nCode : " + errorCode + "\nDescription : " + description + "\nApp_name : " + appName;
        if (com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance() != null) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(new Exception(errLog));
        }
    }

    /**
     * The short log line is attached as a breadcrumb to the report recorded right after it.
     */
    public static void logException(Throwable exception) {
        boolean isNotNull = (com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance() != null);
        if (isNotNull) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("App Utils");
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(exception);
        }
    }

    /**
     * Returns false for a dead context, when there is no active network, or when the lookup
     * throws. Only an active network that reports connected returns true.
     */
    public static boolean isNetworkConnected(final Context context) {
        boolean isConnected = false;
        if (!isContextAlive(context)) {
            return isConnected;
        }

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            boolean isAnyConnected = ((activeNetworkInfo != null) && (activeNetworkInfo.isConnected()));
            if (isAnyConnected) {
                isConnected = true;
            }
            return isConnected;
        } catch (Exception e) {
            e.printStackTrace();
            return isConnected;
        }
    }

    /**
     * A null activity counts as not alive. Both flags are checked because a finishing activity is
     * not yet destroyed.
     */
    public static boolean isActivityAlive(Activity activity) {
        boolean isAlive = false;
        if (activity == null) {
            return isAlive;
        }
        isAlive = (!activity.isDestroyed() && !activity.isFinishing());
        return isAlive;
    }

    /**
     * Link to open in browser
     *
     * @param url The link url.
     */
    public static void openUrlInBrowser(Activity context, String url) {


        try {
            // A finishing or destroyed activity makes this a no-op.
            boolean isContextAlive = isContextAlive(context);
            if (!isContextAlive) {
                return;
            }


            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setShowTitle(false);

            //toolbar color
            // OR-ing with 0xff000000 forces full alpha, so the toolbar is opaque even if the color
            // resource is translucent.
            builder.setDefaultColorSchemeParams(new CustomTabColorSchemeParams.Builder()
                    .setToolbarColor(ContextCompat.getColor(context, R.color.colorStart) | 0xff000000).build());

            CustomTabsIntent customTabsIntent = builder.build();

            Uri uri = Uri.parse(url);
            PackageManager packageManager;
            String urlPath = uri.toString();


            // Store listing links open in the store app when it is installed and enabled. A
            // missing package throws NameNotFoundException, which leaves the flag false and falls
            // through to the browser path.
            if (urlPath.startsWith("http://play.google.com/") || urlPath.startsWith("https://play.google.com/")) {
                packageManager = context.getPackageManager();
                boolean isPlayStoreEnabled = false;
                try {
                    isPlayStoreEnabled = packageManager.getApplicationInfo("com.android.vending", 0).enabled;
                } catch (PackageManager.NameNotFoundException e) {
                }
                if (isPlayStoreEnabled) {
                    customTabsIntent.intent.setPackage("com.android.vending");
                    customTabsIntent.launchUrl(context, uri);
                    return;
                }
            }

            // Otherwise a specific browser package is targeted when it is enabled; without it, the
            // custom tab goes to whatever app handles the URI.
            packageManager = context.getPackageManager();
            boolean isChromeEnabled = false;
            try {
                isChromeEnabled = packageManager.getApplicationInfo("com.android.chrome", 0).enabled;
            } catch (PackageManager.NameNotFoundException e) {
            }
            if (isChromeEnabled) {
                customTabsIntent.intent.setPackage("com.android.chrome");
                customTabsIntent.launchUrl(context, uri);
            } else {
                customTabsIntent.launchUrl(context, uri);
            }

        } catch (ActivityNotFoundException exc) {
            // When no app can take the intent the user sees a toast, but only if the activity can
            // still show one.
            boolean isContextAlive = isContextAlive(context);
            if (isContextAlive) {
                Toast.makeText(context, R.string.err_no_app_found, Toast.LENGTH_LONG).show();
            }
        }

    }


    /**
     * Opens a mail client with a fixed recipient, the given subject, and the message followed by
     * getAppInfo's footer. Nothing happens, and no toast is shown, if the activity is gone or no
     * installed app resolves the intent.
     */
    public static void sendEmail(BaseActivity activity, String activityDescription, String email_msg) {
        boolean isContextAlive = isContextAlive(activity);
        if (!isContextAlive) {
            return;
        }

        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");

        String to[] = {"info@contact.example"};
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, to);
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, activityDescription);
        // Pinning the package means resolveActivity fails when that mail app is missing, instead
        // of offering other apps.
        emailIntent.setPackage("com.google.android.gm");
        emailIntent.putExtra(Intent.EXTRA_TEXT, email_msg + getAppInfo(activity));
        if (emailIntent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(emailIntent);
        }
    }

    /**
     * Works like sendEmail, with three differences. It appends a Support id line unless userID is
     * -1, it sends only the footer when the body is null or empty, and it shows a toast when no
     * app resolves.
     */
    public static void sendSupportEmail(Activity activity, String activityDescription, String messageBody, int userID) {


        boolean isContextAlive = isContextAlive(activity);
        if (!isContextAlive) {
            return;
        }


        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");

        String to[] = {"info@contact.example"};

        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, to);
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, activityDescription);
        emailIntent.setPackage("com.google.android.gm");

        // -1 marks an unknown user, so no id line is added. For example, body Hi with id 42 gives
        // Hi, then the footer, then Support id: 42.
        if (userID != -1) {

            if (messageBody != null && !messageBody.isEmpty()) {
                emailIntent.putExtra(Intent.EXTRA_TEXT, messageBody + "" + getAppInfo(activity) + "\nSupport id: " + userID);
            } else {
                emailIntent.putExtra(Intent.EXTRA_TEXT, "" + getAppInfo(activity) + "\nSupport id: " + userID);
            }
        } else {

            if (messageBody != null && !messageBody.isEmpty()) {
                emailIntent.putExtra(Intent.EXTRA_TEXT, messageBody + "" + getAppInfo(activity));
            } else {
                emailIntent.putExtra(Intent.EXTRA_TEXT, "" + getAppInfo(activity));
            }

        }

        if (emailIntent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(emailIntent);
        } else {
            Toast.makeText(activity, "No application found to perform this action.", Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Returns the smallest element, or 0 for an empty array, so a 0 result cannot tell an empty
     * array from one whose minimum is zero. For example, {5, -2, 7} gives -2. A null array throws.
     */
    public static int minValue(final int a[]) {
        int min = 0;

        if (a.length > 0) {
            min = a[0];
            for (int n : a) {
                if (n < min) min = n;
            }
        }
        return min;
    }

    /**
     * Null and empty strings come back unchanged, and already-prefixed text is returned as is, so
     * applying this twice is harmless.
     */
    public static String ensureHashPrefix(String text) {
        if (text != null && !text.isEmpty() && !text.startsWith("#")) {
            return "#" + text;
        } else {
            return text;
        }
    }

    /**
     * Vertical, non-reversed grid with three spans. It returns null for a dead activity, so
     * callers must check before using it.
     */
    public static GridLayoutManager createThreeColumnGridLayout(Activity activity) {
        if (!isContextAlive(activity)) {
            return null;
        }
        GridLayoutManager layout = new GridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false);
        return layout;
    }

    /**
     * Same as the three-column version but with five spans, including the null return.
     */
    public static GridLayoutManager createFiveColumnGridLayout(Activity activity) {
        if (!isContextAlive(activity)) {
            return null;
        }
        GridLayoutManager layout = new GridLayoutManager(activity, 5, GridLayoutManager.VERTICAL, false);
        return layout;
    }

    /**
     * Four spans; also null when the activity is gone.
     */
    public static GridLayoutManager createFourColumnGridLayout(Activity activity) {
        if (!isContextAlive(activity)) {
            return null;
        }
        GridLayoutManager layout = new GridLayoutManager(activity, 4, GridLayoutManager.VERTICAL, false);
        return layout;
    }

    public static void shareImage(final Activity activity, String imagePath, String packageName, String shareType) {
        boolean givePathUri = (imagePath != null && imagePath.startsWith("content://"));
        if (givePathUri) {
            Uri contentUri;
            contentUri = Uri.parse(imagePath);
            if (!FileUtils.hasDocumentAccess(activity, contentUri)) {
                Toast.makeText(activity, R.string.err_no_img, Toast.LENGTH_LONG).show();
                return;
            }

            try {
                contentUri.toString();

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                share.putExtra(Intent.EXTRA_STREAM, contentUri);
                share.setType(shareType);
                if (packageName.length() > 0) {
                    share.setPackage(packageName);
                }
                // The text extra carries a formatted share message plus a store listing URL built
                // from this app's package name.
                share.putExtra(android.content.Intent.EXTRA_TEXT, String.format(activity.getString(R.string.share_email_body), activity.getString(com.karumi.dexter.R.string.app_name)) + " http://play.google.com/store/apps/details?id=" + activity.getPackageName());
                // Finds the activity that would receive the share using the intent's flags. A null
                // or unexported result means it cannot be launched from here, so the user gets a
                // toast instead.
                ActivityInfo infoActivity = share.resolveActivityInfo(activity.getPackageManager(), share.getFlags());
                if (infoActivity == null || !infoActivity.exported) {
                    Toast.makeText(activity, R.string.err_no_app_found, Toast.LENGTH_LONG).show();
                    return;
                }
                activity.startActivity(Intent.createChooser(share, "Share via"));
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else {

            boolean validImagePath = false;
            String filePath;
            filePath = FileUtils.getFilePath(imagePath);

            boolean isImagePathValid = (filePath != null && FileUtils.fileExists(filePath));
            if (isImagePathValid) {
                validImagePath = true;
            }

            if (validImagePath) {

                try {
                    File uploadFile;
                    uploadFile = new File(filePath.replace("file://", "").trim());
                    Uri contentUri = FileProvider.getUriForFile(activity, "com.veldavex.generator.provider", uploadFile);

                    contentUri.toString();

                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    shareType = "image/*";
                    share.putExtra(Intent.EXTRA_STREAM, contentUri);
                    share.setType(shareType);
                    if (packageName.length() > 0) {
                        share.setPackage(packageName);
                    }
                    share.putExtra(android.content.Intent.EXTRA_TEXT, String.format(activity.getString(R.string.share_email_body), activity.getString(com.karumi.dexter.R.string.app_name)) + " http://play.google.com/store/apps/details?id=" + activity.getPackageName());
                    ActivityInfo infoActivity = share.resolveActivityInfo(activity.getPackageManager(), share.getFlags());
                    if (infoActivity == null || !infoActivity.exported) {
                        Toast.makeText(activity, R.string.err_no_app_found, Toast.LENGTH_LONG).show();
                        return;
                    }
                    activity.startActivity(Intent.createChooser(share, "Share via"));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(activity, R.string.err_no_img, Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Drops the alpha byte and prints six uppercase hex digits, so 0xFF336699 and 0x80336699 both
     * give #336699. The output keeps the input's order and length.
     */
    public static String[] toHexColorStrings(int[] array) {
        String[] colorArray = new String[array.length];
        int i = 0;

        for (int c : array) {
            try {

                colorArray[i] = String.format("#%06X", (0xFFFFFF & c));
                i++;
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("Not a number: " + c + " at index " + i, e);
            }

        }

        return colorArray;
    }

    /**
     * Converts each code with normalizeColorCode and then parseColor, keeping the input's order
     * and length. For example, fff normalizes to #ffffff and parses to opaque white. A null or
     * empty entry, or one whose parse throws NumberFormatException, becomes white and is reported
     * with the original code.
     */
    public static int[] toColorIntArray(String[] array) {
        int[] colorArray = new int[array.length];
        String errorMsg = "";
        int i = 0;

        for (String colorCode : array) {
            String fillColor = normalizeColorCode(colorCode);
            if (fillColor != null && !fillColor.isEmpty()) {
                try {
                    colorArray[i] = parseColor(fillColor);
                    // i advances on every path, so slot i always matches input position i even
                    // after a bad entry.
                    i++;
                } catch (java.lang.NumberFormatException e) {
                    colorArray[i] = Color.parseColor("#ffffff");
                    i++;
                    errorMsg = AppUtils.buildErrorMessage("parseStringColorArrayToIntArray()", "Color is not valid : color code = " + colorCode);
                    if (com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance() != null) {
                        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(new Exception(errorMsg));
                    }
                }
            } else {
                colorArray[i] = Color.parseColor("#ffffff");
                i++;
                errorMsg = AppUtils.buildErrorMessage("parseStringColorArrayToIntArray()", "Color is not valid : color code = " + colorCode);
                if (com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance() != null) {
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(new Exception(errorMsg));
                }
            }
        }
        return colorArray;
    }

    /**
     * Formats a report with a fixed AppUtils title and a fixed app name; it only builds the
     * string, and the color helpers record it.
     */
    public static String buildErrorMessage(String methodName, String msg) {
        String errMsg = "";
        errMsg = "Title : " + "AppUtils" + "\n" + "Function : " + methodName + "\n"
                + "error : " + msg + "\n"
                + "App_name : " + "Poster Maker";

        return errMsg;
    }

    /**
     * Builds seven labelled lines for a failed callback: title, function, callback, error text,
     * numeric code, app name and raw response. It only builds the string; recording is up to the
     * caller.
     */
    public static String buildCallbackErrorMessage(String title, String method_name, String callName, String resultMessage, int statusCode, String MAIN_APP_NAME, String response) {
        String errMsg = "";
        errMsg = "Title : " + title + "\n" + "Function : " + method_name + "\n"
                + "Callback : " + callName + "\n"
                + "Error : " + resultMessage + "\n"
                + "Error_code : " + statusCode + "\n"
                + "App_name : " + MAIN_APP_NAME + "\n"
                + "Message : " + response;

        return errMsg;
    }


    /**
     * Like buildCallbackErrorMessage, but the title, error code 1 and app name are fixed, so only
     * the function and message vary.
     */
    public static String buildEditorErrorMessage(String method_name, String response) {
        String errMsg = "";
        int statusCode = 1;
        String title = "NEWEditorFragment";
        String MAIN_APP_NAME = "Poster Maker";
        errMsg = "Title : " + title + "\n" + "Function : " + method_name + "\n"
                + "Error_code : " + statusCode + "\n"
                + "App_name : " + MAIN_APP_NAME + "\n"
                + "Message : " + response;

        return errMsg;
    }

    /**
     * Shows a confirm dialog for removing fontItem from favorites. The Yes listener receives the
     * item, heart icon, position and callback, while No and close have their own listeners. It
     * returns at once if the tracked dialog is already showing, so repeated taps cannot stack
     * dialogs.
     */
    public static void showRemoveFavoriteDialog(Activity activity, JsonListItem fontItem, ImageView imgHeart, int pos, ItemListener itemListener) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.mg_dialog_remove_favorite, null);
        TextView txtViewRE_Yes = (TextView) view.findViewById(R.id.txtViewRE_Yes);
        TextView txtViewRE_No = (TextView) view.findViewById(R.id.txtViewRE_No);
        ImageView imageViewRE_close = (ImageView) view.findViewById(R.id.imageViewRE_close);
        CheckBox checkboxRE = (CheckBox) view.findViewById(R.id.checkboxRE);

        AlertDialog.Builder builder = new AlertDialog
                .Builder(activity, android.R.style.Theme_Material_Dialog_NoActionBar_MinWidth);
        builder.setView(view);
        dialog = builder.create();
        // A transparent window background lets the inflated layout draw its own shape without the
        // default dialog frame.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (dialog != null) {
            // Touches outside do not cancel, so the dialog closes only through its own controls or
            // the lifecycle callback below.
            dialog.setCanceledOnTouchOutside(false);
        }
        checkboxRE.setOnClickListener(new FavoriteCheckboxClickListener(checkboxRE));

        txtViewRE_No.setOnClickListener(new RemoveFavoriteNoClickListener());

        imageViewRE_close.setOnClickListener(new RemoveFavoriteCloseClickListener());

        txtViewRE_Yes.setOnClickListener(new RemoveFavoriteYesClickListener(fontItem, imgHeart, itemListener, pos));

        // Captured so the callback can tell whether the static field still points at this dialog
        // or has been replaced by a newer one.
        final AlertDialog shownDialog = dialog;
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity destroyed) {
                // Callbacks fire for every activity in the app, so only the activity that opened
                // this dialog is handled.
                if (destroyed != activity) {
                    return;
                }
                // Unregistering first stops the Application from holding this callback, and
                // through it the activity, after destruction.
                destroyed.getApplication().unregisterActivityLifecycleCallbacks(this);
                // Dismissing only when the field still holds this dialog avoids closing or
                // clearing a dialog opened later by another screen.
                if (dialog == shownDialog) {
                    shownDialog.dismiss();
                    dialog = null;
                }
            }

            @Override public void onActivityCreated(Activity a, Bundle b) { }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
        });

        dialog.show();
    }

    /**
     * Dismisses the tracked dialog if it is showing but leaves the field set. A later
     * showRemoveFavoriteDialog call still proceeds, because its check is isShowing, not null.
     */
    public static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
