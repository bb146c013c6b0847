/*
 * Bundles a target object with a numeric id so one Callable type can make one of three different
 * calls: id 0 passes the target to DefaultHeartBeatController.b, id 1 passes it to
 * FirebaseInstallations.e, and any other id returns the target's FirebaseRemoteConfig info.
 */
package unnamed;

import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.concurrent.Callable;

public final class DispatchingCallable implements Callable {
    public final int classId;
    public final Object dispatchTarget;

    public DispatchingCallable(Object target, int classId) {
        this.classId = classId;
        this.dispatchTarget = target;
    }

    // The class id selects which kind of target this callable works on.
    @Override
    public final Object call() {
        // The target's runtime type must match the id; a mismatch throws ClassCastException only
        // when call runs, not at construction.
        switch (this.classId) {
            case 0:
                return DefaultHeartBeatController.b((DefaultHeartBeatController) this.dispatchTarget);
            case 1:
                return FirebaseInstallations.e((FirebaseInstallations) this.dispatchTarget);
            default:
                return ((FirebaseRemoteConfig) this.dispatchTarget).getInfo();
        }
    }
}
