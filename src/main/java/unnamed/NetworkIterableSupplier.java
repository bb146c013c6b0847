/*
 * Supplier that defers a static AbstractNetwork call chosen by kind. Kinds 0 and 1 pass the
 * network and element to two different helpers. Any other kind passes element and container, in
 * that order, to a third.
 */
package unnamed;

import com.google.common.base.Supplier;
import com.google.common.graph.AbstractNetwork;

public final class NetworkIterableSupplier implements Supplier {
    public final int kind;
    public final Object container;
    public final Object element;

    public NetworkIterableSupplier(AbstractNetwork abstractNetwork, Object obj, int i) {
        this.kind = i;
        this.container = abstractNetwork;
        this.element = obj;
    }

    public NetworkIterableSupplier(Object obj, Object obj2) {
        // This constructor always uses kind 2 and stores its first argument as the element and its
        // second as the container.
        this.kind = 2;
        this.element = obj;
        this.container = obj2;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return AbstractNetwork.b((AbstractNetwork) this.container, this.element);
            case 1:
                return AbstractNetwork.c((AbstractNetwork) this.container, this.element);
            default:
                // The argument order is swapped here compared with kinds 0 and 1.
                return AbstractNetwork.e(this.element, this.container);
        }
    }
}
