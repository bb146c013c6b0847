/*
 * Lists which result classes can be produced from a data class, using a list of entries that each
 * pair a data class, a result class and a ResourceTranscoder. If the data already fits the
 * requested type, that type is returned alone. Otherwise each entry that accepts the data and
 * yields a subtype of the request adds its result class.
 */
package unnamed;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import java.util.ArrayList;

public final class ConverterRegistry {
    public final ArrayList entries = new ArrayList();

    public final synchronized ArrayList findResultClasses(Class dataClass, Class resultClass) {
        ArrayList resultClasses;
        resultClasses = new ArrayList();
        // Identity case: no entry is consulted. For example, String data requested as Object
        // yields just [Object].
        if (resultClass.isAssignableFrom(dataClass)) {
            resultClasses.add(resultClass);
        } else {
            for (ConverterEntry entry : (ArrayList<ConverterEntry>) entries) {
                boolean matches = entry.dataClass.isAssignableFrom(dataClass) &&
                        resultClass.isAssignableFrom(entry.resultClass);
                // The contains check keeps each result class once, even when several entries
                // produce it.
                if (matches && !resultClasses.contains(entry.resultClass)) {
                    resultClasses.add(entry.resultClass);
                }
            }
        }
        return resultClasses;
    }

    public static final class ConverterEntry<Z, R> {
        public final Class<Z> dataClass;
        public final Class<R> resultClass;
        public final ResourceTranscoder<Z, R> factory;

        public ConverterEntry(Class<Z> dataClass, Class<R> resultClass, ResourceTranscoder<Z, R> factory) {
            this.dataClass = dataClass;
            this.resultClass = resultClass;
            this.factory = factory;
        }
    }
}
