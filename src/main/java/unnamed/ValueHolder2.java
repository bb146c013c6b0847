/*
 * Serializable mutable box for one value; toString returns String.valueOf(element), so an empty
 * box prints "null".
 */
package unnamed;

import java.io.Serializable;

public final class ValueHolder2<T> implements Serializable {

    public T element;


    public ValueHolder2() {

    }

    @Override
    public String toString() {
        return String.valueOf(element);
    }

}
