/*
 * Callable that picks by taskType one of three Firebase operations on source: 0 calls
 * DefaultHeartBeatController.a, 1 calls FirebaseRemoteConfig.d, and any other value reads a
 * ConfigStorageClient. source must be of the type that the chosen case casts to, or
 * ClassCastException is thrown.
 */
package unnamed;

import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigStorageClient;

import java.util.concurrent.Callable;

public final class SwitchCallable implements Callable {
    public final int taskType;
    public final Object source;

    public SwitchCallable(Object source, int taskType) {
        this.taskType = taskType;
        this.source = source;
    }

    @Override
    public final Object call() {
        switch (this.taskType) {
            case 0:
                return DefaultHeartBeatController.a(((DefaultHeartBeatController) this.source));
            case 1:
                return FirebaseRemoteConfig.d(((FirebaseRemoteConfig) source));
            default:
                return ((ConfigStorageClient) this.source).read();
        }
    }
}
