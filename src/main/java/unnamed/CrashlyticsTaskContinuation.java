/*
 * Adapts a Task continuation to one of two Utils helpers, chosen by a mode fixed at construction,
 * and passes along the stored completion source.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.internal.common.Utils;

public final class CrashlyticsTaskContinuation implements Continuation {
    public final int mode;
    public final TaskCompletionSource source;

    public CrashlyticsTaskContinuation(int i, TaskCompletionSource taskCompletionSource) {
        this.mode = i;
        this.source = taskCompletionSource;
    }

    @Override
    public final Object then(Task task) {
        // Mode 0 goes to d. Any other value, for example 1 or -1, goes to a, and the helper's
        // result is returned.
        switch (this.mode) {
            case 0:
                return Utils.d(this.source, task);
            default:
                return Utils.a(this.source, task);
        }
    }
}
