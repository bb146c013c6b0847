/*
 * Runs one of six deferred operations, picked by type, with target and argument cast to whatever
 * that case needs. Cases 0 and 1 build an animation composition through CompositionFactory, from a
 * named asset on the view's context or from an input stream. Cases 2 to 4 delegate to static
 * helpers on Guava Callables, UserMetadata and FirebaseRemoteConfig. Any other type value goes to
 * the ConfigCacheClient helper.
 */
package unnamed;

import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;
import com.google.common.base.Supplier;
import com.google.common.util.concurrent.Callables;
import com.google.firebase.crashlytics.internal.metadata.UserMetadata;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

public final class ResultCallable implements Callable {
    public final int type;
    public final Object target;
    public final Object argument;

    public ResultCallable(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public Object call() {
        switch (this.type) {
            case 0:
                LottieAnimationView view = (LottieAnimationView) this.target;
                String name = (String) this.argument;
                // When view.n is set the third argument is "asset_" plus the name, so "intro.json"
                // gives "asset_intro.json"; otherwise null is passed.
                if (view.n) {
                    Context context = view.getContext();
                    HashMap cache = CompositionFactory.cache;
                    return CompositionFactory.fromAsset(context, name, "asset_" + name);
                }
                return CompositionFactory.fromAsset(view.getContext(), name, null);
            case 1:
                return CompositionFactory.fromInputStream((InputStream) this.target, (String) this.argument);
            case 2:
                return Callables.a((Supplier) this.target, (Callable) this.argument);
            case 3:
                return UserMetadata.b((UserMetadata) this.target, (List) this.argument);
            case 4:
                return FirebaseRemoteConfig.b((FirebaseRemoteConfig) this.target, (FirebaseRemoteConfigSettings) this.argument);
            // Every type outside 0 to 4, including negative values, reaches this case. A target or
            // argument of the wrong class fails at the cast.
            default:
                return ConfigCacheClient.a((ConfigCacheClient) this.target, (ConfigContainer) this.argument);
        }
    }
}
