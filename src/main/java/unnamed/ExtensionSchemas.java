/*
 * Creates two extension schema singletons once, at class load: a lite one directly and a full one
 * by reflection.
 */
package unnamed;

public final class ExtensionSchemas {
    public static final LiteExtensionSchema liteSchema = new LiteExtensionSchema();
    public static final ItemBridge<?> fullSchema = loadSchemaForFullRuntime();

    // Null when the full protobuf runtime is not on the classpath.
    private static ItemBridge<?> loadSchemaForFullRuntime() {
        try {
            Class<?> clazz = Class.forName("androidx.datastore.preferences.protobuf.ExtensionSchemaFull");
            // Any exception from the lookup or constructor, not only a missing class, leaves
            // fullSchema null.
            return (ItemBridge<?>) clazz.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
