/*
 * Serializable mutable box for one boolean, whose toString gives "true" or "false".
 */
package unnamed;

import java.io.Serializable;

public final class BooleanHolder implements Serializable {
    public boolean element;

    @Override
    public String toString() {
        return String.valueOf(element);
    }

}
