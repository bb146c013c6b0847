/*
 * Lazily creates one shared holder through getInstance, with no locking, for a
 * FirebaseRemoteConfig reference, which starts null, and a default value of 0.
 */
package unnamed;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class RemoteConfigHolder {


    public static RemoteConfigHolder instance;
    public FirebaseRemoteConfig remoteConfig;
    public final Integer defaultValue = 0;

    public static RemoteConfigHolder getInstance() {
        if (instance == null) {
            instance = new RemoteConfigHolder();
        }

        return instance;
    }


}
