/*
 * Binds an activity to ActivityResultHandler with the fixed code 4222 and adds nothing else.
 */
package unnamed;

import android.app.Activity;

public final class ActivityPopup extends ActivityResultHandler {
    public ActivityPopup(Activity activity)
    {
        super(activity,4222);


    }
}
