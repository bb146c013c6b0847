/*
 * Declares an object that can be disposed and asked whether it is.
 */
package unnamed;

public interface Disposable {
    void dispose();

    boolean isDisposed();
}
