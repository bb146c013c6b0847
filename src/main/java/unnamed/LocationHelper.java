/*
 * Holds the Context and LocationManager it is built with, plus a LocationState with an enabled
 * flag and a timestamp for callers to read and update.
 */
package unnamed;

import android.content.Context;
import android.location.LocationManager;

public  final class LocationHelper {
    
    public static LocationHelper instance;
    public final Context context;
    public final LocationManager locationManager;
    
    public final LocationState locationState = new LocationState();

    public static final class LocationState {
            public boolean enabled;
            public long timestamp;
        }

    public LocationHelper(Context context, LocationManager locationManager) {
        this.context = context;
        this.locationManager = locationManager;
    }
}
