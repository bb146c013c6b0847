package unnamed;

/**
 * Stand-in: protobuf-lite's ExtensionRegistryFactory is package-private in the copy that
 * datastore-preferences-core serves, so the one field ExtensionRegistryLite reads stands here:
 * the full runtime's registry class, or null when it is absent.
 */
public final class ExtensionRegistryFactory {
    public static final Class<?> EXTENSION_REGISTRY_CLASS = load();

    private static Class<?> load() {
        try {
            return Class.forName("androidx.datastore.preferences.protobuf.ExtensionRegistry");
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
