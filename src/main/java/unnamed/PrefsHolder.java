/*
 * Lazily created, process-wide holder of a SharedPreferences instance and its editor; the first
 * getInstance call creates it.
 */
package unnamed;

import android.content.SharedPreferences;

public final class PrefsHolder {

  public static PrefsHolder instance;
  public SharedPreferences preferences;
  public SharedPreferences.Editor editor;
  public boolean enabled = true;

  public static PrefsHolder getInstance() {
    if (instance == null) {
      instance = new PrefsHolder();
    }
    return instance;
  }

  /**
   * Defaults to false when the key was never stored; preferences must be assigned before this
   * call.
   */
  public boolean isLibraryOpenFirstTime() {
    return preferences.getBoolean("is_library_opens_first_time", false);
  }
}
