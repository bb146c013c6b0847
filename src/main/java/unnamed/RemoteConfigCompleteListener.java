/*
 * Activates the holder's remote config when the task completes successfully; a failed or cancelled
 * task leaves the current config active.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class RemoteConfigCompleteListener implements OnCompleteListener<Void> {
    public final RemoteConfigHolder owner;

    public RemoteConfigCompleteListener(RemoteConfigHolder remoteConfigHolder) {
        owner = remoteConfigHolder;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            owner.remoteConfig.activate();
        }
    }
}
