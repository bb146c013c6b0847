/*
 * Keeps a pool of values grouped by key, where each key owns one node in a circular doubly linked
 * list whose sentinel is head. put appends values to a key's node, adding new nodes at the tail.
 * get pops that key's newest value and moves its node next to head, so the tail side holds keys
 * not fetched for longest. removeLast walks from the tail toward head, returns the first value it
 * can pop, and unlinks and offers back each empty node's key on the way. Keys are PoolItems: a
 * lookup key that matches a stored one is offered back.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public final class GroupedLinkedMap<K extends PoolItem, V> {
    public final LinkedEntry<K, V> head = new LinkedEntry<>();
    /**
     * Lookups rely on the keys' equals and hashCode, so a freshly built key finds the node stored
     * under an equal key.
     */
    public final HashMap keyToNode = new HashMap();

    public final void put(K key, V value) {
        LinkedEntry entry = (LinkedEntry) this.keyToNode.get(key);
        if (entry == null) {
            entry = new LinkedEntry(key);
            makeTail(entry);
            this.keyToNode.put(key, entry);
        } else {
            // An equal key is already stored, so the passed key is not kept and is offered back
            // instead.
            key.offer();
        }
        // Nodes created by get have no list yet, so the list is made on first use.
        if (entry.values == null) {
            entry.values = new ArrayList();
        }
        entry.values.add(value);
    }

    /**
     * Returns and removes the most recently put value for an equal key, or null if it has none; an
     * unseen key still gets an empty node so a later put reuses it.
     */
    public final V get(K key) {
        LinkedEntry entry = (LinkedEntry) this.keyToNode.get(key);
        if (entry == null) {
            entry = new LinkedEntry(key);
            this.keyToNode.put(key, entry);
        } else {
            key.offer();
        }
        // Move the entry to the head of the list.
        entry.prev.next = entry.next;
        entry.next.prev = entry.prev;
        entry.prev = this.head;
        entry.next = this.head.next;
        entry.next.prev = entry;
        entry.prev.next = entry;
        ArrayList values = entry.values;
        int size = values != null ? values.size() : 0;
        Object removed;
        if (size > 0) {
            removed = entry.values.remove(size - 1);
        } else {
            removed = null;
        }
        return (V) removed;
    }

    /**
     * Returns null only after every node has been emptied and unlinked, leaving just the sentinel.
     */
    public final V removeLast() {
        LinkedEntry last = this.head.prev;
        while (!last.equals(this.head)) {
            Object removed = null;
            ArrayList values = last.values;
            int size = values != null ? values.size() : 0;
            if (size > 0) {
                removed = last.values.remove(size - 1);
            }
            if (removed != null) {
                return (V) removed;
            }
            // Unlink the empty entry and release its key.
            last.prev.next = last.next;
            last.next.prev = last.prev;
            this.keyToNode.remove(last.key);
            ((PoolItem) last.key).offer();
            // The unlinked node's prev still points into the list, so the walk goes on toward
            // head.
            last = last.prev;
        }
        return null;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("GroupedLinkedMap( ");
        LinkedEntry linkedEntry = this.head.next;
        boolean hasEntries = false;
        while (!linkedEntry.equals(this.head)) {
            hasEntries = true;
            stringBuilder.append('{');
            stringBuilder.append(linkedEntry.key);
            stringBuilder.append(':');
            ArrayList values = linkedEntry.values;
            stringBuilder.append(values != null ? values.size() : 0);
            stringBuilder.append("}, ");
            linkedEntry = linkedEntry.next;
        }
        if (hasEntries) {
            // Drops the trailing ", ", so two keys print as "GroupedLinkedMap( {a:2}, {b:0} )".
            stringBuilder.delete(stringBuilder.length() - 2, stringBuilder.length());
        }
        stringBuilder.append(" )");
        return stringBuilder.toString();
    }

    // Moves the entry to the tail of the list, just before the head.
    private void makeTail(LinkedEntry<K, V> linkedEntry) {
        // The first two steps detach the node; for a new self-linked node they change nothing.
        linkedEntry.prev.next = linkedEntry.next;
        linkedEntry.next.prev = linkedEntry.prev;
        linkedEntry.prev = this.head.prev;
        linkedEntry.next = this.head;
        linkedEntry.prev.next = linkedEntry;
        linkedEntry.next.prev = linkedEntry;
    }

    /**
     * The no-arg form builds the sentinel with a null key; every node starts linked to itself.
     */
    public static final class LinkedEntry<K, V> {
        public final K key;
        public LinkedEntry<K, V> next = this;
        public LinkedEntry<K, V> prev = this;
        public ArrayList values;

        public LinkedEntry() {
            this(null);
        }

        public LinkedEntry(K key) {
            this.key = key;
        }
    }
}
