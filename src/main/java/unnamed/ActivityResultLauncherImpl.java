/*
 * Starts an activity-result request for a key registered in an ActivityResultRegistry, using the
 * contract it was built with. launch2 looks up the key's request code in the registry's
 * key-to-code map, records the key as launched, then hands the code, contract and input to the
 * registry. A key with no code ends in an IllegalStateException.
 */
package unnamed;

import androidx.activity.result.ActivityResultRegistry;

public final class ActivityResultLauncherImpl extends ActivityResultLauncher<Object> {
    public final ActivityResultContract contract;
    public final String key;
    public final ActivityResultRegistry registry;

    public ActivityResultLauncherImpl(ActivityResultRegistry registry, String str, ActivityResultContract activityResultContract) {
        this.registry = registry;
        this.key = str;
        this.contract = activityResultContract;
    }

    @Override
    public final void launch2(Object input) {
        Integer num = (Integer) this.registry.mKeyToRc.get(this.key);
        if (num != null) {
            // The key is marked as launched before the hand-off and unmarked if the hand-off
            // throws, so a failed launch does not leave the key recorded as pending.
            this.registry.mLaunchedKeys.add(this.key);
            try {
                this.registry.b(num.intValue(), this.contract, input);
                return;
            } catch (Exception e) {
                this.registry.mLaunchedKeys.remove(this.key);
                throw e;
            }
        }
        StringBuilder builder = SessionSaver.newBuilder("Attempting to launch an unregistered ActivityResultLauncher with contract ");
        builder.append(this.contract);
        builder.append(" and input ");
        builder.append(input);
        builder.append(". You must ensure the ActivityResultLauncher is registered before calling launch().");
        throw new IllegalStateException(builder.toString());
    }
}
