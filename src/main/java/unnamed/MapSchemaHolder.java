/*
 * Creates two map field schemas once when the class loads. The full one comes from reflection and
 * may be null.
 */
package unnamed;

public final class MapSchemaHolder {

    public static final MapFieldSchema fullSchema = loadSchemaForFullRuntime();
    public static final MapFieldSchemaLite liteSchema = new MapFieldSchemaLite();

    /**
     * Returns a map schema for full runtime.
     */
    static MapFieldSchema loadSchemaForFullRuntime() {
        MapFieldSchema fieldSchemaFull = null;

        // Any exception from the lookup, the constructor or the cast is swallowed, leaving
        // fullSchema null.
        try {
            Class<?> clazz =
                    Class.forName("androidx.datastore.preferences.protobuf.MapFieldSchemaFull");
            fieldSchemaFull = (MapFieldSchema) clazz.getDeclaredConstructor().newInstance();
        } catch (Exception ignore) {
            // ignore
        }

        return fieldSchemaFull;
    }
}
