/*
 * Decides whether the code runs in the expected process: it finds the current process name by the
 * newest route the OS level allows, then compares it with a configured name or, when none is set,
 * the application's own process name. An unresolved name stays null, and TextUtils.equals treats
 * null as equal only to null.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.work.Configuration;
import androidx.work.Logger;

import java.lang.reflect.Method;
import java.util.List;

public final class ProcessUtils {
    private static final String TAG;

    public static boolean isMainProcess(Context context, Configuration configuration) {
        String currentProcessName = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            currentProcessName = processName;
        } else {
            try {
                // Below API 28 there is no public call, so the hidden ActivityThread method is
                // reached by reflection; passing false for initialize avoids running the class's
                // static setup.
                Class<?> clazz = Class.forName(
                        "android.app.ActivityThread",
                        false,
                        ProcessUtils.class.getClassLoader()
                );
                Method method = clazz.getDeclaredMethod("currentProcessName");
                method.setAccessible(true);
                Object result = method.invoke(null);
                if (result instanceof String) {
                    currentProcessName = (String) result;
                }
            } catch (Throwable throwable) {
                // Any failure, including a missing method, is only logged at debug level, and the
                // pid scan below takes over.
                Logger.get().debug(TAG, "Unable to check ActivityThread for processName", throwable);
            }

            if (currentProcessName == null) {
                // Matches this process's pid against the running app processes; a null manager or
                // an empty list leaves the name null.
                int pid = android.os.Process.myPid();
                ActivityManager activityManager =
                        (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> appProcesses =
                        activityManager != null ? activityManager.getRunningAppProcesses() : null;
                if (appProcesses != null && !appProcesses.isEmpty()) {
                    for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                        if (appProcess.pid == pid) {
                            currentProcessName = appProcess.processName;
                            break;
                        }
                    }
                }
            }
        }

        // A configured default process name takes precedence over the application's process name.
        String expectedProcessName = configuration.getDefaultProcessName();
        // An empty or null configured name is skipped in favour of the application's process name.
        if (!TextUtils.isEmpty(expectedProcessName)) {
            return TextUtils.equals(currentProcessName, expectedProcessName);
        }

        return TextUtils.equals(currentProcessName, context.getApplicationInfo().processName);
    }

    static {
        TAG = Logger.tagWithPrefix("ProcessUtils");
    }
}
