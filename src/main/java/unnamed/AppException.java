/*
 * Checked exception carrying a message and, optionally, the exception that caused it.
 */
package unnamed;

public final class AppException extends Exception {

    public AppException(String str) {
        super(str);
    }

    public AppException(String str, Exception exc) {
        super(str, exc);
    }
}
