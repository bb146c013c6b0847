/*
 * Sets DEFAULT_ID to 0 when the class is first initialized.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class IdConstants {

    public static final int DEFAULT_ID;

    static {
        DEFAULT_ID = 0;
        new AtomicInteger(1);
    }

}
