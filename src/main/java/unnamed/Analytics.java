package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The rate dialog's event log: one shared instance that sends events to Firebase Analytics once a
 * dialog with analytics enabled has bound it.
 */
public final class Analytics {
    private static Analytics instance;
    public Context context;
    public FirebaseAnalytics firebaseAnalytics;

    public static synchronized Analytics getInstance() {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent(name, params);
        }
    }
}
