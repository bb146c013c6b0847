/*
 * Receives an untyped result together with an integer request ID.
 */
package unnamed;

public interface ResultCallback {
    void onResult(int requestId, Object result);
}
