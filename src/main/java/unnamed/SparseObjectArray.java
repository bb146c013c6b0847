/*
 * Maps int keys to objects using two parallel arrays, kept sorted by key in the first size slots.
 * get and insert locate keys with AppHelper.binarySearchInts, treating a negative result as the
 * complement of the insertion point. Slots holding the DELETED sentinel count as absent and are
 * squeezed out by compact. size, valueAt and toString compact first when needsCompaction is set.
 * put appends directly when the key is above the current maximum and otherwise defers to insert.
 * Both paths grow the arrays with the same sizing rule.
 */
package unnamed;

public final class SparseObjectArray<E> implements Cloneable {

    public static final Object DELETED = new Object();

    public boolean needsCompaction = false;

    public int[] keys;
    public int size;
    public Object[] values;

    public SparseObjectArray() {
        // Picks the smallest 2^e - 12 that is at least 40. For e=4 the value is 4, for e=5 it is
        // 20, and for e=6 it is 52, so calculated becomes 52. Dividing by 4 gives an initial
        // capacity of 13.
        int calculated = 40;
        int exponent = 4;
        while (exponent < 32) {
            int candidate = (1 << exponent) - 12;
            if (40 <= candidate) {
                calculated = candidate;
                break;
            }
            exponent++;
        }
        int minCapacity = calculated / 4;
        this.keys = new int[minCapacity];
        this.values = new Object[minCapacity];
    }

    public final int size() {
        if (needsCompaction) {
            compact();
        }
        return size;
    }

    public final E valueAt(int index) {
        if (needsCompaction) {
            compact();
        }
        return (E) values[index];
    }

    /**
     * Returns the fallback both for a missing key and for a slot holding DELETED. The search only
     * covers the first size slots, so it does not compact first.
     */
    public final Object get(int key, Integer valueIfKeyNotFound) {
        int idx = AppHelper.binarySearchInts(size, key, keys);
        if (idx >= 0) {
            Object value = values[idx];
            if (value != DELETED) {
                return value;
            }
        }
        return valueIfKeyNotFound;
    }

    public final void put(int key, E value) {
        int size = this.size;
        // This fast path needs the array to be empty or the key to exceed the current last key.
        // The append then keeps keys sorted without any search or shift.
        if (size == 0 || key > keys[size - 1]) {
            if (needsCompaction && this.size >= keys.length) {
                compact();
            }

            int pos = this.size;
            if (pos >= keys.length) {
                // Growth example: when pos is 13, n is 56. 2^6 - 12 = 52 is too small and 2^7 - 12
                // = 116 fits, so the new capacity is 116 / 4 = 29. If no exponent below 32 fits, n
                // itself is used before the division.
                int n = (pos + 1) * 4;
                int exponent = 4;

                int calculated;
                while (true) {
                    if (exponent >= 32) {
                        calculated = n;
                        break;
                    }

                    int candidate = (1 << exponent) - 12;
                    if (n <= candidate) {
                        calculated = candidate;
                        break;
                    }

                    exponent++;
                }

                n = calculated / 4;
                int[] nKeys = new int[n];
                Object[] nValues = new Object[n];

                System.arraycopy(keys, 0, nKeys, 0, keys.length);
                System.arraycopy(values, 0, nValues, 0, values.length);

                keys = nKeys;
                values = nValues;
            }

            keys[pos] = key;
            values[pos] = value;
            this.size = pos + 1;
        } else {
            insert(key, value);
        }
    }

    public final void insert(int key, E value) {
        int idx = AppHelper.binarySearchInts(size, key, keys);
        if (idx >= 0) {
            values[idx] = value;
        } else {
            idx = ~idx;

            // The insertion point lies between the neighbouring keys, so reusing a DELETED slot
            // there keeps the keys sorted without shifting anything.
            if (idx < size && values[idx] == DELETED) {
                keys[idx] = key;
                values[idx] = value;
                return;
            }

            if (needsCompaction && this.size >= keys.length) {
                compact();

                // Compaction moves entries to lower indices, so the insertion point from the
                // earlier search is stale and must be recomputed.
                idx = ~AppHelper.binarySearchInts(size, key, keys);
            }

            int pos = this.size;
            if (pos >= keys.length) {
                int n = (pos + 1) * 4;
                int exponent = 4;
                int calculated;
                while (true) {
                    if (exponent >= 32) {
                        calculated = n;
                        break;
                    }

                    int candidate = (1 << exponent) - 12;
                    if (n <= candidate) {
                        calculated = candidate;
                        break;
                    }

                    exponent++;
                }

                n = calculated / 4;
                int[] nKeys = new int[n];
                Object[] nValues = new Object[n];

                System.arraycopy(keys, 0, nKeys, 0, keys.length);
                System.arraycopy(values, 0, nValues, 0, values.length);

                keys = nKeys;
                values = nValues;
            }

            // Shifts the tail right by one to open slot idx. When idx equals size, the new entry
            // is simply appended.
            if (size - idx != 0) {
                System.arraycopy(keys, idx, keys, idx + 1, size - idx);
                System.arraycopy(values, idx, values, idx + 1, size - idx);
            }

            keys[idx] = key;
            values[idx] = value;
            size++;
        }
    }

    public final void compact() {
        int size = this.size;
        int[] keys = this.keys;
        Object[] values = this.values;
        int newIdx = 0;
        for (int i = 0; i < size; i++) {
            Object value = values[i];
            if (value != DELETED) {
                if (i != newIdx) {
                    keys[newIdx] = keys[i];
                    values[newIdx] = value;
                    // The vacated slot is nulled so its array no longer holds a reference to the
                    // moved value. Entries keep their relative order, so the keys stay sorted.
                    values[i] = null;
                }
                newIdx++;
            }
        }
        needsCompaction = false;
        this.size = newIdx;
    }

    @Override
    public final SparseObjectArray<E> clone() {
        SparseObjectArray<E> clone = null;
        try {
            // Copies both arrays, so structural changes to one map do not affect the other. Array
            // clone is shallow, so the stored value objects themselves are shared.
            clone = (SparseObjectArray<E>) super.clone();
            clone.keys = keys.clone();
            clone.values = values.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }

        return clone;
    }

    @Override
    public final String toString() {
        if (size() <= 0) {
            return "{}";
        }
        // Starts the buffer at 28 characters per entry, for example 10 entries reserve 280
        // characters.
        StringBuilder buffer = new StringBuilder(size * 28);
        buffer.append('{');

        for (int i = 0; i < size; i++) {
            if (i > 0) {
                buffer.append(", ");
            }

            if (needsCompaction) {
                compact();
            }
            buffer.append(keys[i]);
            buffer.append('=');

            Object value = valueAt(i);
            // Writes a placeholder when a value is the map itself, so toString does not recurse
            // into itself.
            if (value != this) {
                buffer.append(value);
            } else {
                buffer.append("(this Map)");
            }
        }

        return buffer.append('}').toString();
    }

}
