/*
 * Holds protobuf-lite extensions keyed by a containing object and a field number, and hands out
 * one shared empty registry. getEmptyRegistry resolves that instance once, under the class lock.
 * It first tries the class in ExtensionRegistryFactory.EXTENSION_REGISTRY_CLASS, asking for its
 * own empty registry by reflection. If that fails it falls back to EMPTY_REGISTRY_LITE, whose map
 * is immutable and empty.
 */
package unnamed;

import androidx.datastore.preferences.protobuf.GeneratedMessageLite;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ExtensionRegistryLite {
    public static final ExtensionRegistryLite EMPTY_REGISTRY_LITE;
    /**
     * Must be volatile for the double-checked locking in getEmptyRegistry() to publish a fully built instance.
     */
    public static volatile ExtensionRegistryLite emptyRegistry;
    /**
     * Keys compare their object by reference. Two equal but distinct objects with the same number
     * are therefore different keys.
     */
    public final Map<ObjectIntPair, GeneratedMessageLite.GeneratedExtension<?, ?>> extensionsByNumber;

    public static final class ObjectIntPair {
        public final Object object;
        public final int number;

        public ObjectIntPair(Object obj, int i) {
            this.object = obj;
            this.number = i;
        }

        @Override
        public final boolean equals(Object obj) {
            boolean z = false;
            if (!(obj instanceof ObjectIntPair)) {
                return false;
            }
            ObjectIntPair extensionKey = (ObjectIntPair) obj;
            if (this.object == extensionKey.object && this.number == extensionKey.number) {
                z = true;
            }
            return z;
        }

        @Override
        public final int hashCode() {
            // Example: identity hash 2 and number 3 give 2 * 65535 + 3 = 131073. Large identity
            // hashes overflow int and wrap, which still gives a valid hash value.
            return (System.identityHashCode(this.object) * 65535) + this.number;
        }
    }

    static {
        try {
            // Loads the named class if it is present. A ClassNotFoundException is ignored, so
            // EMPTY_REGISTRY_LITE is built either way.
            Class.forName("androidx.datastore.preferences.protobuf.Extension");
        } catch (ClassNotFoundException unused) {
        }
        EMPTY_REGISTRY_LITE = new ExtensionRegistryLite(0);
    }

    public ExtensionRegistryLite() {
        // The no-argument constructor gives a mutable HashMap. The int constructor instead uses
        // Collections.emptyMap, which rejects puts.
        this.extensionsByNumber = new HashMap();
    }

    public static ExtensionRegistryLite getEmptyRegistry() {
        ExtensionRegistryLite extensionRegistryLite = emptyRegistry;
        if (extensionRegistryLite == null) {
            synchronized (ExtensionRegistryLite.class) {
                extensionRegistryLite = emptyRegistry;
                if (extensionRegistryLite == null) {
                    // Prefer the full registry's empty instance when that class is available
                    extensionRegistryLite = EMPTY_REGISTRY_LITE;
                    Class<?> registryClass = ExtensionRegistryFactory.EXTENSION_REGISTRY_CLASS;
                    if (registryClass != null) {
                        try {
                            // Any reflection failure is swallowed. EMPTY_REGISTRY_LITE then stays
                            // as the cached result, so the lookup is not retried.
                            extensionRegistryLite = (ExtensionRegistryLite) registryClass.getDeclaredMethod("getEmptyRegistry").invoke(null);
                        } catch (Exception unused) {
                        }
                    }
                    emptyRegistry = extensionRegistryLite;
                }
            }
        }
        return extensionRegistryLite;
    }

    public ExtensionRegistryLite(int i) {
        this.extensionsByNumber = Collections.emptyMap();
    }
}
