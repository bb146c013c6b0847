/*
 * Collects an ordered list of intents and starts them together as a fresh task, first intent at
 * the bottom. The intents come from the manifest parent chain of a component, which NavUtils
 * resolves.
 */
package unnamed;

import androidx.core.app.NavUtils;
import androidx.core.content.ContextCompat;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Iterator;

public final class IntentStack implements Iterable<Intent> {

    public final ArrayList<Intent> intents = new ArrayList<>();
    public final Context context;

    public IntentStack(Context context) {
        this.context = context;
    }

    /**
     * Every parent is inserted at the same index, so ancestors end up before descendants. For C
     * with parent B and grandparent A, the list gains [A, B]. The component itself is not added,
     * and an unknown component raises IllegalArgumentException.
     */
    public final void addParentChain(ComponentName componentName) {
        final int insertAt = intents.size();
        try {
            Intent parent = NavUtils.getParentActivityIntent(context, componentName);
            while (parent != null) {
                intents.add(insertAt, parent);
                parent = NavUtils.getParentActivityIntent(context, parent.getComponent());
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public final void startIntents() {
        if (intents.isEmpty()) {
            throw new IllegalStateException(
                    "No intents added to TaskStackBuilder; cannot startActivities");
        }

        Intent[] array = intents.toArray(new Intent[0]);

        // The first intent is copied, so the stored one stays unchanged. The copy's flags clear
        // any existing task, so this chain becomes the whole back stack.
        array[0] = new Intent(array[0])
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        // If startActivities reports failure, only the topmost intent is started, in a new task.
        if (!ContextCompat.startActivities(context, array, null)) {
            final Intent topIntent = new Intent(array[array.length - 1]);
            topIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(topIntent);
        }
    }

    @Deprecated
    @Override
    public final Iterator<Intent> iterator() {
        return intents.iterator();
    }

    public interface ParentIntentProvider {

        Intent getSupportParentActivityIntent();
    }

}
