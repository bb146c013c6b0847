// Stand-in: Compose runtime-saveable is not served, so this is the least of it that
// SaveableRegistry needs: the registry contract that it implements.
package androidx.compose.runtime.saveable;

import java.util.List;
import java.util.Map;

/** Holds the values that the registered providers give on save, by key. */
public interface SaveableStateRegistry {
    /** Collects the current value of every provider, by key. */
    Map<String, List<Object>> performSave();
}
