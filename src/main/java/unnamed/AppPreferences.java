/*
 * Keeps one lazily created shared instance; its preferences and editor fields stay null until
 * other code assigns them.
 */
package unnamed;

import android.content.SharedPreferences;

public final class AppPreferences {
    public static AppPreferences instance;
    public SharedPreferences preferences;

    public SharedPreferences.Editor editor;

    public static AppPreferences getInstance() {
        if (instance == null) {
            instance = new AppPreferences();
        }
        return instance;
    }

}
