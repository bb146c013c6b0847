/*
 * Copies a set's elements into a list in the set's iteration order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public final class UnmodifiableSetList {
    public final ArrayList<Object> keys;

    public UnmodifiableSetList(HashSet set) {
        List<Object> keys = new ArrayList<>(set);
        // The unmodifiable wrapper is copied again, so keys itself stays an ordinary modifiable
        // ArrayList.
        this.keys = new ArrayList<>(Collections.unmodifiableList(keys));
    }

    public static final class SetHolder {
        public final HashSet<Object> set = new HashSet<>();
    }
}
