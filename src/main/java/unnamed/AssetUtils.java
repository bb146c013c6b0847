package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads bundled asset files as text, and the null checks the image pipeline uses.
 */
public final class AssetUtils {

    /** The asset's whole text (UTF-8), or "" when it is missing or cannot be read. */
    public static String readAsset(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String readAssetFile(Context context, String fileName) {
        return readAsset(context, fileName);
    }

    public static String readJsonFromAssets(Context context, String fileName) {
        return readAsset(context, fileName);
    }

    public static String readAssetText(Context context, String fileName) {
        return readAsset(context, fileName);
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("Argument must not be null");
        }
        return value;
    }

    public static <T> T requireNonNull(T value) {
        return checkNotNull(value);
    }

    /** An error no callback took: printed, then handed to the thread's uncaught handler. */
    public static void F(Throwable error) {
        error.printStackTrace();
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = thread.getUncaughtExceptionHandler();
        if (handler != null) {
            handler.uncaughtException(thread, error);
        }
    }

    public static String loadJsonFromAsset(Context context, String fileName) {
        return readAsset(context, fileName);
    }

    /** Logs a font search that the server answered, with its query and response code. */
    public static void logSearchEvent(String query, Integer code, FirebaseLogListener listener) {
        Bundle params = new Bundle();
        params.putString("search_query", query);
        params.putInt("response_code", code);
        listener.logEvent("font_search", params);
    }
}
