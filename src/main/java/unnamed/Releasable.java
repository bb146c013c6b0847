/*
 * Holds a volatile released flag; checkNotReleased reads it and throws IllegalStateException once
 * it is true.
 */
package unnamed;

public abstract class Releasable {

    public static final class ReleasableImpl extends Releasable {
        public volatile boolean released;

        public final void checkNotReleased() {
            if (this.released) {
                throw new IllegalStateException("Already released");
            }
        }
    }
}
