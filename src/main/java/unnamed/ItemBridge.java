/*
 * Declares abstract operations over map entries, field sets, values and extension lookups,
 * parameterised by a field-descriptor type. It holds no state, and every method is left to
 * subclasses.
 */
package unnamed;

import java.util.Map;

public abstract class ItemBridge<T extends FieldSet.FieldDescriptorLite<T>> {
    public abstract void addEntry(Map.Entry entry);

    public abstract void addEntryFromCache(Map.Entry entry);

    public abstract GeneratedMessageLite.GeneratedExtension createTask(ExtensionRegistryLite lite, MessageLite messageLite, int number);

    public abstract FieldSet<T> findEntry(Object obj);

    public abstract Object getValue(Object obj);

    public abstract boolean isReady(MessageLite messageLite);

    public abstract FieldSet<T> removeEntry(Object obj);

    public abstract void replaceEntry(Object obj);

    public abstract void clearEntry(Object obj);

    public abstract void putEntry(Object obj);
}
