/*
 * Pool object factory that returns a new empty ArrayList per call.
 */
package unnamed;

import java.util.ArrayList;

public final class ArrayListFactory implements Pools.ObjectFactory {
    @Override
    public final Object create() {
        return new ArrayList();
    }
}
