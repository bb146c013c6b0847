package unnamed;

import androidx.datastore.preferences.protobuf.GeneratedMessageLite;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps a (containing object, field number) pair to its extension. Objects are compared by
 * identity.
 */
public final class ExtensionRegistryLite {
    public static final ExtensionRegistryLite c;
    /**
     * Must be volatile for the double-checked locking in a() to publish a fully built instance.
     */
    public static volatile ExtensionRegistryLite b;
    public final Map<a, GeneratedMessageLite.GeneratedExtension<?, ?>> a;

    public static final class a {
        public final Object a;
        public final int b;

        public a(Object obj, int i) {
            this.a = obj;
            this.b = i;
        }

        @Override
        public final boolean equals(Object obj) {
            boolean z = false;
            if (!(obj instanceof a)) {
                return false;
            }
            a extensionKey = (a) obj;
            if (this.a == extensionKey.a && this.b == extensionKey.b) {
                z = true;
            }
            return z;
        }

        @Override
        public final int hashCode() {
            // Matches equals, which compares by identity. An identity hash of 2 with number 5
            // gives 2 * 65535 + 5 = 131075.
            return (System.identityHashCode(this.a) * 65535) + this.b;
        }
    }

    static {
        try {
            // Only probes whether the class is present. A missing class is ignored.
            Class.forName("androidx.datastore.preferences.protobuf.Extension");
        } catch (ClassNotFoundException unused) {
        }
        c = new ExtensionRegistryLite(0);
    }

    public ExtensionRegistryLite() {
        this.a = new HashMap();
    }

    public static ExtensionRegistryLite a() {
        ExtensionRegistryLite extensionRegistryLite = b;
        if (extensionRegistryLite == null) {
            synchronized (ExtensionRegistryLite.class) {
                extensionRegistryLite = b;
                if (extensionRegistryLite == null) {
                    // Prefer the full registry's empty instance when that class is available
                    extensionRegistryLite = c;
                    Class<?> registryClass = vz.a;
                    if (registryClass != null) {
                        try {
                            extensionRegistryLite = (ExtensionRegistryLite) registryClass.getDeclaredMethod("getEmptyRegistry").invoke(null);
                        } catch (Exception unused) {
                        }
                    }
                    // Stored once, so later calls return without locking.
                    b = extensionRegistryLite;
                }
            }
        }
        return extensionRegistryLite;
    }

    public ExtensionRegistryLite(int i) {
        // The map is immutable, so the shared empty instance can never gain entries.
        this.a = Collections.emptyMap();
    }
}
