package unnamed;

import android.app.Activity;

/**
 * Told when it is attached to an activity and when that activity pauses.
 */
public interface ActivityCallback {
    void attach(Activity activity);

    void onPause();
}
