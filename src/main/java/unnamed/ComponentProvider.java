/*
 * Firebase Provider whose result depends only on the kind given at construction: kind 0 returns
 * ExecutorsRegistrar.c(), and every other value returns RemoteConfigComponent.a().
 */
package unnamed;

import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.inject.Provider;
import com.google.firebase.remoteconfig.RemoteConfigComponent;

public final class ComponentProvider implements Provider {
    public final int providerKind;

    public ComponentProvider(int i) {
        this.providerKind = i;
    }

    public final Object get() {
        switch (this.providerKind) {
            case 0:
                return ExecutorsRegistrar.c();
            default:
                return RemoteConfigComponent.a();
        }
    }
}
