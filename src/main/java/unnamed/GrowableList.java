/*
 * Array-backed random-access list that keeps size separate from the backing array's length and
 * grows that array when it is full. Every add, remove and set calls checkModifiable first and
 * bumps modCount. EMPTY_LIST is one shared instance with modifiable turned off.
 */
package unnamed;

import java.util.Arrays;
import java.util.RandomAccess;

public final class GrowableList<E> extends ModifiableList<E> implements RandomAccess {
    public static final GrowableList<Object> EMPTY_LIST;
    public E[] elements;
    public int size;

    static {
        GrowableList<Object> growableList = new GrowableList<>(new Object[0], 0);
        EMPTY_LIST = growableList;
        // Turned off after construction, so this shared empty list refuses changes through
        // checkModifiable.
        growableList.modifiable = false;
    }

    public GrowableList(E[] eArr, int i) {
        this.elements = eArr;
        this.size = i;
    }

    public final void checkIndex(int index) {
        if (index < 0 || index >= this.size) {
            StringBuilder o = SessionSaver.concatToBuilder("Index:", index, ", Size:");
            o.append(this.size);
            throw new IndexOutOfBoundsException(o.toString());
        }
    }

    @Override
    public boolean add(E e) {
        checkModifiable();
        int i = this.size;
        E[] eArr = this.elements;
        if (i == eArr.length) {
            // Growth example: 4 slots become 7 and an empty array becomes 1, so the store below
            // always has room.
            this.elements = (E[]) Arrays.copyOf(eArr, (i * 3) / 2 + 1);
        }
        E[] eArr3 = this.elements;
        int i3 = this.size;
        this.size = i3 + 1;
        eArr3[i3] = e;
        this.modCount++;
        return true;
    }

    @Override
    public E get(int i) {
        checkIndex(i);
        return this.elements[i];
    }

    @Override
    public Internals.MutableList mutableCopyWithCapacity(int i) {
        // The requested capacity must hold every current element; the copy keeps size and gets its
        // own array.
        if (i < this.size) {
            throw new IllegalArgumentException();
        }
        return new GrowableList<>(Arrays.copyOf(this.elements, i), this.size);
    }

    @Override
    public E remove(int i) {
        checkModifiable();
        checkIndex(i);
        E[] eArr = this.elements;
        E e = eArr[i];
        int i2 = this.size;
        // Elements after i shift left by one; removing the last element needs no copy.
        if (i < i2 - 1) {
            System.arraycopy(eArr, i + 1, eArr, i, (i2 - i) - 1);
        }
        this.size--;
        this.modCount++;
        return e;
    }

    @Override
    public E set(int i, E e) {
        checkModifiable();
        checkIndex(i);
        E[] eArr = this.elements;
        E e2 = eArr[i];
        eArr[i] = e;
        this.modCount++;
        return e2;
    }

    @Override
    public int size() {
        return this.size;
    }

    @Override
    public void add(int i, E e) {
        checkModifiable();
        if (i >= 0) {
            int i2 = this.size;
            if (i <= i2) {
                E[] eArr = this.elements;
                // With spare room, the tail shifts right in place. Otherwise a larger array is
                // built with a gap at i, and the two halves are copied around it. i may equal
                // size, which appends.
                if (i2 < eArr.length) {
                    System.arraycopy(eArr, i, eArr, i + 1, i2 - i);
                } else {
                    E[] eArr2 = (E[]) new Object[SessionSaver.mulDivAdd(i2, 3, 2, 1)];
                    System.arraycopy(eArr, 0, eArr2, 0, i);
                    System.arraycopy(this.elements, i, eArr2, i + 1, this.size - i);
                    this.elements = eArr2;
                }
                this.elements[i] = e;
                this.size++;
                this.modCount++;
                return;
            }
        }
        // Reached for i below 0 or above size.
        StringBuilder o = SessionSaver.concatToBuilder("Index:", i, ", Size:");
        o.append(this.size);
        throw new IndexOutOfBoundsException(o.toString());
    }
}
