package unnamed;

import android.os.Bundle;

/**
 * Where the font picker's screens log an analytics event.
 */
public interface FirebaseLogListener {
    void logEvent(String event, Bundle params);
}
