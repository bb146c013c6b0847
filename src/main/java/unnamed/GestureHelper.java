/*
 * Builds one GestureDetector from a context and listener inside a nested holder, created once in
 * the constructor and reached through the final holder field.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;

public final class GestureHelper {

    public static final class GestureHolder {

        public final GestureDetector detector;

        public GestureHolder(Context context, GestureDetector.OnGestureListener itemTouchListener) {
            // With a null handler the detector posts its timing messages on the calling thread's
            // Looper.
            this.detector = new GestureDetector(context, itemTouchListener, null);
        }
    }

    public final GestureHolder holder;

    public GestureHelper(Context context, GestureDetector.OnGestureListener listener) {
        this.holder = new GestureHolder(context, listener);
    }
}
