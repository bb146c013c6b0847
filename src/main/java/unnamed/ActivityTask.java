/*
 * Runs perform() under the base handler's request code 3111 and turns a TaskException into a
 * printed stack trace plus onError.
 */
package unnamed;

import android.app.Activity;

public final class ActivityTask extends ActivityResultHandler {

    public ActivityTask(Activity activity) {
        super(activity, 3111);
    }

    @Override
    public final void execute() {
        try {
            // perform() may throw TaskException without declaring it
            if (false) {
                throw (TaskException) null;
            }
            perform();
        } catch (TaskException e) {
            e.printStackTrace();
            // With no callback set, the failure only shows as the stack trace.
            if (this.callback != null) {
                e.getMessage();
                this.callback.onError();
            }
        }
    }
}
